package org.chromium.broearn_browser.chrome.browser.app.home.fragment;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ResourceDownloadBean;

/**
 * Base class that the different tool tabs extend
 */
public abstract class BaseToolFragment extends BasicFragment {

    /**
     * update data
     */
    public abstract void updateData(List<ResourceDownloadBean.DataDTO> list);

    /**
     * download all
     */
    public abstract void downloadAll();
}
