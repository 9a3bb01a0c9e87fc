// Stand-in for Chromium (host program): builds one kind of omnibox dropdown item.
package org.chromium.chrome.browser.omnibox.suggestions;

import org.chromium.ui.modelutil.PropertyModel;

public interface DropdownItemProcessor {
    int getViewTypeId();

    PropertyModel createModel();

    void onUrlFocusChange(boolean hasFocus);

    void onNativeInitialized();

    int getMinimumViewHeight();
}
