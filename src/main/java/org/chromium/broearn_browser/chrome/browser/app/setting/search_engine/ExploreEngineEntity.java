/*
 * Pairs one search engine template with a mutable flag saying whether its row shows as chosen; the
 * list screen builds these and flips the flag on each click, and the adapter reads both when
 * binding a row.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.search_engine;

import org.chromium.components.search_engines.TemplateUrl;

public class ExploreEngineEntity {

    private TemplateUrl templateUrl;
    private boolean isChecked;

    public ExploreEngineEntity(TemplateUrl templateUrl, boolean isChecked) {
        this.templateUrl = templateUrl;
        this.isChecked = isChecked;
    }

    public TemplateUrl getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(TemplateUrl templateUrl) {
        this.templateUrl = templateUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
