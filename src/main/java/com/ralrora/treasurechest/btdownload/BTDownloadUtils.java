/*
 * Java side of a native library loaded under the name "download". Every method except the private
 * constructor and getInstance is native, so its behaviour lives in that library. Callers pass
 * string gids and JSON strings in, and the metadata calls return a long handle that
 * getMetaDataInfoCount, getMetaDataInfoValue and deleteMetaDataInfoHandle take back.
 */
package com.ralrora.treasurechest.btdownload;

public class BTDownloadUtils {

    static {
        // The library loads once, when the class is initialized, and a load failure surfaces as an
        // UnsatisfiedLinkError at that point.
        System.loadLibrary("download");
    }

    private BTDownloadUtils() {

    }

    /**
     * The JVM initializes this holder only on the first getInstance call and runs that
     * initialization once, so every caller gets the same instance.
     */
    static class InstanceHolder {
        private static final BTDownloadUtils instance = new BTDownloadUtils();
    }

    public static BTDownloadUtils getInstance() {
        return BTDownloadUtils.InstanceHolder.instance;
    }

    /**
     * Both callback types receive an int code and a JSON string from the native side.
     */
    public interface AddFileCallback {
        void onCallback(int code, String jsonStr);
    }

    public interface AddUrlCallback {
        void onCallback(int code, String jsonStr);
    }

    public native int getVerstion();

    public native String stringFromJNI();

    public native int getCount(int dir);

    public native void init(String downloadDir);

    public native void cleanup();

    public native void addFile(String url, String dir, AddFileCallback callback);

    public native void addUrl(String url, String dir, AddUrlCallback callback);

    public native void clearEndTask();

    public native void pause(String gid);

    public native void resume(String gid);

    public native void remove(String gid);

    public native void reload_cookies(String gid);

    public native void setOptions(String gid, String jsonStr);

    public native void setGlobalOptions(String jsonStr);

    public native void getGlobalUploadSpeed(String ext, int type);

    public native void getGlobalDownloadSpeed(String ext, int type);

    public native String getStatus(int index, int length, int type);

    public native String getStatusWithGid(String gid, int type);

    public native long getMetaDataInfoHandleWithFile(String filePath);

    public native long getMetaDataInfoHandleWithGid(String gid);

    public native void deleteMetaDataInfoHandle(long handle);

    public native int getMetaDataInfoCount(long handle);

    public native String getMetaDataInfoValue(long handle, int index);
}
