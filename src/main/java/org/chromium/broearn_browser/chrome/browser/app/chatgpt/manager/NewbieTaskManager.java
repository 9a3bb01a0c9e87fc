/*
 * Opens pages for newbie tasks and finds the bottom chat sheet of the activity now on screen.
 * intentPage takes the current activity from ActivityPageManager and routes the URL and open type
 * through MessageManager as a MessageBean. getDialog and dismissDialog test the same three
 * activity kinds in the same order. ChromeTabbedActivity takes its sheet from the
 * VelretixBrowserApi bottom toolbar layout. BasicActivity and CustomTabActivity use their own
 * sheet, and only when shouldRobotShow passes for them.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager;

import android.app.Activity;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;

/**
 * 进入新手任务的管理类
 * */
public class NewbieTaskManager {
    /**
     * The holder class loads on the first get() call, which gives one lazily created shared
     * instance.
     */
    private static class Holder {
        private static final NewbieTaskManager INSTANCE = new NewbieTaskManager();
    }

    public static NewbieTaskManager get() {
        return Holder.INSTANCE;
    }

    /**
     * 进入某个组件
     * @param url　要进入的Url
     * @param open_type 要进入的页面打开类型
     * */
    public void intentPage(String url, int open_type){
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        // The second MessageBean field is left empty, and the open type is passed as its decimal
        // string, so 3 becomes "3". The two false flags go unchanged to MessageManager.intentPage.
        MessageBean bean = new MessageBean(url,"",String.valueOf(open_type));
        MessageManager.get().intentPage(bean,activity,false,false);
    }

    /**
     * 将底部弹窗消除掉
     * @param currentActivity 当前的showActivity
     * */
    private void dismissDialog(Activity currentActivity){
        //尝试把弹窗隐藏
        if (currentActivity instanceof ChromeTabbedActivity) {
            // This branch has no shouldRobotShow check, so the toolbar's sheet is used for any
            // ChromeTabbedActivity.
            BottomSheetChat chatDialog = VelretixBrowserApi.getVelretixBrowserApi()
                    .getBottomToolBarLayout().getmChatDialog();
            //尝试消除底部bottomDialog
            if (chatDialog.isShowing()) {
                // cancel runs only while the sheet is showing, so a hidden sheet is left alone.
                chatDialog.cancel();
            }
        }else if (currentActivity instanceof BasicActivity && ActivityPageManager.getInstance().shouldRobotShow(currentActivity)){
            BasicActivity basicActivity = (BasicActivity) currentActivity;
            //尝试消除底部bottomDialog
            if (basicActivity.getChatDialog().isShowing()) {
                basicActivity.getChatDialog().cancel();
            }
        }else if (currentActivity instanceof CustomTabActivity && ActivityPageManager.getInstance().shouldRobotShow(currentActivity)){
            CustomTabActivity customTabActivity = (CustomTabActivity) currentActivity;
            //尝试消除底部bottomDialog
            if (customTabActivity.getChatDialog().isShowing()) {
                customTabActivity.getChatDialog().cancel();
            }
        }
    }


    /**
     * 获取当前的底层弹窗
     * @param currentActivity 当前的showActivity
     * */
    public BottomSheetChat getDialog(Activity currentActivity){
        // The branches are tested in order and the first match wins, which matters only for an
        // activity that fits more than one type.
        if (currentActivity instanceof ChromeTabbedActivity) {
            return VelretixBrowserApi.getVelretixBrowserApi()
                    .getBottomToolBarLayout().getmChatDialog();
        }else if (currentActivity instanceof BasicActivity && ActivityPageManager.getInstance().shouldRobotShow(currentActivity)){
            BasicActivity basicActivity = (BasicActivity) currentActivity;
            return basicActivity.getChatDialog();
        }else if (currentActivity instanceof CustomTabActivity && ActivityPageManager.getInstance().shouldRobotShow(currentActivity)){
            CustomTabActivity customTabActivity = (CustomTabActivity) currentActivity;
            return customTabActivity.getChatDialog();
        }
        // Returns null for any other activity, or when shouldRobotShow rejects a BasicActivity or
        // CustomTabActivity, so callers must check the result before using it.
        return null;
    }
}
