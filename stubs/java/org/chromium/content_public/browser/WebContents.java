// Stand-in for Chromium (host program).
package org.chromium.content_public.browser;

public interface WebContents {
}
