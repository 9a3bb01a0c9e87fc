// Stand-in for Chromium (host program): gives the snapshot service.
package org.chromium.chrome.browser.paint_preview.services;

public class PaintPreviewThinServiceFactory {
    private static final PaintPreviewThinService sService = new PaintPreviewThinService();

    public static PaintPreviewThinService getServiceInstance() {
        return sService;
    }
}
