/*
 * Snapshots a File's name, absolute path, type, timestamp and size once, in the constructor. Later
 * changes on disk are not reflected. The select flag is the only mutable field.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.bean;

import org.chromium.broearn_browser.chrome.browser.app.file.Icons;

import java.io.File;

/**
 * A file or folder on the device, as the local file lists show it. fileType is one of the Icons
 * type constants (Icons.APK, Icons.IMAGE, Icons.VIDEO, ...).
 */
public class LocalFileBean {
    private final String name;
    private final String path;
    private final boolean directory;
    private final long lastModified;
    private final long size;
    private final int fileType;
    private boolean select;

    public LocalFileBean(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        directory = file.isDirectory();
        // File.lastModified gives 0 when the file is missing or unreadable.
        lastModified = file.lastModified();
        // Folders store 0 instead of File.length(), whose value for a directory is unspecified.
        size = directory ? 0 : file.length();
        // Folders get Icons.NOT_KNOWN.
        fileType = Icons.getTypeOfFile(path, directory);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the same value as getPath.
     */
    public String getAbsolutePath() {
        return path;
    }

    /**
     * Builds a new File on each call. It returns null when the path has no parent, as for "/".
     */
    public File getParentFile() {
        return new File(path).getParentFile();
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
