/*
 * Binds each VPN node row in a list: a logo loaded with Glide, the node name, a progress bar while
 * the node is connecting, an optional latency readout, and a highlighted background for the
 * selected node while the VPN is up. Rows whose id is "AUTO_OPEN_VPN" get a fixed icon and never
 * show latency. The speed views get their visibility set twice per bind, and the showSpeed block
 * runs last, so it decides what is finally shown. getConnectColor and getConnectRes turn a delay
 * into a text color and a signal icon, and setShowSpeed rebinds every row when the latency display
 * is toggled.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.net.NetWorkUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;

public class VpnNodeAdapter extends BaseQuickAdapter<VpnNodesBean.NodeBean, BaseViewHolder> {

    /**
     * Off by default and changed only through setShowSpeed, which rebinds all rows.
     */
    private boolean showSpeed;
    /**
     * Reassigned on every bind, so it holds only the logo view of the row bound most recently.
     */
    ImageView mLogoView;

    public VpnNodeAdapter() {
        super(R.layout.item_vpn_node_view);
        this.showSpeed = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, VpnNodesBean.NodeBean item) {
        mLogoView = helper.getView(R.id.iv_vpn_node_logo);
        // The auto node gets a bundled drawable, while other nodes load their icon and show the
        // default drawable until it arrives.
        if(item.getId().equals("AUTO_OPEN_VPN")) {
            Glide.with(mLogoView).load(R.drawable.icon_vpn_node_auto).into(mLogoView);
        }else {
            Glide.with(mLogoView).load(item.getIcon()).placeholder(R.drawable.icon_vpn_node_default).into(mLogoView);
        }
        helper.setText(R.id.tv_vpn_node_name, item.getName());
        // The progress bar and the two speed views get opposite values here, but the speed views
        // are set again below, so the later block wins.
        if(item.isConnecting()) {
            helper.setGone(R.id.pb_vpn_node_item,true);
            helper.setGone(R.id.tv_vpn_node_speed, false);
            helper.setGone(R.id.iv_vpn_node_speed, false);
        }else {
            helper.setGone(R.id.pb_vpn_node_item,false);
            helper.setGone(R.id.tv_vpn_node_speed, true);
            helper.setGone(R.id.iv_vpn_node_speed, true);
        }
        // Latency is shown only when it is turned on, and never for the auto node.
        if(showSpeed && !item.getId().equals("AUTO_OPEN_VPN")) {
            helper.setGone(R.id.iv_vpn_node_speed, true);
            helper.setGone(R.id.tv_vpn_node_speed, true);
            // A zero delay or no network shows "-ms" with the neutral color and the
            // velretix_signal_connect icon.
            if (item.getDelay() == 0 || !NetWorkUtils.getInstance().hasNetWork(ContextUtils.getApplicationContext())) {
                helper.setText(R.id.tv_vpn_node_speed,"-ms");
                helper.setTextColor(R.id.tv_vpn_node_speed, helper.itemView.getContext().getColor(R.color.velretix_t2));
                helper.setImageResource(R.id.iv_vpn_node_speed, R.drawable.velretix_signal_connect);
            }else {
                // A connecting node with a real delay gets the same setGone(false) on its speed
                // views as when latency is off, so no stale delay is shown while it connects.
                if(item.isConnecting()) {
                    helper.setGone(R.id.iv_vpn_node_speed, false);
                    helper.setGone(R.id.tv_vpn_node_speed, false);
                }else {
                    // Example: delay 350 gives "350ms", color velretix_c22 and velretix_signal_5.
                    helper.setText(R.id.tv_vpn_node_speed,item.getDelay() + "ms");
                    helper.setTextColor(R.id.tv_vpn_node_speed, helper.itemView.getContext().getColor(getConnectColor(item.getDelay())));
                    helper.setImageResource(R.id.iv_vpn_node_speed, getConnectRes(item.getDelay()));
                }
            }
        }else {
            helper.setGone(R.id.iv_vpn_node_speed, false);
            helper.setGone(R.id.tv_vpn_node_speed, false);
        }
        // The highlight needs both the node's select flag and a live VPN connection, so a selected
        // node looks normal while the VPN is down.
        if(item.isSelect() && VelretixVpnManager.get().isVpnConnect()) { // 选中
            helper.setBackgroundRes(R.id.cl_vpn_node_item_container, R.drawable.icon_vpn_buttom_bg);
        }else {
            helper.setBackgroundRes(R.id.cl_vpn_node_item_container, R.drawable.icon_vpn_node_normal_item);
        }
    }

    /**
     * DELAY_TIME is checked first so it maps to velretix_c33 even if it falls inside a range.
     * Otherwise up to 700 gives c22, 701 to 1000 gives c4, and above 1000 gives c33.
     */
    private @ColorRes int getConnectColor(int delay) {
        if(delay == VelretixVpnUtils.DELAY_TIME) {
            return R.color.velretix_c33;
        }else if(delay <= 700) {
            return R.color.velretix_c22;
        }else if(delay <= 1000) {
            return R.color.velretix_c4;
        }
        return R.color.velretix_c33;
    }

    /**
     * Same thresholds as getConnectColor and VpnWidgetProvider.getSpeedResource, so keep them in
     * step. Example: 850 gives velretix_signal_3 and 1200 gives velretix_signal_2.
     */
    private @DrawableRes int getConnectRes(int delay) {
        if(delay == VelretixVpnUtils.DELAY_TIME) {
            return R.drawable.velretix_signal_1;
        }else if(delay <= 700) {
            return R.drawable.velretix_signal_5;
        }else if(delay <= 1000) {
            return R.drawable.velretix_signal_3;
        }else if(delay > 1000) {
            return R.drawable.velretix_signal_2;
        }
        return R.drawable.velretix_signal_1;
    }

    /**
     * notifyDataSetChanged is needed because convert reads showSpeed only when a row is bound.
     */
    public void setShowSpeed(boolean show) {
        this.showSpeed = show;
        notifyDataSetChanged();
    }
}
