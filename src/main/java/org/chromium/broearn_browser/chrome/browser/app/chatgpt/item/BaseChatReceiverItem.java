/*
 * Binds a received chat message into tv_msg, either at once or as a typed-out animation on a
 * TypeTextView. The animation runs only when fade text is on and the bean is not yet marked shown.
 * The nested listener wraps the caller's listener and marks the ChatDetailBean shown when typing
 * ends. Later binds of the same bean then take the plain path instead of replaying. Message
 * sources are tried in a fixed order: plain msg, the SpannableStringBuilder form, the Spanned
 * form, then the tip text.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.TypeTextView;

public class BaseChatReceiverItem extends BaseItemImpl<ChatDetailBean> {
    private TypeTextView.OnTypeViewListener onTypeViewListener;
    private boolean useFadeText;
    /**
     * Passed to setSpeed on every animated bind; setUseFadeText(boolean, int) replaces it, and the
     * change applies from the next onBind.
     */
    private int speed = 25;

    public BaseChatReceiverItem(ChatDetailBean msg, @LayoutRes int layout, int viewType) {
        super(msg, layout, viewType);
    }

    /**
     * Supplying a listener turns fade text on, because the listener is only hooked up on the
     * animated path.
     */
    public BaseChatReceiverItem(ChatDetailBean msg, @LayoutRes int layout, int viewType, TypeTextView.OnTypeViewListener onTypeViewListener) {
        super(msg, layout, viewType);
        this.useFadeText = true;
        this.onTypeViewListener = onTypeViewListener;
    }

    /**
     * No listener is kept here. BaseTypeViewListener null-checks it, so typing still works and
     * still marks the bean shown.
     */
    public BaseChatReceiverItem(ChatDetailBean msg, @LayoutRes int layout, int viewType, boolean useFadeText) {
        super(msg, layout, viewType);
        this.useFadeText = useFadeText;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        if (getData() == null) {
            return;
        }
        TextView tvMsg = holder.getTextViewById(R.id.tv_msg);
        // Example: on the first bind isShow() is false, so the text is typed out. After onTypeOver
        // sets it true, a rebind (for instance when scrolling back) sets the text directly.
        if (useFadeText && !getData().isShow()) {
            // Whenever fade text is on, the layout's tv_msg must be a TypeTextView, otherwise this
            // cast throws a ClassCastException.
            TypeTextView typeTextView = (TypeTextView) tvMsg;
            typeTextView.setSpeed(speed);
            typeTextView.setOnTypeViewListener(new BaseTypeViewListener(onTypeViewListener, getData()));
            if (getData().getMsg() != null) {
                // The plain msg is wrapped into a SpannableStringBuilder so it reaches
                // setAnimateText the same way the ssb form does.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(getData().getMsg());
                typeTextView.setAnimateText(spannableString);
            } else if (getData().getSsbMsg() != null) {
                typeTextView.setAnimateText(getData().getSsbMsg());
            } else if (getData().getSpannedMsg() != null) {
                // The Spanned and tip forms go through plain setText even in animated mode, so
                // these two are not typed out.
                typeTextView.setText(getData().getSpannedMsg());
            } else if (getData().getTipMsg() != null) {
                typeTextView.setText(getData().getTipMsg());
            }
        } else {
            // If every source is null, nothing is set and the view keeps the text it last held.
            if (getData().getMsg() != null) {
                tvMsg.setText(getData().getMsg());
            } else if (getData().getSsbMsg() != null) {
                tvMsg.setText(getData().getSsbMsg());
            } else if (getData().getSpannedMsg() != null) {
                tvMsg.setText(getData().getSpannedMsg());
            } else if (getData().getTipMsg() != null) {
                tvMsg.setText(getData().getTipMsg());
            }
        }
    }

    public void setUseFadeText(boolean useFadeText) {
        this.useFadeText = useFadeText;
    }

    public void setUseFadeText(boolean useFadeText, int speed) {
        this.useFadeText = useFadeText;
        this.speed = speed;
    }

    /**
     * Wraps the caller's listener, forwarding each callback when one exists, and holds the bean so
     * the end of typing can be recorded on it.
     */
    public static class BaseTypeViewListener implements TypeTextView.OnTypeViewListener {
        private TypeTextView.OnTypeViewListener onTypeViewListener;
        private ChatDetailBean data;

        public BaseTypeViewListener(TypeTextView.OnTypeViewListener onTypeViewListener, ChatDetailBean data) {
            this.onTypeViewListener = onTypeViewListener;
            this.data = data;
        }

        @Override
        public void onTypeStart() {
            if (onTypeViewListener != null) {
                onTypeViewListener.onTypeStart();
            }
        }

        @Override
        public void onTypeProgress(int currentIndex) {
            if (onTypeViewListener != null) {
                onTypeViewListener.onTypeProgress(currentIndex);
            }
        }

        @Override
        public void onTypeOver(String animText) {
            // The bean is marked shown before forwarding, so the outer listener already sees the
            // final state. The bean is non-null here because onBind returns early on null data.
            data.setShow(true);
            if (onTypeViewListener != null) {
                onTypeViewListener.onTypeOver(animText);
            }
        }
    }
}
