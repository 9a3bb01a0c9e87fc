package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.bean.AccountBean;
import org.chromium.chrome.browser.velretix.googlelogin.GoogleLoginManager;

/**
 * The user's accounts: the wallet account the kernel has selected, and the accounts made on this
 * device by signing in (kept as a JSON list in the app preferences).
 */
public class VelretixAccountManager {
    /**
     * Account type of an account made by Google sign-in.
     */
    public static final int ACCOUNT_TYPE_GOOGLE = 1;

    private static final String KEY_LOCAL_ACCOUNTS = "VELRETIX_LOCAL_ACCOUNT_LIST";
    private static final String SIGN_IN_FRAGMENT_TAG = "velretix_account_sign_in";
    private static final int RC_SIGN_IN = 0x5A11;

    /**
     * Result of createAccount: 0 when the account was made, 1 otherwise.
     */
    public interface CreateAccountCallback {
        void onResult(int code);
    }

    private VelretixAccountManager() {
    }

    private static class Holder {
        private static final VelretixAccountManager INSTANCE = new VelretixAccountManager();
    }

    public static VelretixAccountManager get() {
        return Holder.INSTANCE;
    }

    /**
     * The kernel's current account, else the first local account, else an empty account whose
     * type 0 means "none". Never null.
     */
    public AccountBean getCurrentAccount() {
        AccountBean current = GsonTools.parseResponseBean(
                VelretixBackendAuthorization.GetCurrentAccount(), AccountBean.class);
        if (current != null && current.getAccount_type() != 0) {
            return current;
        }
        List<AccountBean> local = getLocalAccounts();
        if (!local.isEmpty()) {
            return local.get(0);
        }
        return current != null ? current : new AccountBean();
    }

    /**
     * The device's local accounts as a JSON array, "[]" when there are none.
     */
    public String getLocalAccountJson() {
        return GsonTools.toJsonStr(getLocalAccounts());
    }

    /**
     * A round badge with the first letter of the current account's name, in a colour taken from
     * the account, so each account keeps its own badge.
     */
    public Bitmap getLogoIcon() {
        AccountBean account = getCurrentAccount();
        String name = firstNonEmpty(account.getNickname(), account.getAccountName(),
                account.getEmail(), account.getAddress());
        String letter = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1).toUpperCase();
        int size = (int) (32 * ContextUtils.getApplicationContext().getResources()
                .getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float[] hsv = {Math.abs((name == null ? 0 : name.hashCode()) % 360), 0.55f, 0.8f};
        paint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(letter, 0, letter.length(), bounds);
        canvas.drawText(letter, size / 2f, size / 2f + bounds.height() / 2f, paint);
        return bitmap;
    }

    /**
     * Makes a local account by signing in. Only Google accounts can be made; a signed-in Google
     * user is taken at once, otherwise the Google sign-in page is shown over the current
     * activity. The callback gets 0 once the account is stored.
     */
    public void createAccount(int accountType, CreateAccountCallback callback) {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (accountType != ACCOUNT_TYPE_GOOGLE || !(activity instanceof FragmentActivity)) {
            if (callback != null) callback.onResult(1);
            return;
        }
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(activity);
        if (signedIn != null) {
            addGoogleAccount(signedIn);
            if (callback != null) callback.onResult(0);
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        SignInFragment fragment = new SignInFragment();
        fragment.mCallback = callback;
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(fragment, SIGN_IN_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void addGoogleAccount(GoogleSignInAccount googleAccount) {
        List<AccountBean> accounts = getLocalAccounts();
        for (AccountBean existing : accounts) {
            if (existing.getAccount_type() == ACCOUNT_TYPE_GOOGLE
                    && TextUtils.equals(existing.getUserId(), googleAccount.getId())) {
                return;
            }
        }
        AccountBean account = new AccountBean();
        account.setUserId(googleAccount.getId());
        account.setEmail(googleAccount.getEmail());
        account.setNickname(googleAccount.getDisplayName());
        account.setAccountName(googleAccount.getEmail());
        account.setAccount_type(ACCOUNT_TYPE_GOOGLE);
        account.setDefault(accounts.isEmpty());
        accounts.add(account);
        VelretixSharedPreferencesManager.getInstance()
                .writeString(KEY_LOCAL_ACCOUNTS, GsonTools.toJsonStr(accounts));
        VelretixSharedPreferencesManager.getInstance()
                .writeString(GoogleLoginManager.CURRENT_GOOGLE_ACCOUNT, googleAccount.getEmail());
    }

    private List<AccountBean> getLocalAccounts() {
        List<AccountBean> accounts = GsonTools.parseResponseListBean(
                VelretixSharedPreferencesManager.getInstance().readString(KEY_LOCAL_ACCOUNTS, ""),
                AccountBean.class);
        return accounts == null ? new ArrayList<>() : accounts;
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return null;
    }

    /**
     * Window-less fragment that runs the Google sign-in page and reports its result once, then
     * removes itself.
     */
    public static class SignInFragment extends Fragment {
        CreateAccountCallback mCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Recreated after the process was killed: the callback is gone.
                remove();
                return;
            }
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build();
            GoogleSignInClient client = GoogleSignIn.getClient(requireActivity(), options);
            startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != RC_SIGN_IN) return;
            int code = 1;
            try {
                GoogleSignInAccount account =
                        GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                if (account != null) {
                    VelretixAccountManager.get().addGoogleAccount(account);
                    code = 0;
                }
            } catch (ApiException | RuntimeException e) {
                code = 1;
            }
            if (mCallback != null) mCallback.onResult(code);
            mCallback = null;
            remove();
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }
}
