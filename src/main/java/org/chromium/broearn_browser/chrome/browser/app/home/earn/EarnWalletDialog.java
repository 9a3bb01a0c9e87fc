/*
 * A bottom sheet that either asks the user to confirm their wallet address before going on, or
 * shows the current address and lets them switch it. showType sets the mode and address, shows the
 * sheet, and then refreshes the views. The first show() runs onCreate, which binds the views and
 * calls updateUI, so the second updateUI call is what applies the mode on later showings. Tapping
 * the address row starts wallet authorization, and its callback posts true on the
 * "exchange_success_key" bus channel in both modes.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class EarnWalletDialog extends BottomSheetDialog {

    private Runnable runnable;
    private TextView tvTitle; //标题
    private TextView tvDesc; //描述
    private Group groupBottom; //底部部分
    private Group groupDesc; //切换地址
    private TextView tvAddress; //地址
    private TextView tvConfirm; //确认按钮
    private TextView tvCurrentAddress; //当前地址
    /**
     * True selects confirm mode: the confirm group is shown, the switch-description group is
     * hidden and the confirm title is used. False selects switch mode.
     */
    boolean isFirst = false;
    /**
     * Shown in shortened form as the current address. The other address text is always filled from
     * a null argument.
     */
    String walletAddress;

    public EarnWalletDialog(Context context, Runnable runnable) {
        super(context, R.style.BottomSheetDialogStyle);
        this.runnable = runnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_wallet);
        // Starting expanded with collapsing skipped makes the sheet open at full height and go
        // straight from expanded to hidden.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);
        // Clears the default sheet background so that only the layout's own background is visible.
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        groupBottom = findViewById(R.id.group_confirm);
        groupDesc = findViewById(R.id.group_desc);
        tvAddress = findViewById(R.id.tv_address);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCurrentAddress = findViewById(R.id.tv_current_address);
        updateUI();
        tvConfirm.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Only confirm mode runs the caller's callback before closing. Switch mode just
                // cancels.
                if (isFirst) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    cancel();
                } else {
                    cancel();
                }
            }
        });
        findViewById(R.id.cl_address).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixChatInfoStatus.getInstance().authWallet(() -> {
                    // After authorization, confirm mode stays open and shows the newly shortened
                    // address, while switch mode closes.
                    if (isFirst) {
                        if (tvAddress != null) {
                            tvAddress.setText(VelretixBrowserApi.getVelretixBrowserApi().getOmitWalletAddress(null));
                        }
                    } else {
                        dismiss();
                    }
                    LiveDataBus.getInstance().with("exchange_success_key", Boolean.class).postValue(true);
                });
            }
        });
    }

    public void showType(boolean isFirst, String address) {
        this.isFirst = isFirst;
        this.walletAddress = address;
        // show() comes first so that on the first call onCreate has bound the views. Otherwise
        // updateUI would return at its null guard and do nothing.
        show();
        updateUI();
    }

    private void updateUI() {
        // Before onCreate has run, the views are null, so this skips the update instead of
        // touching unbound views.
        if (tvTitle == null || tvDesc == null || tvAddress == null || tvConfirm == null) {
            return;
        }
        groupBottom.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        groupDesc.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        tvTitle.setText(isFirst ? R.string.check_wallet: R.string.check_wallet_change_title);
        tvCurrentAddress.setText(VelretixBrowserApi.getVelretixBrowserApi().getOmitWalletAddress(walletAddress));
        setCancelable(true);
        tvAddress.setText(VelretixBrowserApi.getVelretixBrowserApi().getOmitWalletAddress(null));
    }

    @Override
    public void show() {
        super.show();
    }
}
