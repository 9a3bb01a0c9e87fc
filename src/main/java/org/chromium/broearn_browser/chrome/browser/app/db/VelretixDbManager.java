/*
 * Gives the app one Room database handle, built lazily with migrations that end at version 4, and
 * wraps its download DAO in list, lookup, insert, update and delete helpers. Every helper goes
 * back through get().getVelretixDB(), so the first call of any of them opens the database. Updates
 * and deletes work by gid: update looks up the stored row by gid and copies its id onto the bean,
 * while delete calls deleteById once per bean.
 */
package org.chromium.broearn_browser.chrome.browser.app.db;

import androidx.room.Room;

import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.db.migration.Migration1_4;
import org.chromium.broearn_browser.chrome.browser.app.db.migration.Migration2_4;
import org.chromium.broearn_browser.chrome.browser.app.db.migration.Migration3_4;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

public class VelretixDbManager {

    private VelretixDbManager() {
    }

    /**
     * The holder class is initialized only when get() first reads INSTANCE, so the manager is
     * created lazily and exactly once.
     */
    private static class Holder {
        private static final VelretixDbManager INSTANCE = new VelretixDbManager();
    }

    public static VelretixDbManager get() {
        return Holder.INSTANCE;
    }

    private static final String DB_NAME = "velretix_db";
    /**
     * Static and volatile, so a handle published by one thread under the lock is seen fully built
     * by threads that read it without taking the lock.
     */
    private static volatile VelretixDatabase mDb;

    /**
     * Checks mDb once without the class lock and again inside it, so only the first caller builds
     * the database and later callers get the stored handle back.
     */
    public synchronized VelretixDatabase getVelretixDB() {
        if (mDb == null) {
            synchronized (VelretixDbManager.class) {
                if (mDb == null) {
                    // allowMainThreadQueries lets these helpers run on the UI thread, where Room
                    // would otherwise throw. Each registered migration starts at 1, 2 or 3 and
                    // ends at 4, so a store at any of those versions is upgraded in one step.
                    mDb = Room.databaseBuilder(ContextUtils.getApplicationContext(), VelretixDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .addMigrations(new Migration3_4(),
                                    new Migration2_4(),
                                    new Migration1_4())
                            .build();
                }
            }
        }
        return mDb;
    }



    public List<DownloadBean> getAll() {
        return VelretixDbManager.get().getVelretixDB().downLoadDao().getAll();
    }

    /**
     * Finished downloads whose file name contains the given text.
     */
    public List<DownloadBean> getAllByFileName(String name) {
        // Passes STATE_SUCCESS along with the name, so the DAO filters by state as well as by
        // name.
        return VelretixDbManager.get().getVelretixDB().downLoadDao().getAll(name, DownloadBean.STATE_SUCCESS);
    }

    /**
     * True when a row with the bean's file name, dir and state is already stored.
     */
    public boolean isFileSame(DownloadBean downloadBean) {
        // Arguments go to select in state, dir, fileName order, and any non-null row counts as a
        // match.
        return VelretixDbManager.get().getVelretixDB().downLoadDao().select(downloadBean.state, downloadBean.dir, downloadBean.fileName) != null;
    }

    /**
     * update treats a null result from this lookup as meaning no row is stored for the gid.
     */
    public DownloadBean queryDownLoadData(String gid) {
        return VelretixDbManager.get().getVelretixDB().downLoadDao().queryDownload(gid);
    }



    /**
     * Deletes one row per bean, using only its gid and ignoring its other fields; an empty array
     * deletes nothing.
     */
    public void delete(DownloadBean... downloadBeans) {
        for (DownloadBean downloadBean : downloadBeans) {
            deleteById(downloadBean.gid);
        }
    }

    public void delete(List<DownloadBean> downloadBeanList) {
        for (DownloadBean downloadBean : downloadBeanList) {
            deleteById(downloadBean.gid);
        }
    }

    /**
     * Each bean is inserted with its own DAO call rather than in a single batch.
     */
    public void insert(DownloadBean... downloadBeans) {
        for (DownloadBean downloadBean : downloadBeans) {
            VelretixDbManager.get().getVelretixDB().downLoadDao().insert(downloadBean);
        }
    }

    /**
     * Beans whose gid has no stored row are skipped without notice. For the rest, the stored id is
     * copied onto the caller's bean, changing it in place, before the DAO update runs.
     */
    public void update(DownloadBean... downloadBeans) {
        for (DownloadBean downloadBean : downloadBeans) {
            DownloadBean downloadBean1 = VelretixDbManager.get().getVelretixDB().downLoadDao().queryDownload(downloadBean.gid);
            if (downloadBean1 != null) {
                downloadBean.id = downloadBean1.id;
                VelretixDbManager.get().getVelretixDB().downLoadDao().update(downloadBean);
            }
        }
    }
    /**
     * Uses the same gid lookup and id copy as the varargs form, applied to a list.
     */
    public void update(List<DownloadBean> downloadBeanList) {
        for (DownloadBean downloadBean : downloadBeanList) {
            DownloadBean downloadBean1 = VelretixDbManager.get().getVelretixDB().downLoadDao().queryDownload(downloadBean.gid);
            if (downloadBean1 == null) continue;
            downloadBean.id = downloadBean1.id;
            VelretixDbManager.get().getVelretixDB().downLoadDao().update(downloadBean);
        }
    }
    public void deleteById(String gid) {
        VelretixDbManager.get().getVelretixDB().downLoadDao().deleteById(gid);
    }

}
