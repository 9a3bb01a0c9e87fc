// Stand-in for Chromium (host program): the view events of a page.
package org.chromium.content_public.browser;

public interface ViewEventSink {
    /** The view that hosts a page. */
    interface InternalAccessDelegate {}
}
