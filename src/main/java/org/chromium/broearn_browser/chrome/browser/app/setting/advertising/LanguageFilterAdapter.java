/*
 * Binds each subscription row: the title goes into the text view, and the checkbox is checked when
 * the controller's installed subscriptions include one with the same URL. The installed list is
 * fetched and scanned again for every row bound, so after notifyDataSetChanged the check marks
 * show the controller's state at that moment.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.advertising;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.components.adblock.AdblockController;

public class LanguageFilterAdapter extends BaseQuickAdapter<AdblockController.Subscription, BaseViewHolder> {
    private AdblockController mController;

    public LanguageFilterAdapter(int layoutResId, List<AdblockController.Subscription> data, AdblockController controller) {
        super(layoutResId, data);
        this.mController = controller;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdblockController.Subscription item) {
        helper.setText(R.id.tv_title, item.title());
        boolean isCheck = false;
        // Entries are matched by URL string equality, not by object identity, and the loop stops
        // at the first match.
        for (AdblockController.Subscription subscription : mController.getInstalledSubscriptions()) {
            if (subscription.url().equals(item.url())) {
                isCheck = true;
                break;
            }
        }
        helper.setChecked(R.id.cb_check, isCheck);
    }
}
