// Stand-in for Chromium (host program): plays a page snapshot; with no snapshot stored, its view stays blank.
package org.chromium.components.paintpreview.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.chrome.browser.paint_preview.services.PaintPreviewThinService;
import org.chromium.url.GURL;

public class PlayerManager {
    /** Told of the player's events. */
    public interface Listener {
        void onLinkClick(GURL url);
        boolean isAccessibilityEnabled();
        void onAccessibilityNotSupported();
        void onCompositorError(int status);
        void onViewReady();
        void onFirstPaint();
        void onUserInteraction();
        void onPullToRefresh();
        void onUserFrustration();
    }

    private final FrameLayout mView;

    public PlayerManager(GURL url, Context context, PaintPreviewThinService service,
            String directoryKey, Listener listener, int backgroundColor, boolean ignoreInitialScrollOffset) {
        mView = new FrameLayout(context);
        mView.setBackgroundColor(backgroundColor);
    }

    public View getView() {
        return mView;
    }

    /** Releases the player: its view is emptied. */
    public void destroy() {
        mView.removeAllViews();
    }
}
