package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.List;
import java.util.Objects;

/**
 * Resources sniffed from the current page ("SniffNotify"): the sniffer's type (an extension id, or
 * "local") and the resource URLs it found.
 */
public class ResourceDownloadBean {

    private String type;
    private List<DataDTO> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One resource. The file name is not sent: the tools panel derives it from the URL. Two entries
     * with the same URL are the same resource.
     */
    public static class DataDTO {
        private String url;
        private String fileName;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataDTO)) return false;
            return Objects.equals(url, ((DataDTO) o).url);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(url);
        }
    }
}
