// Stand-in for Chromium (host program): a page's widget view.
package org.chromium.content_public.browser;

public interface RenderWidgetHostView {
    boolean isReady();
}
