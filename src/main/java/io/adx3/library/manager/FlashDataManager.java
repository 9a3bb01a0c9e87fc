/*
 * Keeps a list of flash ad beans for each position key, stored as one Gson JSON string in shared
 * preferences and rewritten as a whole on each change. getLocalData decodes the map, and
 * saveLocalData, addtoSharePre and removeLocalData write it back, storing an empty map as an empty
 * string. fileDownload hands the bean's material URL to DownLoadManager with the FLASH type.
 * DownLoadManager later calls saveDownloadFile with the position-id tag so the matching bean
 * records its local file path.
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

public class FlashDataManager {

    /**
     * Preference key for the flash map; it differs from CustomDataManager's key, so the two maps
     * are stored apart.
     */
    static final String FLASH_DATA_SHARE = "FLSH_DATA_SHARE";

    /**
     * 获取本地数据
     *
     * @return 本地数据
     */
    public static HashMap<String, List<NormalAdBean>> getLocalData() {
        String data = SharedPreferencesUtil.getString(AdConfig.BaseContext, FLASH_DATA_SHARE, "");
        // A blank stored value, which addtoSharePre writes for an empty map, gives a new empty map
        // without calling Gson.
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
        LogUtils.Log("xy->FlashDataManager-saveLocalData-----");
        // The whole map is reloaded and rewritten; a list already at this position is replaced.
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
        LogUtils.Log("xy->FlashDataManager-addtoSharePre-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, FLASH_DATA_SHARE, map.size() == 0 ? "" : new Gson().toJson(map));
    }

    /**
     * 删除数据
     */
    public static void removeLocalData(
            String position, HashMap<String, List<NormalAdBean>> localData) {
        LogUtils.Log("xy->FlashDataManager-removeLocalData（2）-----");
        // Any non-null list, even an empty one, is removed and the map rewritten; an absent
        // position causes no write.
        if (localData.get(position) == null) {
            return;
        }
        localData.remove(position);
        // An emptied map is stored as an empty string, which getLocalData reads back as an empty
        // map.
        String data = localData.size() == 0 ? "" : new Gson().toJson(localData);
        SharedPreferencesUtil.setString(AdConfig.BaseContext, FLASH_DATA_SHARE, data);
    }


    /**
     * 清除当志位置的list数据
     */
    public static void removeLocalData(String position) {
        LogUtils.Log("xy->FlashDataManager-removeLocalData-----");
        HashMap<String, List<NormalAdBean>> map = getLocalData();
        // An empty stored map has nothing to remove, so no write happens.
        if (map.size() > 0) {
            removeLocalData(position, map);
        }
    }

    /**
     * 清除所有数据
     */
    public static void removeAllData() {
        LogUtils.Log("xy->FlashDataManager-removeAllData-----");
        SharedPreferencesUtil.setString(AdConfig.BaseContext, FLASH_DATA_SHARE, "");
    }

    /**
     * 下载成功后保存地址
     */
    public static void saveDownloadFile(String tag, String localurl) {
        LogUtils.Log("xy->FlashDataManager-saveDownloadFile-----");
        HashMap<String, List<NormalAdBean>> map = getLocalData();
        try {
            // The position is the tag text before the first dash, so "top-7" gives "top". A tag
            // with no dash makes substring throw, and the empty catch drops it silently.
            int start = tag.indexOf("-");
            String position = tag.substring(0, start);
            List<NormalAdBean> data = map.get(position);
            if (data == null || data.isEmpty()) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                // Every bean under the position whose rebuilt tag equals the given tag gets the
                // local path.
                if (DownLoadManager.getInstance().getTag(position, data.get(i)).equals(tag)) {
                    map.get(position).get(i).setLocal(localurl);
                }
            }
            // Writes the whole map back with the updated beans.
            addtoSharePre(map);
        } catch (Exception e) {
        }


    }

    /**
     * 判断这个广告是否需要下载文件，需要就下载
     * 返回文件是否正在下载
     */
    public static boolean fileDownload(String positionId, NormalAdBean bean) {
        LogUtils.Log("xy->FlashDataManager-fileDownload-----");
        // Only a blank local path starts a download, of the bean's material URL; the return value
        // says whether a download was started.
        if (StringUtils.isBlank(bean.getLocal())) {
            LogUtils.Log("xy->FlashDataManager-fileDownload_文件开始下载-----");
            DownLoadManager.getInstance().startDownload(bean, positionId, bean.getMaterial(), DownLoadManager.FLASH);
            return true;
        }
        LogUtils.Log("xy->FlashDataManager-fileDownload_文件已存在，不下载-----");
        return false;
    }

    /*
    根据元素的值来去重
    */
    private static HashMap<String, NormalAdBean> deleteDuplicate1(
            Map<String, NormalAdBean> map) {
        // A null or empty input gives a new empty map.
        if (map == null || map.size() == 0) {
            return new HashMap<>(0);
        }
        HashMap<String, NormalAdBean> map2 = new HashMap<>();
        for (Map.Entry<String, NormalAdBean> entry : map.entrySet()) {

            // Keeps one entry per distinct value by equals; which key survives depends on the
            // input's iteration order.
            if (map2.containsValue(entry.getValue())) {

                continue;

            } else {

                map2.put(entry.getKey(), entry.getValue());

            }
        }
        return map2;
    }

}
