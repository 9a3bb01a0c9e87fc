/*
 * Shows an invite row with a button. When the invite screen is already the current activity, the
 * button cancels that activity's chat dialog; otherwise it opens the invite screen.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.invite.InviteActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatInviteFriendItem extends BaseChatHistoryItem<String> {
    public ChatInviteFriendItem(String msg) {
        super(msg, R.layout.item_chat_invite_friend, ChatType.CHAT_INVITE_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // The context is taken from the item view at bind time and used later to start the
        // activity on click.
        Context context = holder.itemView.getContext();
        holder.getView(R.id.tv_invite).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The current activity is looked up at tap time, so the choice depends on what is
                // in front when tapped, not when bound.
                Activity activity = ActivityPageManager.getInstance().getCurrentActivity();
                if (activity instanceof InviteActivity) {
                    ((BasicActivity)activity).getChatDialog().cancel();
                } else {
                    // Started from the item view's context captured above.
                    context.startActivity(new Intent(context, InviteActivity.class));
                }
            }
        });
    }
}
