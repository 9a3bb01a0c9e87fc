// Stand-in for the v2ray tunnel library (dev.dev7.lib.v2ray): the result of turning a share link into a config.
package dev.dev7.lib.v2ray.utils;

public class V2rayConfigUtil {
    public static class Result {
        private final boolean status;
        private final String content;

        public Result(boolean status, String content) {
            this.status = status;
            this.content = content;
        }

        public boolean getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }
    }
}
