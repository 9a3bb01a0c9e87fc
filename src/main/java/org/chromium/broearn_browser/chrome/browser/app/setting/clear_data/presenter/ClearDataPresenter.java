/*
 * Maps the UI's selected data-type indices to browser data types and asks BrowsingDataBridge to
 * clear them for the chosen time range. It then closes the view when the bridge reports
 * completion, with a progress dialog covering the wait.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data.presenter;

import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.Set;

import org.chromium.base.CollectionUtil;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxPresenter;
import org.chromium.broearn_browser.chrome.browser.app.setting.clear_data.contract.IClearDataContract;
import org.chromium.chrome.browser.browsing_data.BrowsingDataBridge;

public class ClearDataPresenter extends RxPresenter<IClearDataContract.View> implements IClearDataContract.Presenter, BrowsingDataBridge.OnClearBrowsingDataListener {

    @Override
    public void clearBrowsingData(Set<Integer> selectDataTypes, int timeSelection) {
        // Shown first; it stays up until onBrowsingDataCleared dismisses it.
        mView.showProgressDialog();
        Set<Integer> dataTypes = new ArraySet<>();

        // Each UI index is translated through getDataType, and the set keeps each resulting type
        // only once.
        for (Integer dataType : selectDataTypes) {
            dataTypes.add(getDataType(dataType));
        }

        if (dataTypes.contains(2) && dataTypes.contains(1)) {
        } else if (dataTypes.contains(1)) {
        }

        int[] dataTypesArray = CollectionUtil.integerListToIntArray(new ArrayList<>(dataTypes));
        // Passing this as the listener routes the bridge's completion to onBrowsingDataCleared.
        BrowsingDataBridge.getInstance().clearBrowsingData(
                this, dataTypesArray, timeSelection);
    }

    /**
     * 映射
     *
     * @param type UI.
     * @return 安卓源数据.
     */
    static int getDataType(int type) {
        // UI indices 1 and 2 map to swapped data types
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                // Any index outside 0 to 5 throws here, so clearBrowsingData stops before the
                // bridge is called.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBrowsingDataCleared() {
        mView.dismissProgressDialog();
        mView.finish();
    }
}
