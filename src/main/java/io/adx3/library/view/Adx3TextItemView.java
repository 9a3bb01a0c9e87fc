/*
 * Text view that adds nothing to AppCompatTextView; its constructors allow creation in code and
 * inflation from XML.
 */
package io.adx3.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Adx3TextItemView extends AppCompatTextView {
    public Adx3TextItemView(Context context) {
        super(context);
    }

    public Adx3TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
