/*
 * Keeps a per-id record of ad timestamps as one Gson-serialized map in shared preferences under a
 * single key. Every read goes through getLocalData, which builds a new map from the stored JSON,
 * so a change lasts only once a save method writes the map back. setAdDataHistoryByHttp adds ids
 * from a response or refreshes their rtime, and drops one entry when ten are already stored.
 * setHistoryShow and setHistoryClick stamp stime and ctime on ids already recorded, and the remove
 * methods store an empty string once no entries remain.
 */
package io.adx3.library.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.adx3.library.bean.HistorydataBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.SharedPreferencesUtil;
import io.adx3.library.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDataManager {

    /**
     * Preference key under which the whole id-to-record map is stored as JSON.
     */
    static final String AD_DATA_HISTORY = "FLSH_DATA_HISTORY";

    /**
     * Entry count at which setAdDataHistoryByHttp drops one entry before adding a new id.
     */
    static final int DATA_MAX_NUM = 10;


    /**
     * Missing or blank data yields a new empty map, never null; otherwise Gson builds a fresh map,
     * so edits to the result are not stored until a save method writes them.
     */
    public static HashMap<String, HistorydataBean> getLocalData() {
        String data = SharedPreferencesUtil.getString(AdConfig.BaseContext, AD_DATA_HISTORY, "");
        if (StringUtils.isBlank(data)) {
            return new HashMap<>();
        }
        Type type = new TypeToken<HashMap<String, HistorydataBean>>() {}.getType();
        Gson gson = new Gson();
        HashMap<String, HistorydataBean> datas = gson.fromJson(data, type);
        return datas;
    }

    /**
     * Collects the stored records into a list in HashMap iteration order and drops the id keys; an
     * empty store gives an empty list.
     */
    public static List<HistorydataBean> getLocalDataList() {
        List<HistorydataBean> historydataBeanList = new ArrayList<>();
        HashMap<String, HistorydataBean> mapdata = getLocalData();
        List<Map.Entry<String, HistorydataBean>> list = new ArrayList<Map.Entry<String, HistorydataBean>>(mapdata.entrySet());
        for (int i = 0; i < list.size(); i++) {
            historydataBeanList.add(list.get(i).getValue());
        }
        return historydataBeanList;
    }

    /**
     * Only an id already in the store gets its stime set to now; unknown ids are ignored, and any
     * exception from reading or saving is swallowed.
     */
    public static void setHistoryShow(String id) {
        LogUtils.Log("xy->HistoryDataManager-setHistoryShow-----");
        try {
            HashMap<String, HistorydataBean> historyById;
            historyById = getLocalData();
            if (historyById.get(id) != null) {
                historyById.get(id).setStime(getTimeCut());
                saveLocalData(historyById.get(id));
            }
        } catch (Exception E) {

        }

    }

    /**
     * Works like setHistoryShow but sets ctime, and exceptions are not caught here.
     */
    public static void setHistoryClick(String id) {
        LogUtils.Log("xy->HistoryDataManager-setHistoryClick-----");
        HashMap<String, HistorydataBean> historyById;
        historyById = getLocalData();
        if (historyById.get(id) != null) {
            historyById.get(id).setCtime(getTimeCut());
            saveLocalData(historyById.get(id));
        }
    }

    /**
     * A new id gets a record with rtime now, and a known id has its rtime refreshed; each record
     * is then saved one at a time through saveLocalData.
     */
    public static void setAdDataHistoryByHttp(List<NormalAdBean> data) {
        LogUtils.Log("xy->HistoryDataManager-setAdDataHistoryByHttp-----");
        HashMap<String, HistorydataBean> historyById;
        historyById = getLocalData();
        for (int i = 0; i < data.size(); i++) {
            LogUtils.LogNormal("xy->历史数据添加处理："+i);
            if (historyById.get(data.get(i).getId()) == null) {
                HistorydataBean historydataBean = new HistorydataBean();
                historydataBean.setId(data.get(i).getId());
                historydataBean.setRtime(getTimeCut());
                // The trimmed map must reach storage before the save below, because saveLocalData
                // reloads from storage and would otherwise bring the dropped entry back. Example:
                // with 10 stored ids and a new one, 9 are stored after the trim and 10 after the
                // save.
                if (historyById.size() >= DATA_MAX_NUM) {
                    removeFirstItem(historyById);
                    addtoSharePre(AdConfig.BaseContext, historyById);
                }
                historyById.put(data.get(i).getId(), historydataBean);
            } else {
                historyById.get(data.get(i).getId()).setRtime(getTimeCut());
            }
            saveLocalData(historyById.get(data.get(i).getId()));
        }
    }

    /**
     * Wall-clock time in milliseconds, used for rtime, stime and ctime.
     */
    private static long getTimeCut() {
        return System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    private static void removeFirstItem(HashMap<String, HistorydataBean> historyById) {
        LogUtils.Log("xy->HistoryDataManager-removeFirstItem-----");
        List<Map.Entry<String, HistorydataBean>> list = new ArrayList<>(historyById.entrySet());
        Map.Entry<String, HistorydataBean> entry = list.get(list.size() - 1);
        historyById.remove(entry.getKey());
    }


    /**
     * Reloads the stored map, inserts or replaces the record under its id, and writes the whole
     * map back; edits to other loaded copies of the map are kept only if they were already saved.
     */
    public static void saveLocalData(HistorydataBean historydataBean) {
        LogUtils.Log("xy->HistoryDataManager-saveLocalData-----");
        HashMap<String, HistorydataBean> mapdata = getLocalData();
        mapdata.put(historydataBean.getId(), historydataBean);
        Gson gson = new Gson();
        String dataJson = gson.toJson(mapdata);
        SharedPreferencesUtil.setString(AdConfig.BaseContext, AD_DATA_HISTORY, dataJson);
    }

    /**
     * Writes the given map as is, replacing whatever is stored.
     */
    public static void saveLocalData(Context context, HashMap<String, HistorydataBean> mapdata) {
        LogUtils.Log("xy->HistoryDataManager-saveLocalData(2)-----");
        addtoSharePre(context, mapdata);

    }


    /**
     * An empty map is stored as an empty string, so getLocalData takes its blank branch instead of
     * parsing JSON.
     */
    public static void addtoSharePre(Context context, HashMap<String, HistorydataBean> historyById) {
        LogUtils.Log("xy->HistoryDataManager-addtoSharePre-----");
        Gson gson = new Gson();
        String dataJson = historyById.size() == 0 ? "" : gson.toJson(historyById);
        SharedPreferencesUtil.setString(context, AD_DATA_HISTORY, dataJson);
    }

    /**
     * Removes the id from the caller's map in place and persists that map; a record with a null id
     * leaves both the map and storage untouched.
     */
    public static void removeLocalData(Context context, HistorydataBean historydataBean, HashMap<String, HistorydataBean> historyById) {
        LogUtils.Log("xy->HistoryDataManager-removeLocalData-----");
        if (historydataBean.getId() == null) return;
        historyById.remove(historydataBean.getId());

        Gson gson = new Gson();
        String dataJson = historyById.size() == 0 ? "" : gson.toJson(historyById);
        SharedPreferencesUtil.setString(context, AD_DATA_HISTORY, dataJson);

    }

    /**
     * Loads the stored map and removes the record only when something is stored, so an empty store
     * is never rewritten.
     */
    public static void removeLocalData(Context context, HistorydataBean historydataBean) {
        LogUtils.Log("xy->HistoryDataManager-removeLocalData(2)-----");
        HashMap<String, HistorydataBean> mapdata = getLocalData();
        if (mapdata.size() > 0) {
            removeLocalData(context, historydataBean, mapdata);
        }
    }
}
