package org.chromium.broearn_browser.chrome.browser.app.search;

/**
 * One row of the hot video strip: a YouTube video, or an ad placeholder (isAd) whose adPos is the
 * ad slot index it loads.
 */
public class HotVideoBean {
    private String videoId;
    private String title;
    private String thumbnail;
    private String videoUrl;
    private boolean isAd;
    private int adPos;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }
}
