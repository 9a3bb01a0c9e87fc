/*
 * Renders one chat list row that shows either a loading animation or a failure panel with a retry
 * button, depending on its Boolean data. onBind chooses which group is visible. In the failure
 * state it also dims and disables the retry button when isFailButtonEnable is false. A retry click
 * is forwarded to the chat dialog held by VelretixChatInfoStatus. The Lottie animation starts when
 * the row is attached to the window and is cancelled when the row is recycled.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ChatLoadingItem extends BaseItemImpl<Boolean> {
    /**
     * Starts true, so a new failure row shows a clickable retry button until updateButtonEnable
     * says otherwise.
     */
    private boolean isFailButtonEnable = true;

    public ChatLoadingItem(Boolean data) {
        super(data, R.layout.item_chat_loading, ChatType.CHAT_LOADING_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // True shows the loading group and hides the failure panel; false does the reverse and
        // applies the button flag.
        if (data) {
            holder.getView(R.id.group_loading).setVisibility(View.VISIBLE);
            holder.getView(R.id.fail_cl).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.group_loading).setVisibility(View.GONE);
            holder.getView(R.id.fail_cl).setVisibility(View.VISIBLE);
            if (isFailButtonEnable) {
                holder.getView(R.id.tv_try_again).setEnabled(true);
                holder.getView(R.id.tv_try_again).setAlpha(1f);
            } else {
                holder.getView(R.id.tv_try_again).setEnabled(false);
                holder.getView(R.id.tv_try_again).setAlpha(0.3f);
            }
        }
        // The listener is set in both states, and the button's enabled state decides whether it
        // fires. The dialog is looked up at click time, so the click does nothing while no chat
        // dialog is registered.
        holder.getView(R.id.tv_try_again).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                if (chatDialog != null) {
                    chatDialog.reSendToServer();
                }
            }
        });
    }

    /**
     * Only stores the new state; the row changes on screen only at its next bind.
     */
    public void updateData(boolean isLoading) {
        this.data = isLoading;
    }

    /**
     * Unlike updateData, this calls notifyItem so the row is rebound with the new button state.
     */
    public void updateButtonEnable(boolean isEnable) {
        isFailButtonEnable = isEnable;
        notifyItem();
    }

    @Override
    public void onViewAttachedToWindow(BaseBroearnViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The null check skips playback when the holder returns no animation view.
        LottieAnimationView lottie = holder.getView(R.id.lottie_anim);
        if (lottie != null)
            lottie.playAnimation();
    }

    @Override
    public void onViewRecycled(BaseBroearnViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling on recycle stops the animation before the holder is reused for another row.
        LottieAnimationView lottie = holder.getView(R.id.lottie_anim);
        if (lottie != null)
            lottie.cancelAnimation();
    }
}
