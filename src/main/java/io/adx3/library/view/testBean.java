/*
 * Extends Adx3FlashAdView, adding only a constructor that passes the context on.
 */
package io.adx3.library.view;

import android.content.Context;

public class testBean extends Adx3FlashAdView {
    public testBean(Context context) {
        super(context);
    }
}
