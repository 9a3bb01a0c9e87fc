/*
 * Binds a reward summary message: the first push-data entry supplies the date, a signed total and
 * five breakdown amounts. The share button opens a bottom sheet that shares the total through
 * MessageManager. The first sheet action shares with no callback. The second reports the outcome
 * with a toast on the currently shown activity and a tracking event. Both actions read the bean
 * again when tapped, so they use its data at that moment rather than at bind time.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChatShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.login.FacebookSdkManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatShareTwitterItem extends BaseChatHistoryItem<MessageBean> {
    /**
     * These hold view references from the latest bind and are refreshed on every onBind call.
     */
    private TextView mTime , mTotal , mAdx3 , mTokenBack, mBe , mStaking , mActivity , mShareBtn;

    public ChatShareTwitterItem(MessageBean data) {
        super(data, R.layout.item_chat_share_twitter, ChatType.CHAT_SHARE_TWITTER_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {

        Context context = holder.itemView.getContext();

        mTime = (TextView) holder.getView(R.id.tv_time);
        mTotal = (TextView) holder.getView(R.id.tv_total_revenue);
        mAdx3 = (TextView) holder.getView(R.id.tv_adx3);
        mTokenBack = (TextView) holder.getView(R.id.tv_tb);
        mBe = (TextView) holder.getView(R.id.tv_be);
        mStaking = (TextView) holder.getView(R.id.tv_staking);
        mActivity = (TextView) holder.getView(R.id.tv_activity);
        mShareBtn = (TextView) holder.getView(R.id.tv_show_twitter);

        MessageBean mData = getData();
        // Without push data the text views are not updated and keep whatever a previous bind put
        // in them.
        if (mData.getPushData() != null && mData.getPushData().size() > 0) {
            mTime.setText(mData.getPushData().get(0).getDate());
            // The "+" prefix means this string is never empty, so the "0.0" fallback in
            // setTextViewTxt never applies to the total; an income of 12.5 is passed on as
            // "+12.5".
            setTextViewTxt(mTotal, "+"+mData.getPushData().get(0).getIncome_tot());
            setTextViewTxt(mAdx3, mData.getPushData().get(0).getDetail().getADX3());
            setTextViewTxt(mTokenBack, mData.getPushData().get(0).getDetail().getTokenback());
            setTextViewTxt(mBe, mData.getPushData().get(0).getDetail().getBe_only());
            setTextViewTxt(mStaking, mData.getPushData().get(0).getDetail().getStaking());
            setTextViewTxt(mActivity, mData.getPushData().get(0).getDetail().getSmarttask());
        }

        // To show the sheet, the handler casts the current activity to AppCompatActivity, so that
        // activity must be of that type. showAllowingStateLoss lets the sheet be committed even
        // after the activity has saved its state.
        holder.getView(R.id.tv_show_twitter).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Checked again at click time because the share actions read entry 0 directly.
                if (getData().getPushData() == null || getData().getPushData().isEmpty()) {
                    return;
                }
                // The title comes from the item view's context captured at bind time, while the
                // sheet and toasts use whichever activity is current when the button is tapped.
                BottomSheetChatShareDialog.newInstance().setTitle(context.getString(R.string.velretix_chat_reward_share))
                        .addOnClickListener((dialog,which)-> {
                            MessageManager.get().shareImage(String.valueOf(getData().getPushData().get(0).getIncome_tot()), 4, 1, "", null);
                        },(dialog,which)->{
                            MessageManager.get().shareImage(String.valueOf(getData().getPushData().get(0).getIncome_tot()), 4, 2, "", new FacebookSdkManager.ShareCallback() {
                                @Override
                                public void onSuccess(String msg) {
                                    Toast.makeText(ActivityPageManager.getInstance().getCurrentShowActivity(), ActivityPageManager.getInstance().getCurrentShowActivity().getString(R.string.velretix_guide_search_succes), Toast.LENGTH_SHORT).show();
                                    MessageManager.get().updateBuryingPoint("share_succcess");
                                }

                                @Override
                                public void onError(String msg) {
                                    Toast.makeText(ActivityPageManager.getInstance().getCurrentShowActivity(), msg, Toast.LENGTH_SHORT).show();
                                    MessageManager.get().updateBuryingPoint("share_failed");
                                }
                            });
                        }) .showAllowingStateLoss(((AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity()).getSupportFragmentManager(),"");
            }
        });


    }

    /**
     * An empty or null value is passed to the formatter as "0.0", so a missing breakdown amount is
     * still formatted instead of leaving the view blank.
     */
    private void setTextViewTxt(TextView textView, String value) {
        textView.setText(NumberFormatUtils.getNumber4Price((TextUtils.isEmpty(value) ? "0.0" : value), "", ""));
    }
}
