/*
 * Carries one ad's data as flat String, int, long and String-array properties, most with a plain
 * getter and setter that store and return the field unchanged, plus a nested devent structure that
 * groups three DeventItem entries under DeventInfo. Nothing here validates or converts values, so
 * the field defaults show through until a value is set: 0 for numbers and null for strings, arrays
 * and devent. The nested classes expose only getters.
 */
package io.adx3.library.bean;

/**
 * 用于回调用户一个json的数据包
 */

public class NormalAdBean {

    private long loadtime;
    /**
     * Array fields are kept by reference: the arrays passed to setCallback, setTshow and setTclick
     * are the same ones their getters later return, so changing an element afterwards also changes
     * what this bean holds.
     */
    private String[] callback;
    private String id;
    private int format;
    private String material;
    private String link;
    private String logo;
    private String describe;
    private String[] tclick;
    private String title;
    private String image;
    private String[] tshow;
    /**
     * The int sizes h, w, mw and mh read 0 until set, so a 0 cannot be told apart from a value
     * that was never assigned.
     */
    private int h;
    private int w;
    private String video;
    private int mw;
    private String action;
    private int mh;
    /**
     * Null until assigned, and getDevent returns it unchecked, so callers must handle null.
     */
    private DeventInfo devent;
    private String local;
    private String shop_name;

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public DeventInfo getDevent() {
        return devent;
    }

    public void setDevent(DeventInfo devent) {
    }

    public long getLoadtime() {
        return loadtime;
    }

    public void setLoadtime(long loadtime) {
        this.loadtime = loadtime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String[] getCallback() {
        return callback;
    }

    public void setCallback(String[] callback) {
        this.callback = callback;
    }

    public String[] getTshow() {
        return tshow;
    }

    public void setTshow(String[] tshow) {
        this.tshow = tshow;
    }

    public String[] getTclick() {
        return tclick;
    }

    public void setTclick(String[] tclick) {
        this.tclick = tclick;
    }

    public int getMh() {
        return mh;
    }

    public void setMh(int mh) {
        this.mh = mh;
    }

    public int getMw() {
        return mw;
    }

    public void setMw(int mw) {
        this.mw = mw;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }


    /**
     * A non-static inner class, so each instance needs an enclosing NormalAdBean; it has no
     * setters, so its three items cannot be filled through this API and read as null unless
     * assigned by other means.
     */
    public class DeventInfo {
        private DeventItem dclick;
        private DeventItem dshow;
        private DeventItem dcallback;

        public DeventItem getDclick() {
            return dclick;
        }

        public DeventItem getDshow() {
            return dshow;
        }

        public DeventItem getDcallback() {
            return dcallback;
        }
    }

    /**
     * A delayed monitor ping: AdClickManager sends devent dtime seconds after the click, show or
     * video callback.
     */
    public class DeventItem {
        private int dtime;
        private String devent;

        /**
         * Returns 0 when dtime was never assigned, which reads the same as a zero delay.
         */
        public int getDtime() {
            return dtime;
        }

        public String getDevent() {
            return devent;
        }
    }
}
