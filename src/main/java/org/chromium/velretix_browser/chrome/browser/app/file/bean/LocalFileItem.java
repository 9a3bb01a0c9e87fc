package org.chromium.velretix_browser.chrome.browser.app.file.bean;

public class LocalFileItem {
}
