/*
 * Shows task push items as rows with a title, a price line and a go button. Tapping the button
 * asks FloatingView for a popup model built from the item's URL, the gold task icon and the title.
 * It then hands that model and the row's context to VelretixBrowserApi to open the popup. The row
 * layout is fixed in the constructor.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class ChatTaskAdapter extends BaseQuickAdapter<MessageBean.PushBean, BaseViewHolder> {
    private TextView mTitle;
    private TextView mPrice;
    private TextView mDoTask;

    private boolean isHistory = false;

    public ChatTaskAdapter() {
        super(R.layout.velretix_task_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.PushBean item) {
        Context context = helper.itemView.getContext();
        mTitle = helper.getView(R.id.tv_task_title);
        mPrice = helper.getView(R.id.tv_task_price);
        mDoTask = helper.getView(R.id.tv_task_go);
        // An empty title or price clears the text, so a reused row shows nothing that may
        // belong to another item.
        mTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // A non-empty price goes through NumberFormatUtils, and the result is wrapped as "+" +
        // formatted + " PUT"; an empty or null price leaves the field blank.
        mPrice.setText(TextUtils.isEmpty(item.getPrice()) ? ""
                : "+" + NumberFormatUtils.getNumber4PriceOnlyDecimal(item.getPrice()) + " PUT");
        // A new listener replaces the previous one on every bind, so a reused row's button always
        // acts for the item it now shows; the callback captures this item and this row's context.
        mDoTask.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(final View v) {
                // The model is built at click time from the item's current URL and title rather
                // than at bind time.
                PopupModel appPopupModel = FloatingView.get().getAppPopupModel(item.getUrl(), context.getDrawable(R.drawable.icon_task_gold), item.getTitle());
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(appPopupModel, context);
            }
        });
    }

    public void setTempTag(boolean isTempTag) {
        this.isHistory = isTempTag;
    }
}
