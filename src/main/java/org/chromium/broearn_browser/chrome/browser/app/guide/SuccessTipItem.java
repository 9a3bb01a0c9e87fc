/*
 * Binds the guide's success tip row by writing one line into the put TextView: the guide earnings
 * from VelretixPopupManager, then the literal PUT, then what VelretixGuideManager.getUSD_PUT
 * returns for those earnings.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.BaseChatHistoryItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatType;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class SuccessTipItem extends BaseChatHistoryItem<ChatDetailBean> {
    public SuccessTipItem(ChatDetailBean data) {
        super(data, R.layout.velretix_guide_success_tip_item, ChatType.CHAT_GUIDE_SUCCESS_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        TextView put = holder.getTextViewById(R.id.put);
        // No separators are added, so earnings 10 and a converted part S render as 10PUTS.
        put.setText(
                VelretixPopupManager.get().getGuideEarn()
                        + "PUT"
                        + VelretixGuideManager.get()
                                .getUSD_PUT(VelretixPopupManager.get().getGuideEarn()));
    }
}
