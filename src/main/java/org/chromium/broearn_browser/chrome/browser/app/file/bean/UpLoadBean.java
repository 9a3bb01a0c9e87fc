/*
 * Holds one upload entry's id, name, path, progress and status.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.bean;

public class UpLoadBean {
    public int id;
    public String fileName;
    public String filePath;
    public int fileProgress;
    public int fileStatus;
}
