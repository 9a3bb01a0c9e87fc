// Stand-in for Chromium (host program): the URL bar's text field.
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class UrlBar extends AppCompatEditText {
    public UrlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No inline completion is offered, so this is all of the text. */
    public String getTextWithoutAutocomplete() {
        return getText() == null ? "" : getText().toString();
    }
}
