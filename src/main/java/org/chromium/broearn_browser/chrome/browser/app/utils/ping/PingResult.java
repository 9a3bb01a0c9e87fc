package org.chromium.broearn_browser.chrome.browser.app.utils.ping;

import java.net.InetAddress;

/**
 * Outcome of one ping. The time is in milliseconds and is 0 when there was no answer.
 */
public class PingResult {
    public final InetAddress ia;
    public boolean isReachable;
    public String error;
    public float timeTaken;

    public PingResult(InetAddress ia) {
        this.ia = ia;
    }

    public float getTimeTaken() {
        return timeTaken;
    }
}
