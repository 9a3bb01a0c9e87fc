/*
 * Room migration from version 1 to 5 that creates the chat history, VPN, history and upload tables
 * in one pass, the same set the 1-to-4 and 4-to-5 steps create together.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1_5 extends Migration {
    public Migration1_5() {
        // Room uses this start and end pair to pick this migration for a store at version 1 when
        // version 5 is the target.
        super(1, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS leaves any table that already exists untouched, along with its columns and
        // rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_chat_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_type` INTEGER NOT NULL," +
                " `is_home_guide` INTEGER NOT NULL, `home_guide_step` INTEGER NOT NULL, `chat_item_bean` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`vpn_key_word` TEXT, `vpn_url` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`history_url` TEXT, `history_open_type` INTEGER NOT NULL,`history_time` TEXT,`history_dapp_info` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`file_path` TEXT, `file_status` INTEGER NOT NULL,`file_name` TEXT,`file_status` INTEGER)");
    }
}
