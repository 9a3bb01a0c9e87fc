package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

/**
 * MagnetView Listener
 *
 */

public interface MagnetViewListener {
    /**
     * click
     */
    void onClick(FloatingMagnetView magnetView);

    /**
     * remove
     */
    void onRemove(FloatingMagnetView magnetView);
}
