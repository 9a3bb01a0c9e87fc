/*
 * Mutable bean for an activity's text, counts, string amounts and several time points, read and
 * written through getter/setter pairs. Setters store every value unchanged. Each long time getter
 * scales on read, so setStart_time(90) followed by getStart_time() yields 90000. price, budget,
 * balance, consume and deadline stay strings and are never parsed here. toString prints the
 * stored, unscaled numbers.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

public class VelretixActivityBean {
    private String token;
    private String title;
    private String describe;
    private String price;
    /**
     * deadline is a string returned as stored, so unlike the long time fields it gets no scaling.
     */
    private String deadline;
    /**
     * predict_draft and complete_draft are plain ints returned exactly as set.
     */
    private int predict_draft;
    private int complete_draft;

    private long start_time;
    private long end_time;
    private String budget;
    private String balance;
    private String consume;
    private long sub_start_time;
    private long sub_end_time;
    /**
     * toString labels this value system_time, but getTime still returns it multiplied by 1000.
     */
    private long time;
    private long next_sub_end_time;
    private long next_sub_start_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getPredict_draft() {
        return predict_draft;
    }

    public void setPredict_draft(int predict_draft) {
        this.predict_draft = predict_draft;
    }

    public int getComplete_draft() {
        return complete_draft;
    }

    public void setComplete_draft(int complete_draft) {
        this.complete_draft = complete_draft;
    }

    // Times are stored in seconds; the getters return milliseconds.
    public long getStart_time() {
        // The product is computed in long arithmetic, so it overflows only for stored values above
        // Long.MAX_VALUE / 1000.
        return start_time * 1000;
    }

    public void setStart_time(long start_time) {
        // Pass seconds here; a millisecond value makes getStart_time return a number 1000 times
        // too large.
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time * 1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public long getSub_start_time() {
        // The sub-period bounds follow the same rule: sub_start_time 60 reads back as 60000.
        return sub_start_time * 1000;
    }

    public void setSub_start_time(long sub_start_time) {
        this.sub_start_time = sub_start_time;
    }

    public long getSub_end_time() {
        return sub_end_time * 1000;
    }

    public void setSub_end_time(long sub_end_time) {
        this.sub_end_time = sub_end_time;
    }

    public long getTime() {
        // The getter scales on every call, so reading the value twice never scales it twice.
        return time * 1000;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getNext_sub_end_time() {
        // The next sub-period bounds are scaled on read just like the current ones.
        return next_sub_end_time * 1000;
    }

    public void setNext_sub_end_time(long next_sub_end_time) {
        this.next_sub_end_time = next_sub_end_time;
    }

    public long getNext_sub_start_time() {
        return next_sub_start_time * 1000;
    }

    public void setNext_sub_start_time(long next_sub_start_time) {
        this.next_sub_start_time = next_sub_start_time;
    }

    @Override
    public String toString() {
        // Prints the raw seconds, so a start_time of 90 appears as 90 here but as 90000 from
        // getStart_time.
        return "VelretixActivityBean{" +
                "token='" + token + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", price='" + price + '\'' +
                ", deadline='" + deadline + '\'' +
                ", predict_draft=" + predict_draft +
                ", complete_draft=" + complete_draft +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", budget='" + budget + '\'' +
                ", balance='" + balance + '\'' +
                ", consume='" + consume + '\'' +
                ", sub_start_time=" + sub_start_time +
                "', sub_end_time=" + sub_end_time +
                "', system_time=" + time +
                "', next_sub_end_time=" + next_sub_end_time +
                "', next_sub_start_time=" + next_sub_start_time +
                '}';
    }
}
