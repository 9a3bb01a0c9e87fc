package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * One page of GuideApi.getGuideList, in the order the guide shows them.
 */
public class GuideListBean {
    /**
     * Id of the guide page, e.g. the one getFragmentById maps to a fragment.
     */
    private String p_id;

    public String getP_id() {
        return p_id;
    }
}
