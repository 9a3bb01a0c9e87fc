/*
 * Shows the VPN switch screen: a connect/disconnect toggle, the selected node with its latency,
 * the linked wallet with its expiry, and a share action. Views are bound in init(). onResume then
 * syncs the toggle, node and wallet sections from the VPN manager's tunnel state and from stored
 * preferences. updateUi() is the single place that maps tunnel state to visuals. Connect and stop
 * callbacks re-enter it, and so does the end of each connecting GIF cycle. It does nothing unless
 * this activity is the one currently shown. The flag isFromConnecting carries the fact that a
 * connecting animation ran into the next updateUi() call, so that only a transition from
 * connecting plays the connected GIF.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.net.master.core.model.TunState;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.platform.DeviceUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnShareBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VpnSettingActivity extends BasicActivity {

    private ImageView vpnBack;
    private ImageView vpnTopShear;

    private View vpnConnect;
    private TextView vpnStateTv;
    private ImageView vpnOpenIc;
    private ImageView vpnSwitchState;

    private View vpnSettingNode;
    private ImageView vpnSettingLogo;
    private TextView vpnSettingName;
    private ImageView vpnNodeSpeed;
    private TextView vpnNodeSpeedMs;
    private LinearLayoutCompat mVpnCreateWallet;
    private LinearLayoutCompat mVpnWalletInfo;
    private TextView mVpnWalletAddr;
    private TextView mVpnExpireDate;
    /**
     * Share link fetched from the backend; stays null until a response with non-null data arrives,
     * and the share button uses its presence to decide between sharing at once and fetching first.
     */
    private VpnShareBean vpnShareBean;
    /**
     * Set only when a connecting GIF cycle ends and the tunnel is no longer connecting; read and
     * reset in updateUi() so the one-shot connected GIF plays after a connect, not on every
     * resume.
     */
    private boolean isFromConnecting;
    private ProgressBar autoProgress;
    /**
     * Read from the launching intent in init() and consumed once in onResume().
     */
    private boolean isAutoOpen;
    /**
     * Intent extra key; when true the screen starts a connection on its first resume unless the
     * tunnel is already connected.
     */
    public static final String AUTO_OPEN_VPN = "AUTO_OPEN_VPN";

    @Override protected void init() {
        vpnBack = findViewById(R.id.iv_vpn_back);
        vpnTopShear = findViewById(R.id.iv_vpn_top_shear);
        vpnConnect = findViewById(R.id.vpn_connect);
        vpnStateTv = findViewById(R.id.vpn_state_tv);
        vpnOpenIc = findViewById(R.id.vpn_open_ic);
        vpnSwitchState = findViewById(R.id.iv_vpn_switch_state);
        vpnSettingNode = findViewById(R.id.ll_vpn_setting_node);
        vpnSettingLogo = findViewById(R.id.iv_vpn_setting_logo);
        vpnSettingName = findViewById(R.id.iv_vpn_setting_name);
        vpnNodeSpeed = findViewById(R.id.iv_vpn_node_speed);
        vpnNodeSpeedMs = findViewById(R.id.tv_vpn_node_speed);
        mVpnCreateWallet = findViewById(R.id.ll_vpn_create_wallet);
        mVpnWalletInfo = findViewById(R.id.ll_wallet_info);
        mVpnWalletAddr = findViewById(R.id.tv_vpn_wallet_addr);
        mVpnExpireDate = findViewById(R.id.tv_vpn_expire_date);
        autoProgress = findViewById(R.id.auto_progress);

        vpnBack.setOnClickListener(new FastClickListener() {
            @Override protected void fastClick(View v) {
                finish();
            }
        });

        vpnTopShear.setOnClickListener(new FastClickListener() {
            @Override protected void fastClick(View v) {
                // With no cached link, fetch it and share from the response; otherwise share the
                // prefix string followed by the cached URL.
                if (vpnShareBean == null) {
                    getVpnShareLink(true);
                } else {
                    String result = getString(R.string.vpn_setting_shared) + vpnShareBean.getUrl();
                    VelretixCommonUtils.share(VpnSettingActivity.this, result, result, null,
                            "text/plain");
                }
                VelretixReportBuilderManager.reportAdJust("tin8og");
                VelretixReportBuilderManager.reportHashMapByEventName(
                        "vpnswitchpage_share_click", "key_tag_report");
            }
        });
        vpnSettingNode.setOnClickListener(new FastClickListener() {
            @Override protected void fastClick(View v) {
                // Node selection is blocked while a connection attempt is in progress.
                if (VelretixVpnManager.get().isVpnConnecting()) {
                    return;
                }
                VelretixReportBuilderManager.reportAdJust("66e7uj");
                VelretixReportBuilderManager.reportHashMapByEventName(
                        "vpnswitchpage_switch_click", "key_tag_report");
                startActivity(new Intent(VpnSettingActivity.this, VpnNodeActivity.class));
            }
        });
        // Unlike the other buttons, this listener is given 1000 as its constructor argument.
        vpnConnect.setOnClickListener(new FastClickListener(1000) {
            @Override protected void fastClick(View v) {
                connectOrClose();
            }
        });
        // 预加载连接中动画
        vpnSwitchState.post(() -> {
            // Posted to the view so the request runs after layout; it only loads the connecting
            // GIF into Glide ahead of time and does not display it.
            Glide.with(VpnSettingActivity.this)
                    .asGif()
                    .load(R.raw.vpn_setting_connecting)
                    .preload();
        });

        isAutoOpen = getIntent().getBooleanExtra(AUTO_OPEN_VPN, false);
        // Prefetches the share link with isShearClick false, so the response is only cached and
        // nothing is shared.
        getVpnShareLink(false);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // 清除flag
        VelretixSharedPreferencesManager.getInstance().writeBoolean("INTENT_TO_VPN", false);
        super.onCreate(savedInstanceState);
    }

    @Override public int initLayout() {
        return R.layout.activity_vpn_setting_layout;
    }

    /**
     * Toggles the tunnel based on its current state and then reports the matching click event. A
     * press during CONNECTING is ignored entirely, so no event is reported.
     */
    private void connectOrClose() {
        if (VelretixVpnManager.get().getCurrentTunState() != null
                && VelretixVpnManager.get().getCurrentTunState() == TunState.CONNECTING) {
            return;
        }
        String eventName;
        String eventKey;
        // A null state or DISCONNECT counts as off and takes the start branch; any other state
        // counts as on. Within the on branch only CONNECTED actually stops the tunnel, but the off
        // event is still reported.
        if (VelretixVpnManager.get().getCurrentTunState() != null
                && VelretixVpnManager.get().getCurrentTunState() != TunState.DISCONNECT) {
            if (VelretixVpnManager.get().getCurrentTunState() == TunState.CONNECTED) {
                VelretixVpnManager.get().setUserStop(true);
                // updateUi() runs from the stop callback, so the off visuals appear after the
                // manager has stopped.
                VelretixVpnManager.get().stopVpn(() -> {
                    updateUi();
                });
            }

            eventName = "vpnswitchpage_off_click";
            eventKey = "w9yg3b";
        } else {
            VelretixVpnManager.get().setUserStop(true);
            // Success and error callbacks are left empty. The UI switches to connecting in
            // onStartConnect, and later changes reach updateUi() through the connecting animation
            // loop.
            VelretixVpnManager.get().checkAndStartVpn(
                    new VelretixVpnManager.OnNodeConnectListener() {
                        @Override public void onSuccess() {}

                        @Override public void onError() {}

                        @Override public void onStartConnect() {
                            updateUi();
                        }

                        @Override public void onWalletConnected() {
                            updateWalletState();
                        }
                    });

            eventName = "vpnswitchpage_open_click";
            eventKey = "ishg5g";
        }

        // Both branches set eventKey and eventName, so they are always assigned here.
        VelretixReportBuilderManager.reportAdJust(eventKey);
        VelretixReportBuilderManager.reportHashMapByEventName(
                eventName, "key_tag_report");
    }

    @Override protected void onResume() {
        super.onResume();
        // connectOrClose toggles, so it is only called when the tunnel is not already connected.
        // The flag is cleared so a later resume does not toggle again.
        if (isAutoOpen) {
            if (VelretixVpnManager.get().getCurrentTunState() != TunState.CONNECTED) {
                connectOrClose();
            } else {
                updateUi();
            }
            isAutoOpen = false;
        } else {
            updateUi();
        }
        updateNodeInfo();
        updateWalletState();
        // Resets the view-level alpha; the pulsing and fading below change the image alpha, which
        // is a separate value.
        vpnOpenIc.setAlpha(1f);
    }

    /**
     * Shows the stored selected node. If either the node id or the serialized node JSON is empty,
     * it falls back to the default icon and label.
     */
    private void updateNodeInfo() {
        String nodeId = VelretixSharedPreferencesManager.getInstance().readString(
                "VPN_NODE_SELECT_ID", null);
        String selectNode = VelretixSharedPreferencesManager.getInstance().readString(
                "VPN_SELECT_NODE", "");
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(selectNode)) {
            vpnSettingLogo.setImageResource(R.drawable.icon_vpn_node_show_icon);
            vpnSettingName.setText(getString(R.string.vpn_node_premium_private));
            return;
        }

        // The stored string is JSON for a NodeBean. Its icon loads through Glide with a
        // placeholder while loading.
        VpnNodesBean.NodeBean nodeBean =
                GsonTools.parseResponseBean(selectNode, VpnNodesBean.NodeBean.class);
        Glide.with(vpnSettingLogo)
                .load(nodeBean.getIcon())
                .placeholder(R.drawable.icon_vpn_node_default)
                .into(vpnSettingLogo);
        vpnSettingName.setText(nodeBean.getName());
    }

    /**
     * Renders the toggle for the current tunnel state. CONNECTED shows the speed, full icon alpha
     * and the off label. CONNECTING shows the spinner and the connecting animation. Null or
     * DISCONNECT fades the icon out and shows the on label.
     */
    private void updateUi() {
        // Callbacks can arrive while another activity is in front; those calls are dropped, and
        // onResume repaints later.
        if (ActivityPageManager.getInstance().getCurrentShowActivity()
                != VpnSettingActivity.this) {
            return;
        }
        if (VelretixVpnManager.get().getCurrentTunState() != null
                && VelretixVpnManager.get().getCurrentTunState() != TunState.DISCONNECT) {
            if (VelretixVpnManager.get().getCurrentTunState() == TunState.CONNECTED) {

                updateNodeSpeed(true);

                vpnOpenIc.setImageAlpha(255);
                vpnStateTv.setText(getString(R.string.vpn_setting_off));
                // true only when a connecting GIF cycle has just finished, so the connected GIF
                // plays once; opening the screen while already connected shows the static open
                // image.
                if (isFromConnecting) {
                    loadConnected();
                } else {
                    vpnSwitchState.setImageResource(R.drawable.vpn_setting_open);
                }
                isFromConnecting = false;

                // A pending acceleration percentage is shown once as a robot toast and then
                // cleared so it is not repeated.
                if (!TextUtils.isEmpty(VelretixVpnNotifyManager.NOTIFY_PER)) {
                    showAccelerationReminder(VelretixVpnNotifyManager.NOTIFY_PER);
                    VelretixVpnNotifyManager.NOTIFY_PER = null;
                }
            } else if (VelretixVpnManager.get().getCurrentTunState() == TunState.CONNECTING) {

                updateNodeSpeed(false);

                vpnStateTv.setText(getString(R.string.vpn_setting_connecting));
                autoProgress.setVisibility(View.VISIBLE);
                loadConnecting();
            }
        } else {
            autoProgress.setVisibility(View.GONE);
            // When the icon is already fully transparent there is nothing to fade, so the off
            // label and image are set at once rather than waiting for the animator to end.
            if (vpnOpenIc.getImageAlpha() == 0) {
                vpnStateTv.setText(getString(R.string.vpn_setting_on));
                vpnSwitchState.setImageResource(R.drawable.vpn_setting_close);
            }

            // Fades image alpha from 255 to 0 over 400 ms. At animated value 0.5 the alpha is
            // (int)(0.5 * 255) = 127.
            ValueAnimator va = ValueAnimator.ofFloat(1f, 0);
            va.setDuration(400);
            va.addUpdateListener(animation -> {
                // Stops updating once alpha has hit 0, so a reading of 0 is never raised again by
                // a later frame.
                if (vpnOpenIc.getImageAlpha() == 0) return;
                vpnOpenIc.setImageAlpha((int) ((float) animation.getAnimatedValue() * 255));
            });
            va.setInterpolator(new LinearInterpolator());
            va.addListener(new AnimatorListenerAdapter() {
                // The end state is applied here, so a fade always finishes with alpha 0, the on
                // label, the closed image and the speed hidden.
                @Override public void onAnimationEnd(Animator animation) {
                    vpnOpenIc.setImageAlpha(0);
                    vpnStateTv.setText(VpnSettingActivity.this.getString(R.string.vpn_setting_on));
                    vpnSwitchState.setImageResource(R.drawable.vpn_setting_close);

                    updateNodeSpeed(false);
                }
            });
            va.start();

            isFromConnecting = false;
        }
    }

    /**
     * Plays the connecting GIF once and decides at its end what comes next. If the manager still
     * reports connecting, it calls itself again, which keeps the loop going. Otherwise it sets
     * isFromConnecting and hands over to updateUi().
     */
    private void loadConnecting() {
        Glide.with(this)
                .asGif()
                .load(R.raw.vpn_setting_connecting)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .into(new CustomTarget<GifDrawable>() {
                    @Override public void onResourceReady(
                            @NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        vpnSwitchState.setImageDrawable(resource);
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(
                                new Animatable2Compat.AnimationCallback() {
                                    @Override public void onAnimationEnd(Drawable drawable) {
                                        super.onAnimationEnd(drawable);
                                        // Unregistered first so this callback fires once per
                                        // loaded drawable; each new loop iteration registers its
                                        // own.
                                        resource.unregisterAnimationCallback(this);

                                        if (!VelretixVpnManager.get().isVpnConnecting()) {
                                            isFromConnecting = true;
                                            updateUi();
                                        } else {
                                            loadConnecting();
                                        }
                                    }
                                });
                        resource.start();
                    }

                    @Override public void onLoadCleared(@Nullable Drawable placeholder) {}
                });

        // Pulses the icon alpha in parallel with the GIF, repeating every 1500 ms while
        // connecting. The value is (int)(178.5 * fraction) + 51, so it rises from 51 at fraction 0
        // to 229 at fraction 1; at fraction 0.5 it is 89 + 51 = 140.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1500);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animation -> {
            if (!VelretixVpnManager.get().isVpnConnecting()) return;
            vpnOpenIc.setImageAlpha(
                    (int) (178.5f * animation.getAnimatedFraction()) + 51);
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // At the end of each 1500 ms cycle it checks the state. Once connecting is over, it
            // stops and pins alpha to 255 if connected or 0 if not.
            @Override public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (!VelretixVpnManager.get().isVpnConnecting()) {
                    valueAnimator.cancel();
                    vpnOpenIc.setImageAlpha(
                            VelretixVpnManager.get().isVpnConnect() ? 255 : 0);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Plays the connected GIF once, then replaces it with the static open image so the switch
     * rests on a non-animated drawable.
     */
    private void loadConnected() {
        Glide.with(this)
                .asGif()
                .load(R.raw.vpn_setting_connected)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .into(new CustomTarget<GifDrawable>() {
                    @Override public void onResourceReady(
                            @NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        vpnSwitchState.setImageDrawable(resource);
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(
                                new Animatable2Compat.AnimationCallback() {
                                    @Override public void onAnimationEnd(Drawable drawable) {
                                        super.onAnimationEnd(drawable);
                                        resource.unregisterAnimationCallback(this);
                                        vpnSwitchState.setImageResource(
                                                R.drawable.vpn_setting_open);
                                    }
                                });
                        resource.start();
                    }

                    @Override public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the layout keeps its space. When connected, "-ms" with
     * the neutral color is shown first. It is replaced only when the current node has a non-zero
     * delay. A null node or a delay of 0 keeps the placeholder.
     */
    public void updateNodeSpeed(boolean isConnected) {
        if (!isConnected) {
            vpnNodeSpeed.setVisibility(View.INVISIBLE);
            vpnNodeSpeedMs.setVisibility(View.INVISIBLE);
            return;
        }

        autoProgress.setVisibility(View.GONE);
        vpnNodeSpeed.setVisibility(View.VISIBLE);
        vpnNodeSpeedMs.setVisibility(View.VISIBLE);
        vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_connect);
        vpnNodeSpeedMs.setText("-ms");
        vpnNodeSpeedMs.setTextColor(
                VelretixBrowserApi.getChrome().getColor(R.color.velretix_t2));

        VpnNodesBean.NodeBean currentNode = VelretixVpnManager.get().getCurrentNode();
        if (currentNode == null || currentNode.getDelay() == 0) return;
        // The timeout value is checked before the range tests, so it always shows one bar and
        // "Timeout" whatever its numeric size.
        if (currentNode.getDelay() == VelretixVpnUtils.DELAY_TIME) {
            // 超时为上1格，时间为“Timeout”
            vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_1);
            vpnNodeSpeedMs.setText("Timeout");
            vpnNodeSpeedMs.setTextColor(
                    VelretixBrowserApi.getChrome().getColor(R.color.velretix_c33));

        } else if (currentNode.getDelay() <= 700) {
            // 超快，时间为延迟ms
            vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_5);
            vpnNodeSpeedMs.setText(currentNode.getDelay() + "ms");
            vpnNodeSpeedMs.setTextColor(
                    VelretixBrowserApi.getChrome().getColor(R.color.velretix_c22));

        } else if (currentNode.getDelay() > 700 && currentNode.getDelay() <= 1000) {
            // 快，时间为延迟ms
            vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_3);
            vpnNodeSpeedMs.setText(currentNode.getDelay() + "ms");
            vpnNodeSpeedMs.setTextColor(
                    VelretixBrowserApi.getChrome().getColor(R.color.velretix_c4));
        } else if (currentNode.getDelay() > 1000) {
            // 慢为上2格，时间为延迟ms
            vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_2);
            vpnNodeSpeedMs.setText(currentNode.getDelay() + "ms");
            vpnNodeSpeedMs.setTextColor(
                    VelretixBrowserApi.getChrome().getColor(R.color.velretix_c33));
        }
    }

    public void copyWallet(View v) {

        // The address serves as both the clip label and the plain-text clip item.
        String addr = VelretixBackendAuthorization.GetAuthWalletAddress();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = new ClipData(
                addr, new String[] {"text/plain"}, new ClipData.Item(addr));
        cm.setPrimaryClip(mClipData);

        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();

        VelretixReportBuilderManager.reportAdJust("ttyjin");
        VelretixReportBuilderManager.reportHashMapByEventName(
                "vpnswitchpage_copyaddress_click", "key_tag_report");
        VelretixReportBuilderManager.reportBundle("govpnpremium_copywalletaddress_click", new ReportBundle.Builder().build(), "key_firebase");
    }

    public void switchWallet(View v) {
        // Both public wallet handlers share the private connectWallet(), which checks
        // isFastDoubleClick again itself. Each handler reports its own event names.
        if (VelretixCommonUtils.isFastDoubleClick()) return;
        connectWallet();

        VelretixReportBuilderManager.reportAdJust("1el7b4");
        VelretixReportBuilderManager.reportHashMapByEventName(
                "vpnswitchpage_switchaddress_click", "key_tag_report");
        VelretixReportBuilderManager.reportBundle("govpnpremium_switchwallet_click", new ReportBundle.Builder().build(), "key_firebase");
    }

    public void connectWallet(View v) {
        if (VelretixCommonUtils.isFastDoubleClick()) return;
        connectWallet();

        VelretixReportBuilderManager.reportAdJust("r4o3ne");
        VelretixReportBuilderManager.reportHashMapByEventName(
                "vpnswitchpage_linkwallet_click", "key_tag_report");
        VelretixReportBuilderManager.reportBundle("govpnpremium_connectwallet_click", new ReportBundle.Builder().build(), "key_firebase");
    }

    private void connectWallet() {
        if (VelretixCommonUtils.isFastDoubleClick()) return;
        // The wallet section is refreshed only when the auth callback reports error code 0; any
        // other code leaves the screen unchanged.
        VelretixBackendServiceAuth.RequestAuth(error -> {
            if (error == 0) {
                updateWalletState();
            }
        });
    }

    private void updateWalletState() {
        // Wallet status 2 shows the address and expiry panel; any other status shows the
        // create-wallet prompt. Both panels use INVISIBLE, so they keep their layout space.
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mVpnCreateWallet.setVisibility(View.INVISIBLE);
            mVpnWalletInfo.setVisibility(View.VISIBLE);

            String address = VelretixBackendAuthorization.GetAuthWalletAddress();
            mVpnWalletAddr.setText(address);
            updateExpireTime();
        } else {
            mVpnCreateWallet.setVisibility(View.VISIBLE);
            mVpnWalletInfo.setVisibility(View.INVISIBLE);
        }
    }

    private void updateExpireTime() {
        // Written only while the user is not expired, so an expired user keeps whatever date text
        // was shown before. exp_time is multiplied by the long 1000L, which converts seconds to
        // milliseconds in long arithmetic before formatting with sdf2.
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2
                && !VelretixVpnManager.get().isUserExp()) {
            String time = TimeUtils.time(
                    VelretixVpnManager.get().getVpnUserInfo().getExp_time() * 1000L,
                    TimeUtils.sdf2);
            String beforeText = getString(R.string.vpn_valid_until);
            mVpnExpireDate.setText(beforeText + time);
        }
    }

    private void showAccelerationReminder(String per) {
        // The percentage string is put into the format placeholder of the tips resource.
        String notifyStr =
                String.format(getResources().getString(R.string.vpn_accelerate_tips), per);
        getmRobotManager()
                .toastString(notifyStr, FloatRobotManager.MessageState.NORMAL)
                .showToastDialog();
    }

    /**
     * Requests the share link on the IO scheduler and handles it on the main thread. The response
     * is cached only when its data is non-null. With isShearClick true it also opens the share
     * sheet at once. A failed request leaves vpnShareBean null, so the next share click fetches
     * again.
     */
    private void getVpnShareLink(boolean isShearClick) {
        ApiProxy.getInstance()
                .getApi(VpnApi.class)
                .getVpnShareLink(DeviceUtils.GetDeviceId(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseRequestBean<VpnShareBean>>() {
                    @Override public void onNext(
                            BaseRequestBean<VpnShareBean> vpnShareBeanBaseRequestBean) {
                        if (vpnShareBeanBaseRequestBean.getData() != null) {
                            vpnShareBean = vpnShareBeanBaseRequestBean.getData();
                            if (isShearClick) {
                                String result = getString(R.string.vpn_setting_shared)
                                        + vpnShareBean.getUrl();
                                VelretixCommonUtils.share(VpnSettingActivity.this, result, result,
                                        null, "text/plain");
                            }
                        }
                    }

                    // Errors only go to the base observer; nothing here is reset or shown to the
                    // user.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override protected void onDestroy() {
        // 清除flag
        VelretixSharedPreferencesManager.getInstance().writeBoolean("INTENT_TO_VPN", false);
        super.onDestroy();
        // Cleared after the base onDestroy so a pending acceleration tip does not show on a later
        // screen instance.
        VelretixVpnNotifyManager.NOTIFY_PER = null;
    }
}
