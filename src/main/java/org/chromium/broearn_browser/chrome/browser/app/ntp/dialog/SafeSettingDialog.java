/*
 * Shows a full-screen dialog of privacy and VPN controls: a blocked-ad counter, toggles for ad
 * blocking, reward ads, Do Not Track, HTTPS-only mode and secure DNS, and a VPN panel.
 * onViewCreated binds the views, reads each setting into its switch and installs listeners that
 * write changes back and report a click event. The VPN panel follows the tunnel state through
 * changeCurrentState, called once at startup and again from an observer added in initVpn. While
 * connected, a main-thread Runnable samples total received bytes every 2.5 seconds to show a
 * speed, and it is cancelled on disconnect or dismiss.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.dialog;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.TextImageSwitchView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.privacy.secure_dns.SecureDnsBridge;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.adblock.AdblockController;
import org.chromium.components.user_prefs.UserPrefs;

/**
 * Holds the bound views, the byte-count baseline for speed sampling, and the main-looper handler
 * that drives the speed loop.
 */
public class SafeSettingDialog extends DialogFragment {
    private ConstraintLayout mVpnContent;
    private TextImageSwitchView mAdSwitch;
    private TextImageSwitchView mRewardSwitch;
    private TextImageSwitchView mKTBSwitch;
    private TextImageSwitchView mSafeSwitch;
    private TextImageSwitchView mHttpsSwitch;
    private TextView mBlockNum;
    private TextView mDischarge;
    private TextView mDischargeUnit;
    private TextView mVpnDetails;
    private TextView mVpnSpeed;
    private TextView mVpnSpeedUnit;
    private ShapeableImageView mVpnPremiumBg;
    private TextView mVpnPremiumText;
    private TextView mVpnState;
    private Group mStateGroup;
    private ImageView mVpnStart;
    private ImageView mVpnSignal;
    private TextView mVpnConnectState;
    private ProgressBar mVpnConnectingProgress;
    /**
     * Baseline set when the fragment object is constructed, so the first speed sample covers
     * everything received since then, not just the last 2.5 seconds.
     */
    private long totalRxBytes = TrafficStats.getTotalRxBytes();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run shows the change in total received bytes since the previous run and moves the
     * baseline forward. For example, a rise of 5120 bytes shows 5.0. It posts itself again only
     * while the state is CONNECTED, so any other or null state ends the loop.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (VelretixVpnManager.get().getCurrentTunState() != null) {
                if (VelretixVpnManager.get().getCurrentTunState().equals(VelretixVpnManager.TunState.CONNECTED)) {
                    long total = TrafficStats.getTotalRxBytes();
                    // 自上次采样以来接收的字节数，换算为KB
                    double speedKBps = (total - totalRxBytes) / 1024.0;
                    totalRxBytes = total;
                    // 格式化并显示速度信息
                    mVpnSpeed.setText(NumberFormatUtils.retainDecimal(String.valueOf(speedKBps)));
                    mHandler.postDelayed(this, 2500);
                }

            }
        }
    };

    /**
     * Attaches an empty argument bundle; no arguments are read anywhere in this class.
     */
    public static SafeSettingDialog newInstance() {
        SafeSettingDialog fragment = new SafeSettingDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the fragment, not this call, attaches the inflated view to the
        // container.
        return inflater.inflate(R.layout.dialog_protection_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVpnSpeed = view.findViewById(R.id.tv_speed);
        mVpnSpeedUnit = view.findViewById(R.id.tv_speed_unit);
        mDischarge = view.findViewById(R.id.tv_discharge);
        mDischargeUnit = view.findViewById(R.id.tv_discharge_unit);
        mBlockNum = view.findViewById(R.id.tv_block_num);
        mAdSwitch = view.findViewById(R.id.tis_ad);
        mRewardSwitch = view.findViewById(R.id.tis_br);
        mKTBSwitch = view.findViewById(R.id.tis_ktb);
        mSafeSwitch = view.findViewById(R.id.tis_pamp);
        mHttpsSwitch = view.findViewById(R.id.tis_htps);
        mVpnPremiumBg = view.findViewById(R.id.vpn_premium_bg);
        mVpnPremiumText = view.findViewById(R.id.vpn_premium_text);
        mVpnContent = view.findViewById(R.id.vpn_content);
        mStateGroup = view.findViewById(R.id.state_group);
        mVpnStart = view.findViewById(R.id.vpn_start);
        mVpnState = view.findViewById(R.id.vpn_state);
        mVpnSignal = view.findViewById(R.id.vpn_signal);
        mVpnConnectState = view.findViewById(R.id.vpn_connect_state);
        mVpnConnectingProgress = view.findViewById(R.id.vpn_connecting);
        mVpnDetails = view.findViewById(R.id.vpn_details);

        // Unit labels are fixed strings set in code, not resources.
        mVpnSpeedUnit.setText("Kb/s");
        mDischargeUnit.setText("M");

        // The counter defaults to 0 when the key is absent. The second figure is the count times
        // 1.2, so 10 blocks shows 12.0.
        int blockNum = VelretixSharedPreferencesManager.getInstance().readInt("adblock_count", 0);
        mBlockNum.setText("" + blockNum);
        mDischarge.setText("" + blockNum * 1.2D);

        boolean adBlock = VelretixSharedPreferencesManager.getInstance()
                .readBoolean("VELRETIX_AD_BLOCK", false);
        // Pushes the stored flag into the controller each time the dialog opens, with a default of
        // false. The listener below updates only the controller, not this stored key.
        AdblockController.getInstance().setEnabled(adBlock);
        mAdSwitch.setSwitchChecked(adBlock);
        mAdSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            AdblockController.getInstance().setEnabled(isChecked);
            // Reloads the current tab so the new ad-block setting affects the page on screen.
            VelretixBrowserApi.getVelretixBrowserApi().getActivityTab().reload();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("security_switch_click");
        });

        boolean isNewsChecked = SharedPreferencesManager.getInstance().readBoolean("ad_splash_switch_key", true);
        boolean isNavChecked = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key", true);
        // Shows checked if either stored key is true, with both defaulting to true. Toggling
        // writes the same value to both, so turning it off clears both keys.
        mRewardSwitch.setSwitchChecked(isNewsChecked || isNavChecked);
        mRewardSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            SharedPreferencesManager.getInstance().writeBoolean("ad_splash_switch_key", isChecked);
            SharedPreferencesManager.getInstance().writeBoolean("ad_nav_switch_key", isChecked);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("security_switch_click");
        });

        // Reads and writes the preference on the last used regular profile, both here and in the
        // listener.
        boolean isKtb = UserPrefs.get(Profile.getLastUsedRegularProfile()).getBoolean("enable_do_not_track");
        mKTBSwitch.setSwitchChecked(isKtb);
        mKTBSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("enable_do_not_track", isChecked);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("security_switch_click");
        });

        boolean ishttps = UserPrefs.get(Profile.getLastUsedRegularProfile()).getBoolean("https_only_mode_enabled");
        mHttpsSwitch.setSwitchChecked(ishttps);
        mHttpsSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("https_only_mode_enabled", isChecked);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("security_switch_click");
        });

        // Any mode other than 0 shows the switch as on. The listener writes 1 when checked and 0
        // when unchecked, so a different nonzero mode is replaced by 1 on the next check.
        int safeStatus = SecureDnsBridge.getMode();
        mSafeSwitch.setSwitchChecked(safeStatus != 0);
        mSafeSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            if (isChecked) {
                SecureDnsBridge.setMode(1);
            } else {
                SecureDnsBridge.setMode(0);
            }
            VelretixReportBuilderManager.reportFirebaseOnlyKey("security_switch_click");
        });

        // Runs before the first changeCurrentState so the start button already has its click
        // listener and the state observer is registered.
        initVpn();

        //显示用户剩余额度
        VelretixVpnManager.get().changVpnUserInfo(mVpnDetails);

        changeCurrentState(VelretixVpnManager.get().getCurrentTunState());
        // FastClickListener calls fastClick instead of onClick. After the VPN screen opens,
        // dismiss also cancels the speed loop.
        mVpnContent.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixVpnManager.get().openVpnActivity();
                dismiss();
            }
        });
    }

    private void initVpn() {
        // Sets the start button's initial selected state from the manager. changeCurrentState
        // later overrides it for the CONNECTED and DISCONNECTED states.
        if (VelretixVpnManager.get().isVpnConnect()) {
            mVpnStart.setSelected(true);
        } else {
            mVpnStart.setSelected(false);
        }
        mVpnStart.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Passes the button's selected flag, which CONNECTED sets to true and DISCONNECTED
                // sets to false, so the manager receives whether the tunnel is shown as running.
                VelretixVpnManager.get().startOrStopVpn(mVpnStart.isSelected());
                VelretixReportBuilderManager.reportFirebaseOnlyKey("security_vpnswitch_click");
            }
        });

        // Sends every later tunnel state through the same UI path as the initial state.
        VelretixVpnManager.get().addStateChangeObservers(tunState -> {
            changeCurrentState(tunState);
        });
    }

    /**
     * Null returns early, and a state other than the three handled below leaves the views
     * unchanged.
     */
    private void changeCurrentState(VelretixVpnManager.TunState state) {
        if (state == null) return;
        // While connecting, the start button is swapped for a progress bar and the label shows the
        // disconnected text until a node name is available.
        if (state.equals(VelretixVpnManager.TunState.CONNECTING)) {
            mVpnState.setText(R.string.vpn_disconnected);
            mStateGroup.setVisibility(View.VISIBLE);
            mVpnPremiumBg.setVisibility(View.GONE);
            mVpnPremiumText.setVisibility(View.GONE);

            mVpnStart.setVisibility(View.GONE);
            mVpnConnectingProgress.setVisibility(View.VISIBLE);
            mVpnSignal.setImageResource(R.drawable.velretix_signal_connect);
            mVpnConnectState.setText(R.string.vpn_connecting);
            mVpnConnectState.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_t2));
            //显示用户剩余额度
            VelretixVpnManager.get().changVpnUserInfo(mVpnDetails);
        } else if (state.equals(VelretixVpnManager.TunState.CONNECTED)) {
            // Uses the current node's name as the label; this branch relies on getCurrentNode
            // returning a node once the state is CONNECTED.
            mVpnState.setText(VelretixVpnManager.get().getCurrentNode().getName());
            mStateGroup.setVisibility(View.VISIBLE);
            mVpnPremiumBg.setVisibility(View.GONE);
            mVpnPremiumText.setVisibility(View.GONE);

            mVpnStart.setVisibility(View.VISIBLE);
            mVpnStart.setSelected(true);
            mVpnConnectingProgress.setVisibility(View.GONE);
            mVpnSignal.setImageResource(R.drawable.velretix_signal_connect);
            mVpnConnectState.setText(R.string.vpn_connecting);
            mVpnConnectState.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_t2));

            //更新 图标信息
            VelretixVpnManager.get().updateNodeSingle(VelretixVpnManager.get().getCurrentNode(), mVpnSignal, mVpnConnectState);
            // Passes the signal icon and state text to the manager and the ping utility, which
            // update them for the current node.
            VelretixVpnUtils.pingByNode(VelretixVpnManager.get().getCurrentNode(), mVpnSignal, mVpnConnectState);
            // Starts the sampling loop, which keeps itself going while the state stays CONNECTED.
            startShowVpnSpeed();
        } else if (state.equals(VelretixVpnManager.TunState.DISCONNECTED)) {
            mVpnState.setText(R.string.vpn_disconnected);
            mStateGroup.setVisibility(View.GONE);
            //如果体验结束
            if (VelretixVpnManager.get().isUserExp()) {
                mVpnPremiumBg.setVisibility(View.VISIBLE);
                mVpnPremiumText.setVisibility(View.VISIBLE);
                mVpnDetails.setText(R.string.vpn_user_time_none);
            } else {
                //显示用户剩余额度
                mVpnPremiumBg.setVisibility(View.GONE);
                mVpnPremiumText.setVisibility(View.GONE);
                VelretixVpnManager.get().changVpnUserInfo(mVpnDetails);
            }

            mVpnStart.setVisibility(View.VISIBLE);
            mVpnStart.setSelected(false);
            mVpnConnectingProgress.setVisibility(View.GONE);

            // Cancels any pending speed sample and resets the display to 0, because the Runnable
            // stops reposting once the state is no longer CONNECTED.
            mHandler.removeCallbacks(mRunnable);
            mVpnSpeed.setText("0");
        }
    }

    private void startShowVpnSpeed() {
        // Posted rather than run directly, so the first sample happens on the next main-loop pass.
        mHandler.post(mRunnable);
    }

    @Override
    public void dismiss() {
        // Removes the queued sampler after dismissing so no further TextView updates are
        // scheduled.
        super.dismiss();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public int getTheme() {
        // Supplies the full-screen style that DialogFragment applies when it builds the dialog
        // window.
        return R.style.fullDialogStyle;
    }
}
