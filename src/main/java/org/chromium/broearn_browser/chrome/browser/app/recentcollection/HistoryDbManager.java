/*
 * Keeps the browser's history records in the database that VelretixDbManager exposes, and turns
 * query results into display lists that put a date header before each run of entries.
 * insertHistory filters out empty URLs and three internal URL prefixes. It then swaps any stored
 * record with the same open type and URL for the new bean. The page methods map a tab index to a
 * set of HistoryBean types, query the DAO, and group the rows by their timestamp strings.
 * filterData runs the same grouping over beans already in memory.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.RecentlyBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;

/**
 * Singleton front for the history DAO; all reads and writes go through the database from
 * VelretixDbManager.
 */
public class HistoryDbManager {
    /**
     * Holder idiom: the instance is created when get() first touches Holder, and the language's
     * class-initialisation rules make that creation happen once, even across threads.
     */
    private static class Holder {
        private static final HistoryDbManager INSTANCE = new HistoryDbManager();
    }

    /**
     * Private so get() is the only way to obtain the manager.
     */
    private HistoryDbManager() {
    }

    public static HistoryDbManager get() {
        return HistoryDbManager.Holder.INSTANCE;
    }

    /**
     * historyBean must be non-null, since its URL is read straight away.
     */
    public void insertHistory(HistoryBean historyBean) {
        if (TextUtils.isEmpty(historyBean.historyUrl)) {
            return;
        }
        // URLs with these three internal prefixes are never recorded.
        if (historyBean.historyUrl.startsWith("velretix-card://")) {
            return;
        }
        if (historyBean.historyUrl.startsWith("velretix-native://newtab/")) {
            return;
        }
        if (historyBean.historyUrl.startsWith("velretix://wallet/")) {
            return;
        }
        // The DAO lookup is by open type and URL together. The match is deleted before the insert,
        // so the same URL under a different open type is kept as a separate record.
        HistoryBean oldBean = VelretixDbManager.get().getVelretixDB().historyDao().select(historyBean.historyOpenType, historyBean.historyUrl);
        if (oldBean != null) {
            VelretixDbManager.get().getVelretixDB().historyDao().delete(oldBean);
        }
        VelretixDbManager.get().getVelretixDB().historyDao().insert(historyBean);
    }


    public List<HistoryBean> getAll() {
        return VelretixDbManager.get().getVelretixDB().historyDao().getAll();
    }

    public void deleteHistory(HistoryBean historyBeans) {
        VelretixDbManager.get().getVelretixDB().historyDao().delete(historyBeans);

    }

    /**
     * Queries getRealHistory with all three types: DAPP, WEBSITE and NATIVE.
     */
    public List<HistoryBean> getCardHistory() {
        List<Integer> typeHistory = new ArrayList<>();
        typeHistory.add(HistoryBean.DAPP);
        typeHistory.add(HistoryBean.WEBSITE);
        typeHistory.add(HistoryBean.NATIVE);
        return VelretixDbManager.get().getVelretixDB().historyDao().getRealHistory(typeHistory);
    }

    /**
     * Index 0 queries all three types, 1 DAPP, 2 WEBSITE and 3 NATIVE. Any other index sends an
     * empty type list to the DAO. No rows yields null rather than an empty list.
     */
    public List<RecentlyBean> getHistoryByPage(int pageIndex) {
        List<Integer> typeHistory = new ArrayList<>();
        if (pageIndex == 0) {
            typeHistory.add(HistoryBean.DAPP);
            typeHistory.add(HistoryBean.WEBSITE);
            typeHistory.add(HistoryBean.NATIVE);
        } else if (pageIndex == 1) {
            typeHistory.add(HistoryBean.DAPP);
        } else if (pageIndex == 2) {
            typeHistory.add(HistoryBean.WEBSITE);
        } else if (pageIndex == 3) {
            typeHistory.add(HistoryBean.NATIVE);
        }
        List<HistoryBean> historyRes = VelretixDbManager.get().getVelretixDB().historyDao().getHistoryByPage(typeHistory);
        if (historyRes == null || historyRes.size() == 0) {
            return null;
        }
        List<RecentlyBean> data = new ArrayList<>();
        // top starts as today's formatted time, so a first row stamped today still gets a header
        // through the data.size() check below. Example with rows stamped today, today, D:
        // header(today), row1, row2, header(D), row3. A header is added only when the stamp
        // differs from the previous row, so rows with equal stamps share one header only if the
        // DAO returns them next to each other.
        String top = TimeUtils.time(System.currentTimeMillis());
        for (final HistoryBean historyBean : historyRes) {

            if (historyBean.getTimeStamp().equals(top)) {
                if (data.size() == 0) {
                    data.add(new RecentlyBean(historyBean.getTimeStamp(), RecentlyBean.HISTORY_TIME));
                }
                data.add(new RecentlyBean(historyBean, RecentlyBean.HISTORY_CONTENT));
            } else {
                data.add(new RecentlyBean(historyBean.getTimeStamp(), RecentlyBean.HISTORY_TIME));
                data.add(new RecentlyBean(historyBean, RecentlyBean.HISTORY_CONTENT));
                top = historyBean.getTimeStamp();
            }
        }


        return data;
    }

    /**
     * Unlike getHistoryByPage, index 0 covers DAPP and WEBSITE only, 1 is WEBSITE and 2 is DAPP.
     * NATIVE is never queried, and other indexes send an empty type list.
     */
    public List<RecentlyBean> getNewHistoryByPage(int pageIndex) {
        List<Integer> typeHistory = new ArrayList<>();
        if (pageIndex == 0) {
            typeHistory.add(HistoryBean.DAPP);
            typeHistory.add(HistoryBean.WEBSITE);
        } else if (pageIndex == 1) {
            typeHistory.add(HistoryBean.WEBSITE);
        } else if (pageIndex == 2) {
            typeHistory.add(HistoryBean.DAPP);
        }
        List<HistoryBean> historyRes = VelretixDbManager.get().getVelretixDB().historyDao().getHistoryByPage(typeHistory);
        if (historyRes == null || historyRes.size() == 0) {
            return null;
        }
        List<RecentlyBean> data = new ArrayList<>();
        String top = TimeUtils.time(System.currentTimeMillis());
        for (final HistoryBean historyBean : historyRes) {

            if (historyBean.getTimeStamp().equals(top)) {
                if (data.size() == 0) {
                    data.add(new RecentlyBean(historyBean.getTimeStamp(), RecentlyBean.HISTORY_TIME));
                }
                data.add(new RecentlyBean(historyBean, RecentlyBean.HISTORY_CONTENT));
            } else {
                data.add(new RecentlyBean(historyBean.getTimeStamp(), RecentlyBean.HISTORY_TIME));
                data.add(new RecentlyBean(historyBean, RecentlyBean.HISTORY_CONTENT));
                top = historyBean.getTimeStamp();
            }
        }


        return data;
    }

    /**
     * 0 clears every record. Any other index is passed unchanged as the argument to
     * deleteAllByType.
     */
    public void deleteAll(int pageIndex) {
        if (pageIndex == 0) {
            VelretixDbManager.get().getVelretixDB().historyDao().deleteAll();
        } else
            VelretixDbManager.get().getVelretixDB().historyDao().deleteAllByType(pageIndex);
    }

    /**
     * Rebuilds headers from each element's getHistoryBean(), which must be non-null for every
     * element. Empty input returns an empty list, not null.
     */
    public List<RecentlyBean> filterData(List<RecentlyBean> recentlyBeans) {
        List<RecentlyBean> data = new ArrayList<>();
        String top = TimeUtils.time(System.currentTimeMillis());
        for (final RecentlyBean historyBean : recentlyBeans) {

            if (historyBean.getHistoryBean().getTimeStamp().equals(top)) {
                if (data.size() == 0) {
                    data.add(new RecentlyBean(historyBean.getHistoryBean().getTimeStamp(), RecentlyBean.HISTORY_TIME));
                }
                data.add(new RecentlyBean(historyBean.getHistoryBean(), RecentlyBean.HISTORY_CONTENT));
            } else {
                data.add(new RecentlyBean(historyBean.getHistoryBean().getTimeStamp(), RecentlyBean.HISTORY_TIME));
                data.add(new RecentlyBean(historyBean.getHistoryBean(), RecentlyBean.HISTORY_CONTENT));
                top = historyBean.getHistoryBean().getTimeStamp();
            }
        }
        return data;
    }
}
