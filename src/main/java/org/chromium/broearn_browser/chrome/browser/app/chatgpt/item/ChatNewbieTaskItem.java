/*
 * Shows a newbie task card in the chat list, with a list of tasks and a horizontal list of apps
 * taken from a NewbieTaskBean. onBind builds one adapter per non-empty list and hides the "earn
 * more" label when there are no tasks. It then wires item clicks that open the chosen task or app
 * through NewbieTaskManager and report a click event. Views and adapters are kept in fields and
 * overwritten on each bind.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ChatNewbieTaskAdapter;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ChatNewbieTaskAppAdapter;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.NewbieTaskBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.NewbieTaskManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatNewbieTaskItem extends BaseChatHistoryItem<NewbieTaskBean> {
    /**
     * These fields hold the views of the holder that was bound most recently.
     */
    private RecyclerView taskRv, appRv;
    private ChatNewbieTaskAdapter taskAdapter;
    private ChatNewbieTaskAppAdapter appAdapter;
    private TextView earnWith;

    public ChatNewbieTaskItem(NewbieTaskBean data) {
        super(data, R.layout.item_chat_newbie_task, ChatType.CHAT_NEWBIE_TASK_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        taskRv = holder.getView(R.id.rv_task);
        appRv = holder.getView(R.id.rv_app);
        earnWith = holder.getView(R.id.earn_more_p);
        // With reverseLayout set to true, the first app is placed at the far end of the horizontal
        // list. The context comes from whichever activity is currently shown.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityPageManager.getInstance().getCurrentShowActivity(), LinearLayoutManager.HORIZONTAL, true);
        appRv.setLayoutManager(layoutManager);
        if (getData() != null){
            // A null or empty task list hides the label and attaches no new adapter to taskRv.
            if (getData().getTasks() != null && getData().getTasks().size() > 0) {
                taskAdapter = new ChatNewbieTaskAdapter(getData().getTasks());
                taskRv.setAdapter(taskAdapter);
                earnWith.setVisibility(View.VISIBLE);
            } else
                earnWith.setVisibility(View.GONE);
            // There is no else branch here, so with no apps appRv keeps whatever adapter it
            // already had.
            if (getData().getDapp() != null && getData().getDapp().size() > 0) {
                appAdapter = new ChatNewbieTaskAppAdapter(getData().getDapp());
                appRv.setAdapter(appAdapter);
            }
        }

        // The field is checked rather than a local, so an adapter built in an earlier bind still
        // gets a listener when this bind built none.
        if (taskAdapter != null){
            taskAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
                // The click is dropped when isFastDoubleClick reports another click within the
                // 1000 window.
                if (VelretixCommonUtils.isFastDoubleClick(1000))
                    return;
                // The task is read from the bean by the clicked position. This works because the
                // adapter was built from this same list in the same order.
                NewbieTaskBean.TasksBean taskbean = getData().getTasks().get(itemPosition);
                NewbieTaskManager.get().intentPage(taskbean.getUrl(), taskbean.getOpen_type());
                //日志
                VelretixReportBuilderManager.reportBundle("newuserflow_task_click", new ReportBundle.Builder().putInt("task_type", taskbean.getType()).build(), "key_firebase");
            });
        }

        // App clicks follow the same pattern. The report carries the app's url and title instead
        // of a task type.
        if (appAdapter != null){
            appAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
                if (VelretixCommonUtils.isFastDoubleClick(1000))
                    return;
                NewbieTaskBean.DappBean dappBean = getData().getDapp().get(itemPosition);
                NewbieTaskManager.get().intentPage(dappBean.getUrl(), dappBean.getOpen_type());
                //日志
                VelretixReportBuilderManager.reportBundle("newuserflow_dapp_click", new ReportBundle.Builder().putString("url", dappBean.getUrl()).putString("name", dappBean.getTitle()).build(), "key_firebase");
            });
        }
    }
}
