/*
 * List adapter for the new tab page that also keeps a top-search height in a static field. The
 * last value set through any instance is what the static getter returns everywhere.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

public class NtpAdapter extends BaseBroearnAdapter {

    private static int topSearchHeight;

    public void setTopSearchHeight(int topSearchHeight) {
        NtpAdapter.topSearchHeight = topSearchHeight;
    }

    public static int getTopSearchHeight(){
        return topSearchHeight;
    }

    public NtpAdapter(List<BaseItem> list) {
        super(list);
    }

}
