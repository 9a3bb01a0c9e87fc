/*
 * Adapts task rows: every row's root view is cast to TaskView and given its TaskBean, and the
 * divider view_line gets false for the last row and true for every other row.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import io.adx3.library.R;

import org.chromium.broearn_browser.chrome.browser.app.bean.TaskBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.task.TaskView;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    private TaskView mTaskView;

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        // The row layout's root must be a TaskView or this cast fails; the field keeps only the
        // most recently converted row.
        mTaskView = (TaskView) helper.itemView;
        mTaskView.setTaskData(item);
        int position = helper.getLayoutPosition();
        // Without a binding adapter the divider call is skipped; for example, with 4 items only
        // position 3 passes false.
        if (helper.getBindingAdapter() != null) {
            if (position == (helper.getBindingAdapter().getItemCount() - 1)) {
                helper.setGone(R.id.view_line, false);
            } else {
                helper.setGone(R.id.view_line, true);
            }
        }
    }
}
