/*
 * Tracks the activity items shown on the new tab page and which of them the user has read, saving
 * the read ids under one preference key. setActivitiesItemBeans pushes the item list in, and
 * getActivitiesUrl reads it back as URLs. initReadMap loads the read map from preferences the
 * first time it is needed. After that the static field shares it with every caller, and each
 * addition writes the whole map back. getUnReadCount gives its result later through a callback
 * instead of returning it.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.app.Activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;

public class ActivitiesManager {

    /**
     * Null until setActivitiesItemBeans is called; getActivitiesUrl treats null as an empty list.
     */
    private  List<ActivitiesBean.DataBean.ActivitiesItemBean> mActivitiesItemBeans;
    private final static String ACTIVITY_READ_LIST = "activity_read_list";
    /**
     * Each key is the item id as text and each value is the same id as an Integer, so read checks
     * use containsValue on the Integer.
     */
    private static Map<String,Integer> mReadMap = null;

    /**
     * Holder idiom: the instance is created on the first call, and class initialisation makes that
     * thread-safe.
     */
    public static ActivitiesManager get(){
        return Holder.INSTANCE;
    }
    private static class Holder {
        private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    }

    public HashSet<String> getActivitiesUrl(){
        // A new set is built on each call, so duplicate URLs collapse to one and callers may
        // change the set freely.
        HashSet<String> urls = new HashSet<>();
        if(mActivitiesItemBeans != null){
            for (ActivitiesBean.DataBean.ActivitiesItemBean activitiesItemBean: mActivitiesItemBeans) {
                urls.add(activitiesItemBean.getUrl());
            }
        }
        return urls;
    }
    public void setActivitiesItemBeans(List<ActivitiesBean.DataBean.ActivitiesItemBean> activitiesItemBeans){
        mActivitiesItemBeans = activitiesItemBeans;
    }

    public synchronized void addReadMessage(ActivitiesBean.DataBean.ActivitiesItemBean item){

        initReadMap();
        // Marking an item that is already read overwrites the same key, so the map does not grow.
        mReadMap.put(String.valueOf(item.getId()), item.getId());
        VelretixSharedPreferencesManager.getInstance().writeHashMap(ACTIVITY_READ_LIST,mReadMap);
    }

    /**
     * 初始化已读数Map
     */
    private void initReadMap(){
        if(null == mReadMap){
            mReadMap = VelretixSharedPreferencesManager.getInstance().readHashMap(ACTIVITY_READ_LIST,Integer.class);
        }
    }


    interface ReadCallback{
        void readCount(int count);
    }
    /**
     * 获取所有的未读活动数量
     */
    public void getUnReadCount(List<ActivitiesBean.DataBean.ActivitiesItemBean> activitiesItemBeans, ReadCallback callback){
        initReadMap();
        // observeOn comes before map, so the counting runs on the main thread, and the callback
        // runs there too. Example: items with ids 4, 5 and 9 and read ids {5} give a count of 2.
        Observable.just(activitiesItemBeans)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(activitiesItemBeans1 -> {
                    int readCount = 0;
                    for (ActivitiesBean.DataBean.ActivitiesItemBean itemBean: activitiesItemBeans1) {
                        if(!mReadMap.containsValue(itemBean.getId())){
                            ++readCount;
                        }
                    }
                    return readCount;
                }).subscribe(new EmptyRxObserver<Integer>() {
            @Override
            public void onNext(Integer count) {
                if(callback != null){
                    callback.readCount(count);
                }
            }
            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the callback is not called.
                super.onError(e);
                Log.e("rxjava","error-->"+e.getMessage());
            }
        });

    }


    public boolean isActivityRead(ActivitiesBean.DataBean.ActivitiesItemBean activitiesItemBean){
        initReadMap();
        return mReadMap.containsValue(activitiesItemBean.getId());
    }

    public void intentPage(ActivitiesBean.DataBean.ActivitiesItemBean activitiesBean){
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        // The second argument is an empty string, and the open type is passed as text.
        MessageBean messageBean = new MessageBean(activitiesBean.getUrl(),"",String.valueOf(activitiesBean.getOpen_type()));
        MessageManager.get().intentPage(messageBean,activity,false, false);

    }
}
