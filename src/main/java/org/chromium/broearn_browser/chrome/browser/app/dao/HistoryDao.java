/*
 * Room DAO for rows in tab_history, most reads ordered newest first by descending id. Several
 * queries filter on history_open_type, one by a single value and others by a list.
 */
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
     * Every row, newest id first.
     */
    @Query("SELECT * FROM tab_history ORDER BY id DESC")
    List<HistoryBean> getAll();
    /**
     * Returns rows of the given type plus rows of type 0; openType 2 yields types 2 and 0
     * together.
     */
    @Query("SELECT * FROM tab_history WHERE history_open_type =:openType OR history_open_type=0 ORDER BY id DESC")
    List<HistoryBean> selectHistoryByType(int openType);

    /**
     * At most six rows whose type is in the list, newest first. An empty list matches no row.
     */
    @Query("SELECT * FROM tab_history WHERE history_open_type IN (:types)  ORDER BY id DESC LIMIT 6")
    List<HistoryBean> getRealHistory(List<Integer> types);

    /**
     * The six highest ids of any type.
     */
    @Query("SELECT * FROM tab_history ORDER BY id DESC LIMIT 6")
    List<HistoryBean> selectMeShowHistory();
    /**
     * When several rows match, only the one with the highest id is returned; null when none match.
     */
    @Query("SELECT * FROM tab_history WHERE history_url =:url AND history_open_type=:openType ORDER BY id DESC")
    HistoryBean select(int openType, String url);

    /**
     * Newest row of any type, or null when the table is empty.
     */
    @Query("SELECT * FROM tab_history ORDER BY id DESC LIMIT 1")
    HistoryBean getLastHistory();
    /**
     * IGNORE: a row whose key already exists is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(HistoryBean... upLogs);
    @Delete
    void delete(HistoryBean... upLogs);
    /**
     * Removes every type. deleteAllByType limits the delete to one.
     */
    @Query("DELETE FROM tab_history")
    void deleteAll();
    @Query("DELETE FROM tab_history WHERE history_open_type =:type")
    void deleteAllByType(int type);

    /**
     * No LIMIT applies: every row whose type is listed comes back, newest first.
     */
    @Query("SELECT * FROM tab_history WHERE history_open_type IN (:types) ORDER BY id DESC ")
    List<HistoryBean> getHistoryByPage(List<Integer> types);

}
