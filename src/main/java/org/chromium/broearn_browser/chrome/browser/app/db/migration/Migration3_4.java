/*
 * Room migration from version 3 to 4 that adds only the history table, where history_open_type is
 * the one NOT NULL column besides id.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3_4 extends Migration {
    public Migration3_4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS leaves an existing table untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`history_url` TEXT, `history_open_type` INTEGER NOT NULL,`history_time` TEXT,`history_dapp_info` TEXT)");
    }
}
