/*
 * Static facade over native suggested-site data, seen in two ways: groups that each hold indexed
 * entries, and a home page list that can be read, inserted into and deleted from by position or by
 * data id. Every call builds a new JNI bridge. There are two exceptions: the home page count
 * returns zero until the browser has finished native initialization, and home page changes are
 * announced to listeners on an event bus instead of going to native code.
 */
package org.velretix.business_fetcher;

import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public final class VelretixSuggestedFetcher {
    public static int GetGroupsCount() {
        return VelretixSuggestedFetcherJni.get().GetGroupsCount();
    }

    // 按位置index获取组名
    public static String GetGroupNameByIndex(int group_index)
    {
        return VelretixSuggestedFetcherJni.get().GetGroupNameByIndex(group_index);
    }

    // 组下有多少个数据
    public static int GetGroupDataCount(int Group_index) {
        return VelretixSuggestedFetcherJni.get().GetGroupDataCount(Group_index);
    }

    // 根据组位置id，及组内数据位置id查找数据
    public static VelretixSuggested GetGroupDataByIndex(int group_index, int data_index) {
        return VelretixSuggestedFetcherJni.get().GetGroupDataByIndex(group_index, data_index);
    }

    public static VelretixSuggested GetGroupDataByDataID(int data_id) {
        return VelretixSuggestedFetcherJni.get().GetGroupDataByDataID(data_id);
    }

    public static void SetHomeStateToGroupData(int data_id, boolean is_homepage) {
        VelretixSuggestedFetcherJni.get().SetHomeStateToGroupData(data_id, is_homepage);
    }

    // 首页有多少个snul数据
    public static int GetHomePageDataCount() {
        // Native 未初始化完成时返回0
        if (VelretixBrowserApi.getChrome() == null || !VelretixBrowserApi.getChrome().didFinishNativeInitialization())
            return 0;
        return VelretixSuggestedFetcherJni.get().GetHomePageDataCount();
    }

    // 首页上根据位置id查找数据
    public static VelretixSuggested GetHomePageDataByIndex(int index) {
        // Unlike GetHomePageDataCount, this goes to native code without the initialization check.
        return VelretixSuggestedFetcherJni.get().GetHomePageDataByIndex(index);
    }

    // 根据位置将snul从首页删除
    public static void DeleteHomePageDataByIndex(int index) {
        VelretixSuggestedFetcherJni.get().DeleteHomePageDataByIndex(index);
    }

    // 根据数据id将snul从首页删除
    public static void DeleteHomePageDataByDataID(int data_id) {
        VelretixSuggestedFetcherJni.get().DeleteHomePageDataByDataID(data_id);
    }

    public static void InsertHomePageDataByIndex(int index, VelretixSuggested data) {
        VelretixSuggestedFetcherJni.get().InsertHomePageDataByIndex(index, data);
    }

    // 当前首页是否是默认的首页
    public static boolean IsDefaultHomepage() {
        return VelretixSuggestedFetcherJni.get().IsDefaultHomepage();
    }

    public static void OnHomePageUrlInfoChange() {
        // This is the only method here that does not call native code. It signals a home page
        // change by posting true to the "home_recommend" channel.
        LiveDataBus.getInstance().with("home_recommend", Boolean.class, false).postValue(true);
    }

    public interface Natives {
        int GetGroupsCount();
        String GetGroupNameByIndex(int group_index);
        int GetGroupDataCount(int Group_index);
        VelretixSuggested GetGroupDataByIndex(int group_index, int data_index);
        VelretixSuggested GetGroupDataByDataID(int data_id);
        void SetHomeStateToGroupData(int data_id, boolean is_homepage);
        int GetHomePageDataCount();
        VelretixSuggested GetHomePageDataByIndex(int index);
        void DeleteHomePageDataByIndex(int index);
        void DeleteHomePageDataByDataID(int data_id);
        void InsertHomePageDataByIndex(int index, VelretixSuggested data);
        boolean IsDefaultHomepage();
    }
}
