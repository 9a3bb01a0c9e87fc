package org.chromium.broearn_browser.chrome.browser.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetPayDialog;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.SubscribeConstance;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServerRule;

/**
 * The VPN purchase screen, reached as a user with no VPN time reaches it: from the VPN switch
 * screen, by choosing a server. Under Robolectric Google Play billing is unavailable and the
 * channel is neither Google's market nor Xiaomi's, so the screen lists the server stand-in's
 * products for the channel (its one-time products) at their third-party prices, and a purchase
 * goes to the third-party pay of the native stand-in, which declines.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnActivityTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    private VpnActivity mScreen;

    @Before
    public void setUp() {
        AppStart.startApp();
        AppStart.dropStarted();
        VpnSettingActivity settings = AppStart.open(VpnSettingActivity.class);
        RecyclerView nodes = settings.findViewById(R.id.rv_vpn_node);
        AppStart.waitFor(() -> {
            AppStart.layout(settings);
            return AppStart.rowWithText(nodes, settings.getString(R.string.vpn_node_the_fastest)) != null;
        });
        View fastest = AppStart.rowWithText(nodes, settings.getString(R.string.vpn_node_the_fastest));
        mScreen = AppStart.openBy(fastest, VpnActivity.class);
        AppStart.layout(mScreen);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void listsTheServersProductsWithThirdPartyPrices() {
        RecyclerView products = mScreen.findViewById(R.id.rv_vpn);
        assertEquals(3, products.getAdapter().getItemCount());
        assertPrice(products, "7 Days", "0.99USDT");
        assertPrice(products, "1 Month", "3.99USDT");
        assertPrice(products, "1 Year", "29.99USDT");
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.btn_vpn).getVisibility());
    }

    @Test
    public void choosingAProductAndPayingLeavesTheUserUnpaid() {
        // Rewarded videos are on offer, so the screen's answer to a failed purchase (the offer of
        // a video instead) shows.
        NativeBackendForTesting.setVpnVideoReward(1800, 3);
        RecyclerView products = mScreen.findViewById(R.id.rv_vpn);
        AppStart.tap(AppStart.rowWithText(products, "1 Year"));
        assertEquals("1 Year", selected(products).getShow_name());
        AppStart.dropStarted();

        AppStart.tap(mScreen.findViewById(R.id.btn_vpn));

        assertNotNull("the failed purchase is told", dialog(mScreen, VpnSubscribeFailedDialog.class));
        assertNull(dialog(mScreen, VpnSubscribeSuccessDialog.class));
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.btn_vpn).getVisibility());
        assertFalse(mScreen.isFinishing());
        assertNull("no payment page opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        VpnUserInfoBean info = refreshedUserInfo();
        assertFalse(info.isPremium_user());
        assertFalse(info.isPurchased_user());
        assertTrue("no VPN time", VelretixVpnManager.get().isUserExp());
    }

    /**
     * The pay sheet, open while the screen is made again (as a rotation or a return to a killed
     * process makes it), does not bring the screen down.
     */
    @Test
    public void paySheetOpenWhileScreenIsRecreated() {
        ChatSubscribeBean.ThirdPartPay pay = new ChatSubscribeBean.ThirdPartPay();
        pay.setPlat(SubscribeConstance.PUT_PAY_PLAT);
        new BottomSheetPayDialog(new HashMap<>(), List.of(pay)).show(mScreen.getSupportFragmentManager(), "pay");
        AppStart.settle();
        assertNotNull(dialog(mScreen, BottomSheetPayDialog.class));

        VpnActivity screen = AppStart.controllerOf(mScreen).recreate().get();
        AppStart.settle();

        assertNull("the sheet without its pay list closes", dialog(screen, BottomSheetPayDialog.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_vpn).getVisibility());
    }

    // ---- helpers ----

    private static void assertPrice(RecyclerView products, String name, String price) {
        View row = AppStart.rowWithText(products, name);
        assertNotNull(name, row);
        assertEquals(price, ((TextView) row.findViewById(R.id.tv_now_price)).getText().toString());
    }

    private static VpnProductBean selected(RecyclerView products) {
        for (VpnProductBean p : ((VpnAdapter) products.getAdapter()).getData()) {
            if (p.isSelect()) return p;
        }
        return null;
    }

    /** The dialog of that type that the screen shows, or null. */
    static <T extends Fragment> T dialog(VpnActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The user info as the app fetches it again from the native side. */
    private static VpnUserInfoBean refreshedUserInfo() {
        AtomicReference<VpnUserInfoBean> info = new AtomicReference<>();
        VelretixVpnManager.get().updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean bean) {
                info.set(bean);
            }

            @Override
            public void onError() {
            }
        }, true);
        AppStart.waitFor(() -> info.get() != null);
        return info.get();
    }
}
