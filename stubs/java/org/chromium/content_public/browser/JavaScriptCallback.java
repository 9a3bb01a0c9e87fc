// Stand-in for Chromium (host program): the result of a script run in a page.
package org.chromium.content_public.browser;

public interface JavaScriptCallback {
    void handleJavaScriptResult(String jsonResult);
}
