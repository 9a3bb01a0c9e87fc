package org.chromium.broearn_browser.chrome.browser.app.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VpnTmpScreensTest {
    @Test
    public void screens() throws Exception {
        StandInServer server = StandInServer.start();
        NativeBackendForTesting.reset();
        NativeBackendForTesting.setVpnTime(3600, false);
        AppStart.prepareDevice(RuntimeEnvironment.getApplication());
        ChromeTabbedActivity chrome = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        AppStart.settle();
        for (Class<? extends Activity> c : new Class[]{VpnNodeActivity.class, VpnSettingActivity.class, VpnActivity.class,
                org.chromium.broearn_browser.chrome.browser.app.home.VelretixWalletPassActivity.class}) {
            try {
                Activity a = Robolectric.buildActivity(c, new Intent(chrome, c)).setup().get();
                for (int i = 0; i < 80; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
                System.out.println("SCREEN OK " + c.getSimpleName());
                RecyclerView rv = a.findViewById(c == VpnActivity.class ? R.id.rv_vpn : R.id.rv_vpn_node);
                if (rv != null && rv.getAdapter() != null) {
                    System.out.println("  items=" + rv.getAdapter().getItemCount());
                    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                    rv.layout(0, 0, 1080, 2000);
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View ch = rv.getChildAt(i);
                        TextView name = ch.findViewById(c == VpnActivity.class ? R.id.tv_vpn_time : R.id.tv_vpn_node_name);
                        TextView sp = ch.findViewById(c == VpnActivity.class ? R.id.tv_now_price : R.id.tv_vpn_node_speed);
                        System.out.println("  row " + (name == null ? null : name.getText()) + " / " + (sp == null ? null : sp.getText() + " vis=" + sp.getVisibility()));
                    }
                }
            } catch (Throwable t) {
                System.out.println("SCREEN FAIL " + c.getSimpleName() + " " + t);
                t.printStackTrace(System.out);
            }
        }
        server.stop();
    }
}
