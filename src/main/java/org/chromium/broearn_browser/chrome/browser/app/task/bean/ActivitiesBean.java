/*
 * The answer is a list of groups, each with a type code and its own list of items. Item values are
 * passed through as the server sends them: open_type and state stay ints, and the start and end
 * times stay text. Any list or object the answer lacks is null, and any int it lacks is 0.
 */
package org.chromium.broearn_browser.chrome.browser.app.task.bean;

import java.util.List;

/**
 * Answer of NtpItemApi.getActivitiesList.
 */
public class ActivitiesBean {
    /**
     * Null when the answer has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 for activities, 2 for the ecosystem list.
         */
        private int type;
        /**
         * Null when a group comes without items.
         */
        private List<ActivitiesItemBean> list;

        public int getType() {
            return type;
        }

        public List<ActivitiesItemBean> getList() {
            return list;
        }

        public static class ActivitiesItemBean {
            private int id;
            private String desc;
            private String image_url;
            private String url;
            private int open_type;
            /**
             * 0 not started, 1 running, 2 over.
             */
            private int state;
            private String tag;
            /**
             * Milliseconds as numeric text.
             */
            private String start_time;
            /**
             * Milliseconds as numeric text.
             */
            private String end_time;

            public int getId() {
                return id;
            }

            public String getDesc() {
                return desc;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getUrl() {
                return url;
            }

            public int getOpen_type() {
                return open_type;
            }

            /**
             * Returns any int the server sends, including codes beyond the three documented on the
             * field.
             */
            public int getState() {
                return state;
            }

            public String getTag() {
                return tag;
            }

            /**
             * Parse it before comparing with System.currentTimeMillis(), for example
             * Long.parseLong("5000") gives 5000; a null or non-numeric value makes parseLong throw
             * NumberFormatException.
             */
            public String getStart_time() {
                return start_time;
            }

            /**
             * Same text format and parsing rule as getStart_time.
             */
            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
