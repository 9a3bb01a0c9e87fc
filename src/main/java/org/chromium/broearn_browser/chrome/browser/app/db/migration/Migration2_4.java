/*
 * Room migration from version 2 to 4 that adds the VPN and history tables; unlike the 1-to-4 step,
 * it does not create the chat history table.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2_4 extends Migration {
    public Migration2_4() {
        super(2, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps the statement from failing when the table is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`vpn_key_word` TEXT, `vpn_url` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`history_url` TEXT, `history_open_type` INTEGER NOT NULL,`history_time` TEXT,`history_dapp_info` TEXT)");
    }
}
