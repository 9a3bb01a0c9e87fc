/*
 * Room DAO interface that declares no database operations at all.
 */
package org.chromium.broearn_browser.chrome.browser.app.dao;

import androidx.room.Dao;

@Dao
public interface CloudUploadDao {
}
