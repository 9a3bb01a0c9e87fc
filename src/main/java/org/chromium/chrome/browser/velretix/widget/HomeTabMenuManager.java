package org.chromium.chrome.browser.velretix.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.AccountBean;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.CustomBookmarkEditActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.MagneticDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.VelretixDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.report.EventKey;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAccountManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.translate.TranslateBridge;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.content_public.browser.NavigationController;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceAuthResult;
import org.velretix.webui.VelretixWebUi;

/**
 * The menus of the bottom bar: the more menu (BottomSheetMoreDialog) that the more button and the
 * account item open, and the account picker that the wallet flows open. Each is shown at most
 * once at a time.
 */
public class HomeTabMenuManager {
    private static final String MORE_DIALOG_TAG = "HomeTabMenuDialog";

    /**
     * Positions reported by BottomSheetMoreDialog: the top grid is 0 to 4, the bottom grid 5 on.
     */
    static final int MENU_BOOKMARKS = 0;
    static final int MENU_HISTORY = 1;
    static final int MENU_DOWNLOADS = 2;
    static final int MENU_READING_LIST = 3;
    static final int MENU_WALLET = 4;
    static final int MENU_ADD_BOOKMARK = 5;
    static final int MENU_ADD_TO_READING_LIST = 6;
    static final int MENU_TRANSLATE = 7;
    static final int MENU_SETTINGS = 8;
    static final int MENU_HOME = 9;
    static final int MENU_SHARE = 10;
    static final int MENU_REFRESH = 11;
    static final int MENU_DESKTOP_SITE = 12;
    static final int MENU_MAGNET = 13;
    static final int MENU_UNZIP = 14;

    /**
     * ViewType extra of VelretixHistoryAndBookMarkActivity: 0 bookmarks, 1 history, 2 reading
     * list.
     */
    private static final int VIEW_TYPE_BOOKMARKS = 0;
    private static final int VIEW_TYPE_HISTORY = 1;
    private static final int VIEW_TYPE_READING_LIST = 2;

    private BottomSheetMoreDialog mMoreDialog;
    private BottomSheetDialog mAccountDialog;
    /**
     * Set once the user picks an account in the open picker, so closing it afterwards is not
     * reported as a cancel.
     */
    private boolean mAccountChosen;

    private HomeTabMenuManager() {
    }

    private static class Holder {
        private static final HomeTabMenuManager INSTANCE = new HomeTabMenuManager();
    }

    public static HomeTabMenuManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Opens the more menu over the browser activity. A second call while it is open there does
     * nothing; one left on an earlier browser activity does not count.
     */
    public void showHomeTabMenuDialog(Context context) {
        if (mMoreDialog != null && mMoreDialog.isAdded()
                && mMoreDialog.getActivity() == VelretixBrowserApi.getChrome()) {
            return;
        }
        BottomSheetMoreDialog dialog = new BottomSheetMoreDialog(
                (isMark, position, bookmarkId) -> onMenuItemClick(context, isMark, position, bookmarkId));
        mMoreDialog = dialog;
        FragmentManager fragmentManager = VelretixBrowserApi.getChrome().getSupportFragmentManager();
        dialog.show(fragmentManager, MORE_DIALOG_TAG);
        // Runs the sheet's view creation now, so its lists exist for the red dot below.
        fragmentManager.executePendingTransactions();
        RecyclerView topList = getMenuTopList();
        if (topList != null) {
            // The bookmarks entry is bound later, and again whenever it is re-attached.
            topList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (topList.getChildAdapterPosition(view) == MENU_BOOKMARKS) {
                        showBookmarkRed(view);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    public void dissmissHomeTabMenuDialog() {
        if (mMoreDialog != null && mMoreDialog.isAdded()) {
            mMoreDialog.dismissAllowingStateLoss();
        }
        mMoreDialog = null;
    }

    /**
     * Refreshes the red dot of the open menu's bookmarks entry. The dot shows while the first
     * collected dapp is unseen (VELRETIX_DAPP_FIRST_COLLECTION is 0), like the one on the more
     * button.
     */
    public void checkBookMarkRed() {
        RecyclerView topList = getMenuTopList();
        if (topList == null) {
            return;
        }
        RecyclerView.ViewHolder holder = topList.findViewHolderForAdapterPosition(MENU_BOOKMARKS);
        if (holder != null) {
            showBookmarkRed(holder.itemView);
        }
    }

    private RecyclerView getMenuTopList() {
        if (mMoreDialog == null || mMoreDialog.getView() == null) {
            return null;
        }
        return mMoreDialog.getView().findViewById(R.id.rv_top);
    }

    private void showBookmarkRed(View item) {
        View red = item.findViewById(R.id.iv_item_red_tips);
        if (red == null) {
            return;
        }
        int value = VelretixSharedPreferencesManager.getInstance()
                .readInt(VelretixBrowserApi.VELRETIX_DAPP_FIRST_COLLECTION, -1);
        red.setVisibility(value == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs the menu entry at position. isMark and bookmarkId tell whether the current page was
     * bookmarked when the menu opened.
     */
    void onMenuItemClick(Context context, boolean isMark, int position, BookmarkId bookmarkId) {
        Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
        BookmarkModel bookmarkModel = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel();
        switch (position) {
            case MENU_BOOKMARKS:
                openHistoryAndBookMark(context, VIEW_TYPE_BOOKMARKS);
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_BOOKMARKS);
                break;
            case MENU_HISTORY:
                openHistoryAndBookMark(context, VIEW_TYPE_HISTORY);
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_HISTORY);
                break;
            case MENU_DOWNLOADS:
                context.startActivity(new Intent(context, VelretixDownLoadActivity.class));
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_DOWNLOADS);
                break;
            case MENU_READING_LIST:
                openHistoryAndBookMark(context, VIEW_TYPE_READING_LIST);
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_READLIST);
                break;
            case MENU_WALLET:
                VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", context);
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_WALLET);
                break;
            case MENU_ADD_BOOKMARK:
                if (isMark) {
                    Intent intent = new Intent(context, CustomBookmarkEditActivity.class);
                    intent.putExtra("bookmarkId", bookmarkId);
                    context.startActivity(intent);
                } else {
                    // New bookmarks go first in the mobile folder, as the extension menu adds them.
                    bookmarkModel.addBookmark(bookmarkModel.getMobileFolderId(), 0, tab.getTitle(), tab.getUrl());
                    toast(context.getString(R.string.home_tab_menu_bookmark_added));
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_ADDBOOKMARK);
                break;
            case MENU_ADD_TO_READING_LIST:
                bookmarkModel.addBookmark(bookmarkModel.getReadingListFolder(), 0, tab.getTitle(), tab.getUrl());
                toast(context.getString(R.string.home_tab_menu_reading_list_added));
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_ADDREAD);
                break;
            case MENU_TRANSLATE:
                TranslateBridge.translateTabWhenReady(tab);
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_TRANSLATE);
                break;
            case MENU_SETTINGS:
                context.startActivity(new Intent(context, SystemSettingsActivity.class));
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_SET);
                break;
            case MENU_HOME:
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().clickMainHomeLayout();
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_HOME);
                break;
            case MENU_SHARE:
                VelretixCommonUtils.share(context, tab.getUrl().getSpec(), tab.getTitle(), null, "text/plain");
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_SHARE);
                break;
            case MENU_REFRESH:
                tab.reload();
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_REFRESH);
                break;
            case MENU_DESKTOP_SITE:
                // The entry offers the other mode, so it flips the current one and reloads.
                NavigationController controller = tab.getWebContents().getNavigationController();
                controller.setUseDesktopUserAgent(!controller.getUseDesktopUserAgent(), true);
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_DESK);
                break;
            case MENU_MAGNET:
                context.startActivity(new Intent(context, MagneticDownLoadActivity.class));
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_MDOWNLOAD);
                break;
            case MENU_UNZIP:
                // Archives are extracted from the file tab's list of downloaded files.
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().changeToFileFragment();
                VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.TOOLBAR_CLICK_UNZIP);
                break;
            default:
                break;
        }
    }

    private void openHistoryAndBookMark(Context context, int viewType) {
        Intent intent = new Intent(context, VelretixHistoryAndBookMarkActivity.class);
        intent.putExtra("ViewType", viewType);
        context.startActivity(intent);
    }

    private void toast(String message) {
        VelretixToast.Builder(VelretixBrowserApi.getChrome().getWindow().getDecorView())
                .toast(message).build().show();
    }

    /**
     * Opens the account picker over activity, replacing one that is open.
     *
     * @param coinTypes  only accounts of these coin types are listed; empty lists every type
     * @param filterCore only the browser's own (core) wallet accounts are listed
     * @param filterLocal the accounts made on this device by sign-in are left out
     * @param callback   gets SUCCESS once an account is picked, or USER_CANCEL when the picker
     *                   is closed without one. With a callback the picker stays open after a
     *                   pick; the caller closes it with hideSingleAccountDialog.
     * @param notifyWeb  the pick (or the cancel) is also answered to the web page's pending
     *                   request, VelretixWebUi.mAccountCallbackId
     */
    public void showSingleAccountDialog(AppCompatActivity activity, int[] coinTypes, boolean filterCore,
            boolean filterLocal, VelretixBackendServiceAuth.RequestAuthCallback callback, boolean notifyWeb) {
        hideSingleAccountDialog();
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_account, null);
        dialog.setContentView(view);
        mAccountDialog = dialog;
        mAccountChosen = false;

        LinearLayout listView = view.findViewById(R.id.ll_account_list);
        Runnable fill = () -> fillAccounts(dialog, listView, view.findViewById(R.id.tv_account_empty),
                getAccounts(coinTypes, filterCore, filterLocal), callback, notifyWeb);
        fill.run();
        view.findViewById(R.id.btn_add_account).setOnClickListener(v -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.ACCOUNTPOPUP_ADDACCOUNT_CLICK);
            // The wallet core makes the account and selects it; the list then shows it.
            VelretixBackendServiceAuth.AddAccount(VelretixAccountManager.ACCOUNT_TYPE_GOOGLE, result -> {
                if (result == VelretixBackendServiceAuthResult.SUCCESS && mAccountDialog == dialog) {
                    fill.run();
                }
            });
        });
        dialog.setOnDismissListener(d -> {
            if (mAccountDialog != dialog) {
                // Closed by hideSingleAccountDialog, so it was answered already.
                return;
            }
            mAccountDialog = null;
            if (mAccountChosen) {
                return;
            }
            if (callback != null) {
                callback.Run(VelretixBackendServiceAuthResult.USER_CANCEL);
            }
            if (notifyWeb) {
                VelretixWebUi.OnNotifyCommonCallBack(VelretixWebUi.mAccountCallbackId, false, "");
            }
        });
        dialog.show();
    }

    public void hideSingleAccountDialog() {
        if (mAccountDialog != null) {
            BottomSheetDialog dialog = mAccountDialog;
            // A picker closed by its caller was answered already; the dismiss reports nothing.
            mAccountChosen = true;
            mAccountDialog = null;
            dialog.dismiss();
        }
    }

    /**
     * The wallet core's accounts, then (unless filterLocal) the device's sign-in accounts, each
     * kept only if it passes the coin-type and core filters.
     */
    static List<AccountBean> getAccounts(int[] coinTypes, boolean filterCore, boolean filterLocal) {
        List<AccountBean> all = new ArrayList<>();
        List<AccountBean> wallet = GsonTools.parseResponseListBean(
                VelretixBackendAuthorization.GetAccountList(), AccountBean.class);
        if (wallet != null) all.addAll(wallet);
        if (!filterLocal) {
            List<AccountBean> local = GsonTools.parseResponseListBean(
                    VelretixAccountManager.get().getLocalAccountJson(), AccountBean.class);
            if (local != null) all.addAll(local);
        }
        List<AccountBean> result = new ArrayList<>();
        for (AccountBean account : all) {
            if (filterCore && !account.isCoreWallet()) continue;
            if (coinTypes != null && coinTypes.length > 0 && !contains(coinTypes, account.getCoin_type())) continue;
            result.add(account);
        }
        return result;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    private void fillAccounts(BottomSheetDialog dialog, LinearLayout listView, View emptyView,
            List<AccountBean> accounts, VelretixBackendServiceAuth.RequestAuthCallback callback,
            boolean notifyWeb) {
        listView.removeAllViews();
        emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
        String current = VelretixAccountManager.get().getCurrentAccount().getAddress();
        for (AccountBean account : accounts) {
            View item = LayoutInflater.from(listView.getContext())
                    .inflate(R.layout.item_single_account, listView, false);
            String name = !TextUtils.isEmpty(account.getAccountName()) ? account.getAccountName() : account.getEmail();
            ((TextView) item.findViewById(R.id.tv_account_name)).setText(name);
            ((TextView) item.findViewById(R.id.tv_account_address)).setText(
                    TextUtils.isEmpty(account.getAddress()) ? "" :
                            VelretixBrowserApi.getVelretixBrowserApi().getOmitWalletAddress(account.getAddress()));
            boolean isCurrent = !TextUtils.isEmpty(current) && current.equals(account.getAddress());
            item.findViewById(R.id.iv_account_selected).setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(v -> onAccountChosen(dialog, account, callback, notifyWeb));
            listView.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onAccountChosen(BottomSheetDialog dialog, AccountBean account,
            VelretixBackendServiceAuth.RequestAuthCallback callback, boolean notifyWeb) {
        VelretixReportBuilderManager.reportFirebaseOnlyKey(EventKey.ACCOUNTPOPUP_SWITCHACCOUNT_CLICK);
        mAccountChosen = true;
        // Sign-in accounts have no wallet address; the core keeps its selection then.
        if (!TextUtils.isEmpty(account.getAddress())) {
            VelretixBackendServiceAuth.SwitchAccount(account.getAddress(), account.getCoin_type());
        }
        if (notifyWeb) {
            VelretixWebUi.OnNotifyCommonCallBack(VelretixWebUi.mAccountCallbackId, true, GsonTools.toJsonStr(account));
        }
        if (callback != null) {
            callback.Run(VelretixBackendServiceAuthResult.SUCCESS);
        } else if (mAccountDialog == dialog) {
            hideSingleAccountDialog();
        }
    }
}
