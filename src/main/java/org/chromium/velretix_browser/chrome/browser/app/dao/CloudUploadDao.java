package org.chromium.velretix_browser.chrome.browser.app.dao;

import androidx.room.Dao;

/**
 * Declares no queries.
 */
@Dao
public interface CloudUploadDao {
}
