/*
 * Declares a Retrofit interface for a cloud file service's HTTP endpoints: login, registration,
 * folder listing, creation and recursive deletion, file deletion, thumbnail and file links, and
 * upload. Each method returns an RxJava Observable, so no request goes out until something
 * subscribes, and the response is parsed into the named bean type. The folder and file calls all
 * take an auth query value, and UserInfoBean, returned by login, carries an auth field. Relative
 * paths resolve against the base URL of the Retrofit instance that builds this interface.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.chromium.broearn_browser.chrome.browser.app.file.bean.CreateFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.DeleteFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.DeleteResultBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.FileLinkBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.RegisterBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.UpLoadResultBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.UserInfoBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CloudApi {
    /**
     * Credentials and the logout flag go in the query string; Retrofit writes the boolean as
     * "true" or "false".
     */
    @GET("userinfo")
    Observable<UserInfoBean> cloudLogin(@Query("username") String user, @Query("password") String pass, @Query("logout") boolean logout);

    /**
     * The terms flag is sent as a String, so the caller supplies its exact text.
     */
    @GET("register")
    Observable<RegisterBean> cloudRegister(@Query("mail") String mail, @Query("password") String pass,
                                           @Query("termsaccepted") String termsaccepted);

    @GET("listfolder")
    Observable<ListFolderBean> cloudListFolder(@Query("auth") String auth, @Query("folderid") String folderid);

    @GET("createfolderifnotexists")
    Observable<CreateFolderBean> cloudCreate(@Query("auth") String auth, @Query("folderid") String folderid, @Query("name") String name);

    @GET("deletefile")
    Observable<DeleteResultBean> cloudDeleteFile(@Query("auth") String auth,
                                                 @Query("fileid") String fileid);

    @GET("getthumblink")
    Observable<DeleteResultBean> cloudThumbLink(@Query("auth") String auth,
                                                 @Query("fileid") String fileid, @Query("size") String size);


    @GET("getfilelink")
    Observable<FileLinkBean> getFileLink(@Query("auth") String auth,
                                         @Query("fileid") String fileid);


    /**
     * The Java parameter is named fileid, but it is sent under the query key folderid.
     */
    @GET("deletefolderrecursive")
    Observable<DeleteFolderBean> deleteFolderRecursive(@Query("auth") String auth,
                                                       @Query("folderid") String fileid);



    /**
     * Sends the RequestBody exactly as given, so its content type comes from the body itself.
     */
    @POST("uploadfile")
    Observable<UpLoadResultBean> uploadfile(@Body RequestBody body);

    /**
     * Uses the same path as uploadfile but takes a prebuilt MultipartBody, whose boundary and
     * parts the caller assembles.
     */
    @POST("uploadfile")
    Observable<UpLoadResultBean> uploadfile1(@Body MultipartBody filesParts);
}
