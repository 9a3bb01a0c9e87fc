/*
 * Binds one chat-style guide row that shows an airdrop box. A click on the box button calls
 * VelretixGuideManager.openBoxClick and reports a Firebase event. The row's look is chosen from
 * three conditions read at bind time. When any of them holds, a static rounded box image is
 * loaded, the text and button are disabled and the animation is hidden. Otherwise the SVGA box
 * animation loops and both controls are enabled.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;

import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.BaseChatHistoryItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatType;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.widget.CornerTransform;
import org.chromium.ui.base.ViewUtils;

public class OpenBoxItem extends BaseChatHistoryItem<ChatDetailBean> {
    public OpenBoxItem(ChatDetailBean data) {
        super(data, R.layout.velretix_guide_open_box_item, ChatType.CHAT_GUIDE_OPEN_BOX_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        TextView textView = holder.getTextViewById(R.id.open_box);
        View box_btn = holder.getView(R.id.box_btn);
        SVGAImageView box_anim = (SVGAImageView) holder.getView(R.id.box_anim);
        ImageView imageView = (ImageView) holder.getView(R.id.box);

        // The listener is replaced on every bind, so a recycled holder gets this row's handler
        // rather than an earlier one.
        box_btn.setOnClickListener(new FastClickListener(1200) {
            @Override
            protected void fastClick(View v) {
                VelretixGuideManager.get().openBoxClick();
                VelretixReportBuilderManager.reportBundle("newuserflow_putairdrop_click",
                        new ReportBundle.Builder().build(),
                        "key_firebase");
            }
        });
        // The box stays closed once the guide ended in error, the task is done, or the item is tagged
        if (VelretixSharedPreferencesManager.getInstance()
                    .readBoolean("VELRETIX_NEW_GUIDE_END_IN_ERROR", false)
                || VelretixBackendNewbieTaskData.IsTaskFinished(2)
                || getTempTag()) {
            CornerTransform cornerTransform =
                    new CornerTransform(
                            imageView.getContext(),
                            ViewUtils.dpToPx(imageView.getContext(), 12));
            cornerTransform.setExceptCorner(false, false, true, false);

            // skipMemoryCache(true) makes Glide bypass its in-memory cache for this load, and
            // thumbnail(0.2f) first shows a version at 20% of the target size while the full
            // bitmap loads.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(R.drawable.velretix_gudie_home_box)
                    .thumbnail(0.2f)
                    .transform(cornerTransform)
                    .into(imageView);

            // Alpha and enabled state are written in both branches because holders are reused;
            // without the else branch, a holder that once showed a closed box would stay dimmed
            // and disabled.
            textView.setAlpha(0.3f);
            textView.setEnabled(false);
            box_btn.setEnabled(false);
            box_anim.setVisibility(View.GONE);
        } else {
            box_anim.setVisibility(View.VISIBLE);
            // A loop count of 0 makes SVGAImageView repeat the animation until it is stopped.
            box_anim.setLoops(0);
            box_anim.startAnimation();
            textView.setAlpha(1f);
            textView.setEnabled(true);
            box_btn.setEnabled(true);
        }
    }
}
