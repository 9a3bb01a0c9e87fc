/*
 * Wraps one item of type T as an omnibox dropdown processor whose view type id comes from the
 * caller. The other DropdownItemProcessor hooks do nothing or return fixed values, so callers read
 * the item back through getSearchVelretixBean.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import org.chromium.chrome.browser.omnibox.suggestions.DropdownItemProcessor;
import org.chromium.ui.modelutil.PropertyModel;

public class DappDropdownItemProcessor<T> implements DropdownItemProcessor {

    private T searchVelretixBean;
    private int type;

    /**
     * Both arguments are stored without checks, and type is returned unchanged by getViewTypeId.
     */
    public DappDropdownItemProcessor(T searchVelretixBean, int type) {
        this.searchVelretixBean = searchVelretixBean;
        this.type = type;
    }

    public T getSearchVelretixBean() {
        return this.searchVelretixBean;
    }

    @Override
    public int getViewTypeId() {
        return type;
    }

    @Override
    public PropertyModel createModel() {
        return null;
    }

    @Override
    public void onUrlFocusChange(boolean hasFocus) {

    }

    @Override
    public void onNativeInitialized() {

    }

    @Override
    public int getMinimumViewHeight() {
        return 0;
    }

}
