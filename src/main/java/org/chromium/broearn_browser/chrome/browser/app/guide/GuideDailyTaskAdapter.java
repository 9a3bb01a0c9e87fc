/*
 * Renders each daily-task entry in the guide list. Each row gets a tag for channel or restricted
 * tasks, the task icon and the reward-coin icon through Glide, the title, the description and the
 * points, plus an action button styled by task status. Clicks on tv_go are only registered here
 * through addOnClickListener; this class does not decide what the click does, so the adapter's
 * owner must handle it.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;

public class GuideDailyTaskAdapter extends BaseQuickAdapter<EarnBean.SubTaskDTO.DailyTaskDTO, BaseViewHolder> {

    public GuideDailyTaskAdapter() {
        // Passes null as the initial data, so items are supplied later through the base adapter.
        super(R.layout.item_guide_daily_task, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarnBean.SubTaskDTO.DailyTaskDTO item) {
        AppCompatTextView tvTag = (AppCompatTextView)helper.getView(R.id.tv_tag);
        helper.addOnClickListener(R.id.tv_go);
        // ChannelTask is tested before RestrictedTask, so an item that matched both would get the
        // channel tag. Every branch sets visibility, because rows are recycled and may still show
        // a tag from earlier data.
        if (item instanceof EarnBean.SubTaskDTO.ChannelTask){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(R.string.channel_task_tag);
        }else if (item instanceof EarnBean.SubTaskDTO.RestrictedTask){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(R.string.channel_task_tag_once);
        }else{
            tvTag.setVisibility(View.GONE);
        }

        ImageView ivIcon =(ImageView)helper.getView(R.id.iv_icon);

        ImageView ivRewardIcon =(ImageView)helper.getView(R.id.iv_reward_icon);
        Glide.with(ivIcon).load(item.getIcon()).into(ivIcon);

        // If the coin type has no map entry, no reward icon load is started and the icon is
        // cleared.
        try {
            Glide.with(ivRewardIcon).load(EarnFragment.coinMap.get(item.getCoinType()).getSmall_icon()).into(ivRewardIcon);
        }catch (Exception e){
            Glide.with(ivRewardIcon).clear(ivRewardIcon);
        }

        TextView tvTitle = (TextView)helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvSubTitle = (TextView)helper.getView(R.id.tv_sub_title);
        tvSubTitle.setText(item.getDescribe());
        TextView tvPoint = (TextView)helper.getView(R.id.tv_reward);
        // Points get a leading plus sign, e.g. 10 is displayed as "+10".
        tvPoint.setText("+"+item.getPoint());
        final int bgRid;
        final int textColor;
        final int stringRid;
        TextView tvGo = (TextView)helper.getView(R.id.tv_go);
        // Status 1 enables the button with the claim text and highlighted style. Status 2 shows a
        // disabled received state. Any other value, including 0 or an unknown code, shows a
        // disabled undone state that uses the same dim background and color as status 2.
        switch (item.getStatus()) {
            case 1:
                tvGo.setEnabled(true);
                stringRid = R.string.daily_task_claim;
                bgRid = R.drawable.bg_daily_task_claim_button;
                textColor = R.color.velretix_t4;
                break;
            case 2:
                tvGo.setEnabled(false);
                stringRid = R.string.daily_task_received;
                bgRid = R.drawable.bg_daily_task_normal_button;
                textColor = R.color.white_opticy;
                break;
            default:
                tvGo.setEnabled(false);
                stringRid = R.string.daily_task_undo;
                bgRid = R.drawable.bg_daily_task_normal_button;
                textColor = R.color.white_opticy;
                break;
        }
        tvGo.setText(stringRid);
        // The color is resolved through the application context rather than the row view's own
        // context.
        tvGo.setTextColor(ContextUtils.getApplicationContext().getColor(textColor));
        tvGo.setBackgroundResource(bgRid);
    }
}
