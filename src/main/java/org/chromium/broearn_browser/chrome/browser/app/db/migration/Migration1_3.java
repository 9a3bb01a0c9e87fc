/*
 * Room migration from schema version 1 to 3 that adds the chat history and VPN tables.
 */
package org.chromium.broearn_browser.chrome.browser.app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1_3 extends Migration {
    public Migration1_3() {
        super(1, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes each statement a no-op when the table already exists. The columns
        // must match what Room expects for version 3, or its schema check fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_chat_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_type` INTEGER NOT NULL," +
                " `is_home_guide` INTEGER NOT NULL, `home_guide_step` INTEGER NOT NULL, `chat_item_bean` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`vpn_key_word` TEXT, `vpn_url` TEXT)");
    }
}
