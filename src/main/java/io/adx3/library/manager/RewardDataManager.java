/*
 * Caches lists of ad beans per key as one Gson-serialized map in shared preferences and records
 * where each bean's downloaded file was saved. Each read builds a new map from storage, and stored
 * JSON that fails to parse wipes the store and yields an empty map. saveDownloadFile maps a
 * download id back to its key and bean through DownLoadManager tags. fileDownload starts a
 * download for a bean that has no local file.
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

public class RewardDataManager {
    /**
     * Preference key that holds the whole key-to-list map as JSON.
     */
    static final String REWARD_DATA_SHARE = "REWARD_DATA_HISTORY";

    /**
     * Blank data gives an empty map; a parse failure clears the stored value through
     * removeAllData, so later reads start empty instead of failing again.
     */
    public static HashMap<String, List<NormalAdBean>> getLocalData() {
        LogUtils.Log("xy->RewardDataManager-getLocalData-----");
        String data = SharedPreferencesUtil.getString(AdConfig.BaseContext, REWARD_DATA_SHARE, "");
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
     * the whole map.
     */
    public static void saveLocalData(String key, List<NormalAdBean> normalAdBeans) {
        LogUtils.Log("xy->RewardDataManager-saveLocalData-----");
        HashMap<String, List<NormalAdBean>> mapdata = getLocalData();
        mapdata.put(key, normalAdBeans);
        addtoSharePre(mapdata);
    }

    /**
     * An empty map is written as an empty string, which getLocalData reads back as an empty map.
     */
    public static void addtoSharePre(HashMap<String, List<NormalAdBean>> adBeansByKey) {
        LogUtils.Log("xy->RewardDataManager-addtoSharePre-----");
        Gson gson = new Gson();
        String dataJson = adBeansByKey.size() == 0 ? "" : gson.toJson(adBeansByKey);
        SharedPreferencesUtil.setString(AdConfig.BaseContext, REWARD_DATA_SHARE, dataJson);
    }

    /**
     * Removes the key from the caller's map in place and persists that map; a key with no list
     * returns without writing.
     */
    public static void removeLocalData(String key, HashMap<String, List<NormalAdBean>> adBeansByKey) {
        LogUtils.Log("xy->RewardDataManager-removeLocalData-----");
        if (adBeansByKey.get(key) == null) {
            return;
        }
        adBeansByKey.remove(key);
        Gson gson = new Gson();
        String dataJson = adBeansByKey.size() == 0 ? "" : gson.toJson(adBeansByKey);
        SharedPreferencesUtil.setString(AdConfig.BaseContext, REWARD_DATA_SHARE, dataJson);

    }

    public static void removeLocalData(String key) {
        LogUtils.Log("xy->RewardDataManager-removeLocalData-----");
        HashMap<String, List<NormalAdBean>> mapdata = getLocalData();
        if (mapdata.size() > 0) {
            removeLocalData(key, mapdata);
        }
    }
    public static void removeAllData(){
        LogUtils.Log("xy->RewardDataManager-removeAllData-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, REWARD_DATA_SHARE, "");
    }
    /**
     * The part of the id before the first dash is the map key, e.g. "abc-2" gives "abc". An id
     * with no dash makes substring throw, which the empty catch absorbs, so nothing is saved.
     */
    public static void saveDownloadFile(String id, String filepath) {
        LogUtils.Log("xy->RewardDataManager-saveDownloadFile-----");
        HashMap<String, List<NormalAdBean>> adBeansByKey = getLocalData();
        try {
            int indexof = id.indexOf("-");
            String key = id.substring(0, indexof);
            List<NormalAdBean> normalAdBeans = adBeansByKey.get(key);
            if (normalAdBeans != null && !normalAdBeans.isEmpty()) {
                for (int j = 0; j < normalAdBeans.size(); j++) {
                    // Each bean whose DownLoadManager tag equals the id gets the file path, and
                    // the whole map is then rewritten.
                    if (DownLoadManager.getInstance().getTag(key, normalAdBeans.get(j)).equals(id)) {
                        adBeansByKey.get(key).get(j).setLocal(filepath);
                    }

                }
                addtoSharePre(adBeansByKey);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the bean has no local path and a download of its material was
     * started; a bean that already has a path starts nothing and returns false.
     */
    public static boolean fileDownload(String id, NormalAdBean adData) {
        LogUtils.Log("xy->RewardDataManager-fileDownload-----");
        boolean status = false;
        String file = adData.getLocal();
        if (StringUtils.isBlank(file)) {
            DownLoadManager.getInstance().startDownload(adData, id, adData.getMaterial(), 1);
            status = true;
        }
        return status;
    }


    /**
     * Keeps the first entry seen for each distinct value, compared by equals, in source iteration
     * order; null or empty input gives an empty map. containsValue scans temp on every step, so
     * the cost grows with the square of the size.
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
