/*
 * Nested holder for the push history: each DataBeanX carries an id and a ContentBean with title
 * and body, whose DataBean adds type, path, time_stamp and body_style. The classes have only
 * getters, so every field keeps the value it was filled with from the answer, and any key the
 * answer lacks stays null, or 0 for id.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.message.bean;

import java.util.List;

/**
 * Answer of GuideApi.queryPushInfo: the messages pushed in the asked time span.
 */
public class HistoryMessageBean {
    /**
     * Null when the answer has no data list, so callers check it before iterating.
     */
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private long id;
        private ContentBean content;

        public long getId() {
            return id;
        }

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private String title;
            private String body;
            private DataBean data;

            public String getTitle() {
                return title;
            }

            public String getBody() {
                return body;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                private String type;
                private String path;
                /**
                 * Kept as text and not parsed into a number here.
                 */
                private String time_stamp;
                /**
                 * JSON list of MessageBean.PushBean.
                 */
                private String body_style;

                public String getType() {
                    return type;
                }

                public String getPath() {
                    return path;
                }

                public String getTime_stamp() {
                    return time_stamp;
                }

                /**
                 * Returns the raw JSON text; turning it into PushBean entries is left to the
                 * caller.
                 */
                public String getBody_style() {
                    return body_style;
                }
            }
        }
    }
}
