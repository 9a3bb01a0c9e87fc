/*
 * Runs account authorization from Java. RequestAuth first makes sure the current account is a core
 * wallet with coin type 601, and shows a single-account picker when it is not. It then calls
 * RequestAuthWithType, which shows a loading indicator and hands the request to native code.
 * Results come back asynchronously through RequestAuthCallback, and the callbacks built in
 * RequestAuth hide the picker on success and dismiss the loading indicator. The other methods
 * forward straight to native code.
 */
package org.velretix.backend_api;

import androidx.appcompat.app.AppCompatActivity;

import org.chromium.broearn_browser.chrome.browser.app.bean.AccountBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAccountManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;

/**
 * Static entry points for account authorization. Each call goes through a fresh Natives instance
 * from VelretixBackendServiceAuthJni.get().
 */
public class VelretixBackendServiceAuth {
    /**
     * The static RequestAuth below never calls Natives.RequestAuth; it reaches native code only
     * through RequestAuthWithType.
     */
    public interface Natives {
        boolean RequestAuth(RequestAuthCallback callback);
        void RequestAuthWithType(String select_address, int account_type, RequestAuthCallback callback);
        boolean RequestBackUp(String select_address, int account_type, RequestAuthCallback callback);
        boolean SwitchAccount(String select_address, int account_type);
        void AddAccount(int account_type, RequestAuthCallback callback);
    }

    private VelretixBackendServiceAuth() {}

    private static Natives getNatives() {
        return VelretixBackendServiceAuthJni.get();
    }

    /**
     * Results passed to Run are VelretixBackendServiceAuthResult codes, where 0 is SUCCESS.
     */
    @VelretixBackendServiceAuthResult
    public interface RequestAuthCallback {
       void Run(int result);
    }

    /**
     * Always returns true; the real outcome arrives later through callback. The CREATE_WALLET
     * preference is set to true before any check, whichever branch runs.
     */
    public static boolean RequestAuth(RequestAuthCallback callback){
        VelretixSharedPreferencesManager.getInstance().writeBoolean("CREATE_WALLET", true);

        AccountBean accountBean = VelretixAccountManager.get().getCurrentAccount();
        if(accountBean.getAccount_type() == 0
                || accountBean.getCoin_type() != 601
                || !accountBean.isCoreWallet()) {
            // show the account dialog if the current account is missing, has another coin type or is not a core wallet
            HomeTabMenuManager.get().showSingleAccountDialog(
                    (AppCompatActivity)(ActivityPageManager.getInstance().getCurrentShowActivity()),
                    new int[] {601},
                    true,
                    false,
                    (result) -> {
                        if (result ==  0) {
                            // Reads the current account again rather than reusing accountBean, so
                            // the account selected while the picker was open is the one
                            // authorized; its coin type goes in as account_type.
                            RequestAuthWithType(
                                    VelretixAccountManager.get().getCurrentAccount().getAddress(),
                                    VelretixAccountManager.get().getCurrentAccount().getCoin_type(),
                                    result2 -> {
                                        // The callback runs before cleanup. On any non-zero result
                                        // the picker stays open, while the loading indicator is
                                        // dismissed either way.
                                        callback.Run(result2);
                                        if (result2 == 0) {
                                            HomeTabMenuManager.get().hideSingleAccountDialog();
                                        }
                                        LoadingUtils.dismissLoading();
                                    });
                        } else {
                            // Any picker result other than 0 is reported as 2, AUTH_FAILED.
                            // RequestAuthWithType is not called on this path, so no loading
                            // indicator was shown here.
                            callback.Run(2);
                        }
                    },
                    false);
        } else {
            RequestAuthWithType(
                    accountBean.getAddress(),
                    accountBean.getCoin_type(),
                    result -> {
                        callback.Run(result);
                        if (result == 0) {
                            HomeTabMenuManager.get().hideSingleAccountDialog();
                        }
                        LoadingUtils.dismissLoading();
                    });
        }
        return true;
    }

    /**
     * The loading indicator shown here is not dismissed by this method; the callback must call
     * LoadingUtils.dismissLoading, as both paths in RequestAuth do. No indicator is shown when a
     * WalletActivity is in front.
     */
    public static void RequestAuthWithType(String select_address, int account_type, RequestAuthCallback callback){
        if(!(ActivityPageManager.getInstance().getCurrentShowActivity() instanceof WalletActivity)) {
            LoadingUtils.showLoadingPag(ActivityPageManager.getInstance().getCurrentShowActivity(),true );
        }
        getNatives().RequestAuthWithType(select_address, account_type, callback);
    }

    public static boolean RequestBackUp(String select_address, int account_type, RequestAuthCallback callback){
        return getNatives().RequestBackUp(select_address, account_type,callback);
    }

    public static void AddAccount(int account_type, RequestAuthCallback callback){
        getNatives().AddAccount(account_type,callback);
    }

    public static boolean SwitchAccount(String select_address, int account_type){
        return getNatives().SwitchAccount(select_address, account_type);
    }
}
