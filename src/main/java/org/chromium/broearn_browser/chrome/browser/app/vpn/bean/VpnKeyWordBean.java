package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Pairs a keyword with a URL. The constructor leaves id at 0.
 */
@Entity(tableName = "tab_vpn")
public class VpnKeyWordBean {

    public VpnKeyWordBean(String keyWorld, String url) {
        this.keyWorld = keyWorld;
        this.url = url;
    }

    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "vpn_key_word")
    public String keyWorld;
    @ColumnInfo(name = "vpn_url")
    public String url;

}
