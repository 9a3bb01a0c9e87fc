// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.paint_preview.services;

public class PaintPreviewThinServiceFactory {
}
