/*
 * Collects a feedback report and hands it to the presenter for upload: a required problem text of
 * up to 300 characters, a required contact email of up to 60, and images picked from the gallery,
 * capped at three by the add tile. init wires the views, input filters and image grid, then
 * checkCache restores any saved draft. The list field backs the grid adapter and keeps an
 * ADD_IMAGE tile after the images, so the image count shown is list.size() - 1. Picking needs a
 * read permission check first, and each picked image goes in front of the existing ones. onDestroy
 * saves the draft unless uploadSuccess ran, in which case it empties it.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseMvpActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.GridAutofitLayoutManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.FeedBackSaveBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.contract.IFeedBackContract;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.presenter.FeedBackPresenter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.UriUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.LoadingDialog;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.user_prefs.UserPrefs;
import org.chromium.ui.base.Clipboard;
import org.chromium.ui.widget.Toast;

/***
 * 意见反馈
 */
public class IdeaFeedbackActivity extends BaseMvpActivity<FeedBackPresenter> implements IFeedBackContract.View {
    /**
     * Request code whose granted result in onRequestPermissionsResult starts the presenter's
     * takePhoto.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 101;
    /**
     * Request code for the gallery pick started by choosePic and matched in onActivityResult.
     */
    private static final int RC_TAKE_PHOTO = 100;

    private TextView tvWordCount;
    private EditText etProblems, etContact;
    private ImageView ivDeleteContact;
    private RecyclerView mRecyclerView;

    private UploadImageAdapter uploadImageAdapter;
    private TextView tvUploaded;

    /**
     * Only filled in onDestroy, where it is serialized as the draft.
     */
    private FeedBackSaveBean feedBackSaveBean;

    /**
     * Shared by the activity and the adapter; changes here must be followed by an adapter notify
     * call.
     */
    private List<UploadImageEntity> list = new ArrayList<>();
    /**
     * Set by uploadSuccess before finish so onDestroy clears the draft instead of saving it.
     */
    private boolean isUploadSuccess = false;

    @Override
    public int initLayout() {
        return R.layout.activity_idea_feedback;
    }

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b2);
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ac_sys_settings_feedback);
        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_right)).setText(R.string.ac_sys_settings_done);
        // The title bar's right button submits through feedBack.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBack();
            }
        });
        tvWordCount = findViewById(R.id.tv_word_count);
        etContact = findViewById(R.id.et_contact);
        ivDeleteContact = findViewById(R.id.iv_delete_contact);
        tvUploaded = findViewById(R.id.tv_uploaded);
        etProblems = findViewById(R.id.et_problems);

        // The red asterisk before each hint marks the field as required.
        etProblems.setHint(Html.fromHtml("<font color='#FF3B30'>* </font>" + getString(R.string.ac_sys_settings_feedback_problems)));
        etContact.setHint(Html.fromHtml("<font color='#FF3B30'>* </font>" + getString(R.string.ac_sys_settings_feedback_contact)));
        // Starts at 0/3; checkCache and image changes rewrite it with the real count.
        tvUploaded.setText(getString(R.string.ac_sys_settings_feedback_uploaded) + "  0/3  (" + getString(R.string.ac_sys_settings_feedback_optional) + ")");

        etProblems.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room left is the limit minus the text that stays after the replaced span. With
                // 300 characters already present and nothing selected, 300 - 300 = 0, so a toast
                // shows and the insert is rejected. With 299 present and a 5-character paste, 1
                // remains and super.filter truncates the paste to 1 character.
                if (getMax() - (dest.length() - (dend - dstart)) <= 0) {
                    VelretixToast.Builder(getWindow().getDecorView())
                            .imgToast(R.drawable.ic_velretix_toast_tip, getString(R.string.ac_sys_settings_feedback_input_max))
                            .build()
                            .show();

                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        etProblems.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter follows the current length against the same 300 limit as the filter.
                tvWordCount.setText(s.length() + "/300");
            }
        });

        etContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Same rule as the problem filter, with a 60-character limit.
                if (getMax() - (dest.length() - (dend - dstart)) <= 0) {
                    VelretixToast.Builder(getWindow().getDecorView())
                            .imgToast(R.drawable.ic_velretix_toast_tip, getString(R.string.ac_sys_settings_feedback_input_max))
                            .build()
                            .show();
                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's layout space when the field is
                // empty.
                if (TextUtils.isEmpty(s)) {
                    ivDeleteContact.setVisibility(View.INVISIBLE);
                } else {
                    // Only changes visibility when it is not already visible, avoiding a redundant
                    // call on each keystroke.
                    if (ivDeleteContact.getVisibility() != View.VISIBLE)
                        ivDeleteContact.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.discord).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Opens the invite link in whichever app handles a VIEW intent, then reports the
                // click event.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://discord.example/invite"));
                startActivity(intent);
                VelretixReportBuilderManager.reportFirebaseOnlyKey("setpage_feedback_discord_click");
            }
        });
        findViewById(R.id.tg).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Opens the channel link through a VIEW intent, then reports the click event.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://telegram.example/channel"));
                startActivity(intent);
                VelretixReportBuilderManager.reportFirebaseOnlyKey("setpage_feedback_telegram_click");
            }
        });
        findViewById(R.id.email).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // SENDTO with a mailto: URI limits handlers to email apps. If none exists, the
                // address is copied to the clipboard and a toast explains this, and the click
                // event is reported either way.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Clipboard.getInstance().setText("support@mail.example");
                    Toast.makeText(v.getContext(), v.getContext().getString(R.string.velretix_popup_copy_tip), Toast.LENGTH_SHORT).show();
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey("setpage_feedback_email_click");
            }
        });


        ivDeleteContact.setOnClickListener((view) -> {
            // Clearing the text fires onTextChanged, which hides this icon again.
            etContact.setText("");
        });

        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etProblems.setText("");
            }
        });

        mRecyclerView = findViewById(R.id.rv_upload);
        // The grid always starts with the add tile; images are later inserted in front of it.
        list.add(new UploadImageEntity(UploadImageEntity.ADD_IMAGE, null, null));

        uploadImageAdapter = new UploadImageAdapter(list);
        uploadImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            int type = list.get(position).getItemType();
            // A size of 3 or less means at most two images so far, so one more may be picked. For
            // example, [img, img, ADD] allows a pick, while [img, img, img, ADD] shows the limit
            // toast. If permission is missing, hasReadPermission requests it and the pick resumes
            // in onRequestPermissionsResult.
            if (type == UploadImageEntity.ADD_IMAGE && list.size() <= 3) {
                if (hasReadPermission(this))
                    choosePic();
            } else if (type == UploadImageEntity.ADD_IMAGE && list.size() > 3) {
                VelretixToast.Builder(getWindow().getDecorView())
                        .imgToast(R.drawable.ic_velretix_toast_tip,
                                getString(R.string.ac_sys_settings_feedback_images_max))
                        .build()
                        .show();
            }

        });
        uploadImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A lone add tile is never removed.
                if (list.size() == 1 && list.get(position).getItemType() == UploadImageEntity.ADD_IMAGE)
                    return;

                list.remove(position);

                // After the removal the add tile is redrawn so the adapter can restore its
                // opacity. For example, going from three images to two, the tile at index 2
                // returns to full alpha.
                uploadImageAdapter.notifyItemRemoved(position);
                uploadImageAdapter.notifyItemChanged(list.size() - 1);

                tvUploaded.setText(getString(R.string.ac_sys_settings_feedback_uploaded) + "  " + (list.size() - 1) + "/3  (" + getString(R.string.ac_sys_settings_feedback_optional) + ")");
            }
        });

        // The layout manager receives a 66dp size converted to pixels for the grid cells.
        GridAutofitLayoutManager gridAutofitLayoutManager = new GridAutofitLayoutManager(this, ConvertUtils.dp2px(getApplicationContext(), 66f), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridAutofitLayoutManager);
        mRecyclerView.setAdapter(uploadImageAdapter);

        // Runs last because restoring the draft needs the views and the adapter already set up.
        checkCache();
    }

    /**
     * Restores the draft JSON that onDestroy saved under VELRETIX_FEEDBACK_SAVE; image paths whose
     * files no longer exist are skipped.
     */
    private void checkCache() {
        String cache = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_FEEDBACK_SAVE", "");
        // An empty string means no draft, which is also what onDestroy writes after a successful
        // upload.
        if (!TextUtils.isEmpty(cache)) {
            FeedBackSaveBean feedBackSaveBean = GsonTools.parseResponseBean(cache, FeedBackSaveBean.class);
            if (feedBackSaveBean.getProblems() != null) {
                etProblems.setText(feedBackSaveBean.getProblems());
            }
            if (feedBackSaveBean.getProblems() != null) {
                etContact.setText(feedBackSaveBean.getContact());
            }
            if (feedBackSaveBean.getImgs().size() > 0) {
                for (String img : feedBackSaveBean.getImgs()) {
                    File file = new File(img);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        // Inserting each path at the front undoes the reversal made when saving.
                        // Saved imgs [B, A] become [B, ADD] and then [A, B, ADD], the original
                        // order.
                        list.add(0, new UploadImageEntity(UploadImageEntity.IMAGE, uri, img));
                    }
                }
            }

            tvUploaded.setText(getString(R.string.ac_sys_settings_feedback_uploaded) + "  " + (list.size() - 1) + "/3  (" + getString(R.string.ac_sys_settings_feedback_optional) + ")");
            uploadImageAdapter.notifyDataSetChanged();
        }
    }

    private void feedBack() {
        // Checks run in order: problem text, contact, email format. Each failure shows a toast
        // built from the field's hint with the "* " marker removed, and stops there.
        if (TextUtils.isEmpty(etProblems.getText().toString())) {
            VelretixToast.Builder(getWindow().getDecorView())
                    .imgToast(R.drawable.ic_velretix_toast_tip,
                            getString(R.string.ac_sys_settings_feedback_problems).replace("* ", ""))
                    .build()
                    .show();
            return;
        }
        if (TextUtils.isEmpty(etContact.getText().toString())) {
            VelretixToast.Builder(getWindow().getDecorView())
                    .imgToast(R.drawable.ic_velretix_toast_tip,
                            getString(R.string.ac_sys_settings_feedback_contact).replace("* ", ""))
                    .build()
                    .show();
            return;
        }
        Pattern pattern = Pattern.compile("^[\\S]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(etContact.getText().toString());
        if (!matcher.find()) {
            VelretixToast.Builder(getWindow().getDecorView())
                    .imgToast(R.drawable.ic_velretix_toast_tip,
                            getString(R.string.ac_sys_settings_feedback_mail_format).replace("* ", ""))
                    .build()
                    .show();
            return;
        }

        // Reads the wallet public address preference of the last-used regular profile and sends it
        // with the report.
        String VelretixWalletAddress = UserPrefs.get(Profile.getLastUsedRegularProfile()).getString("velretix.pref.wallet_public_address");
        // The whole list, add tile included, is passed to the presenter.
        mPresenter.uploadFeedBack(this, etProblems.getText().toString(), etContact.getText().toString(), VelretixWalletAddress, list);
    }

    @Override//用系统api时，权限回调方法
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = false;

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.takePhoto(this);
                }
            }
        }

        // Handles the result of the request made by hasReadPermission, which uses code 102.
        if (requestCode == READ_PERMISSIONS_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = true;
                    } else {
                        isAllGranted = false;
                    }
                }
            }

            // If the permission is not granted and the system says no rationale should be shown,
            // the user is offered a dialog that leads to the app's settings page.
            if (isAllGranted) {
                choosePic();
            } else
                // 跳转到设置界面
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                                : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful gallery pick that returns data is handled; cancelled picks change
        // nothing.
        if (requestCode == RC_TAKE_PHOTO && resultCode == RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            Log.e(getClass().getName(), "Uri:" + uri);
            // The absolute path is kept alongside the URI so onDestroy can store it in the draft.
            String absolutePath = UriUtils.getFileAbsolutePath(this, uri);
            UploadImageEntity uploadImageEntity = new UploadImageEntity(
                    UploadImageEntity.IMAGE, uri, absolutePath);
            // Added at the front so the add tile stays after the images; notifyDataSetChanged also
            // redraws the tile's opacity.
            list.add(0, uploadImageEntity);
            uploadImageAdapter.notifyDataSetChanged();
            tvUploaded.setText(getString(R.string.ac_sys_settings_feedback_uploaded) + "  " + (list.size() - 1) + "/3  (" + getString(R.string.ac_sys_settings_feedback_optional) + ")");
        }
    }

    @Override
    protected void onDestroy() {
        // Image paths are collected from front to back, each inserted at index 0, so imgs ends up
        // in reverse order. Entries with no file path, such as the add tile, are skipped.
        if (!isUploadSuccess) {
            String problems = etProblems.getText().toString();
            String contact = etContact.getText().toString();
            if (!TextUtils.isEmpty(problems) || !TextUtils.isEmpty(contact) || list.size() > 0) {
                feedBackSaveBean = new FeedBackSaveBean();
                feedBackSaveBean.setProblems(problems);
                feedBackSaveBean.setContact(contact);
                for (UploadImageEntity uploadImageEntity : list) {
                    if (uploadImageEntity.getFilePath() != null) {
                        feedBackSaveBean.getImgs().add(0, uploadImageEntity.getFilePath());
                    }
                }
                String toJsonStr = GsonTools.toJsonStr(feedBackSaveBean);
                // Written under the same key checkCache reads on the next launch.
                VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_FEEDBACK_SAVE", toJsonStr);
            }
        } else {
            VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_FEEDBACK_SAVE", "");
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent, int requestCode) {
        // Lets the presenter start activities through the view so their results return to
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void uploadSuccess() {
        hideLoading();
        setResult(RESULT_OK);
        isUploadSuccess = true;
        finish();
    }

    @Override
    public void uploadError(int code, String msg) {
        hideLoading();
        String str = getString(R.string.ac_sys_settings_feedback_submit_failed);
        // Code 422 gets a separate "submitted repeatedly" message; every other code uses the
        // generic failure text.
        if (code == 422) str = getString(R.string.ac_sys_settings_feedback_submit_repeatedly);
        VelretixToast.Builder(getWindow().getDecorView())
                .imgToast(R.drawable.ic_velretix_toast_tip, str)
                .build()
                .show();
    }

    private Dialog loadingDialog;

    @Override
    public void showLoading() {
        // Created on first use and reused for later calls.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog.Builder(this).create();
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * hasReadPermission passes the literal 102 to requestPermissions, matching this constant.
     */
    private final static int READ_PERMISSIONS_CODE = 102;

    /**
     * On API 33 and above it checks READ_MEDIA_IMAGES; below that it needs both storage
     * permissions. When any is missing it requests them and returns false, and the answer arrives
     * in onRequestPermissionsResult.
     */
    public boolean hasReadPermission(Context mContext) {//检查有无存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 102);
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                return false;
            }
        }
        return true;
    }

    private void choosePic() {
        // Picks from external image storage with URI grant flags; the result comes back under
        // RC_TAKE_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RC_TAKE_PHOTO);
    }

    private void showPermissionDialog() {
        // Cannot be dismissed by tapping outside. The positive button opens this app's details
        // page in system settings so the user can grant the permission there.
        new AlertDialog.Builder(this)
                .setTitle(R.string.velretix_permission_read_title)
                .setMessage(R.string.velretix_permission_read_details)
                .setCancelable(false)
                .setNegativeButton(R.string.velretix_bottom_dialog_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ac_sys_settings_title,
                        (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            dialog.dismiss();
                            startActivity(intent);
                        })
                .show();
    }
}
