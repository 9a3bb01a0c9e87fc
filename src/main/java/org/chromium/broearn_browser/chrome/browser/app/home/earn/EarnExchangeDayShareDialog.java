/*
 * A bottom-sheet dialog fragment that shows a share tip with a Facebook button, an X button and a
 * cancel button. The caller attaches the click handlers through setCallback before showing the
 * dialog. Each share button passes the click to its stored handler, if one is set, and then closes
 * the sheet. onStart opens the sheet fully expanded at the content's own height and anchors it to
 * the top centre.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class EarnExchangeDayShareDialog extends BottomSheetDialogFragment {
    private View mContentView;
    private View.OnClickListener fbShareListener;
    private View.OnClickListener xShareListener;

    /**
     * Returns this so the call can be chained after newInstance(). Either listener may be null,
     * and then that button only dismisses the dialog.
     */
    public EarnExchangeDayShareDialog setCallback(View.OnClickListener fbListener, View.OnClickListener xListener){
        this.fbShareListener = fbListener;
        this.xShareListener = xListener;
        return this;
    }

    public static EarnExchangeDayShareDialog newInstance() {
        EarnExchangeDayShareDialog dialog = new EarnExchangeDayShareDialog();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_earn_day_share, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String originalText = getString(R.string.earn_day_share_tip);
        // Html.fromHtml folds plain newlines into spaces, so each "\n" in the string resource
        // becomes a <br> tag to keep the line breaks.
        String htmlText = originalText.replaceAll("\n", "<br>");
        TextView textView = view.findViewById(com.facebook.R.id.title);
        textView.setText(Html.fromHtml(htmlText,Html.FROM_HTML_MODE_LEGACY));
        view.findViewById(R.id.iv_share_fb).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if(fbShareListener != null){
                    fbShareListener.onClick(v);
                }
                // Dismissal happens after the handler runs, and also when no handler was set.
                dismiss();
            }
        });

        view.findViewById(R.id.iv_share_twitter).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if(xShareListener != null){
                    xShareListener.onClick(v);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // mContentView stays null until onCreateView has inflated the layout, and then no sizing
        // is attempted.
        if (mContentView == null) {
            return;
        }

        // The parent is the sheet container. BottomSheetBehavior.from throws if that view's layout
        // params do not carry a BottomSheetBehavior.
        final View parent = (View) mContentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height, and that height becomes the peek height.
        mContentView.measure(0, 0);
        behavior.setPeekHeight(mContentView.getMeasuredHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With skipCollapsed set, dragging down hides the sheet instead of stopping at the peek
        // height.
        behavior.setSkipCollapsed(true);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(params);
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
