/*
 * Nested beans mirror the JSON tree, each level holding an ArrayList of the next. Every level's
 * toString prints its children, and ArrayList prints its elements, so printing the root renders
 * the whole parsed tree.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson mapping for trending-search JSON of the form
 * default.trendingSearchesDays[].trendingSearches[]. Each entry carries title.query, index,
 * formattedTraffic and articles. Fields absent from the JSON stay null or 0.
 */
public class GoogleSearchBean implements Serializable {

    /**
     * "default" is a Java keyword, so the field gets another name and the annotation maps the JSON
     * key onto it.
     */
    @SerializedName("default")
    public DefaultBean defaultS;

    /**
     * String concatenation prints "null" for a missing default object rather than throwing, so a
     * partly parsed response can still be logged.
     */
    @Override
    public String toString() {
        return "GoogleSearchBean{" +
                "defaultS=" + defaultS +
                '}';
    }

    /**
     * The nested classes are static, so one can be created without an enclosing GoogleSearchBean,
     * and each is Serializable so serializing the root reaches every level.
     */
    public static class DefaultBean implements Serializable {
        public ArrayList<TrendingSearchesDaysBean> trendingSearchesDays;


        @Override
        public String toString() {
            return "DefaultBean{" +
                    "trendingSearchesDays=" + trendingSearchesDays +
                    '}';
        }
    }

    public static class TrendingSearchesDaysBean implements Serializable {
        public ArrayList<TrendsBean> trendingSearches;

        @Override
        public String toString() {
            return "TrendingSearchesDaysBean{" +
                    "trendingSearches=" + trendingSearches +
                    '}';
        }
    }

    public static class TrendsBean implements Serializable {
        public TitleBean title;

        /**
         * A missing index reads as 0, the same as a real index of 0.
         */
        public int index;
        public String formattedTraffic;
        public ArrayList<HotNewsBean> articles;


        @Override
        public String toString() {
            // Unlike the other string fields, formattedTraffic is printed without quotes.
            return "TrendsBean{" +
                    "title=" + title +
                    ", index=" + index +
                    ", formattedTraffic=" + formattedTraffic +
                    ", articles=" + articles +
                    '}';
        }
    }

    public static class TitleBean implements Serializable {
        public String query;

        @Override
        public String toString() {
            // Quotes wrap the value, so an empty query prints as query='' while a missing one
            // prints as query='null'.
            return "TitleBean{" +
                    "query='" + query + '\'' +
                    '}';
        }
    }

    public static class HotNewsBean implements Serializable {
        public String title;
        public String url;
        public int index;

        @Override
        public String toString() {
            return "HotNewsBean{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", index=" + index +
                    '}';
        }
    }
}
