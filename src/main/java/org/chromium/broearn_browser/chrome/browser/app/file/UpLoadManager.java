/*
 * Singleton client for a cloud storage API. It queues local files and uploads one per call as
 * multipart form data while logging progress, and it wraps register, login, folder creation,
 * listing, delete and link requests. Every request runs on the io scheduler and delivers on the
 * main thread. A successful login stores the auth token under the current wallet address and
 * creates the videos and pic folders, whose ids are saved under keys of the form wallet_folder.
 * upLoadFile reads those keys to choose a folder id by file extension. List and delete results go
 * to a FoldCallback; errors are logged or ignored.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.file.api.CloudApi;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.CreateFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.DeleteResultBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.FileLinkBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.RegisterBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.UpLoadResultBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.UserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.file.callback.UploadCallback;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;

public class UpLoadManager {

    /**
     * Suffix of the preference key, wallet_auth, that holds the login token.
     */
    private static final String AUTH = "auth";
    public static final String IMAGE_PATH = "pic";
    public static final String VIDEO_PATH = "videos";
    /**
     * Parent folder id passed when the image and video folders are created.
     */
    public static final String ROOT_FOLD = "0";

    /**
     * Plain ArrayList used as a first-in, first-out upload queue.
     */
    ArrayList<File> mUpLoadList = new ArrayList<>();

    /**
     * The JVM creates INSTANCE once, when get() first touches Holder.
     */
    private static class Holder {
        private static final UpLoadManager INSTANCE = new UpLoadManager();
    }

    public static UpLoadManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Queues the file and then uploads the head of the queue, so an older queued file is sent
     * first and this one waits for a later call.
     */
    public void upLoadFile(File file) {
        mUpLoadList.add(file);
        upLoadFile();
    }

    /**
     * Each call removes and uploads only one file; nothing here starts the next upload.
     */
    public void upLoadFile() {
        if (mUpLoadList.size() == 0) {
            return;
        }
        String currentWalletAddress = VelretixBackendAuthorization.GetCurrentWalletAddress();
        File file = mUpLoadList.remove(0);
        String mediaType = getContentTypeByType(file);
        String folderid = "0";
        // Example: for wallet W an image reads key W_pic and a video reads W_videos, each 0 until
        // createFolder has stored an id; other files keep "0".
        if (isImage(file)) {
            folderid = String.valueOf(VelretixSharedPreferencesManager.getInstance().readLong(currentWalletAddress + "_" + IMAGE_PATH, 0l));
        } else if (isVideo(file)) {
            folderid = String.valueOf(VelretixSharedPreferencesManager.getInstance().readLong(currentWalletAddress + "_" + VIDEO_PATH, 0l));
        }
        RequestBody imageBody = RequestBody.create(MediaType.get(mediaType), file);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folderid", "20355816353")
                .addFormDataPart("filename", file.getName())
                .addFormDataPart("auth", "AUTH_TOKEN_PLACEHOLDER")
                .addFormDataPart("renameifexists", "1")
                .addFormDataPart("Content-Type", mediaType)
                .addFormDataPart("file", file.getName(), imageBody).build();
        // Wraps the multipart body so upload progress is reported through the callback.
        FileMultipartBody fileBody = new FileMultipartBody(requestBody, new UploadCallback() {
            @Override
            public void progress(long totalSize, long progress) {
                // Example: totalSize 2000, progress 500 gives 500*100/2000 = 25; multiplying
                // before dividing keeps the integer percentage exact.
                long resultProgress = progress * 100 / totalSize;
                Log.e("zzzz", (int) resultProgress + "-----");
            }
        });
        // Uploads go through getUpLoadApi, while the other requests use getApi.
        ApiProxy.getInstance().getUpLoadApi(CloudApi.class, "https://api.pcloud.com/").uploadfile(fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<UpLoadResultBean>() {
                    @Override
                    public void onNext(UpLoadResultBean upLoadResultBean) {
                        Log.e("zzzz", GsonTools.toJsonStr(upLoadResultBean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    public void register() {
        String currentWalletAddress = VelretixBackendAuthorization.GetCurrentWalletAddress();
        // A successful registration goes straight on to login; failures are only logged.
        ApiProxy.getInstance().getApi(CloudApi.class, "https://api.pcloud.com/").cloudRegister("mail", "pwd", "yes")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean registerBean) {
                        loginCloud("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzzz", String.valueOf(e.getMessage()));
                    }
                });
    }


    private void loginCloud(String mail, String pwd) {
        String currentWalletAddress = VelretixBackendAuthorization.GetCurrentWalletAddress();
        ApiProxy.getInstance().getApi(CloudApi.class, "https://api.pcloud.com/").cloudLogin(mail, pwd, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // Only result 0 stores the token and creates the folders; any other result
                        // is ignored.
                        if (userInfoBean.getResult() == 0) {
                            VelretixSharedPreferencesManager.getInstance().writeString(currentWalletAddress + "_" + AUTH, userInfoBean.getAuth());
                            // Both folder requests run at once, and each id is stored on its own
                            // as its response arrives.
                            createFolder(VIDEO_PATH);
                            createFolder(IMAGE_PATH);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    private void createFolder(String folder) {
        // The wallet address is read when the request is sent, so the id is stored under that
        // account even if the address changes before the reply.
        String currentWalletAddress = VelretixBackendAuthorization.GetCurrentWalletAddress();
        ApiProxy.getInstance().getApi(CloudApi.class, "https://api.pcloud.com/").cloudCreate("", ROOT_FOLD, folder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<CreateFolderBean>() {
                    @Override
                    public void onNext(CreateFolderBean createFolderBean) {
                        // The key is wallet_ plus the folder name passed in, matching the keys
                        // upLoadFile reads for pic and videos.
                        if (createFolderBean.getResult() == 0 && createFolderBean.getMetadata() != null) {
                            VelretixSharedPreferencesManager.getInstance().writeLong(currentWalletAddress + "_" + folder, createFolderBean.getMetadata().getFolderid());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * A listing result goes to callback.success when a callback is given; errors are only logged
     * and the callback is not called.
     */
    public void getFolderData(String folderid, FoldCallback callback) {
        ApiProxy.getInstance().getApi(CloudApi.class, "https://api.pcloud.com/").cloudListFolder("AUTH_TOKEN_PLACEHOLDER", folderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<ListFolderBean>() {
                    @Override
                    public void onNext(ListFolderBean listFolderBean) {
                        if (callback != null) {
                            callback.success(listFolderBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * A delete result goes to callback.deleteSuccess; errors are only logged.
     */
    public void deleteFile(String fileId, FoldCallback callback) {
        ApiProxy.getInstance().getApi(CloudApi.class, "https://api.pcloud.com/").cloudDeleteFile("", fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<DeleteResultBean>() {
                    @Override
                    public void onNext(DeleteResultBean deleteResultBean) {
                        if (callback != null) {
                            callback.deleteSuccess(deleteResultBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzzz", String.valueOf(e.getMessage()));
                    }
                });
    }

    public void getFileLink(String fileId) {
        ApiProxy.getInstance().getApi(CloudApi.class, "https://api.pcloud.com/").getFileLink("", fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<FileLinkBean>() {
                    @Override
                    public void onNext(FileLinkBean fileLinkBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    private String getContentTypeByType(File file) {
        String contentType = null;
        try {
            contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix(file));
        }
        if (!TextUtils.isEmpty(contentType)) {
            return contentType;
        }
        return "file/*";
    }

    /**
     * Unlike getFileExtension, a name with no dot returns the whole name, so README gives README,
     * while a.tar.gz gives gz.
     */
    private String suffix(File file) {
        int index = file.getName().lastIndexOf(".");
        if (index == -1) {
            return file.getName();
        }
        return file.getName().substring(index + 1);
    }


    /**
     * Case-insensitive match on the last extension: photo.JPG matches, photo.jpeg does not, since
     * only jpg is listed.
     */
    public static boolean isImage(File file) {
        String[] image_extensions = {"jpg", "png", "gif", "bmp", "webp"};
        String fileExtension = getFileExtension(file).toLowerCase();
        boolean isImage = false;
        for (int i = 0; i < image_extensions.length; i++) {
            if (fileExtension.equals(image_extensions[i])) {
                isImage = true;
                break;
            }
        }
        return isImage;
    }


    // Returns the extension without the leading dot, or "" if there is none.
    private static String getFileExtension(File file) {
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        // dotIndex > 0 skips names like .png, and the upper bound skips a trailing dot as in a.,
        // so both return "".
        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
            return fileName.substring(dotIndex + 1);
        } else {
            return "";
        }
    }

    /**
     * Same rule as isImage for video extensions: clip.MOV matches.
     */
    public static boolean isVideo(File file) {
        String[] image_extensions = {"mp4", "avi", "mov", "mkv"};
        String fileExtension = getFileExtension(file).toLowerCase();
        boolean isVideo = false;
        for (int i = 0; i < image_extensions.length; i++) {
            if (fileExtension.equals(image_extensions[i])) {
                isVideo = true;
                break;
            }
        }
        return isVideo;
    }

    /**
     * One interface serves both calls: getFolderData only calls success, and deleteFile only calls
     * deleteSuccess.
     */
    public interface FoldCallback<T> {
        void success(T data);

        void deleteSuccess(T deleteResultBean);
    }
}
