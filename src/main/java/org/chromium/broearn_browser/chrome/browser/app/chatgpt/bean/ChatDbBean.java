/*
 * Room entity for the tab_chat_history table; each row stores one chat entry as JSON text with its
 * chat type, home-guide flag and guide step.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tab_chat_history")
public class ChatDbBean {
    /**
     * With autoGenerate, inserting a bean whose id is 0 lets Room assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "is_home_guide")
    public boolean isHomeGuide;
    @ColumnInfo(name = "home_guide_step")
    public int homeGuideStep;
    @ColumnInfo(name = "chat_type")
    public int chatType;
    @ColumnInfo(name = "chat_item_bean")
    public String chatJson;
}
