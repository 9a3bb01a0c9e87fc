/*
 * Binds one exchange row in an earn list. It loads the icon, title and point count, and shows an
 * approximate converted amount worked out from point and rate. For items flagged new it runs an
 * endless sweep animation across a highlight view. That animator is stored as the view's tag, so
 * each bind cancels the one left on the recycled holder, and a shared attach listener pauses and
 * resumes it as the row leaves and returns. A share icon stays visible until the item is marked
 * shared; either choice in the share dialog shares the task token, marks the item shared and
 * rebinds it.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnExchangeShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeDTO;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnShareBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.ShareManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * Exchange item class
 */
public class ExchangeScoreItem extends BaseItemImpl<EarnExchangeDTO> {
    public ExchangeScoreItem(EarnExchangeDTO data) {
        super(data, R.layout.item_exchange_item);
    }

    /**
     * Pauses the light's animator (its tag) while the row is off the window, so a dropped row's
     * animator stops running and holding it, and resumes it when the row comes back.
     */
    private static final View.OnAttachStateChangeListener LIGHT_ATTACH_LISTENER =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getTag() instanceof ValueAnimator) ((ValueAnimator) v.getTag()).resume();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (v.getTag() instanceof ValueAnimator) ((ValueAnimator) v.getTag()).pause();
                }
            };

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // Glide ties the request to the view, so loading into a recycled row replaces whatever
        // image request that view had pending.
        ImageView imageView = holder.getImageViewById(R.id.iv_icon);
        Glide.with(imageView)
                .load(data.getIcon())
                .into(imageView);

        final TextView exchangeTextView = holder.getTextViewById(R.id.iv_exchange);
        holder.getTextViewById(R.id.tv_score_name).setText(data.getTitle());
        // The new-item badge is hidden first and shown again below only when isNew, so a recycled
        // holder never keeps the previous row's badge.
        holder.getView(R.id.fl_new_item).setVisibility(View.GONE);
        final ImageView share = holder.getImageViewById(R.id.iv_item_share);
        String rate = data.getRate();
        // An empty rate and a zero rate both leave the estimate blank; the zero check also keeps
        // the division below from yielding Infinity.
        if (TextUtils.isEmpty(rate)){
            holder.getTextViewById(R.id.tv_score_exchange).setText("");
        }else {
            float rateFloat = Float.parseFloat(rate);
            if (rateFloat == 0F){
                holder.getTextViewById(R.id.tv_score_exchange).setText("");
            }else {
                float point = Float.parseFloat(data.getPoint());
                // The estimate is point divided by rate in float arithmetic, e.g. point "100" and
                // rate "4" give "≈25.0 PUT"; both strings must parse as floats.
                holder.getTextViewById(R.id.tv_score_exchange).setText("\u2248"+(point/rateFloat)+" PUT");
            }
        }
        // The holder may come from a row that was animating, so its old animator is cancelled
        // before a new one can start.
        Object previousAnimator = holder.getView(com.appsflyer.R.id.light).getTag();
        if (previousAnimator instanceof ValueAnimator) {
            ((ValueAnimator) previousAnimator).cancel();
        }
        // Removing before adding keeps exactly one copy of the shared listener on the view across
        // repeated binds.
        holder.getView(com.appsflyer.R.id.light).removeOnAttachStateChangeListener(LIGHT_ATTACH_LISTENER);
        holder.getView(com.appsflyer.R.id.light).addOnAttachStateChangeListener(LIGHT_ATTACH_LISTENER);
        if (getData().isNew()){
            final View light = holder.getView(com.appsflyer.R.id.light);
            holder.getView(R.id.fl_new_item).setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            // The highlight is treated as 40dp wide so the sweep can begin fully left of the text.
            final int lightWidth = ViewUtils.dpToPx(holder.itemView.getContext(), 40);
            valueAnimator.setDuration(900);
            valueAnimator.setInterpolator(new LinearInterpolator());
            // -1 is ValueAnimator.INFINITE, so the sweep repeats until a later bind cancels it.
            valueAnimator.setRepeatCount(-1);
            valueAnimator.addUpdateListener(animation -> {
                // Margin = fraction × text width − light width; e.g. with 200px text and a 120px
                // light, fraction 0 gives −120, 0.5 gives −20 and 1 gives 80.
                int distance  = (int)(animation.getAnimatedFraction() * exchangeTextView.getWidth());

                // The light's parent must be a FrameLayout; requestLayout applies the new margin
                // on each frame.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)light.getLayoutParams();
                params.leftMargin = distance - lightWidth;
                light.requestLayout();

            });
            valueAnimator.start();
            // Kept as the tag so the next bind can cancel it and the attach listener can pause or
            // resume it.
            light.setTag(valueAnimator);
        }
        // The share flag is set only by the dialog callbacks below; once set, rebinding hides the
        // icon.
        if (!getData().isShare()){
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    // Without an earn bean there is no task token to share, so the tap does
                    // nothing.
                    if (getData().getEarnBean() == null) return;
                    EarnExchangeShareDialog.newInstance(getShareData())
                            .setCallback(view -> {
                                ShareManager.get().shareTemplate(getData().getEarnBean().getTask().getToken(), getData().getType(), 2, 6);
                                getData().setShare(true);
                                share.setVisibility(View.GONE);
                                share.requestLayout();
                                notifyItem();
                            }, view -> {
                                ShareManager.get().shareTemplate(getData().getEarnBean().getTask().getToken(), getData().getType(), 1, 6);
                                getData().setShare(true);
                                share.setVisibility(View.GONE);
                                share.requestLayout();
                                notifyItem();
                            })
                            .show(VelretixBrowserApi.getChrome().getSupportFragmentManager(), "ExchangeItemFragment");
                    // Runs right after the dialog is shown, before any choice is made in it.
                    ShareManager.get().showShareTime(getData().getType(), false);
                }
            });
        }else {
            share.setVisibility(View.GONE);
        }
        // Point is parsed again and formatted by NumberFormatUtils behind an "x" prefix.
        holder.getTextViewById(R.id.tv_score).setText("x"+ NumberFormatUtils.getNoZeroFloat(Float.parseFloat(data.getPoint())));
    }

    /**
     * construct share sample and data
     */
    private EarnShareBean getShareData(){
        EarnShareBean earnShareBean = new EarnShareBean();
        // Reward fields are filled only from hidden tasks whose action is "share_new_coin"; if
        // several match, the last one wins. The coin icon comes from the coin map entry for that
        // task's coin type. If none match, only icon, title and subtitle are set.
        if (getData().getEarnBean() != null) {
            List<EarnBean.SubTaskDTO.HiddenTaskDTO> hiddenTask = getData().getEarnBean().getSubTask().getHiddenTask();
            for (EarnBean.SubTaskDTO.HiddenTaskDTO hiddenTaskDTO : hiddenTask) {
                if ("share_new_coin".equals(hiddenTaskDTO.getAction())) {
                    earnShareBean.setGainCoin(getData().getEarnBean().getCoinMap().get(hiddenTaskDTO.getCoin_type()).getIcon());
                    earnShareBean.setGainNum(hiddenTaskDTO.getPoint());
                    earnShareBean.setAction(hiddenTaskDTO.getAction());
                }
            }
        }

        // Icon and subtitle come from this item and the title from the localized congratulations
        // string, whether or not a reward was found.
        earnShareBean.setIcon(getData().getIcon());
        earnShareBean.setTitle(VelretixBrowserApi.getChrome().getString(R.string.velretix_share_congratulations));
        earnShareBean.setSubTitle(getData().getTitle());
        return earnShareBean;
    }
}
