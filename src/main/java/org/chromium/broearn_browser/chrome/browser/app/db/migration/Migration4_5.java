/*
 * Room migration from version 4 to 5 that adds the upload table with IF NOT EXISTS, so an existing
 * table is left unchanged.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration4_5 extends Migration {
    public Migration4_5() {
        // Room calls migrate with this pair when it opens a store at version 4 with 5 as the
        // target.
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`file_path` TEXT, `file_status` INTEGER NOT NULL,`file_name` TEXT,`file_status` INTEGER)");
    }
}
