/*
 * Room migration from version 3 to 5 that adds the history and upload tables, combining the work
 * of the 3-to-4 and 4-to-5 steps.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3_5 extends Migration {
    public Migration3_5() {
        super(3, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Both statements use IF NOT EXISTS, so a table that already exists is skipped.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`history_url` TEXT, `history_open_type` INTEGER NOT NULL,`history_time` TEXT,`history_dapp_info` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`file_path` TEXT, `file_status` INTEGER NOT NULL,`file_name` TEXT,`file_status` INTEGER)");
    }
}
