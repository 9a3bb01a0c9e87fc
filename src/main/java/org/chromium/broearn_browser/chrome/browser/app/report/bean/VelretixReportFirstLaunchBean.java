/*
 * First-launch report bean that adds google_referrer, lid and url to the common fields; the
 * private constructor copies them from the Builder's public fields, so only
 * LaunchBuilder.builder() creates a filled instance.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VelretixReportFirstLaunchBean extends VelretixReportBean implements Serializable {
    @SerializedName("google_referrer")
    private String googleReferrer;
    @SerializedName("lid")
    private String lid;
    @SerializedName("url")
    private String url;

    /**
     * Leaves all fields, including the inherited ones, at their defaults.
     */
    public VelretixReportFirstLaunchBean() {
    }

    private VelretixReportFirstLaunchBean(Builder builder) {
        super(builder);
        this.lid = builder.lid;
        this.googleReferrer = builder.referrer;
        this.url = builder.url;
    }

    public static class LaunchBuilder extends Builder {

        public LaunchBuilder() {
        }

        /**
         * The declared return type is VelretixReportBean, so callers that need the subclass must
         * cast.
         */
        @Override
        public VelretixReportBean builder() {
            return new VelretixReportFirstLaunchBean(this);
        }
    }
}
