/*
 * Describes a user's chat quota: the current score, score_limit, an exp value, a status code and a
 * nested Plan with its day count and score. Accessors are plain with no validation, and plan stays
 * null until setPlan is called.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

public class UserInfoBean {
    private int score;

    private long exp;

    private Plan plan;

    private int status;

    /**
     * An int like score; nothing here enforces that score stays within this limit.
     */
    private int score_limit;


    public void setScore_limit(int score_limit) {
        this.score_limit = score_limit;
    }

    public int getScore_limit() {
        return score_limit;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public long getExp() {
        return exp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Static nested, so a Plan is built on its own and then attached with setPlan.
     */
    public static class Plan {
        private int day;

        private int score;

        public void setDay(int day) {
            this.day = day;
        }

        public int getDay() {
            return day;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getScore() {
            return score;
        }
    }
}
