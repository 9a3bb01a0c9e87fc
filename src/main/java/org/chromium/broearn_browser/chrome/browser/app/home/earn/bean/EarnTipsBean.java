/*
 * Carries one tip entry: image, description, a count, link, image, content and open-type strings.
 * image_url, desc and times have getters but no setters, so the class's own methods never assign
 * them and they keep null or 0 unless written from outside those methods.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

public class EarnTipsBean {

    private String image_url;
    private String desc;
    /**
     * Defaults to 0 when never assigned.
     */
    private int times;
    private String url;
    private String img;
    private String content;
    private String open_type;

    public String getImage_url() {
        return image_url;
    }

    public String getDesc() {
        return desc;
    }

    public int getTimes() {
        return times;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getUrl() {
        return url;
    }
}
