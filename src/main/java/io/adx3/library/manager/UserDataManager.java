/*
 * Caches ad bean lists per key as one Gson-serialized map in shared preferences, kept separate
 * from the reward store, and records local file paths for downloaded beans. Each read builds a new
 * map from storage, and a parse failure wipes the store. Download ids are split at the first dash
 * to find their key, and matching beans get the saved path. The two download starters fetch a
 * bean's logo or its material when no local file is recorded.
 */
package io.adx3.library.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.SharedPreferencesUtil;
import io.adx3.library.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserDataManager {
    /**
     * Preference key for this store, distinct from the reward and history keys.
     */
    static final String USER_DATA_SHARE = "USER_DATA_HISTORY";

    /**
     * Blank data gives an empty map; unparseable JSON is cleared through removeAllData and an
     * empty map is returned, so the bad value is not parsed again.
     */
    public static HashMap<String, List<NormalAdBean>> getLocalData() {
        LogUtils.Log("xy->UserDataManager-getLocalData-----");
        String data = SharedPreferencesUtil.getString(AdConfig.BaseContext, USER_DATA_SHARE, "");
        if (StringUtils.isBlank(data)) {
            return new HashMap<>();
        }
        Type type = new TypeToken<HashMap<String, List<NormalAdBean>>>() {}.getType();
        Gson gson = new Gson();
        HashMap<String, List<NormalAdBean>> datas = null;
        try {
            datas = gson.fromJson(data, type);
        } catch (Exception e) {
            removeAllData();
            datas = new HashMap<>();
        }
        return datas;
    }

    /**
     * Reloads storage, replaces any list under the key rather than merging with it, and rewrites
     * the full map.
     */
    public static void saveLocalData(String key, List<NormalAdBean> normalAdBeans) {
        LogUtils.Log("xy->UserDataManager-saveLocalData-----");
        HashMap<String, List<NormalAdBean>> mapdata = getLocalData();
        mapdata.put(key, normalAdBeans);
        addtoSharePre(mapdata);
    }

    /**
     * An empty map is stored as an empty string, which reads back as an empty map.
     */
    public static void addtoSharePre(HashMap<String, List<NormalAdBean>> adBeansByKey) {
        LogUtils.Log("xy->UserDataManager-addtoSharePre-----");
        Gson gson = new Gson();
        String dataJson = adBeansByKey.size() == 0 ? "" : gson.toJson(adBeansByKey);
        SharedPreferencesUtil.setString(AdConfig.BaseContext, USER_DATA_SHARE, dataJson);
    }

    /**
     * Edits the caller's map in place and persists it; a missing key returns without writing.
     */
    public static void removeLocalData(String key, HashMap<String, List<NormalAdBean>> adBeansByKey) {
        LogUtils.Log("xy->UserDataManager-removeLocalData(2)-----");
        if (adBeansByKey.get(key) == null) {
            return;
        }
        adBeansByKey.remove(key);
        Gson gson = new Gson();
        String dataJson = adBeansByKey.size() == 0 ? "" : gson.toJson(adBeansByKey);
        SharedPreferencesUtil.setString(AdConfig.BaseContext, USER_DATA_SHARE, dataJson);

    }

    /**
     * Skips the remove when nothing is stored, so an empty store is never rewritten.
     */
    public static void removeLocalData(String key) {
        LogUtils.Log("xy->UserDataManager-removeLocalData-----");
        HashMap<String, List<NormalAdBean>> mapdata = getLocalData();
        if (mapdata.size() > 0) {
            removeLocalData(key, mapdata);
        }
    }
    public static void removeAllData(){
        LogUtils.Log("xy->UserDataManager-removeAllData-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, USER_DATA_SHARE, "");
    }
    /**
     * Has the same effect as removeAllData: it blanks the stored value.
     */
    public static void clearData(){
        LogUtils.Log("xy->UserDataManager-clearData-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, USER_DATA_SHARE, "");
    }
    /**
     * Example: id "k1-0" gives key "k1". A dashless id makes substring throw, and the catch ends
     * the call without saving.
     */
    public static void saveDownloadFile(String id, String filepath) {
        LogUtils.Log("xy->UserDataManager-saveDownloadFile-----");
        HashMap<String, List<NormalAdBean>> adBeansByKey = getLocalData();
        try {
            int indexof = id.indexOf("-");
            String key = id.substring(0, indexof);
            List<NormalAdBean> normalAdBeans = adBeansByKey.get(key);
            if (normalAdBeans != null && !normalAdBeans.isEmpty()) {
                for (int j = 0; j < normalAdBeans.size(); j++) {
                    // Tags come from DownLoadManager for each bean under the key; each match gets
                    // the path, and the whole map is then saved.
                    if (DownLoadManager.getInstance().getTag(key, normalAdBeans.get(j)).equals(id)) {
                        adBeansByKey.get(key).get(j).setLocal(filepath);
                    }
                }
                addtoSharePre(adBeansByKey);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Downloads the logo with type 4 only when no local path is recorded and returns true in that
     * case; otherwise it starts nothing and returns false.
     */
    public static boolean fileDownload(String id, NormalAdBean adData) {
        LogUtils.Log("xy->UserDataManager-fileDownload-----");
        boolean status = false;
        String file = adData.getLocal();
        if (StringUtils.isBlank(file)) {
            DownLoadManager.getInstance().startDownload(adData, id, adData.getLogo(), 4);
            status = true;
        }
        return status;
    }
    /**
     * Makes the same check as fileDownload but downloads the material instead of the logo.
     */
    public static boolean fileDownloadByMetrail(String id, NormalAdBean adData) {
        LogUtils.Log("xy->UserDataManager-fileDownloadByMetrail-----");
        boolean status = false;
        String file = adData.getLocal();
        if (StringUtils.isBlank(file)) {
            DownLoadManager.getInstance().startDownload(adData, id, adData.getMaterial(), 4);
            status = true;
        }
        return status;
    }

    /**
     * Keeps the first entry for each distinct value, compared by equals, in iteration order; a
     * null or empty source yields an empty map.
     */
    private static HashMap<String, NormalAdBean> deleteDuplicate1(Map<String, NormalAdBean> source) {
        if (source == null || source.size() == 0) {
            return new HashMap<String, NormalAdBean>(0);
        }
        HashMap<String, NormalAdBean> temp = new HashMap<>();
        Iterator<Map.Entry<String, NormalAdBean>> iterator = source.entrySet().iterator();
        for (; iterator.hasNext(); ) {
            Map.Entry<String, NormalAdBean> entry = iterator.next();
            if (temp.containsValue(entry.getValue())) {
                continue;
            }
            temp.put(entry.getKey(), entry.getValue());
        }
        return temp;
    }
}
