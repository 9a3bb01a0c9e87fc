/*
 * Implements every PAGImageView listener callback as an empty method, so a subclass can override
 * only the animation events it needs.
 */
package org.chromium.chrome.browser.velretix.widget;

import org.libpag.PAGImageView;

public class PAGImageViewAdapterListener implements PAGImageView.PAGImageViewListener {
    @Override
    public void onAnimationStart(PAGImageView view) {

    }

    @Override
    public void onAnimationEnd(PAGImageView view) {

    }

    @Override
    public void onAnimationCancel(PAGImageView view) {

    }

    @Override
    public void onAnimationRepeat(PAGImageView view) {

    }

    @Override
    public void onAnimationUpdate(PAGImageView view) {

    }
}
