/*
 * Fills leaderboard rows from RankBean.RankItem entries, putting the rank, address and amount each
 * into its own text view of the row layout given to the constructor.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.RankBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;

public class RankAdapter extends BaseQuickAdapter<RankBean.RankItem, BaseViewHolder> {

    public RankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.RankItem item) {
        // Appending "" turns the rank into a String before it is passed to setText.
        helper.setText(R.id.tv_no_rank, item.getRank() + "");
        helper.setText(R.id.tv_address_rank, item.getAddress());
        // The amount is formatted by getNumber4Price, with empty strings passed for its other two
        // arguments.
        helper.setText(R.id.tv_mount_rank, NumberFormatUtils.getNumber4Price(item.getAmount(), "", ""));
    }
}
