/*
 * Room migration from version 2 to 5 that adds the VPN, history and upload tables in one pass.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2_5 extends Migration {
    public Migration2_5() {
        // Room matches this start and end pair against the store's current version and the target
        // version.
        super(2, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The statements run in order on the given database, and IF NOT EXISTS skips any table
        // that is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`vpn_key_word` TEXT, `vpn_url` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`history_url` TEXT, `history_open_type` INTEGER NOT NULL,`history_time` TEXT,`history_dapp_info` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`file_path` TEXT, `file_status` INTEGER NOT NULL,`file_name` TEXT,`file_status` INTEGER)");
    }
}
