package org.chromium.broearn_browser.chrome.browser.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

@Dao
public interface DownLoadDao {

    @Insert
    void insert(DownloadBean... downLoads);
    @Update
    void update(DownloadBean... upLogs);
    @Delete
    void delete(DownloadBean... upLogs);

    /**
     * Deletes every row with this local_filename, not just one.
     */
    @Query("DELETE FROM download WHERE local_filename = :local_filename ")
    void deleteById(String local_filename);

    /**
     * Newest first by create_time.
     */
    @Query("select * from download where status = :status order by create_time DESC")
    List<DownloadBean> selectComplete(int status) throws Exception;

    @Query("select * from download where status = :status and url = :url OR download.local_filename = :local_filename ")
    DownloadBean select(int status, String url, String local_filename);

    /**
     * If several rows share the url, only one is returned. Null when there is none.
     */
    @Query("select * from download where download.url = :url")
    DownloadBean queryDownload(String url);

    @Query("select * from download")
    List<DownloadBean> getAll();
    @Query("select * from download where status = :status order by create_time DESC")
    List<DownloadBean> getAll(String name, int status);
}
