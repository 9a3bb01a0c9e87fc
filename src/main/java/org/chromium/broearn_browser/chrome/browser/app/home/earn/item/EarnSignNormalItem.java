/*
 * Binds a regular sign-in day cell showing the day number, the reward points and an icon; the cell
 * marked as today gets a fixed claimed-success drawable instead of the remote icon.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.SignBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EarnSignNormalItem extends BaseItemImpl<SignBean> {
    public EarnSignNormalItem(SignBean data) {
        super(data, R.layout.item_sign_normal, EarnItemConstance.HEAD_SIGN_NORMAL);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        if (data == null) {
            return;
        }
        ImageView icon = holder.getImageViewById(R.id.iv_icon);
        // The icon is cleared first so a reused cell does not keep another day's image while Glide
        // loads.
        icon.setImageDrawable(null);
        // The label is built from the sign day, e.g. day 3 shows "Day 3".
        holder.getTextViewById(R.id.tv_day).setText("Day " + data.getSignDay());
        holder.getTextViewById(R.id.tv_score).setText("+" + NumberFormatUtils.getNoZeroFloat(data.getPoint()));
        // Today's cell takes a local drawable and skips Glide entirely.
        if (data.isToday()) {
            icon.setImageResource(R.drawable.ic_sign_claim_success);
        } else {
            Glide.with(icon).load(data.getIcon()).into(icon);
        }
    }
}
