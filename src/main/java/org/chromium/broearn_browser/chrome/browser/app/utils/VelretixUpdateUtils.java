/*
 * Asks a remote endpoint for the latest app version, compares it with the installed version name,
 * and then either reports the result to a listener or shows an update dialog that can download and
 * install the APK. One lazily created instance holds all shared state: the context, both
 * listeners, the latest UpdateBean, the dialog and its views, and the download speed counters.
 * Each public check method sets the context and the dialog mode, then calls checkUpdateForNet. Its
 * result arrives on the main thread, where checkNeedUpdate decides whether an update is needed and
 * whether it is forced, and showUpdateDialog wires the download and install buttons. onDestroy
 * disposes the request, cancels the dialog and drops the context and listeners.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.RecommendApi;
import org.chromium.broearn_browser.chrome.browser.app.bean.UpdateBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.widget.Toast;

/**
 *
 * @Description: update helper
 */
public class VelretixUpdateUtils {

    /**
     * Byte count at the start of the current speed window; 0 means unset, so the first onProgress
     * call seeds it.
     */
    private long preCount = 0L;
    /**
     * Time in milliseconds when the current speed window started; 0 means unset.
     */
    private long checkTime;
    /**
     * True makes a newer version open the dialog; false sends the result only to
     * checkUpdateListener.
     */
    private boolean isShowDialog;
    /**
     * Latest response, kept so showCancelConfirmDialog can cancel the download by its APK URL.
     */
    private UpdateBean update;
    /**
     * The update dialog currently shown; showUpdateDialog cancels and replaces it on each call.
     */
    private Dialog dialog;
    private Disposable disposable;
    private Context mContext;
    private OnCheckUpdateListener checkUpdateListener;
    private OnCheckGuideUpdateListener checkGuideUpdateListener;
    /**
     * These views belong to the latest dialog and are switched between button state and progress
     * state by the download callbacks.
     */
    private TextView skipVersion;
    private Button updateBt;
    private View goooleBt;
    private Group groupProgress;
    /**
     * When true, a version the user chose to skip does not open the dialog; the listener overloads
     * leave this value as the last checkUpdate call set it.
     */
    private boolean needCheckSkip;

    private VelretixUpdateUtils() {}

    /**
     * Class initialization creates INSTANCE once, on the first call to get().
     */
    private static class Holder {
        private static final VelretixUpdateUtils INSTANCE = new VelretixUpdateUtils();
    }

    public static VelretixUpdateUtils get() {
        return Holder.INSTANCE;
    }

    /**
     * Opens the dialog when a newer version exists; needCheckSkip decides whether a skipped
     * version is honored.
     */
    public void checkUpdate(Context context, boolean needCheckSkip) {
        this.needCheckSkip = needCheckSkip;
        this.isShowDialog = true;
        this.mContext = context;
        checkUpdateForNet();
    }

    /**
     * Same as the overload above, but a skipped version still opens the dialog.
     */
    public void checkUpdate(Context context) {
        this.needCheckSkip = false;
        this.isShowDialog = true;
        this.mContext = context;
        checkUpdateForNet();
    }

    /**
     * Reports the result only through the listener and never opens a dialog.
     */
    public void checkUpdateState(Context context, OnCheckUpdateListener listener) {
        this.isShowDialog = false;
        this.mContext = context;
        this.checkUpdateListener = listener;
        checkUpdateForNet();
    }

    /**
     * Opens the dialog and also notifies the guide listener, which stays registered until
     * onDestroy.
     */
    public void checkUpdateState(Context context, OnCheckGuideUpdateListener listener) {
        this.isShowDialog = true;
        this.mContext = context;
        this.checkGuideUpdateListener = listener;
        checkUpdateForNet();
    }

    /**
     * net for update
     */
    private void checkUpdateForNet() {
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the dialog is built on the UI thread; the Disposable is kept so onDestroy can stop a
        // pending request.
        disposable = ApiProxy.getInstance().getApi(RecommendApi.class)
                .checkUpdate("Android", VelretixCommonUtils.getLanguageAndCountry(mContext.getResources()),
                        VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> {
                    this.update = update;
                    boolean needUpdate = false;
                    if (update != null) {
                        // A non-empty server version that is newer than the installed one marks an
                        // update as needed.
                        if (!TextUtils.isEmpty(update.getVersion()) && checkNeedUpdate(update.getVersion())) {
                            needUpdate = true;
                            // A force_version of "-1" means nothing is forced; otherwise, an
                            // installed version below it sets force to 1, which hides the close
                            // and skip controls in the dialog.
                            if (!update.getForce_version().equals("-1") && checkNeedUpdate(update.getForce_version())) {
                                update.setForce(1);
                            }
                            if (isShowDialog) {
                                // A version saved as skipped returns early, so the guide listener
                                // gets false and the needUpdate notification further down is not
                                // reached.
                                if (needCheckSkip && VelretixSharedPreferencesManager.getInstance()
                                        .readString("VELRETIX_UPDATE_SKIP_VERSION", "")
                                        .equals(update.getVersion())) {
                                    if (this.checkGuideUpdateListener != null)
                                        this.checkGuideUpdateListener.needUpdate(false);
                                    return;
                                }
                                showUpdateDialog(update);
                            }
                        }
                    }
                    // Without dialog mode the listener receives the result, which is false when
                    // the response is null or not newer.
                    if (!isShowDialog) {
                        if (this.checkUpdateListener != null) {
                            this.checkUpdateListener.needUpdate(needUpdate);
                        }
                    }
                    Log.e("update", "update needUpdate:" + needUpdate);
                    // In dialog mode this runs after the dialog was shown, so the guide listener
                    // learns of the update while the dialog is open.
                    if (this.checkGuideUpdateListener != null) {
                        this.checkGuideUpdateListener.needUpdate(needUpdate);
                    }
                }, e -> {
                    // On a request failure both listeners receive false and no dialog opens.
                    Log.e("update", "update error:" + e.toString());
                    if (!isShowDialog && this.checkUpdateListener != null) {
                        this.checkUpdateListener.needUpdate(false);
                    }
                    if (this.checkGuideUpdateListener != null) {
                        this.checkGuideUpdateListener.needUpdate(false);
                    }
                });
    }

    /**
     * judge is update
     *
     * @param newVersion
     */
    private boolean checkNeedUpdate(String newVersion) {
        // Compares the versions numerically part by part, treating missing parts as 0; for
        // example, new "3.3" against installed "3.2.10" gives 3 == 3, then 3 > 2, so true, while
        // "3.2" against "3.2.0" matches on every part and gives false.
        String[] newVersionSplit = newVersion.split("\\.");
        String[] oldVersionSplit = getPackageVersionName(mContext).split("\\.");
        boolean needUpdate = false;
        for (int i = 0; i < Math.max(newVersionSplit.length, oldVersionSplit.length); i++) {
            int newPart = i < newVersionSplit.length ? Integer.parseInt(newVersionSplit[i]) : 0;
            int oldPart = i < oldVersionSplit.length ? Integer.parseInt(oldVersionSplit[i]) : 0;
            // The first part that differs decides: higher returns true, lower stops the loop with
            // false.
            if (newPart > oldPart) {
                needUpdate = true;
                break;
            } else if (newPart == oldPart) {
                continue;
            } else {
                break;
            }
        }
        return needUpdate;
    }

    /**
     * get current apk version
     *
     * @param context
     */
    public static String getPackageVersionName(Context context) {
        String version;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // A fixed version string is used when the package lookup fails, so the comparison
            // still has input.
            version = "3.2.10";
        }
        return version;
    }

    /**
     * show update dialog
     *
     * @param update
     */
    private void showUpdateDialog(UpdateBean update) {
        // Cancels any earlier dialog so that only one update dialog is open at a time.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
        this.dialog = new Dialog(mContext, R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_velretix_update_layout, null);
        TextView versionTv = (TextView) inflate.findViewById(R.id.version);
        TextView contentTv = (TextView) inflate.findViewById(R.id.content);
        goooleBt = inflate.findViewById(R.id.google_play);
        updateBt = (Button) inflate.findViewById(R.id.update);
        skipVersion = (TextView) inflate.findViewById(R.id.skip_version);
        groupProgress = (Group) inflate.findViewById(R.id.group_progress);
        versionTv.setText("V " + update.getVersion());
        contentTv.setText(update.getContent());
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The listener removes itself on its first call so it runs once; text longer than 5 lines
        // gets a trailing newline, and returning false cancels this drawing pass so the next pass
        // draws the new text.
        contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentTv.getLineCount() > 5) {
                    contentTv.setText(contentTv.getText().toString() + "\n");
                }
                return false;
            }
        });
        this.dialog.setCanceledOnTouchOutside(false);
        // A forced update hides close and skip and blocks back-key cancel, so the dialog can only
        // be left by updating.
        if (update.getForce() == 1) {
            inflate.findViewById(R.id.close).setVisibility(View.GONE);
            skipVersion.setVisibility(View.GONE);
            this.dialog.setCancelable(false);
        } else {
            // While a download runs (update button hidden) outside the market channel, closing
            // asks for confirmation, because confirming also cancels the download; otherwise the
            // dialog just closes.
            inflate.findViewById(R.id.close).setOnClickListener(v -> {
                if (this.dialog != null && this.updateBt != null
                        && this.updateBt.getVisibility() != View.VISIBLE
                        && !VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("marketChannel")) {
                    showCancelConfirmDialog();
                    return;
                }
                this.dialog.cancel();
            });
            // Saves this version as skipped, so a later checkUpdate(context, true) for the same
            // version shows no dialog.
            skipVersion.setOnClickListener(v -> {
                VelretixSharedPreferencesManager.getInstance()
                        .writeString("VELRETIX_UPDATE_SKIP_VERSION", update.getVersion());
                this.dialog.cancel();
            });
        }
        // The market channel shows only the store button; other channels show only the direct
        // download button set further down.
        goooleBt.setVisibility(VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("marketChannel") ? View.VISIBLE : View.GONE);
        goooleBt.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Tries the market: scheme first, then the web store page, and shows a failure toast
            // when neither resolves to an activity.
            intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.velretix_update_download_fail, Toast.LENGTH_LONG).show();
                }
            }
        });
        updateBt.setVisibility(VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("marketChannel") ? View.GONE : View.VISIBLE);
        updateBt.setOnClickListener(v -> {
            // From Android O the app needs permission to install unknown apps; without it the
            // settings screen opens and the user must tap update again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!isHasInstallPermissionWithO(mContext)) {
                    startInstallPermissionSettingActivity(mContext);
                    return;
                }
            }
            // A file the download manager already reports as downloaded is installed directly,
            // with no new download.
            DownloadTask.FilePoint filePoint = VelretixMultipleDownloadManager.getInstance().checkHasDownloaded(update.getApk_url());
            if (filePoint != null) {
                installApp(mContext, filePoint.getFilePath() + filePoint.getFileName());
            } else {
                // Hiding the update button here is also what makes the close button ask for
                // confirmation.
                goooleBt.setVisibility(View.GONE);
                updateBt.setVisibility(View.GONE);
                skipVersion.setVisibility(View.GONE);
                groupProgress.setVisibility(View.VISIBLE);
                ((TextView) this.dialog.getWindow().getDecorView().findViewById(R.id.download_speed)).setText("0KB/S");
                // Resets the speed window so a new download does not reuse counts from an earlier
                // one.
                checkTime = 0;
                preCount = 0;
                VelretixMultipleDownloadManager.getInstance().add(update.getApk_url(), new DownloadTask.DownloadListner() {
                    @Override
                    public void onFinished(DownloadTask.FilePoint filePoint) {
                        goooleBt.setVisibility(VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("marketChannel") ? View.VISIBLE : View.GONE);
                        updateBt.setVisibility(View.VISIBLE);
                        if (update.getForce() == 1) {
                            skipVersion.setVisibility(View.GONE);
                        } else {
                            skipVersion.setVisibility(View.VISIBLE);
                        }
                        groupProgress.setVisibility(View.GONE);
                        if (mContext != null) {
                            installApp(mContext, filePoint.getFilePath() + filePoint.getFileName());
                        }
                    }

                    @Override
                    public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                        if (mContext == null) {
                            return;
                        }
                        // Speed is the bytes gained over a window of at least one second; for
                        // example, 100000 bytes at the window start and 612000 bytes 1.2 s later
                        // show 512000 bytes, which sizeValueToString turns into "500KB/S".
                        if (preCount == 0) {
                            preCount = downloadedBytes;
                        }
                        if (checkTime == 0) {
                            checkTime = System.currentTimeMillis();
                        }
                        String speed = null;
                        if (System.currentTimeMillis() - checkTime >= 1000) {
                            speed = sizeValueToString(downloadedBytes - preCount, null) + "/S";
                            preCount = downloadedBytes;
                            checkTime = System.currentTimeMillis();
                        }
                        String downloadedText = sizeValueToString(downloadedBytes, null);
                        String totalText = " / " + sizeValueToString(totalBytes, null);
                        SpannableStringBuilder ellipsizeText = new SpannableStringBuilder();
                        ellipsizeText.append(downloadedText);
                        // The downloaded amount and the " / total" part get separate colors by
                        // splitting the spans at downloadedText.length().
                        ellipsizeText.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.velretix_c4)),
                                0, downloadedText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ellipsizeText.append(totalText);
                        ellipsizeText.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.velretix_t1)),
                                downloadedText.length(), ellipsizeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // After onDestroy the dialog is null, so progress events update nothing.
                        if (dialog != null) {
                            ((ProgressBar) dialog.getWindow().getDecorView().findViewById(R.id.progress))
                                    .setProgress(progress);
                            ((TextView) dialog.getWindow().getDecorView().findViewById(R.id.progress_rate))
                                    .setText(ellipsizeText);
                            if (speed != null) {
                                ((TextView) dialog.getWindow().getDecorView().findViewById(R.id.download_speed))
                                        .setText(speed);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // Restores the buttons as onFinished does, then reports the failure with a
                        // toast instead of installing.
                        goooleBt.setVisibility(VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("marketChannel") ? View.VISIBLE : View.GONE);
                        updateBt.setVisibility(View.VISIBLE);
                        if (update.getForce() == 1) {
                            skipVersion.setVisibility(View.GONE);
                        } else {
                            skipVersion.setVisibility(View.VISIBLE);
                        }
                        groupProgress.setVisibility(View.GONE);
                        if (mContext != null) {
                            Toast.makeText(mContext, R.string.velretix_update_download_fail, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Cancel and pause leave the dialog in its progress state.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onPause() {

                    }
                });
            }
        });
        this.dialog.setContentView(inflate);
        // Runs on every dismissal, including cancel, so the guide listener hears of each close.
        this.dialog.setOnDismissListener(dialog1 -> {
            if (this.checkGuideUpdateListener != null) {
                this.checkGuideUpdateListener.onUpdateDialogClose();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixes the dialog width at 312 dp, since the view was inflated without a parent.
        lp.width = ConvertUtils.dp2px(mContext, 312);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * show cancel confirm dialog
     */
    private void showCancelConfirmDialog() {
        // This local dialog shadows the field; confirming cancels the download and closes both
        // dialogs, while the cancel button closes only the confirmation.
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_upgrade_cancel_confirm, null);
        inflate.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (update != null) {
                VelretixMultipleDownloadManager.getInstance().cancel(update.getApk_url());
            }
            dialog.cancel();
            this.dialog.cancel();
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

    /**
     * >= android.O
     *
     * @param context
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as no permission.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * open install permission settings
     *
     * @param context
     */
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) return;
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        // The context must be an Activity because it is cast to one before starting the settings
        // screen.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivity(intent);
    }

    /**
     * clear
     *
     * @param context
     */
    public void onDestroy(Context context) {
        // Disposing first stops a pending response from opening a dialog after the context is
        // cleared.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
        if (this.checkUpdateListener != null) {
            this.checkUpdateListener = null;
        }
        this.checkGuideUpdateListener = null;
        if (this.mContext != null) {
            this.mContext = null;
        }
    }

    public static void installApp(Context context, String filePath) {
        // Uri.parse(...).getPath() accepts either a file URI or a plain path; a missing file does
        // nothing.
        File file = new File(Uri.parse(filePath).getPath());
        if (file.exists()) {
            //execute intent
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // The authority is the package name plus ".FileProvider" and has to match a provider
            // the app declares, and the read grant below lets the installer open the content URI.
            Uri data = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);//获取URI
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }

    /**
     * Receives the result of checkUpdateState when no dialog is shown.
     */
    public interface OnCheckUpdateListener {
        void needUpdate(boolean needUpdate);
    }

    /**
     * Receives the check result and, through onUpdateDialogClose, every dismissal of the update
     * dialog.
     */
    public interface OnCheckGuideUpdateListener {
        void needUpdate(boolean needUpdate);

        void onUpdateDialogClose();
    }

    /**
     * Divides by 1024 while the value is above 900, so 1536000 becomes 1500 KB, then about 1.46
     * MB, and is shown as "1.5MB"; 901 gives "0.88KB", and negative sizes clamp to "0.00B".
     */
    public static String sizeValueToString(long size, StringBuilder builder) {
        if (builder == null) {
            builder = new StringBuilder(32);
        }
        long realSize = size;
        if (realSize < 0) realSize = 0;
        float result = realSize;
        String suffix = "B";
        if (result > 900) {
            suffix = "KB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "MB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "GB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "TB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "PB";
            result = result / 1024;
        }
        String value;
        if (result < 1) value = String.format("%.2f", result);
        else if (result < 10) value = String.format("%.1f", result);
        else if (result < 100) value = String.format("%.0f", result);
        else value = String.format("%.0f", result);
        // The result is appended to any text already in a passed builder and the whole contents
        // are returned; String.format uses the default locale, so the decimal separator can vary.
        builder.append(value).append(suffix);
        return builder.toString();
    }

}
