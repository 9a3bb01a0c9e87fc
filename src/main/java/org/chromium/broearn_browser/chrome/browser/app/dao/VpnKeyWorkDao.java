/*
 * Declares Room operations on table tab_vpn: inserting keyword beans, clearing the table, and
 * finding one bean by exact keyword or exact URL.
 */
package org.chromium.broearn_browser.chrome.browser.app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;

/**
 * 关键词数据访问接口
 */
@Dao
public interface VpnKeyWorkDao {
    @Insert
    void insert(VpnKeyWordBean ... vpnkeyWordBeans);

    @Query("DELETE FROM tab_vpn")
    void deleteAll();

    @Query("SELECT * FROM tab_vpn WHERE vpn_key_word = :keyword")
    VpnKeyWordBean getKeyWordAll(String keyword);

    @Query("SELECT * FROM tab_vpn WHERE vpn_url = :urls")
    VpnKeyWordBean getUrlAll(String urls);
}
