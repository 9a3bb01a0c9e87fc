package org.chromium.broearn_browser.chrome.browser.app.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.BottomSheetShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HeadItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotWebViewItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The new tab page in the launcher, and its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VelretixNtpViewTest {
    private StandInServer mServer;

    @After
    public void tearDown() {
        AppStart.closeAll();
        if (mServer != null) mServer.stop();
    }

    /**
     * The launcher's first tab shows the new tab page: the header (search, sites) above the news,
     * whose loading skeleton is gone once the news page has first painted.
     */
    @Test
    public void launcherShowsNewTabPageWithHeaderAndNews() throws Exception {
        mServer = StandInServer.start();
        ChromeTabbedActivity activity = AppStart.startApp();

        VelretixNtpView ntp = VelretixNtpUtils.getInstance().getVelretixNtpView();
        View container = activity.findViewById(R.id.ntp_container);
        assertSame(container, ntp.getParent().getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(activity.getActivityTab(), ntp.getTab());

        RecyclerView list = ntp.findViewById(R.id.recyclerview);
        List<Class<?>> kinds = new ArrayList<>();
        for (BaseItem item : ((NtpAdapter) list.getAdapter()).getData()) kinds.add(item.getClass());
        assertEquals(List.of(HeadItem.class, HotWebViewItem.class), kinds);
        assertEquals(View.GONE, ntp.findViewById(R.id.rv_skeleton).getVisibility());
    }

    /** Opened without server data, the dapp share sheet names the page by the title it was given. */
    @Test
    public void shareSheetWithoutServerDataShowsTitle() throws Exception {
        mServer = StandInServer.start();
        ChromeTabbedActivity activity = AppStart.startApp();

        BottomSheetShareDialog sheet = BottomSheetShareDialog.newInstance(null, "https://example.com/", "Example", "", "");
        sheet.showNow(activity.getSupportFragmentManager(), "share");

        assertEquals("Example", ((TextView) sheet.getView().findViewById(R.id.tv_dapp_name)).getText().toString());
    }

    /** A site icon that arrives after the share sheet was closed is dropped. */
    @Test
    public void shareSheetClosedBeforeIconArrives() throws Exception {
        mServer = StandInServer.start();
        ChromeTabbedActivity activity = AppStart.startApp();

        BottomSheetShareDialog sheet = BottomSheetShareDialog.newInstance(new DappContentBean(), "https://example.com/", "Example", "", "");
        sheet.showNow(activity.getSupportFragmentManager(), "share");
        sheet.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        AppStart.settle();

        assertFalse(sheet.isAdded());
    }
}
