/*
 * Binds one activity card: its image, description, optional corner tag, a status row, an action
 * button, and a start-end time range. The status row and button depend on the item's state code.
 * State 0 means not started, 1 means in progress and 2 means ended. The defaults set before the
 * switch are the in-progress colors with the enabled-button background.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;

public class ActivitiesAdapter extends BaseQuickAdapter<ActivitiesBean.DataBean.ActivitiesItemBean, BaseViewHolder> {
    public ActivitiesAdapter() {
        super(R.layout.velretix_activities_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesBean.DataBean.ActivitiesItemBean item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        // Glide loads the image URL into the card image, tied to the item view's context.
        Glide.with(helper.itemView.getContext())
                .load(item.getImage_url())
                .into(imageView);
        helper.setText(R.id.tv_title_item, item.getDesc());
        String statusTxt = "";
        String bottomTxt = "";
        int statusColor = helper.itemView.getContext().getColor(R.color.velretix_c5);
        int bottomTxtColor = helper.itemView.getContext().getColor(R.color.velretix_t1);
        int bottomBg = R.drawable.activities_button_enable_bg;
        int statusResId = R.drawable.icon_activities_not_start;
        // State 0 keeps the enabled button background and the not-started icon, with muted c4/t2
        // colors. State 1 switches to activities_button_bg and the ongoing icon. State 2 shows the
        // end text and icon, keeps the enabled background, and uses t2 for both colors.
        switch (item.getState()) {
            case 0:
                statusTxt = helper.itemView.getContext().getString(R.string.velretix_activity_not_start);
                bottomTxt = helper.itemView.getContext().getString(R.string.chat_details);
                bottomTxtColor = helper.itemView.getContext().getColor(R.color.velretix_t2);
                statusColor = helper.itemView.getContext().getColor(R.color.velretix_c4);
                break;
            case 1:
                statusTxt = helper.itemView.getContext().getString(R.string.velretix_activity_inprogress);
                bottomTxt = helper.itemView.getContext().getString(R.string.chat_details);
                bottomTxtColor = helper.itemView.getContext().getColor(R.color.velretix_t1);
                statusColor = helper.itemView.getContext().getColor(R.color.velretix_c5);
                bottomBg = R.drawable.activities_button_bg;
                statusResId = R.drawable.icon_activities_ongoing;
                break;
            case 2:
                statusTxt = helper.itemView.getContext().getString(R.string.velretix_activity_over);
                bottomTxt = helper.itemView.getContext().getString(R.string.velretix_activity_end);
                bottomTxtColor = helper.itemView.getContext().getColor(R.color.velretix_t2);
                statusColor = helper.itemView.getContext().getColor(R.color.velretix_t2);
                statusResId = R.drawable.icon_activities_end;
                break;
        }
        SlantTextView slantTextView = helper.getView(R.id.stv_tag_item);
        // INVISIBLE rather than GONE, so the tag's space is kept and the layout stays the same
        // with or without a tag.
        if (TextUtils.isEmpty(item.getTag())) {
            slantTextView.setVisibility(View.INVISIBLE);
        } else {
            slantTextView.setVisibility(View.VISIBLE);
            slantTextView.setText(item.getTag());
        }
        // For any state other than 0, 1 or 2, statusTxt stays empty, so the status and button
        // views keep what this holder last showed.
        if (!TextUtils.isEmpty(statusTxt)) {
            helper.setText(R.id.tv_status_item, statusTxt);
            helper.setTextColor(R.id.tv_status_item, statusColor);
            helper.setImageResource(R.id.iv_status_item, statusResId);

            helper.setText(R.id.btn_item, bottomTxt);
            helper.setBackgroundRes(R.id.btn_item, bottomBg);
            helper.setTextColor(R.id.btn_item, bottomTxtColor);
        }
        // Start and end are both formatted with TimeUtils.sdf1 and joined by a hyphen.
        String timeTxt = TimeUtils.time(Long.valueOf(item.getStart_time()), TimeUtils.sdf1) + "-" + TimeUtils.time(Long.valueOf(item.getEnd_time()), TimeUtils.sdf1);
        helper.setText(R.id.tv_time_item, timeTxt);
    }
}
