/*
 * Declares the Room operations on the tab_chat_history table. Inserts replace any row with the
 * same key, and delete and update both work on a whole entity. Reads come as the full list, a page
 * or a count. Each single-row lookup returns the highest-id row that matches a chat type, an id, a
 * set of types or an exact stored JSON string, and returns null when nothing matches.
 */
package org.chromium.broearn_browser.chrome.browser.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;

@Dao
public interface ChatHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistory(ChatDbBean chatDbBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistoryList(List<ChatDbBean> chatDbBeanList);

    @Delete
    void deleteHistory(ChatDbBean chatDbBeans);

    @Update
    void updateHistory(ChatDbBean chatDbBeans);
    @Query("DELETE FROM tab_chat_history")
    void deleteAllData();

    @Query("SELECT * FROM tab_chat_history")
    List<ChatDbBean> getAllHistory();

    /**
     * pageFrom is the SQLite LIMIT offset and pageSize the row count. With no ORDER BY, which rows
     * fall on a page depends on SQLite's scan order.
     */
    @Query("SELECT * FROM tab_chat_history LIMIT :pageFrom,:pageSize")
    List<ChatDbBean> getHistoryByPage(int pageFrom, int pageSize);

    @Query("SELECT * FROM tab_chat_history WHERE chat_type = :chatType  ORDER BY id DESC LIMIT 1")
    ChatDbBean getLastChatTypeBean(int chatType);


    @Query("SELECT * FROM tab_chat_history WHERE id = :id  ORDER BY id DESC LIMIT 1")
    ChatDbBean getChatTypeBean(int id);

    @Query("SELECT * FROM tab_chat_history ORDER BY id DESC LIMIT 1")
    ChatDbBean getLastBean();

    @Query("SELECT COUNT(*) FROM tab_chat_history")
    int getHistoryChatCount();

    @Query("SELECT * FROM tab_chat_history WHERE chat_type IN (:chatTypeList)  ORDER BY id DESC LIMIT 1")
    ChatDbBean getPushLastChatTypeBean(List<Integer> chatTypeList);

    /**
     * Matches the stored JSON text exactly, so equivalent JSON with different spacing or key order
     * is not found.
     */
    @Query("SELECT * FROM tab_chat_history WHERE chat_item_bean = :chatJson  ORDER BY id DESC LIMIT 1")
    ChatDbBean getSamePushBean(String chatJson);
}
