/*
 * Groups task beans by status into one ordered list held in static fields and hands out windows of
 * four tasks from it, wrapping around at the end. splitList clears and refills all four static
 * lists, putting statuses 2 and 5 first, then 1, then 3 and 4, and dropping any other status.
 * getTaskList splits only while the combined list is empty, but freshList always re-splits and
 * keeps its window starting at the first task already on screen. getDefaultList builds four fixed
 * tasks from string resources.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.content.Context;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.TaskBean;

public class TaskUtil {
    /**
     * Tasks with status 2 or 5; they come first in mAllList.
     */
    private static ArrayList<TaskBean> mGoList = new ArrayList<>();
    /**
     * Tasks with status 3 or 4; they come last in mAllList.
     */
    private static ArrayList<TaskBean> mDoneEndList = new ArrayList<>();

    private static ArrayList<TaskBean> mGoingList = new ArrayList<>();
    /**
     * Concatenation of the three groups, shared by every caller; the window indexes in getTaskList
     * and freshList are positions in this list.
     */
    private static ArrayList<TaskBean> mAllList = new ArrayList<>();

    public static List<TaskBean> getTaskList(List<TaskBean> data, TaskBean taskBean) {
        // Splits only on first use, so later calls reuse the old split even when data differs.
        if (mAllList.size() == 0 ) {
            splitList(data);
        }
        List<TaskBean> taskList = new ArrayList<>();
        // With fewer than four tasks the static list itself is returned, not a copy.
        if (mAllList.size() < 4) return mAllList;

        if (taskBean == null) {

            // A copy of the first four, so a later split does not affect the returned list.
            return new ArrayList<>(mAllList.subList(0, 4));
        } else {
           // The window starts just after taskBean. With six tasks and taskBean at index 4 this
           // yields indexes 5, 0, 1, 2; if taskBean is absent, indexOf gives -1 and the window is
           // 0 to 3.
           int index = mAllList.indexOf(taskBean);
            for (int i = 0; i < 4; i++) {
                index++;
                if (index >= mAllList.size()) {
                    index = 0;
                }
                taskList.add(mAllList.get(index));
            }
            return taskList;
        }
    }

    private static void splitList(List<TaskBean> data){
        mGoingList.clear();
        mGoList.clear();
        mDoneEndList.clear();
        mAllList.clear();

        // A status outside 1 to 5 matches no case, so that task is left out of every list.
        for (TaskBean taskBean : data) {
            switch (taskBean.getStatus()) {
                case 1:
                    mGoingList.add(taskBean);
                    break;

                case 2:
                case 5:
                    mGoList.add(taskBean);
                    break;

                case 3:
                case 4:
                    mDoneEndList.add(taskBean);
                    break;
            }
        }
        mAllList.addAll(mGoList);
        mAllList.addAll(mGoingList);
        mAllList.addAll(mDoneEndList);
    }

    public static List<TaskBean> getDefaultList(Context context) {
        List<TaskBean> data = new ArrayList<>();

        TaskBean taskBean = new TaskBean(context.getString(R.string.reward_invite), "10");
        TaskBean taskBean1 = new TaskBean(context.getString(R.string.reward_twitter), "5");
        TaskBean taskBean2 = new TaskBean(context.getString(R.string.reward_adx), "1");
        TaskBean taskBean3 = new TaskBean(context.getString(R.string.reward_be), "2");

        data.add(taskBean);
        data.add(taskBean1);
        data.add(taskBean2);
        data.add(taskBean3);

        return data;
    }

    /**
     * Rebuilds the lists from data and returns four tasks starting where the presented list began.
     * If the first presented task was at old index 2 and the new list has five tasks, indexes 2,
     * 3, 4, 0 are returned.
     */
    public static List<TaskBean> freshList(List<TaskBean> presentedList, List<TaskBean> data) {
        int curIndex;
        if (presentedList == null || presentedList.size() == 0) {
            curIndex = 0;
        } else {
            TaskBean taskBean = presentedList.get(0);
            // The index is read before splitList clears mAllList; afterwards the old position
            // would be lost.
            curIndex = mAllList.indexOf(taskBean);
        }

         splitList(data);

        List<TaskBean> taskList = new ArrayList<>();
        // A null or empty presented list, or a first task no longer found, restarts the window at
        // 0.
        if (curIndex == -1) {
            curIndex = 0;
        }

        if (mAllList.size() < 4) return mAllList;

        for (int i = 0; i < 4; i++) {
            if (curIndex >= mAllList.size()) {
               curIndex = 0;
            }
            taskList.add(mAllList.get(curIndex));
            curIndex++;
        }
        return taskList;
    }
}
