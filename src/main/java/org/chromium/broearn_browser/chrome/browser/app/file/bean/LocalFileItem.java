/*
 * Declares an empty class with no fields, methods or behavior.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.bean;

public class LocalFileItem {
}
