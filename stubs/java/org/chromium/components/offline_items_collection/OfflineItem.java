// Stand-in for Chromium (host program): one download.
package org.chromium.components.offline_items_collection;

import org.chromium.url.GURL;

public class OfflineItem {
    /** How far a download has got. */
    public static class Progress {
        public final long value;
        public final Long max;

        public Progress(long value, Long max) {
            this.value = value;
            this.max = max;
        }

        public boolean isIndeterminate() {
            return max == null;
        }

        public int getPercentage() {
            if (max == null || max == 0) return 0;
            return (int) (value * 100 / max);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Progress && ((Progress) o).value == value
                    && java.util.Objects.equals(((Progress) o).max, max);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(value, max);
        }
    }

    /**
     * These are only some of the fields of Chromium's OfflineItem.
     */
    public ContentId id = new ContentId(null, null);
    public String title = "";
    public String filePath = "";
    public String mimeType = "";
    public GURL url = new GURL("");
    public GURL originalUrl = new GURL("");
    public long creationTimeMs;
    public long totalSizeBytes;
    public long receivedBytes;
    public long timeRemainingMs;
    public boolean isTransient;
    public int state = OfflineItemState.PENDING;
    public Progress progress;
}
