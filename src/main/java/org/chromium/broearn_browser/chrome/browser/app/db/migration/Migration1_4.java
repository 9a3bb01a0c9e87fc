/*
 * Room migration from version 1 to 4 that creates the chat history, VPN and history tables in one
 * step, the same tables the 1-to-3 and 3-to-4 steps add separately.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1_4 extends Migration {
    public Migration1_4() {
        super(1, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Each statement uses IF NOT EXISTS, so a table that is already present is left as it is
        // instead of raising an error.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_chat_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_type` INTEGER NOT NULL," +
                " `is_home_guide` INTEGER NOT NULL, `home_guide_step` INTEGER NOT NULL, `chat_item_bean` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`vpn_key_word` TEXT, `vpn_url` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`history_url` TEXT, `history_open_type` INTEGER NOT NULL,`history_time` TEXT,`history_dapp_info` TEXT)");
    }
}
