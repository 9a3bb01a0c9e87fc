package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

/**
 * The server answered with an error code; the message is the server's.
 */
public class ResponseException extends Exception {
    private final int code;

    public ResponseException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
