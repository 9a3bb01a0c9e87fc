// Stand-in for Chromium (host program): a small view that shows one WebContents; here a blank view in the background colour.
package org.chromium.components.thinwebview;

import android.view.View;

import org.chromium.components.embedder_support.delegate.WebContentsDelegateAndroid;
import org.chromium.components.embedder_support.view.ContentView;
import org.chromium.content_public.browser.WebContents;

public interface ThinWebView {
    View getView();

    void attachWebContents(WebContents webContents, ContentView contentView,
            WebContentsDelegateAndroid delegate);

    void setAlpha(float alpha);

    void destroy();
}
