package org.chromium.broearn_browser.chrome.browser.app.download.bean;

/**
 * One file of a torrent as the BT engine lists it (path, index, totalLength), or a folder row that
 * the BT task picker builds from those paths. The picker keeps the tree and selection state here.
 */
public class BtBean {
    /**
     * Path inside the torrent, its first segment standing for the download folder, e.g.
     * "./Movies/a.mkv". Folder rows use "." plus the folders, e.g. "./Movies".
     */
    private String path;
    /**
     * The file's index in the torrent, handed back to the engine when the file is chosen.
     */
    private int index;
    private long totalLength;
    /**
     * Every file starts chosen, as the picker's first title counts all of them.
     */
    private boolean selected = true;
    private boolean directory;
    private String directoryName;
    private String fileName;
    private String parentPath;
    private int parentLevel;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    /**
     * A folder row shows its folder name.
     */
    public String getFileName() {
        return directory ? directoryName : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setParentLevel(int parentLevel) {
        this.parentLevel = parentLevel;
    }
}
