/*
 * Binds subscription plan items into list rows. For each row, convert looks up the row's views and
 * fills in the price, score and day text. It shows or hides the tag label and dims the buy button
 * when the adapter's history flag is set. That flag is held once for the whole adapter and changed
 * through setTempTag, so it applies to every row bound after the call.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class ChatSubscribeAdapter extends BaseQuickAdapter<ChatSubscribeBean.SubscribeBean, BaseViewHolder> {
    /**
     * These fields hold only the views of the row bound last; each convert call overwrites them,
     * so reading them outside convert gives whichever row was bound most recently.
     */
    private TextView mTipsTv;
    private TextView mNewTv;
    private TextView mUseTv;
    private TextView mSureTv;
    private TextView mDaysTv;
    /**
     * One flag for the whole adapter, not per item: while true, each row bound gets a dimmed,
     * non-clickable buy button.
     */
    private boolean isHistory = false;

    public ChatSubscribeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatSubscribeBean.SubscribeBean item) {
        helper.addOnClickListener(R.id.tv_sure);
        Context context = helper.itemView.getContext();
        mTipsTv = helper.getView(R.id.tv_subscribe_tips);
        mNewTv = helper.getView(R.id.tv_current);//最新价
        mUseTv = helper.getView(R.id.tv_use);//使用PUT
        mSureTv = helper.getView(R.id.tv_sure);//购买
        mDaysTv = helper.getView(R.id.tv_days);//天数
        int type = item.getType();
        HashMap<Integer, String> priceMap = item.getPriceMap();
        // A missing price map becomes an empty one so the lookup below yields empty text instead
        // of throwing.
        if (priceMap == null) priceMap = new HashMap<>();
        // The price is picked by the item's own type: with type 2 and map {2 -> "9.99"}, the row
        // shows "9.99"; a type absent from the map shows empty text.
        String s = priceMap.get(type) == null ? "" : priceMap.get(type);
        mNewTv.setText("" + s);
        mUseTv.setText(item.getScore() + context.getString(R.string.day_time));
        mDaysTv.setText(item.getDay() + context.getString(R.string.days));
        // Visibility is reset to VISIBLE first because rows are reused, and a row hidden earlier
        // for a null tag would otherwise stay hidden; INVISIBLE keeps the label's space in the
        // layout.
        mTipsTv.setVisibility(View.VISIBLE);
        if (item.getTag() != null) {
            mTipsTv.setText(item.getTag());
        } else {
            mTipsTv.setVisibility(View.INVISIBLE);
        }
        //历史状态下购买按钮置灰且不可点击
        if (isHistory) {
            mSureTv.setAlpha(0.3f);
            mSureTv.setClickable(false);
        } else {
            mSureTv.setAlpha(1f);
            mSureTv.setClickable(true);
        }
    }

    /**
     * Only rows bound after this call change; rows already on screen keep their look until they
     * are bound again.
     */
    public void setTempTag(boolean isTempTag) {
        this.isHistory = isTempTag;
    }
}
