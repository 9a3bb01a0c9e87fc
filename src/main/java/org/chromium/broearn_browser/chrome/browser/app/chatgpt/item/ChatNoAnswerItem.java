/*
 * Row shown when the chat has no answer. It offers to search the question, held as String data, in
 * the default search engine. onBind puts the engine's short name into the chat_no_answer text and
 * enables or dims the search button according to getTempTag. A click builds the search URL for the
 * data and opens it in the current tab model's incognito mode. It then closes the chat bottom
 * sheet in the tabbed browser, or finishes any other activity.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactoryJni;
import org.chromium.components.search_engines.TemplateUrlService;

public class ChatNoAnswerItem extends BaseChatHistoryItem<String> {
    private TextView mSearchBtn;

    public ChatNoAnswerItem(String data) {
        super(data, R.layout.item_chat_no_answer, ChatType.CHAT_ANSWER_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The service comes from the last used regular profile, and the click listener below
        // reuses it.
        TemplateUrlService templateUrlService = TemplateUrlServiceFactoryJni.get().getTemplateUrlService(Profile.getLastUsedRegularProfile());
        // Fills the format string with the short name of whichever engine is currently the
        // default.
        String yahooSearch = String.format(context.getResources().getString(R.string.chat_no_answer), templateUrlService.getDefaultSearchEngineTemplateUrl().getShortName());
        TextView tvLine2 = holder.getView(R.id.text_line2);
        tvLine2.setText(yahooSearch);

        mSearchBtn = holder.getView(R.id.tv_search_chat);
        // When getTempTag is true the button is dimmed to 0.3 alpha and disabled; otherwise it is
        // fully opaque and enabled.
        if (getTempTag()) {
            mSearchBtn.setAlpha(0.3f);
            mSearchBtn.setEnabled(false);
        } else {
            mSearchBtn.setAlpha(1f);
            mSearchBtn.setEnabled(true);
        }
        holder.getView(R.id.tv_search_chat).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
                String url = templateUrlService.getUrlForSearchQuery(getData());
                // The incognito flag is read from the current tab model, so the search opens in
                // the same mode the user is browsing in.
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(activity, url, VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito(), true);
                // In the tabbed browser the chat lives in a bottom sheet that can be cancelled;
                // elsewhere the hosting activity itself is finished.
                if (activity instanceof ChromeTabbedActivity) {
                    BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                    if (chatDialog != null)
                        chatDialog.cancel();
                } else {
                    activity.finish();
                }
            }
        });
    }
}
