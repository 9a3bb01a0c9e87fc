package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import java.util.List;

/**
 * Endless banner: the rows repeat without end, position p showing row p modulo the row count.
 */
public class BannerBaseBroearnAdapter extends BaseBroearnAdapter {

    public BannerBaseBroearnAdapter(List<BaseItem> data) {
        super(data);
    }

    @Override
    protected BaseItem getItem(int position) {
        return mData.get(position % mData.size());
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
