/*
 * Drives the feedback screen: it checks or requests storage and camera permissions, launches the
 * camera into a new MediaStore image entry, and submits feedback text with optional photos.
 * Submission runs as one async task: the selected photos are compressed, and a recursive helper
 * uploads each compressed file in turn after asking the server for an upload URL. The collected
 * server file names then go into the final feedback request. Every step shares uploadRes, whose
 * type stays 200 only while nothing has failed, and each step returns early once it is not.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxPresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.RecommendApi;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.UploadImageEntity;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ReqFeedBackBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ReqPathBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ResFeedBackBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ResPathBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.UploadRes;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.contract.IFeedBackContract;
import org.chromium.broearn_browser.chrome.browser.app.utils.FileUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.luban.Luban;

import retrofit2.Response;

public class FeedBackPresenter extends RxPresenter<IFeedBackContract.View> implements IFeedBackContract.Presenter {
    /**
     * Request code under which the camera result returns to the view's activity.
     */
    public static final int RC_TAKE_PHOTO = 100;
    /**
     * Request code sent with the permission request in hasPermission.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 101;

    /**
     * Maps a compressed file's path to the name the server gave it; it is never cleared, so
     * entries persist across submissions made by this presenter.
     */
    private HashMap<String,String> cacheImagePath=new HashMap<>();
    private Context mContext;
    /**
     * Server file names collected for the current submission, in upload order, and sent as the
     * feedback's images.
     */
    private List<String> upLoadImages=new ArrayList<>();
    private List<File> upLoadTempFiles = new ArrayList<>();
    /**
     * Index in the compressed file list of the file uploadImg is working on; it is reset to 0 for
     * each submission.
     */
    private int currentIndex;
    /**
     * Outcome shared by all steps of one submission: type 200 means no failure so far, otherwise
     * it holds an HTTP status, a body code or -1, plus an error text.
     */
    private UploadRes uploadRes;
    private ResPathBean mResPathBean=null;

    @Override
    public boolean hasPermission(Context context) {
        // All three permissions must be granted; if any one is missing, all three are requested
        // again, which needs mView to be an Activity because it is cast to one.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) mView, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CODE);
            // The user's answer arrives later in the activity's permission callback under
            // PERMISSIONS_REQUEST_CODE, so the caller gets false now and the action does not run.
            return false;
        }
    }

    @Override
    public void takePhoto(Context context) {
        if (!hasPermission(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // Inserting an empty row yields a content URI, and the camera app writes the photo to it
        // through EXTRA_OUTPUT.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mView.startActivity(intent, RC_TAKE_PHOTO);
    }

    @Override
    public void uploadFeedBack(Context context, String question, String email, String wallet, List<UploadImageEntity> mPhotos) {
        // Per-submission state is reset before the async work starts, so names and files from an
        // earlier submission are not sent again.
        mView.showLoading();
        upLoadImages.clear();
        upLoadTempFiles.clear();
        uploadRes = new UploadRes();
        currentIndex = 0;
        mContext=context;
        RxUtils.async(
                () -> {
                    // Starts as success; any step below may overwrite it.
                    uploadRes.setType(200);
                    try {
                        // Photos are uploaded only when the list has more than one entry, and only
                        // entries of item type 1 supply a path; for example, three entries with
                        // two of type 1 compress and upload two files, while a one-entry list goes
                        // straight to text-only feedback.
                        if (mPhotos != null && mPhotos.size() > 1) {
                            List<String> paths = new ArrayList<>();
                            for (UploadImageEntity item:mPhotos){
                                if (item.getItemType()==1){
                                    paths.add(item.getFilePath());
                                }
                            }
                            // The compressed files in the external cache directory, not the
                            // originals, are what gets uploaded; an empty result counts as a
                            // failure.
                            upLoadTempFiles = Luban.with(mContext)
                                    .load(paths)
                                    .ignoreBy(100)
                                    .setTargetDir(mContext.getExternalCacheDir().getAbsolutePath())
                                    .get();
                            if (upLoadTempFiles != null && upLoadTempFiles.size() > 0) {
                                uploadImg(question, email, wallet, upLoadTempFiles);
                            } else {
                                uploadRes.setType(-1);
                                uploadRes.setError("Luban error");
                            }
                        } else {
                            uploadFeedBack(question, email, wallet);
                        }
                    } catch (Exception e) {
                        uploadRes.setType(-1);
                        uploadRes.setError("upload error:" + e);
                        e.printStackTrace();
                    }
                    return uploadRes;
                },
                (res) -> {
                    // Receives the finished result and logs it whatever the outcome; type 200 then
                    // goes to uploadSuccess and any other type goes with its text to uploadError.
                    Log.e(TAG, "upload error:" + res.toString());
                    if (res.getType()==200) {
                        mView.uploadSuccess();
                    } else {
                        mView.uploadError(res.getType(),res.getError());
                    }
                });
    }

    /**
     * Uploads the file at currentIndex and recurses on the next index, so the depth equals the
     * number of files; after the last file it sends the feedback. A failure records its status and
     * ends the chain, so the feedback is not sent.
     */
    private void uploadImg(String question, String email, String wallet, List<File> mPhotos) throws IOException {
        if (uploadRes.getType()!=200){
            return;
        }
        // A file whose path already maps to a server name skips both network calls.
        String path=cacheImagePath.get(mPhotos.get(currentIndex).getAbsolutePath());
        if (!TextUtils.isEmpty(path)){
            upLoadImages.add(path);
            currentIndex++;
            if (mPhotos.size()>currentIndex){
                uploadImg(question, email, wallet, mPhotos);
            }else {
                uploadFeedBack(question,email,wallet);
            }
            return;
        }
        mResPathBean = null;
        String filetype;
        // The type is read from the file's bytes rather than its name, and the stream is closed
        // before the upload opens the file again.
        try (FileInputStream in = new FileInputStream(mPhotos.get(currentIndex))) {
            filetype=FileUtils.extSuffix(in);
        }
        // First step: ask the server for an upload URL and file name for this type; a non-200
        // status or a null response ends the submission with that status or -1 as the type.
        Response<ResPathBean> res = ApiProxy.getInstance().getApi(RecommendApi.class, "https://files.example/")
                .getUploadPath("https://auth-api.example/file/upload", new ReqPathBean(filetype))
                .execute();
        if (res == null || res.code() != 200) {
            uploadRes.setType(res == null ? -1 : res.code());
            uploadRes.setError("upload error(getUploadPath):" + (res == null ? "null" : res.errorBody().string()));
            return;
        }
        mResPathBean = res.body();
        // Second step: send the file body to the returned URL with a content type built from the
        // detected file type.
        RequestBody requestFile = RequestBody.create(mPhotos.get(currentIndex), MediaType.parse("image/" + filetype));
        Response<ResponseBody> res2 = ApiProxy.getInstance().getApi(RecommendApi.class)
                .uploadImage(mResPathBean.getData().getUrl(), requestFile)
                .execute();
        if (res2 != null && res2.code()==200) {
            // The feedback request references the server's name, not the local path.
            upLoadImages.add(mResPathBean.getData().getName());
            cacheImagePath.put(mPhotos.get(currentIndex).getPath(),mResPathBean.getData().getName());
            currentIndex++;
            if (mPhotos.size()>currentIndex){
                uploadImg(question, email, wallet, mPhotos);
            }else {
                uploadFeedBack(question,email,wallet);
            }
        }else {
            uploadRes.setType(res2 == null ? -1 : res2.code());
            uploadRes.setError("upload error(upload):" + (res2 == null ? "null" : res2.errorBody().string()));
        }
    }

    /**
     * Sends the feedback only if no earlier step failed; the images are the names gathered in
     * upLoadImages, which is empty for text-only feedback.
     */
    private void uploadFeedBack(String question, String email, String wallet) throws IOException {
        if (uploadRes.getType()!=200){
            return;
        }
        ReqFeedBackBean rfbb = new ReqFeedBackBean();
        rfbb.setContent(question);
        rfbb.setEmail(email);
        // The device's ANDROID_ID is sent as the sn field.
        rfbb.setSn(android.provider.Settings.System.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        rfbb.setAddress(wallet);
        rfbb.setImgs(upLoadImages);
        Response<ResFeedBackBean> res = ApiProxy.getInstance().getApi(RecommendApi.class)
                .feedBack(rfbb)
                .execute();
        // Success needs both HTTP 200 and a body code of 0; for example, HTTP 200 with body code 3
        // sets type 3 and the server message, which the view then receives through uploadError.
        if (res != null && res.code()==200) {
            if (res.body().getCode()!=0){
                uploadRes.setType(res.body().getCode());
                uploadRes.setError("upload error(feedback):" + res.body().getMessage());
            }
        }else {
            uploadRes.setType(res == null ? -1 : res.code());
            uploadRes.setError("upload error(feedback):" + (res == null ? "null" : res.errorBody().string()));
        }
    }
}
