package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

/**
 * An answer that carries its own outcome: code 0 is success, anything else an error with a
 * message.
 */
public interface Result {
    int getCode();

    String getMessage();
}
