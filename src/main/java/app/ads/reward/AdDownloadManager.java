/*
 * Downloads ad files and, when a download finishes, routes the saved path to a handler chosen by a
 * numeric type. startDownload registers a listener, stores the type in taskTypes under a key built
 * from package name and ad id, and starts the task. downLoadSuccess looks that key up again from
 * the finished task, dispatches on the type, then drops the entry. The listener's failure callback
 * also drops the entry. taskTypes is the only state shared between starting a download and
 * handling its end.
 */
package app.ads.reward;

import app.ads.formats.Logger;

import android.util.Log;

import app.ads.config.AppConfig;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.UserDataManager;

import java.util.HashMap;
import java.util.Map;

public class AdDownloadManager {

    /**
     * Task key to type (1 to 4). Written on start, removed on success or error, so an entry exists
     * only while its download is in flight.
     */
    public   Map<String, Integer> taskTypes = new HashMap<>();


    public static AdDownloadManager instance;

    /**
     * Lazily creates the shared instance; there is no locking, so two threads calling this at once
     * can each build one.
     */
    public static AdDownloadManager getInstance() {
        if (instance == null) {

            instance = new AdDownloadManager();
        }
        return instance;
    }
    public void startDownload(NormalAdBean ad, String pkg,String url,int type) {
        Logger.a("xy->DownLoadManager_startDownload-----"+url+"--"+pkg);
        BaseDownloadTask task = new DownloadTask(url).a(AppConfig.k, true);
        DownloadTask downloadTask = (DownloadTask) task;
        downloadTask.i_2 = new FileDownloadListener() {
            @Override
            public void c(BaseDownloadTask baseDownloadTask) {

            }

            @Override
            public void a(BaseDownloadTask baseDownloadTask, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                Log.i("LogUtils_normal","file_download_connected");

            }

            @Override
            public void c(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
Log.i("LogUtils_normal","file_download_progress");
            }

            @Override
            public void a(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
Log.i("LogUtils_normal","file_download_paused");
            }

            @Override
            public void a(BaseDownloadTask baseDownloadTask, Throwable throwable) {
Log.i("LogUtils_normal","file_download_erro");
                if (taskTypes.size()>0){
                    taskTypes.remove(String.valueOf(baseDownloadTask.l()));
                }
            }

            @Override
            public void b(BaseDownloadTask baseDownloadTask) {
                Log.i("LogUtils_normal","file_download_completed");
                // Two callbacks call downLoadSuccess. If the entry was already removed by an
                // earlier call, get returns null, unboxing it in the switch throws, and the catch
                // below absorbs that.
                downLoadSuccess(AdDownloadManager.this, baseDownloadTask);

            }

            @Override
            public void b(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
Log.i("LogUtils_normal","file_download_pending");
            }

            @Override
            public void a(BaseDownloadTask baseDownloadTask) {
Log.i("LogUtils_normal","file_download_blockComplete");
                downLoadSuccess(AdDownloadManager.this, baseDownloadTask);
            }

            @Override
            public void a(BaseDownloadTask baseDownloadTask, Throwable throwable, int retryingTimes, int soFarBytes) {
                Log.i("LogUtils_normal","file_download_retry");
            }
        };
        downloadTask.j = buildTaskKey(pkg, ad);
        taskTypes.put(buildTaskKey(pkg, ad),type);
        downloadTask.I();
    }

    public static void downLoadSuccess(AdDownloadManager manager, BaseDownloadTask baseDownloadTask) {
        Logger.a("xy->DownLoadManager_downLoadSuccess-----");
        try {
            // Type 1, 2 and 3 each pass the key and a path joined from C() and H() to a different
            // logger method. Type 4 saves them through UserDataManager. Any other type does
            // nothing.
            switch (manager.taskTypes.get(baseDownloadTask.l().toString())) {
                case 1:
                    Logger.e(baseDownloadTask.l().toString(), (baseDownloadTask.C()+baseDownloadTask.H()));
                    break;
                case 2:
                    Logger.d(baseDownloadTask.l().toString(), (baseDownloadTask.C()+baseDownloadTask.H()));
                    break;
                case 3:
                    Logger.c(baseDownloadTask.l().toString(), (baseDownloadTask.C()+baseDownloadTask.H()));
                    break;
                case 4:
                    UserDataManager.saveDownloadFile(baseDownloadTask.l().toString(),(baseDownloadTask.C()+baseDownloadTask.H()));
                    break;
            }
            if (manager.taskTypes.size()>0){
                String apkName= baseDownloadTask.l().toString();
                // Removing the same key more than once changes the map only on the first pass.
                // Later iterations find nothing to remove.
                for (int i=0;i<manager.taskTypes.size();i++){
                    manager.taskTypes.remove(apkName);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * For pkg "com.x" and an ad whose id is 7, this gives "com.x-7".
     */
    public String buildTaskKey(String pkg, NormalAdBean ad) {
        return pkg + "-" + ad.getId();
    }
}
