/*
 * Keeps a list of ad beans for each position key, stored as one Gson JSON string in shared
 * preferences. It also records where each ad's logo file was saved once the download finishes.
 * Every write is a read-modify-write: getLocalData decodes the whole map, the caller changes one
 * entry, and addtoSharePre or removeLocalData writes the whole map back. fileDownload starts a
 * download through DownLoadManager with the CUSTOM type. DownLoadManager later calls
 * saveDownloadFile with a position-id tag so the matching bean gets its local path.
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
import java.util.List;
import java.util.Map;

public class CustomDataManager {
    /**
     * Preference key under which the whole position-to-list map is stored as a single JSON string.
     */
    static final String CUSTOM_DATA_SHARE = "CUSTOM_DATA_SHARE";

    /**
     * 获取本地数据
     *
     * @return 本地数据
     */
    public static HashMap<String, List<NormalAdBean>> getLocalData() {
        LogUtils.Log("xy->CustomDataManager_getLocalData-----");
        String data = SharedPreferencesUtil.getString(AdConfig.BaseContext, CUSTOM_DATA_SHARE, "");
        // addtoSharePre writes a blank string for an empty map, so a blank value decodes to a new
        // empty map without calling Gson.
        if (StringUtils.isBlank(data)) {
            return new HashMap<>();
        } else {
            Type type = new TypeToken<HashMap<String, List<NormalAdBean>>>() {
            }.getType();
            try {
                HashMap<String, List<NormalAdBean>> map = new Gson().fromJson(data, type);
                return map;
            } catch (Exception e) {
                removeAllData();
                return new HashMap<>();
            }

        }

    }

    /**
     * 保存数据内容
     */
    public static void saveLocalData(String position, List<NormalAdBean> value) {
        LogUtils.Log("xy->CustomDataManager_saveLocalData-----");
        // The whole map is reloaded and rewritten for each save; an existing list at the same
        // position is replaced, not merged.
        HashMap<String, List<NormalAdBean>> localData = getLocalData();
        localData.put(position, value);
        addtoSharePre(localData);
    }

    /**
     * 保存数据
     *
     * @param map 总数据
     */
    public static void addtoSharePre(HashMap<String, List<NormalAdBean>> map) {
        LogUtils.Log("xy->CustomDataManager_addtoSharePre-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, CUSTOM_DATA_SHARE, map.size() == 0 ? "" : new Gson().toJson(map));
    }

    /**
     * 删除数据
     */
    public static void removeLocalData(
            String position, HashMap<String, List<NormalAdBean>> localData) {
        LogUtils.Log("xy->CustomDataManager_removeLocalData-----");
        // Nothing is written when the position has no list or an empty list, so an empty list
        // stored for a position stays in preferences.
        if (localData.get(position) != null && !localData.get(position).isEmpty()) {
            localData.remove(position);
            // An emptied map is stored as an empty string, which getLocalData reads back as an
            // empty map.
            String data = localData.size() == 0 ? "" : new Gson().toJson(localData);
            SharedPreferencesUtil.setString(AdConfig.BaseContext, CUSTOM_DATA_SHARE, data);
        }
    }


    /**
     * 清除当志位置的list数据
     */
    public static void removeLocalData(String position) {
        LogUtils.Log("xy->CustomDataManager_removeLocalData(2)-----");
        HashMap<String, List<NormalAdBean>> localData = getLocalData();
        if (localData.size() > 0) {
            removeLocalData(position, localData);
        }
    }

    /**
     * 清除所有数据
     */
    public static void removeAllData() {
        LogUtils.Log("xy->CustomDataManager_removeAllData-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, CUSTOM_DATA_SHARE, "");
    }

    /**
     * 下载成功后保存地址
     */
    public static void saveDownloadFile(String tag, String localurl) {
        LogUtils.Log("xy->CustomDataManager_saveDownloadFile-----");
        HashMap<String, List<NormalAdBean>> map = getLocalData();
        try {
            // The tag is position-id as built by DownLoadManager.getTag, and the position is the
            // text before the first dash, so "home-42" gives "home". A tag with no dash gives
            // indexOf -1, substring throws, and the catch prints the trace with nothing saved.
            int start = tag.indexOf("-");
            String position = tag.substring(0, start);
            List<NormalAdBean> data = map.get(position);
            if (data == null || data.isEmpty()) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                // Each bean's tag is rebuilt and compared, so every bean under the position whose
                // id matches gets the local path.
                if (DownLoadManager.getInstance().getTag(position, data.get(i)).equals(tag)) {
                    map.get(position).get(i).setLocal(localurl);
                }
            }
            // Writes the whole map back, including the updated beans.
            addtoSharePre(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断这个广告是否需要下载文件，需要就下载
     * 返回文件是否正在下载
     */
    public static boolean fileDownload(String positionId, NormalAdBean bean) {
        LogUtils.Log("xy->CustomDataManager_fileDownload-----");
        // Only a blank local path starts a download, and the URL downloaded is the logo. True
        // means a download was started; false means a local path is already recorded.
        if (StringUtils.isBlank(bean.getLocal())) {
            DownLoadManager.getInstance().startDownload(bean, positionId, bean.getLogo(), DownLoadManager.CUSTOM);
            return true;
        }
        return false;
    }

    /*
     根据元素的值来去重
     */
    private static HashMap<String, NormalAdBean> deleteDuplicate1(
            Map<String, NormalAdBean> map) {
        LogUtils.Log("xy->CustomDataManager_deleteDuplicate1-----");
        // A null or empty input gives a new empty map.
        if (map == null || map.size() == 0) {
            return new HashMap<>(0);
        }
        HashMap<String, NormalAdBean> map2 = new HashMap<>();
        for (Map.Entry<String, NormalAdBean> entry : map.entrySet()) {

            // Keeps one entry per distinct value by equals. Which key survives depends on the
            // input's iteration order, and containsValue scans map2 each time, so the cost grows
            // with the square of the size.
            if (map2.containsValue(entry.getValue())) {

                continue;

            } else {

                map2.put(entry.getKey(), entry.getValue());

            }
        }
        return map2;
    }

}
