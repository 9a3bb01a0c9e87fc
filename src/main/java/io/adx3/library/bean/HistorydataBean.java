/*
 * Holds one record as a String id and three long values, ctime, stime and rtime, each read and
 * written through a plain getter and setter with no checks.
 */
package io.adx3.library.bean;

/**
 * 历史数据
 */

public class HistorydataBean {
    private String id;
    /**
     * The long fields read 0 until their setters run.
     */
    private long ctime;
    private long stime;
    private long rtime;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRtime() {
        return rtime;
    }

    public void setRtime(long rtime) {
        this.rtime = rtime;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }
}
