// Stand-in for Chromium (host program): the container of the top toolbar.
package org.chromium.chrome.browser.toolbar.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ToolbarControlContainer extends FrameLayout {
    public ToolbarControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
