/*
 * Tests the bottom bar's menus through the running launcher: the wallet account picker, and the
 * mark and labels of the more menu. The picker can be opened by a router link or by an auth
 * request. Picker tests take the dialog from ShadowDialog.getLatestDialog and tap its account
 * rows. Auth callbacks record their result code in a one-slot array. Menu tests open the more
 * sheet from the bar, find it by its fragment tag, and lay out its list by hand so its rows can be
 * looked up.
 */
package org.chromium.chrome.browser.velretix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.adapter.MenuAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceAuthResult;

import standin.server.StandInServerRule;

/** The menus of the bottom bar: the account picker that wallet flows open, and the more menu's marks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabMenuManagerTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    private VelretixBottomToolbar mBar;

    @Before
    public void setUp() {
        // startApp hands back the launcher, and only its bottom bar is kept for the menu tests.
        mBar = AppStart.startApp().findViewById(R.id.bottomtoolbar);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    /**
     * Adds one wallet account through the backend auth service and ignores the callback; settling
     * lets the addition finish before the caller reads the current address.
     */
    private static void addWalletAccount() {
        VelretixBackendServiceAuth.AddAccount(1, result -> {});
        AppStart.settle();
    }

    private static LinearLayout accountList(Dialog picker) {
        return picker.findViewById(R.id.ll_account_list);
    }

    // ---- jobs ----

    /** The account link opens the picker; picking an account makes it the wallet's current one. */
    @Test
    public void accountLinkOpensPickerAndPickSwitchesAccount() {
        addWalletAccount();
        // The address that is current after one addition is kept, so the pick can be checked
        // against it after a second account exists.
        String first = VelretixBackendAuthorization.GetCurrentWalletAddress();
        addWalletAccount();

        VelretixRouter.routerCenter(VelretixRouter.ROUTER_NATIVE_ACCOUNT_DIALOG);
        AppStart.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // One row per account: two additions give two rows.
        assertEquals(2, accountList(picker).getChildCount());

        AppStart.tap(accountList(picker).getChildAt(0));

        assertEquals(first, VelretixBackendAuthorization.GetCurrentWalletAddress());
        assertFalse(picker.isShowing());
    }

    /** Without a wallet account, sign-in asks for one: the picker adds it, and the pick is signed in. */
    @Test
    public void authWithoutAccountAddsAndSignsInThePickedOne() {
        // A lambda cannot assign a local, so the code goes into an array slot; -1 means no result
        // has arrived.
        int[] result = {-1};
        VelretixBackendServiceAuth.RequestAuth(r -> result[0] = r);
        AppStart.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // With no account yet the picker shows its empty text instead of rows.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_account_empty).getVisibility());

        AppStart.tap(picker.findViewById(R.id.btn_add_account));
        // The add button fills the list at once, with no settle, giving the single row that is
        // then picked.
        assertEquals(1, accountList(picker).getChildCount());
        AppStart.tap(accountList(picker).getChildAt(0));

        assertEquals(VelretixBackendServiceAuthResult.SUCCESS, result[0]);
        assertEquals(1, VelretixBackendAuthorization.GetAuthorizationStatus());
        assertFalse(picker.isShowing());
    }

    // ---- rules ----

    /** Closing the picker without a pick fails the sign-in and leaves it signed out. */
    @Test
    public void closingPickerFailsAuth() {
        int[] result = {-1};
        VelretixBackendServiceAuth.RequestAuth(r -> result[0] = r);
        AppStart.settle();

        // Cancelling closes the picker with no account picked, which is the path this rule covers.
        ShadowDialog.getLatestDialog().cancel();
        AppStart.settle();

        assertEquals(VelretixBackendServiceAuthResult.AUTH_FAILED, result[0]);
        assertEquals(0, VelretixBackendAuthorization.GetAuthorizationStatus());
    }

    /** The menu's bookmarks entry carries the red dot while the first collected dapp is unseen. */
    @Test
    public void menuMarksBookmarksWhileCollectedDappUnseen() {
        // The preference is written before the menu opens, so the sheet is built with the dot
        // showing.
        VelretixSharedPreferencesManager.getInstance().writeInt(VelretixBrowserApi.VELRETIX_DAPP_FIRST_COLLECTION, 0);
        AppStart.tap(mBar.findViewById(R.id.cl_tab_more));
        RecyclerView top = ((BottomSheetMoreDialog) VelretixBrowserApi.getChrome().getSupportFragmentManager()
                .findFragmentByTag("HomeTabMenuDialog")).getView().findViewById(R.id.rv_top);
        // The list is measured at 1080 px wide with free height and then laid out, so its rows are
        // bound and the holder at MENU_BOOKMARKS can be found; that same row view is checked again
        // after the refresh.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        top.layout(0, 0, 1080, top.getMeasuredHeight());
        View bookmarks = top.findViewHolderForAdapterPosition(HomeTabMenuManager.MENU_BOOKMARKS).itemView;
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.iv_item_red_tips).getVisibility());

        // Seen (the bookmark page's tab sets 1), then the callers refresh the open menu.
        VelretixSharedPreferencesManager.getInstance().writeInt(VelretixBrowserApi.VELRETIX_DAPP_FIRST_COLLECTION, 1);
        HomeTabMenuManager.get().checkBookMarkRed();
        // INVISIBLE rather than GONE, so the dot's space in the row is kept.
        assertEquals(View.INVISIBLE, bookmarks.findViewById(R.id.iv_item_red_tips).getVisibility());
    }

    /** The bottom grid's add-to-reading-list entry is labeled as such, not as the bookmarks screen. */
    @Test
    public void menuLabelsAddToReadingList() {
        AppStart.tap(mBar.findViewById(R.id.cl_tab_more));
        RecyclerView bottom = ((BottomSheetMoreDialog) VelretixBrowserApi.getChrome().getSupportFragmentManager()
                .findFragmentByTag("HomeTabMenuDialog")).getView().findViewById(R.id.rv_bottom);
        // The entry is read from the adapter's data, not from a row view, so no layout is needed;
        // its index counts from MENU_ADD_BOOKMARK, which is position 0 of the bottom grid.
        CustomMenuItem item = ((MenuAdapter) bottom.getAdapter())
                .getItem(HomeTabMenuManager.MENU_ADD_TO_READING_LIST - HomeTabMenuManager.MENU_ADD_BOOKMARK);
        assertEquals("Add to reading list", item.labelDes);
    }
}
