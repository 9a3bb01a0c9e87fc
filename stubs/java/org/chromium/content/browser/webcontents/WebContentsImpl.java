// Stand-in for Chromium (host program).
package org.chromium.content.browser.webcontents;

public class WebContentsImpl {
}
