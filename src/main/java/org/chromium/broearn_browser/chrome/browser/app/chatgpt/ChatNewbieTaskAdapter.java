/*
 * Recycler adapter that binds each NewbieTaskBean.TasksBean to a task row. convert picks the row's
 * backgrounds and the label visibility by whether the task has a tag. It then fills in the task
 * title and the reward amount prefixed with "+".
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.text.TextUtils;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.NewbieTaskBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;

public class ChatNewbieTaskAdapter extends BaseQuickAdapter<NewbieTaskBean.TasksBean, BaseViewHolder> {

    /**
     * Hold the views of the row being bound; convert overwrites them on every call, so they only
     * mean anything during that call.
     */
    private LinearLayoutCompat btnBg;
    private ConstraintLayout taskBg;

    public ChatNewbieTaskAdapter(List<NewbieTaskBean.TasksBean> data) {
        super(R.layout.item_newbie_task_v_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewbieTaskBean.TasksBean item) {
        taskBg = (ConstraintLayout) helper.getView(R.id.cl_task);
        btnBg = (LinearLayoutCompat) helper.getView(R.id.ll_newbie);
        // A null or empty tag gets the plain backgrounds with the label hidden. Any other tag gets
        // the highlighted backgrounds and shows its text in the label.
        if (TextUtils.isEmpty(item.getTag())) {
            taskBg.setBackgroundResource(R.drawable.icon_newbie_content_bg);
            btnBg.setBackgroundResource(R.drawable.icon_newbie_no_tag_content_bg);
            helper.setVisible(R.id.tv_task_label, false);
        } else {
            taskBg.setBackgroundResource(R.drawable.velretix_newbie_task_buttom);
            btnBg.setBackgroundResource(R.drawable.icon_newbie_task_btn);
            helper.setVisible(R.id.tv_task_label, true);
            helper.setText(R.id.tv_task_label, item.getTag());
        }
        helper.setText(R.id.tv_task_name, item.getTitle());
        // The reward comes from getNumber4Price with both extra arguments empty, then gets "+" in
        // front.
        helper.setText(R.id.tv_task_put, "+" + NumberFormatUtils.getNumber4Price(item.getNum(), "", ""));
    }
}
