package org.chromium.broearn_browser.chrome.browser.app.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velretix.browser.R;

import org.velretix.webui.VelretixWebUi;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

/**
 * Asks the user for the wallet password on behalf of a wallet web page. The page asks with the
 * "wallet_password" event (WebBridgeManager opens this screen with its callbackId); the password
 * typed here goes back to the page through that callback, and the page's verdict comes back as
 * another "wallet_password" event: checkWalletPassOk closes the screen, passError asks again.
 */
public class VelretixWalletPassActivity extends BasicActivity {
    public static final String EXTRA_CALLBACK_ID = "callbackId";

    private long mCallbackId;
    private EditText mPassword;
    private TextView mError;

    @Override
    public int initLayout() {
        return R.layout.activity_velretix_wallet_pass;
    }

    @Override
    protected void init() {
        super.init();
        mCallbackId = getIntent().getLongExtra(EXTRA_CALLBACK_ID, -1);
        mPassword = findViewById(R.id.et_wallet_pass);
        mError = findViewById(R.id.tv_wallet_pass_error);
        findViewById(R.id.btn_wallet_pass_confirm).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                String password = mPassword.getText().toString();
                if (TextUtils.isEmpty(password)) return;
                mError.setVisibility(View.GONE);
                VelretixWebUi.OnNotifyCommonCallBack(mCallbackId, true, password);
            }
        });
        findViewById(R.id.iv_wallet_pass_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                cancelAndFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    /** Tells the page that no password was given, then closes the screen. */
    private void cancelAndFinish() {
        VelretixWebUi.OnNotifyCommonCallBack(mCallbackId, false, "");
        finish();
    }

    /** The page accepted the password. */
    public void checkWalletPassOk() {
        finish();
    }

    /** The page refused the password; the next try answers the page's new request. */
    public void passError(long callbackId) {
        mCallbackId = callbackId;
        mPassword.setText("");
        mError.setVisibility(View.VISIBLE);
    }
}
