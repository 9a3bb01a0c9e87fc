package org.chromium.broearn_browser.chrome.browser.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServerRule;

/**
 * The VPN purchase screen, reached as a user with no VPN time reaches it: from the VPN switch
 * screen, by choosing a server. Its products come from the server stand-in; under Robolectric
 * Google Play billing is unavailable and the channel is not Xiaomi's, so the third-party prices
 * show and a purchase goes to the third-party pay of the native stand-in, which declines.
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
        assertEquals(2, products.getAdapter().getItemCount());
        assertPrice(products, "1 Month", "4.99USDT");
        assertPrice(products, "1 Year", "39.99USDT");
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.btn_vpn).getVisibility());
    }

    @Test
    public void choosingAProductAndPayingLeavesTheUserUnpaid() {
        // Rewarded videos are on offer, so the screen's answer to a failed purchase (the offer of
        // a video instead) shows.
        NativeBackendForTesting.setVpnVideoReward(1800, 3);
        RecyclerView products = mScreen.findViewById(R.id.rv_vpn);
        AppStart.tap(AppStart.rowWithText(products, "1 Year"));

        AppStart.tap(mScreen.findViewById(R.id.btn_vpn));

        assertNotNull("the failed purchase is told", dialog(VpnSubscribeFailedDialog.class));
        assertNull(dialog(VpnSubscribeSuccessDialog.class));
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.btn_vpn).getVisibility());
        assertFalse(mScreen.isFinishing());
        VpnUserInfoBean info = refreshedUserInfo();
        assertFalse(info.isPremium_user());
        assertFalse(info.isPurchased_user());
        assertTrue("no VPN time", VelretixVpnManager.get().isUserExp());
    }

    // ---- helpers ----

    private static void assertPrice(RecyclerView products, String name, String price) {
        View row = AppStart.rowWithText(products, name);
        assertNotNull(name, row);
        assertEquals(price, ((TextView) row.findViewById(R.id.tv_now_price)).getText().toString());
    }

    private <T extends Fragment> T dialog(Class<T> type) {
        for (Fragment f : mScreen.getSupportFragmentManager().getFragments()) {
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
