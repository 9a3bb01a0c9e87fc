/*
 * Runs a QR scanner that reads codes from the camera or from a gallery image and decides what to
 * do with the decoded text. Every result, from either source, goes through resultBack. When
 * launched with the wallet type extra, the text goes straight back to the wallet web UI.
 * Otherwise, wallet-style strings become a wallet deep link, http and https URLs open in a browser
 * tab, and any other text gets a copy-or-search dialog. Camera and image-read permissions are
 * checked just before use, and a refusal can lead to a dialog that opens the app settings page.
 * The camera runs between onStart and onStop.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ailiwean.core.Result;
import com.velretix.browser.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velretix.webui.VelretixWebUi;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.Base64Util;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.Tools;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixQrCodeView;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactory;
import org.chromium.components.adblock.AdblockController;
import org.chromium.url.GURL;

/**
 * Acts as its own click listener for the three overlay buttons and as the scan-result listener of
 * the scanner view.
 */
public class ScanCodeActivity extends BasicActivity
        implements View.OnClickListener, VelretixQrCodeView.OnScanResultListener {
    private static final String TAG = "ScanCodeActivity";
    /**
     * Codes 101 and 102 tag runtime permission requests; 103 and 104 tag returns from the system
     * settings screen.
     */
    private static final int READ_PERMISSIONS_CODE = 102;
    private static final int SCAN_PERMISSIONS_CODE = 101;
    private static final int SCAN_PERMISSIONS_REQUEST_CODE = 103;
    private static final int READ_PERMISSIONS_REQUEST_CODE = 104;
    /**
     * Torch state as last set by the light button; it starts false on each new activity instance.
     */
    private boolean mIsLightOn = false;
    private static final int PICK_PIC = 2991;
    private VelretixQrCodeView mZXingView;
    private ImageView mPickPic;
    private ImageView mLight;
    private ImageView mClose;
    private static final String WALLET_HOST = "velretix://wallet";
    private static final String WALLET_PARAM = "?velretixExternalKey=";
    private static final String WC = "wc:";
    private static final String PUT = "put://wallet/";

    public static final String SCAN_FROME_TYPE = "fromeType";
    public static final int SCAN_FROME_WALLET = 1;
    /**
     * Launch mode read from the SCAN_FROME_TYPE extra; 0 by default, and SCAN_FROME_WALLET means
     * results are handed back to the wallet.
     */
    private int mType = 0;
    /**
     * Static flag set outside this class; onBackPressed reads it and clears it.
     */
    public static boolean isFromWallet = false;

    @Override
    protected void init() {
        super.init();
        mType = getIntent().getIntExtra(SCAN_FROME_TYPE, 0);
        mZXingView = findViewById(R.id.zxv_scan);
        mPickPic = findViewById(R.id.iv_scan_pick_pic);
        mLight = findViewById(R.id.iv_scan_light);
        mClose = findViewById(R.id.iv_scan_close);
        mClose.setOnClickListener(this);
        mLight.setOnClickListener(this);
        mPickPic.setOnClickListener(this);


        // The camera is kept stopped here; onStart starts it only after the camera permission
        // check passes.
        mZXingView.stopCamera();
        mZXingView.synchLifeStart(this);
        mZXingView.setOnScanResultListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hasCameraPermission also requests the permission when it is missing; if granted,
        // onRequestPermissionsResult then calls initScan.
        if (hasCameraPermission(this)) {
            initScan();
        }
    }

    private void initScan() {
        mZXingView.startCamera();
    }


    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms on every callback, including empty results from a failed gallery
        // decode.
        vibrator.vibrate(200);
    }

    @Override
    public void resultBack(Result result) {
        vibrate();
        // A null or empty result, also sent by the gallery path when decoding fails, shows a toast
        // and restarts the camera so scanning can go on.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            Toast.makeText(this, getString(R.string.velretix_scan_qode_empty), Toast.LENGTH_SHORT)
                    .show();
            mZXingView.startCamera();
            return;
        }
        // In wallet mode any non-empty text is passed back unchecked, and the activity closes
        // before the URL and wallet checks run.
        if (mType == SCAN_FROME_WALLET) {
            VelretixWebUi.notifyWalletShow("showMainPage", "show");
            VelretixWebUi.onQRScanResponse(true, result.getText());
            onBackPressed();
            return;
        }
        // isWalletAddr has side effects: on a match it has already closed this screen and opened
        // the wallet, so nothing else may run.
        if (isWalletAddr(result.getText())) {
            return;
        }
        // isNetworkUrl accepts only http and https URLs; other schemes fall through to the copy
        // dialog.
        if (URLUtil.isNetworkUrl(result.getText())) {
            VelretixReportManager.getInstance().report("homepage_searchbarscan_click",
                    new ReportBundle.Builder()
                            .putString("Adbolck_switch", AdblockController.getInstance().isEnabled() ? "on" : "off")
                            .putString("browser_mode", VelretixConstants.IS_INCOGNITO_MODE ? "privacy" : "normal")
                            .build());
            openUrl(result.getText());
            onBackPressed();
        } else {
            showCopyDialog(result.getText());
        }
    }

    /**
     * All three dialog buttons dismiss the dialog and close the activity. setCancelable(false)
     * keeps the back key from dismissing it alone.
     */
    private void showCopyDialog(String cont) {
        final Dialog bottomDialog = new Dialog(this, R.style.ActionSheetDialogStyleWithAnim);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_result_in_scan_code_activity, null);
        TextView mResultCont = contentView.findViewById(R.id.tv_scan_dialog_content);
        mResultCont.setText(cont);
        Button mTvCopy = contentView.findViewById(R.id.iv_scan_dialog_copy);
        Button mTvSearch = contentView.findViewById(R.id.iv_scan_dialog_search);
        ImageView mClose = contentView.findViewById(R.id.iv_scan_dialog_close);
        mClose.setOnClickListener(v -> {
            bottomDialog.dismiss();
            onBackPressed();
        });
        mTvCopy.setOnClickListener(v -> {
            Tools.putTextIntoClip(this, cont);
            bottomDialog.dismiss();
            onBackPressed();
        });
        mTvSearch.setOnClickListener(v -> {
            // Builds the query URL with the default search engine from the template URL service.
            String searchUrl = TemplateUrlServiceFactory.get().getUrlForSearchQuery(cont);
            VelretixBrowserApi.getVelretixBrowserApi().openUrl(searchUrl);
            bottomDialog.dismiss();
            onBackPressed();
        });
        bottomDialog.setContentView(contentView);
        bottomDialog.setCancelable(false);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();

            if (lp1 != null) {
                // Fixed 343 by 143 dp dialog, converted to pixels for the current screen density.
                lp1.height = ConvertUtils.dp2px(this, 143);
                lp1.width = ConvertUtils.dp2px(this, 343);
                dialogWindow.setAttributes(lp1);
            }
        }
        bottomDialog.show();
    }

    private boolean isWalletAddr(String url) {
        Log.d(TAG, "isWalletAddr: url = " + url);
        String walletBef = getWalletAddrBefore(url);
        Log.d(TAG, "isWalletAddr: walletBef = " + walletBef);
        if (TextUtils.isEmpty(walletBef)) {
            return false;
        }
        // The encoded form keeps characters such as ':' and '?' in the scanned text from clashing
        // with the deep link's own query syntax.
        String base64 = Base64Util.encodeData(walletBef);
        Log.d(TAG, "isWalletAddr: base64 = " + base64);
        String newUrl = WALLET_HOST + WALLET_PARAM + base64;
        Log.d(TAG, "isWalletAddr: newUrl = " + newUrl);
        onBackPressed();
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, newUrl, this);
        return true;
    }

    private String getWalletAddrBefore(String url) {
        String trimmedString = url.trim();
        // Two accepted forms. The first is
        // "eth:0xAbc?contractAddress=0xDef&decimal=18&value=5&network=eth". The second is
        // "btc:abc123?network=btc&amount=1.5", where amount may carry a decimal part. Parameter
        // order is fixed by the pattern.
        String regex = "^[a-zA-Z]+:[0-9a-zA-Z]+\\?contractAddress=[0-9a-zA-Z]+&decimal=\\d+&value=\\d+&network=[a-zA-Z]+$|^[a-zA-Z]+:[0-9a-zA-Z]+\\?network=[a-zA-Z]+&amount=\\d+(\\.\\d+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(trimmedString);

        // Matching uses the trimmed text, but the untrimmed original is returned; the prefix
        // checks below also look at the untrimmed text.
        if (matcher.find()) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.startsWith(WC) || url.startsWith(PUT)) {
            return url;
        }

        if (VelretixWebUi.IsAddressValid(url)) {
            return "address:" + url;
        }

        if (url.contains("https://www.walletlink.example/link/wallet/")) {
            return url;
        }

        return "";
    }

    private void openUrl(String url) {
        // The new tab inherits incognito mode from the tab model of the current tab creator.
        boolean isIncognito = VelretixBrowserApi.getChrome().getCurrentTabCreator()
                .getTabModel().isIncognito();
        Intent intent = VelretixCommonUtils.getOpenUrlIntent(VelretixBrowserApi.getChrome(),
                new GURL(url), isIncognito, true);
        // The intent is built internally, so it is started through the trusted-intent path of
        // IntentHandler.
        IntentHandler.startActivityForTrustedIntent(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_scan_code;
    }

    private void choosePic() {
        // The chosen image comes back in onActivityResult under the PICK_PIC request code.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_PIC);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_close:
                // Closing in wallet mode tells the wallet the scan was cancelled with an empty
                // result before leaving.
                if (mType == SCAN_FROME_WALLET) {
                    VelretixWebUi.onQRScanResponse(false, "");
                }
                onBackPressed();
                break;
            case R.id.iv_scan_light:
                // Turns the torch on or off, swaps the button icon, then flips mIsLightOn to
                // match.
                if (mIsLightOn) {
                    mZXingView.lightOperator(false);
                    mLight.setImageResource(R.drawable.ic_velretix_flashlight_on);
                } else {
                    mZXingView.lightOperator(true);
                    mLight.setImageResource(R.drawable.ic_velretix_flashlight_off);
                }
                mIsLightOn = !mIsLightOn;
                break;
            case R.id.iv_scan_pick_pic:
                // If the permission is missing, it is requested here and choosePic runs from the
                // permission callback.
                if (hasReadPermission(this)) {
                    choosePic();
                }
                break;
            default:
                break;
        }
    }

    public boolean hasCameraPermission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        boolean hasCamera;
        if (result != PackageManager.PERMISSION_GRANTED) {
            hasCamera = false;
            String[] perms = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, perms, SCAN_PERMISSIONS_CODE);
        } else {
            hasCamera = true;
        }

        return hasCamera;
    }

    public boolean hasReadPermission(Context context) {
        // Android 13 and later uses READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
        // Both share request code 102, which the callback tells apart by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, READ_PERMISSIONS_CODE);
                return false;
            } else {
                return true;
            }
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSIONS_CODE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so hasPermission ends up as that entry's grant state.
        // An empty grantResults array, as in an interrupted request, counts as denied.
        if (requestCode == SCAN_PERMISSIONS_CODE) {
            boolean hasPermission = false;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    hasPermission = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }

            if (hasPermission) {
                initScan();
            } else {
                // When Android will not show a rationale after a denial, as when the user chose
                // not to be asked again, the dialog points to settings. Otherwise the activity
                // finishes, since scanning needs the camera.
                if (!ActivityCompat
                        .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showPermissionDialog(true);
                } else {
                    finish();
                }
            }
        }
        if (requestCode == READ_PERMISSIONS_CODE) {
            boolean hasPermission = false;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    hasPermission = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }

            if (hasPermission) {
                choosePic();
            } else {
                // A refused read permission only shows the settings dialog; the camera scanner
                // stays open either way.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                                : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog(false);
                }
            }
        }
    }

    /**
     * Cancel finishes the activity for the camera case but only dismisses for the read case. The
     * settings button opens this app's details page, tagged with code 103 or 104.
     */
    private void showPermissionDialog(boolean isCamera) {
        new AlertDialog.Builder(this)
                .setTitle(isCamera ? R.string.velretix_permission_camera_title
                        : R.string.velretix_permission_read_title)
                .setMessage(isCamera ? R.string.velretix_permission_camera_details
                        : R.string.velretix_permission_read_details)
                .setCancelable(false)
                .setNegativeButton(R.string.velretix_bottom_dialog_cancel,
                        (dialog, which) -> {
                            if (isCamera) {
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.ac_sys_settings_title,
                        (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            dialog.dismiss();
                            startActivityForResult(intent,
                                    isCamera ? SCAN_PERMISSIONS_REQUEST_CODE : READ_PERMISSIONS_REQUEST_CODE);
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked URI to a file path through the MediaStore DATA column and decodes it
        // into a bitmap.
        if (requestCode == PICK_PIC && resultCode == RESULT_OK && data != null &&
                data.getData() != null) {
            Cursor c = null;

            try {
                Uri uri = data.getData();
                String[] pojo = {MediaStore.Images.Media.DATA};
                c = getContentResolver().query(uri, pojo, null, null, null);
                // The index is -1 when the cursor is null, empty or has no DATA column, so picPath
                // and bitmap become null.
                int columIndex = (c != null && c.moveToFirst()) ? c.getColumnIndex(pojo[0]) : -1;
                String picPath = columIndex >= 0 ? c.getString(columIndex) : null;
                Bitmap bitmap = picPath != null ? BitmapFactory.decodeFile(picPath) : null;
                // Any failure on the way to the bitmap reports an empty result, which shows the
                // toast and restarts the camera.
                if (bitmap == null) {
                    resultBack(null);
                    return;
                }
                mZXingView.decodeQRCode(bitmap, result -> {
                    if (result == null || TextUtils.isEmpty(result.getText())) {
                        resultBack(null);
                    } else {
                        // Only the decoded text is copied into a fresh Result before the shared
                        // resultBack handling.
                        Result result1 = new Result();
                        result1.setText(result.getText());
                        resultBack(result1);
                    }
                });
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } finally {
                // Closing in finally also covers the early return after a failed decode.
                if (c != null) {
                    c.close();
                }
            }
        }

        // On a RESULT_OK return from the camera settings screen, scanning restarts without a new
        // permission check.
        if (requestCode == SCAN_PERMISSIONS_REQUEST_CODE
                && resultCode == RESULT_OK) {
            initScan();
        }
    }

    @Override
    public void onBackPressed() {
        // When isFromWallet is set, the task also moves to the background, and the flag is cleared
        // so only the first back press after it is set does so.
        super.onBackPressed();
        if (isFromWallet) {
            moveTaskToBack(true);
            isFromWallet = false;
        }
    }
}
