package org.chromium.broearn_browser.chrome.browser.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;

@Dao
public interface HistoryDao {
    /**
     * Only rows of type 0.
     */
    @Query("SELECT * FROM history where type = 0")
    List<HistoryBean> getAll();
    @Query("SELECT * FROM history where type = :type")
    List<HistoryBean> selectHistoryByType(int type);

    @Query("select * from history where type = :type and url in ('about:blank','chrome-native://ntp/','')")
    List<HistoryBean> getRealHistory(List<Integer> type);

    /**
     * In SQLite, CAST to UNSIGNED gives numeric affinity, so text timestamps sort as numbers. The
     * list holds at most one row.
     */
    @Query("SELECT * FROM history where type = 0 and should_be_shown = 1  ORDER BY CAST(lastUpdatedTime as UNSIGNED) DESC limit 1")
    List<HistoryBean> selectMeShowHistory();
    @Query("select * from history where type = :type and url = :url")
    HistoryBean select(int type, String url);

    @Query("select * from history where history.type = 0 and url in ('about:blank','chrome-native://ntp/','') ORDER BY CAST(lastUpdatedTime as UNSIGNED) DESC limit 1")
    HistoryBean getLastHistory();
    /**
     * REPLACE: a row with an existing key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryBean... upLogs);
    @Delete
    void delete(HistoryBean... upLogs);
    /**
     * Removes every type. deleteAllByType limits the delete to one.
     */
    @Query("DELETE FROM history")
    void deleteAll();
    @Query("DELETE FROM history where type = :type")
    void deleteAllByType(int type);

    @Query("select * from history where history.type = 0 and type in (:urlType) ORDER BY CAST(lastUpdatedTime as UNSIGNED) DESC")
    List<HistoryBean> getHistoryByPage(List<Integer> urlType);

}
