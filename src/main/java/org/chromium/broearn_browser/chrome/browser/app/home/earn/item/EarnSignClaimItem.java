/*
 * Binds the claimable sign-in cell and shows a progress bar in place of the claim text while a
 * claim is loading. onBind caches the claim button and progress bar in fields and reapplies the
 * stored loading flag, so updateItemStatus can switch them directly later. Calls made before the
 * first bind only record the flag.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.SignBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EarnSignClaimItem extends BaseItemImpl<SignBean> {
    /**
     * Kept so a later bind restores the current loading state.
     */
    private boolean isLoading = false;
    /**
     * Views from the most recent bind, pointing into whichever holder last bound this item.
     */
    private TextView tvClaim;
    private ProgressBar progressBar;

    public EarnSignClaimItem(SignBean data) {
        super(data, R.layout.item_sign_click, EarnItemConstance.HEAD_SIGN_CLAIM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        if (data == null) {
            return;
        }
        ImageView imageView = holder.getImageViewById(R.id.iv_icon);
        tvClaim = holder.getTextViewById(R.id.tv_claim);
        progressBar = (ProgressBar) holder.getView(R.id.loading);
        holder.addOnClickListener(R.id.tv_claim);
        // Reapplies the stored flag, so a row rebound during loading keeps the progress bar and
        // disabled button.
        updateItemStatus(isLoading);
        holder.getTextViewById(R.id.tv_score).setText("+" + NumberFormatUtils.getNoZeroFloat(data.getPoint()));
        Glide.with(imageView).load(data.getIcon()).into(imageView);
    }

    public void updateItemStatus(boolean isLoading) {
        this.isLoading = isLoading;
        // Before the first bind the views are null, so only the flag is stored.
        if (tvClaim == null || progressBar == null) {
            return;
        }
        // Loading clears the label and shows the progress bar; otherwise the claim text returns
        // and the progress bar is removed from layout. The button is enabled only when not
        // loading.
        if(isLoading){
            tvClaim.setText("");
            progressBar.setVisibility(View.VISIBLE);
        }else {
            tvClaim.setText(R.string.earn_sign_in_claim);
            progressBar.setVisibility(View.GONE);
        }
        tvClaim.setEnabled(!isLoading);
    }
}
