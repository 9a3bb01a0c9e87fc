package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

/**
 * 网络请求失败类
 */

public class ConnectFailedException extends Exception {
}
