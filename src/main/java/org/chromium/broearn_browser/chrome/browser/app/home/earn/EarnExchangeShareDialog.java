/*
 * A bottom-sheet dialog fragment that draws a share card from an EarnShareBean. newInstance stores
 * the bean as JSON in the fragment arguments under "data", and onViewCreated parses it back. The
 * bean's action, "share_exchange" or "share_new_coin", sets the title format and the name of the
 * analytics event. Tapping the share button shows a bottom panel of Facebook and X buttons and
 * hides the close icon. Each platform button calls the caller's listener, reports a click event
 * with its channel and dismisses. onStart expands the sheet to the content's measured height and
 * anchors it to the top centre.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnShareBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;

public class EarnExchangeShareDialog extends BottomSheetDialogFragment {

    private View mContentView;
    private View.OnClickListener fbShareListener;
    private View.OnClickListener xShareListener;
    private ConstraintLayout mBottomView;
    private TextView mTvTitle;
    private TextView mShareGet;
    private ImageView mShareProp;
    private TextView mTvSubTitle;
    private ImageView mIvLogo;
    private ImageView mIvClose;

    public EarnExchangeShareDialog setCallback(View.OnClickListener fbListener, View.OnClickListener xListener){
        this.fbShareListener = fbListener;
        this.xShareListener = xListener;
        return this;
    }

    /**
     * The bean goes in as a JSON string because a Bundle cannot hold it directly, and the
     * arguments survive the fragment being recreated.
     */
    public static EarnExchangeShareDialog newInstance(EarnShareBean detailDTO) {
        EarnExchangeShareDialog dialog = new EarnExchangeShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonTools.toJsonStr(detailDTO));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_earn_exchange_share, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String data = getArguments().getString("data");
        // Without data the dialog closes before any view is bound or listener set.
        if (TextUtils.isEmpty(data)) {
            dismiss();
            return;
        }
        EarnShareBean shareBean = GsonTools.parseResponseBean(data, EarnShareBean.class);
        mBottomView = view.findViewById(R.id.cl_share_bottom);
        mTvTitle = view.findViewById(R.id.tv_exchange_no);
        mShareGet = view.findViewById(R.id.tv_share_get);
        mShareProp = view.findViewById(R.id.iv_share_prop);
        mIvLogo = view.findViewById(R.id.iv_coin_icon);
        mTvSubTitle = view.findViewById(R.id.tv_exchange_sub_title);
        mIvClose = view.findViewById(R.id.iv_share_close);
        // The gainCoin and icon values are passed straight to Glide as image sources.
        Glide.with(getActivity()).load(shareBean.getGainCoin()).into(mShareProp);
        Glide.with(getActivity()).load(shareBean.getIcon()).into(mIvLogo);
        mShareGet.setText("+" + shareBean.getGainNum());
        // Example: for "share_exchange" a title of "100" shows as "+100" at 32sp. For
        // "share_new_coin" the title shows as it is at 24sp, with the subtitle set. Any other
        // action leaves the title and subtitle as the layout defines them.
        if (shareBean.getAction().equals("share_exchange")){
            mTvTitle.setText("+" + shareBean.getTitle());
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        }else if (shareBean.getAction().equals("share_new_coin")){
            mTvTitle.setText(shareBean.getTitle());
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            mTvSubTitle.setText(shareBean.getSubTitle());
        }
        view.findViewById(R.id.llc_share_btn).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Repeat taps do nothing once the panel is open. While it is open the close icon
                // is hidden, so the sheet closes only through a platform button or cancel.
                if (mBottomView.getVisibility() == View.VISIBLE){
                    return;
                }
                mIvClose.setVisibility(View.GONE);
                mBottomView.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.iv_share_fb).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if(fbShareListener != null){
                    fbShareListener.onClick(v);
                }
                // The event name depends on the action, with "Facebook" as the channel. Other
                // actions report nothing but still dismiss.
                if (shareBean.getAction().equals("share_exchange")){
                    VelretixReportBuilderManager.reportBundle("earnpage_tokenexchange_share_click",
                            new ReportBundle.Builder().putString("channel", "Facebook").build(), "key_firebase");
                }else if (shareBean.getAction().equals("share_new_coin")){
                    VelretixReportBuilderManager.reportBundle("earnpage_obtaintoken_share_click",
                            new ReportBundle.Builder().putString("channel", "Facebook").build(), "key_firebase");
                }
                dismiss();
            }
        });

        view.findViewById(R.id.iv_share_twitter).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if(xShareListener != null){
                    xShareListener.onClick(v);
                }
                // This mirrors the Facebook handler, with "Twitter" as the channel value.
                if (shareBean.getAction().equals("share_exchange")){
                    VelretixReportBuilderManager.reportBundle("earnpage_tokenexchange_share_click",
                            new ReportBundle.Builder().putString("channel", "Twitter").build(), "key_firebase");
                }else if (shareBean.getAction().equals("share_new_coin")){
                    VelretixReportBuilderManager.reportBundle("earnpage_obtaintoken_share_click",
                            new ReportBundle.Builder().putString("channel", "Twitter").build(), "key_firebase");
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
        mIvClose.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The content view is null until onCreateView runs, and then sizing is skipped.
        if (mContentView == null) {
            return;
        }

        final View parent = (View) mContentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) uses UNSPECIFIED specs, so the peek height becomes the content's natural
        // height. Unlike the day-share dialog, skipCollapsed is not set here.
        mContentView.measure(0, 0);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(mContentView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(params);
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
