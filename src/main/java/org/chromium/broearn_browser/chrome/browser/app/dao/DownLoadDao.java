package org.chromium.broearn_browser.chrome.browser.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

@Dao
public interface DownLoadDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(DownloadBean... downLoads);
    @Update
    void update(DownloadBean... upLogs);
    @Delete
    void delete(DownloadBean... upLogs);

    /**
     * Deletes every row with this gid, not just one.
     */
    @Query("DELETE FROM tab_download WHERE gid = :id")
    void deleteById(String id);

    /**
     * Newest first by id.
     */
    @Query("SELECT * FROM tab_download WHERE state =:state ORDER BY id DESC")
    List<DownloadBean> selectComplete(int state) throws Exception;

    @Query("SELECT * FROM tab_download WHERE file_name =:name AND dir=:dir AND state=:state")
    DownloadBean select(int state, String dir, String name);

    /**
     * If several rows share the gid, only one is returned. Null when there is none.
     */
    @Query("SELECT * FROM tab_download WHERE gid = :id")
    DownloadBean queryDownload(String id);

    @Query("SELECT * FROM tab_download")
    List<DownloadBean> getAll();
    @Query("SELECT * FROM tab_download WHERE state = :state AND file_name LIKE '%' || :name || '%'")
    List<DownloadBean> getAll(String name, int state);
}
