/*
 * Describes red-dot badges: a top-level red_dot flag plus a nested block with separate coin and
 * task flags. The field names use underscores.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

public class RedDotBean {

    private boolean red_dot;
    private RedDotDataBean red_dot_data;

    /**
     * The nested red_dot_data can be null independently of this flag, so callers reading coin or
     * task must check it first.
     */
    public boolean isRed_dot() {
        return red_dot;
    }

    public void setRed_dot(boolean red_dot) {
        this.red_dot = red_dot;
    }

    public RedDotDataBean getRed_dot_data() {
        return red_dot_data;
    }

    public void setRed_dot_data(RedDotDataBean red_dot_data) {
        this.red_dot_data = red_dot_data;
    }

    /**
     * Splits the badge state into a coin flag and a task flag; both default to false.
     */
    public static class RedDotDataBean {

        private boolean coin;
        private boolean task;

        public boolean isCoin() {
            return coin;
        }

        public void setCoin(boolean coin) {
            this.coin = coin;
        }

        public boolean isTask() {
            return task;
        }

        public void setTask(boolean task) {
            this.task = task;
        }
    }
}
