/*
 * Task list entry with identity, display, price, timing and tag fields, plus a status string that
 * getStatus turns into one of the TaskStatus codes. Timing values are kept as Number, so any
 * numeric type fits and unset ones stay null. The only constructor takes a title and a price, and
 * every other field is filled by its setter.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TaskBean {
    private Long id;
    private String token;
    private String title;
    private String icon;
    private String url;
    private String price;
    private String status;
    private Number deadline;
    private Number predict_draft;
    private Number complete_draft;
    private Number start_time;
    private Number end_time;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000, which is two hours if read as milliseconds. setExp replaces
     * it.
     */
    private long exp = 2 * 60 * 60 * 1000L;
    private List<String> tags;
    private List<String> custom_tags;
    private int open_type;

    public TaskBean(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public int getOpen_type() {
        return open_type;
    }

    /**
     * Source-retention int codes that leave no trace at runtime. getStatus can return START, GO,
     * GOING or DONE, but never END.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskStatus {
        int GOING = 1;
        int GO = 2;
        int END = 4;
        int START = 5;
        int DONE = 3;
    }

    /**
     * Matching is exact and case-sensitive: null or empty gives START (5), accept gives GO (2),
     * and accepted gives GOING (1). Any other text, for example Accept or done, gives DONE (3).
     */
    public int getStatus() {
        if (TextUtils.isEmpty(status)) {
            return TaskStatus.START;
        }
        if (status.equals("accept")) {
            return TaskStatus.GO;
        } else if (status.equals("accepted")) {
            return TaskStatus.GOING;
        } else {
            return TaskStatus.DONE;
        }
    }

    public long getExp() {
        return exp;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Number getDeadline() {
        return deadline;
    }

    public void setDeadline(Number deadline) {
        this.deadline = deadline;
    }

    public Number getPredict_draft() {
        return predict_draft;
    }

    public void setPredict_draft(Number predict_draft) {
        this.predict_draft = predict_draft;
    }

    public Number getComplete_draft() {
        return complete_draft;
    }

    public void setComplete_draft(Number complete_draft) {
        this.complete_draft = complete_draft;
    }

    public Number getStart_time() {
        return start_time;
    }

    public void setStart_time(Number start_time) {
        this.start_time = start_time;
    }

    public Number getEnd_time() {
        return end_time;
    }

    /**
     * Takes an int, which is boxed to Integer, while the getter returns Number.
     */
    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getCustom_tags() {
        return custom_tags;
    }

    public void setCustom_tags(List<String> custom_tags) {
        this.custom_tags = custom_tags;
    }
}
