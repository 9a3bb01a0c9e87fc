/*
 * Extends the received-message item with guide buttons. The message text binds through the parent
 * first, then only the open-box button is shown and wired, and the other two are hidden. Two flags
 * kept on the item drive later binds. isOpen swaps the box label to the bean's first button
 * string. isTwitterEnabled, once cleared through setBoxTextViewEnabled, disables the buttons on
 * every bind. setOpenClickListener swaps the box listener, and the new one is used from the next
 * bind.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatGuideBoxItem extends BaseChatReceiverItem {
    /**
     * These hold the views of the most recently bound holder and are reassigned on each onBind.
     */
    private AppCompatTextView twitterTextView, boxTextView, laterTextView;
    private boolean isTwitterEnabled = true, isOpen = false;
    private OnGuideClickListener twitterClick;
    private OnGuideClickListener boxClick;
    private OnGuideClickListener laterClick;

    public ChatGuideBoxItem(ChatDetailBean chatDetailBean, OnGuideClickListener twitterClick, OnGuideClickListener boxClick, OnGuideClickListener laterClick) {
        super(chatDetailBean, R.layout.item_chat_receiver_single_button_box_msg, ChatType.CHAT_GUIDE_BOX_TYPE);
        this.twitterClick = twitterClick;
        this.boxClick = boxClick;
        this.laterClick = laterClick;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // The parent binds tv_msg first. With this three-argument constructor, fade text stays off
        // unless setUseFadeText is called.
        super.onBind(holder, position);

        twitterTextView = (AppCompatTextView) holder.getTextViewById(R.id.tv_twitter);
        boxTextView = (AppCompatTextView) holder.getTextViewById(R.id.tv_open_box);
        laterTextView = (AppCompatTextView) holder.getTextViewById(R.id.tv_later);
        twitterTextView.setVisibility(View.GONE);
        boxTextView.setVisibility(View.VISIBLE);
        laterTextView.setVisibility(View.GONE);
        // Enabled, clickable, colour and background are reset on each bind, so a recycled view
        // starts in the active look before the flags below are applied.
        boxTextView.setEnabled(true);
        boxTextView.setClickable(true);
        boxTextView.setTextColor(ContextUtils.getApplicationContext().getColor(R.color.velretix_t1));
        boxTextView.setBackgroundResource(R.drawable.velretix_gudie_home_chat_guide_button_bg);

        if (boxClick != null) {
            // Built with 2000 rather than the no-argument form the other items use.
            boxTextView.setOnClickListener(new FastClickListener(2000) {
                @Override
                protected void fastClick(View v) {
                    // Passes this item along, so the handler can reach its setters.
                    boxClick.onGuideClick(v, ChatGuideBoxItem.this);
                }
            });
        }
        if (isOpen){
            // When isOpen is set, the bean's button list must hold at least one entry.
            boxTextView.setText(data.getButtonString().get(0));
        }
        // Once the item is marked disabled, all three buttons leave onBind dimmed to 30% and disabled.
        if (!isTwitterEnabled) {
            boxTextView.setAlpha(0.3f);
            boxTextView.setEnabled(false);

            twitterTextView.setAlpha(0.3f);
            twitterTextView.setEnabled(false);

            laterTextView.setAlpha(0.3f);
            laterTextView.setEnabled(false);
        } else {
            // Only the box alpha is restored in this branch.
            boxTextView.setAlpha(1f);
        }
    }

    /**
     * Only clears the flag; no method here sets it back to true, and it takes effect on the next
     * bind.
     */
    public void setBoxTextViewEnabled() {
        this.isTwitterEnabled = false;
    }

    public void setOpenClickListener(OnGuideClickListener clickListener) {
        this.boxClick = clickListener;
    }
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public interface OnGuideClickListener {
        void onGuideClick(View v, ChatGuideBoxItem chatGuideBoxItem);
    }
}
