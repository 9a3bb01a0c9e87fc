/*
 * Shows one rotating tip row: it fills a marquee TextView from a string resource formatted with
 * the bean's info values and highlights each value. PutItem's rotation calls switchMarquee to stop
 * the scroll on the outgoing tip and restart it on the incoming one.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutSubBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.ui.base.ViewUtils;

public class PutSubItem extends BaseItemImpl<PutSubBean> {

    /**
     * Last TextView this item was bound to. It stays null until onBind, and until then
     * switchMarquee does nothing.
     */
    private TextView marquee;

    public PutSubItem(PutSubBean data) {
        super(data, R.layout.ntp_item_sub_put, NtpItemType.NTP_PUT_SUB_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        marquee = holder.getTextViewById(R.id.tv_marquee);
        // The info values are the format arguments; for example, rank text "35%" fills the
        // resource's placeholder.
        String resString = marquee.getContext().getString(data.getResId(), data.getInfo().toArray());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(resString);
        data.getInfo().forEach(tip -> {
            // Each value is found by its first occurrence in the formatted text, then colored
            // white and given a 14 dp bullet.
            int start = resString.indexOf(tip);
            int end = start + tip.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFFFFF), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new BulletSpan(ViewUtils.dpToPx(marquee.getContext(), 14)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        });
        marquee.setText(spannableStringBuilder);
        // Only the first row is selected at bind time, because a TextView marquee scrolls only
        // while selected and the first tip is the one shown first.
        if (position == 0) {
            marquee.setSelected(true);
        }
    }

    public void switchMarquee(boolean open) {
        if (marquee == null) {
            return;
        }
        // Turning on needs both the marquee ellipsize and selection. Turning off clears the
        // ellipsize to stop the scroll.
        if (open) {
            marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            marquee.setSelected(true);
        } else {
            marquee.setEllipsize(null);
        }
    }
}
