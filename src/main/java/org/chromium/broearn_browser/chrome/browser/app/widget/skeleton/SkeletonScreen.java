package org.chromium.broearn_browser.chrome.browser.app.widget.skeleton;

/**
 * A grey placeholder shown in place of content while it loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
