// Stand-in for Chromium (host program): makes thin web views.
package org.chromium.components.thinwebview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.components.embedder_support.delegate.WebContentsDelegateAndroid;
import org.chromium.components.embedder_support.view.ContentView;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.IntentRequestTracker;
import org.chromium.ui.UiUtils;

public class ThinWebViewFactory {
    public static ThinWebView create(Context context, ThinWebViewConstraints constraints,
            IntentRequestTracker intentRequestTracker) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(constraints.backgroundColor);
        return new ThinWebView() {
            @Override
            public View getView() {
                return layout;
            }

            // Shows only the ContentView and ignores the WebContents and delegate, whereas
            // Chromium draws the page through its own compositor.
            @Override
            public void attachWebContents(WebContents webContents, ContentView contentView,
                    WebContentsDelegateAndroid delegate) {
                layout.removeAllViews();
                if (contentView != null) {
                    UiUtils.removeViewFromParent(contentView);
                    layout.addView(contentView);
                }
            }

            @Override
            public void setAlpha(float alpha) {
                layout.setAlpha(alpha);
            }

            @Override
            public void destroy() {
                layout.removeAllViews();
            }
        };
    }
}
