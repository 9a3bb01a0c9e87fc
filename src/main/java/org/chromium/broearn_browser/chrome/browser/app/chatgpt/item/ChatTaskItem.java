/*
 * Shows a task-progress chat message: a title, a list of pushed task entries through
 * ChatTaskAdapter, and the first entry's time. Views are looked up and a new adapter is created on
 * every bind, and the adapter takes the item's temp tag before its data.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ChatTaskAdapter;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatTaskItem extends BaseChatHistoryItem<MessageBean> {
    private RecyclerView mRv;
    private ChatTaskAdapter mAdapter;
    private TextView mTitle;
    private LinearLayoutCompat mTaskTimeContainer;
    private TextView mTime;

    public ChatTaskItem(MessageBean data) {
        super(data, R.layout.item_chat_task_msg, ChatType.CHAT_TASK_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        mRv = holder.getView(R.id.rv_task);
        mTitle = holder.getView(R.id.tv_msg);
        mTaskTimeContainer = holder.getView(R.id.ll_task_time);
        mTime = holder.getView(R.id.tv_task_time);
        mAdapter = new ChatTaskAdapter();
        mAdapter.setTempTag(getTempTag());
        mRv.setAdapter(mAdapter);
        mTitle.setText(getData().getTitle());
        mAdapter.setNewData(getData().getPushData());
        // The time row appears only when there is at least one pushed entry and the first has a
        // non-empty c_dt, and it shows that first entry's time; otherwise the row is hidden.
        if (getData().getPushData() != null && getData().getPushData().size() > 0 && !TextUtils.isEmpty(getData().getPushData().get(0).getC_dt())) {
            mTaskTimeContainer.setVisibility(View.VISIBLE);
            mTime.setText(getData().getPushData().get(0).getC_dt());
        } else {
            mTaskTimeContainer.setVisibility(View.GONE);
        }
    }
}
