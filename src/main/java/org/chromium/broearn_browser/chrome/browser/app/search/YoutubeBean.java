/*
 * Mirrors a nested data tree down to single videos: contents, then tabs, a rich grid and its
 * items, each ending in a video renderer with an id, title runs and thumbnail URLs. The classes
 * are plain Serializable holders with public fields and no logic. Any level left unset is null, so
 * readers must check each step.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import java.io.Serializable;
import java.util.ArrayList;

public class YoutubeBean implements Serializable {
    public Contents contents;

    public static class Contents implements Serializable {
        public TwoColumnBrowseResultsRenderer twoColumnBrowseResultsRenderer;
    }

    public static class TwoColumnBrowseResultsRenderer implements Serializable {
        public ArrayList<Tabs> tabs;
    }

    public static class Tabs implements Serializable {
        public TabRenderer tabRenderer;
    }

    public static class TabRenderer implements Serializable {
        public Content content;
    }

    public static class Content implements Serializable {
        public RichGridRenderer richGridRenderer;
    }

    public static class RichGridRenderer implements Serializable {
        public ArrayList<InnerContents> contents;
    }

    public static class InnerContents implements Serializable {
        public RichItemRenderer richItemRenderer;
    }

    public static class RichItemRenderer implements Serializable {
        public RichItemContent content;
    }

    public static class RichItemContent implements Serializable {
        public VideoRenderer videoRenderer;
    }

    public static class VideoRenderer implements Serializable {
        /**
         * The video's id; the title and thumbnail hold their data one or two levels further down.
         */
        public String videoId;
        public Title title;
        public Thumbnail thumbnail;
    }

    public static class Title implements Serializable {
        /**
         * A title is a list of text runs rather than one string.
         */
        public ArrayList<Runs> runs;
    }

    public static class Runs implements Serializable {
        public String text;
    }

    public static class Thumbnail implements Serializable {
        /**
         * A list of thumbnail entries, each keeping only its URL.
         */
        public ArrayList<Thumbnails> thumbnails;
    }

    public static class Thumbnails implements Serializable {
        public String url;
    }
}
