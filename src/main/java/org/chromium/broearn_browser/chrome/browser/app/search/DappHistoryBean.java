/*
 * Serializable holder that pairs a version string with a list of PopupModel entries. The
 * constructor and setters keep the list by reference and do not copy it.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import java.io.Serializable;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;

public class DappHistoryBean implements Serializable {
    private String version;
    /**
     * Serializing this bean also writes the list, so its PopupModel elements must themselves be
     * Serializable, or writing fails with NotSerializableException.
     */
    private List<PopupModel> popupModelList;

    public DappHistoryBean(String version, List<PopupModel> popupModelList) {
        this.version = version;
        this.popupModelList = popupModelList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<PopupModel> getPopupModelList() {
        return popupModelList;
    }

    public void setPopupModelList(List<PopupModel> popupModelList) {
        this.popupModelList = popupModelList;
    }
}
