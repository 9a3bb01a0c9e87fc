/*
 * Holds a type, a path and two saved int positions, all public and all set together by the single
 * constructor.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.bean;

public class FileListMarkBean {
    public int type;
    public String path;
    public int lastPosition;
    public int lastOffset;

    public FileListMarkBean(int type,String path, int lastPosition, int lastOffset){
        this.type = type;
        this.path = path;
        this.lastPosition = lastPosition;
        this.lastOffset = lastOffset;
    }
}
