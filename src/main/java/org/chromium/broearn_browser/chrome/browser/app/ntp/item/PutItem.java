/*
 * Shows the new-tab-page card for the PUT reward balance, or a wallet prompt when the wallet is
 * not authorized. requestData reads the wallet status, fetches reward info only for status 2,
 * turns it into balance text and one or two tip rows in handleData, and calls notifyItem so the
 * card redraws. onBind fills the views and builds a PutSubItem per tip into a nested list. For two
 * or more tips it starts a main-thread loop that scrolls to the next tip every 6 seconds and
 * toggles each tip's marquee. The loop, adapter and tip list are shared fields, so the paths that
 * rebind or detach remove the pending step first.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServicePriceConversion;
import org.velretix.backend_api.VelretixBackendServiceReward;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutSubBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.layoutmanager.SmoothLinearLayoutManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class PutItem extends BaseRequestItemImpl<PutBean> {

    private RecyclerView tipsList;

    /**
     * Index of the tip currently shown. The rotation step advances it modulo the tip count, and a
     * rebind does not reset it.
     */
    int scrollPos = 0;
    /**
     * Adapter of the current tips, created anew on each full bind and read by switchMarquee to
     * reach the PutSubItem at a position.
     */
    BaseBroearnAdapter baseVelretixAdapter;

    /**
     * Bound to the main looper, so the rotation step and the delayed marquee restart both run on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rotation step. It stops the marquee on the outgoing tip, scrolls to the next tip, and
     * restarts the marquee 600 ms later so the scroll has time to settle. It then reposts itself,
     * so the loop runs until removeCallbacks is called (on a rebind, or when the tips list leaves
     * the window).
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Before the first authorized bind there is no list view, so the step ends without
            // reposting and the loop stops.
            if (tipsList == null) {
                return;
            }
            // Example with 3 tips: scrollPos 2 becomes 3, and 3 % 3 gives 0, wrapping back to the
            // first tip. With one tip the position stays where it is.
            if (list.size() > 1) {
                switchMarquee(scrollPos, false);
                scrollPos++;
                scrollPos %= list.size();
            }
            tipsList.smoothScrollToPosition(scrollPos);
            // The lambda reads scrollPos when it runs 600 ms later, so it gets the index already
            // advanced above.
            mHandler.postDelayed(() -> switchMarquee(scrollPos, true), 600);
            sendRunnable();
        }
    };
    /**
     * Items given to the nested adapter. The same list object is cleared and refilled on each
     * bind.
     */
    private List<BaseItem> list;
    /**
     * Stops the rotation while the tips list is out of the window (its page closed or scrolled
     * away) and starts it again when the list comes back with the tips still shown.
     */
    private final View.OnAttachStateChangeListener mTipsAttachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing first leaves at most one pending step, even if one was already
                    // queued.
                    mHandler.removeCallbacks(runnable);
                    // Restarts only when authorized data is shown with at least two tips, the same
                    // condition onBind uses to start the loop.
                    if (data != null && data.getWalletStatus() == 2 && list != null
                            && list.size() > 1) {
                        sendRunnable();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(runnable);
                }
            };
    private ViewSkeletonScreen mSkeletonScreen;
    private View mViewBg;
    /**
     * Container the skeleton placeholder is bound over in showView. Like the two background views,
     * it is looked up again on each bind.
     */
    RelativeLayout mPutSkeletonView;
    private View mRewardBg;


    public PutItem(PutBean data) {
        super(data, R.layout.ntp_item_put, NtpItemType.NTP_PUT_ITEM, 1);
        // When getChrome() returns null no observers are registered, so creating or authorizing a
        // wallet will not trigger a refresh.
        if (VelretixBrowserApi.getChrome() != null) {
            // Runs requestData again whenever a wallet is created or authorized, with the object
            // from getChrome() as the observer's owner.
            LiveDataBus.getInstance().with("create_wallet_key", Boolean.class)
                .observe(VelretixBrowserApi.getChrome(), aBoolean -> requestData());
            LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class)
                .observe(VelretixBrowserApi.getChrome(), aBoolean -> requestData());
        }
    }

    /**
     * Starts or stops the marquee on the tip at pos. A pos past the end or an entry that is not a
     * PutSubItem is ignored.
     */
    private void switchMarquee(int pos, boolean open) {
        if (baseVelretixAdapter == null) {
            return;
        }
        List<BaseItem> data = baseVelretixAdapter.getData();
        if (data.size() > pos) {
            BaseItem baseItem = data.get(pos);
            if (baseItem instanceof PutSubItem) {
                ((PutSubItem) baseItem).switchMarquee(open);
            }
        }
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        mPutSkeletonView = holder.getView(R.id.put_item_layout);
        mViewBg = holder.getView(R.id.put_skeleton_bg);
        mRewardBg = holder.getView(R.id.view_bg);
        // With no data yet, the skeleton placeholder is shown instead of content.
        if (getData() == null) {
            showView();
            return;
        }
        hideView();
        Group view = holder.getView(R.id.group_put);
        // Wallet status 2: authorized
        if (data.getWalletStatus() != 2) {
            // Any status other than 2 shows the wallet prompt. The rotation stops because the tips
            // group is hidden.
            mHandler.removeCallbacks(runnable);
            view.setVisibility(View.GONE);
            holder.getView(R.id.cl_wallet).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_wallet_bg).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    VelretixChatInfoStatus.getInstance().authWallet(null);
                }
            });
            return;
        } else {
            view.setVisibility(View.VISIBLE);
            holder.getView(R.id.cl_wallet).setVisibility(View.GONE);
        }
        // The listener follows the bound list view, so it is taken off the previous one before
        // being added. This keeps an old view's attach events from restarting the loop.
        if (tipsList != null) {
            tipsList.removeOnAttachStateChangeListener(mTipsAttachListener);
        }
        tipsList = holder.getRecyclerView(R.id.recycler_view);
        tipsList.addOnAttachStateChangeListener(mTipsAttachListener);
        // Without detail there is nothing to fill. The text views keep what the last bind wrote,
        // and no rotation starts.
        if (data.getDetail() == null) {
            return;
        }
        // The small decimal part is shown only when handleData produced one, which happens when
        // the balance had a dot.
        if (!TextUtils.isEmpty(data.getPutSmall())) {
            holder.getTextViewById(R.id.tv_put_large).setText(data.getPutLarge());
            holder.getTextViewById(R.id.tv_put_small).setText(data.getPutSmall());
            holder.getTextViewById(R.id.tv_put_small).setVisibility(View.VISIBLE);
        } else {
            holder.getTextViewById(R.id.tv_put_small).setVisibility(View.GONE);
            holder.getTextViewById(R.id.tv_put_large).setText(data.getPutLarge());
        }
        if (!TextUtils.isEmpty(data.getPutCharge())) {
            holder.getTextViewById(R.id.tv_put_charge).setText(data.getPutCharge());
            holder.getTextViewById(R.id.tv_put_charge).setVisibility(View.VISIBLE);
        } else {
            holder.getTextViewById(R.id.tv_put_charge).setVisibility(View.GONE);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Cancel any pending step before clearing the list, so it cannot reach tips that are being
        // replaced.
        mHandler.removeCallbacks(runnable);
        list.clear();
        data.getSubList().forEach(putSubBean -> list.add(new PutSubItem(putSubBean)));
        baseVelretixAdapter = new BaseBroearnAdapter(list);
        baseVelretixAdapter.setNeedAddItemClick(false);
        tipsList.setAdapter(baseVelretixAdapter);
        tipsList.setLayoutManager(new SmoothLinearLayoutManager(tipsList.getContext(), 300));
        // Rotate the tips every 6 seconds
        if (list.size() > 1) {
            sendRunnable();
        }
    }
    /**
     * Queues one rotation step 6 seconds from now. Callers remove any pending step first, except
     * the step itself when it reschedules.
     */
    private void sendRunnable() {
        mHandler.postDelayed(runnable, 6000);
    }

    /**
     * Reports 0 until data has been set.
     */
    public int getWalletStatus() {
        if (data == null) {
            return 0;
        }
        return data.getWalletStatus();
    }

    @Override
    protected void hideView() {
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        if (mRewardBg != null) {
            mRewardBg.setVisibility(View.VISIBLE);
        }
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }

    @Override
    protected void showView() {
        if (mRewardBg != null) {
            mRewardBg.setVisibility(View.INVISIBLE);
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.VISIBLE);
        }
        mSkeletonScreen = Skeleton.bind(mPutSkeletonView)
                .load(R.layout.skeleton_item_put)
                .duration(3000)
                .show();
    }


    @Override
    public void requestData() {
        Log.e("xxy", "request-->" + this.getClass().getSimpleName());
        // Statuses 0 and 1 need no network call: a bare PutBean carrying only the status makes
        // onBind show the wallet prompt. Any value other than 0, 1 or 2 leaves data as it is and
        // does nothing.
        int walletStatus = VelretixChatInfoStatus.getInstance().getWalletStatus();
        if (walletStatus == 0 || walletStatus == 1) {
            data = new PutBean();
            data.setWalletStatus(walletStatus);
            notifyItem();
            return;
        } else if (walletStatus != 2) {
            return;
        }
        Log.e("xxy", "request put -->" + this.getClass().getSimpleName());
        // The status captured before the request is the one stored on the parsed bean, even if it
        // changed while the request was in flight.
        VelretixBackendServiceReward.GetRewardInfo((result, retString) -> {
            if (result) {
                Log.e("xxy", "request put success-->" + this.getClass().getSimpleName());
                // A failed parse leaves data null, and netSuccess and notifyItem still run.
                data = GsonTools.parseResponseBean(retString, PutBean.class);
                if (data != null) {
                    data.setWalletStatus(walletStatus);
                    handleData();
                }
                netSuccess(data);
                notifyItem();
            } else {
                Log.e("xxy", "request put error-->" + this.getClass().getSimpleName());
                netError("error");
            }
        });
    }

    /**
     * Builds the display fields from the raw detail: the balance split at the dot, the charge text
     * and the tip rows.
     */
    private void handleData() {
        PutBean.PutDetail detail = data.getDetail();
        if (null == detail) {
            return;
        }
        String put = detail.getPut();
        // Example: "12.3456" gives large "12." and a small part formatted from "3456". "12" gives
        // large "12" and no small part. A string with two dots keeps only the part before the
        // first dot.
        String[] numbers = put.split("\\.");
        SpannableString number4Price;
        if (numbers.length == 2) {
            data.setPutLarge(numbers[0] + ".");
            number4Price = NumberFormatUtils.getNumber4PriceOnlyDecimal(numbers[1]);
            data.setPutSmall(number4Price);
        } else {
            data.setPutLarge(numbers[0]);
        }
        String res = VelretixBackendServicePriceConversion.GetPriceConversionFromCache("PUT", "USD");
        // The charge is set only when both the cached PUT-to-USD rate and the balance parse as
        // floats. A failed parse, including a null rate, leaves it unset.
        try {
            Float.parseFloat(res);
            Float.parseFloat(put);
            SpannableString spannableString = new SpannableString("");
            data.setPutCharge(spannableString);
        } catch (Exception e) {
        }

        // There is always one rank tip, such as "35%". A second last-earn tip with name and amount
        // is added only when getLast is present, and the rotation needs that second tip.
        ArrayList<PutSubBean> subList = new ArrayList<>();
        PutSubBean putSubBean = new PutSubBean();
        putSubBean.setResId(R.string.ntp_put_item_better_tips);
        ArrayList<String> info = new ArrayList<>();
        info.add(detail.getRank() + "%");
        putSubBean.setInfo(info);
        subList.add(putSubBean);
        if (detail.getLast() != null) {
            PutSubBean lastBean = new PutSubBean();
            lastBean.setResId(R.string.ntp_put_item_last_earn);
            ArrayList<String> lastInfo = new ArrayList<>();
            lastInfo.add(detail.getLast().getName());
            lastInfo.add(detail.getLast().getLastAmount());
            lastBean.setInfo(lastInfo);
            subList.add(lastBean);
        }
        data.setSubList(subList);
    }

    @Override
    public void netSuccess(PutBean data) {
        hideView();
    }

    @Override
    public void netError(String errorMsg) {

    }

    @Override
    public int getBackgroundId() {
        return R.drawable.shape_put_item_bg;
    }

    @Override
    public Observable<PutBean> getNetObservable() {
        return null;
    }
}
