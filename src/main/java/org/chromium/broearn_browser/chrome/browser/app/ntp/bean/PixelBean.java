/*
 * Holds the values of one pixel entry. There is an int on/off flag, a nested FaceBookMapBean, a
 * string-to-string events map and a set of strings, including a script body (js_code) and
 * URL/content fields. Each member is reached through plain getters and setters that check nothing
 * and copy nothing. The class implements Serializable, and toString prints all fields for logging.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;
import java.util.HashMap;

public class PixelBean implements Serializable {

    /**
     * Stays 0 until setFaceBookOpen is called. No range is enforced, so any int is stored as
     * given.
     */
    private int faceBookOpen = 0;
    public void setFaceBookOpen(int faceBookOpen){this.faceBookOpen = faceBookOpen;}

    public int getFaceBookOpen(){return faceBookOpen;}

    /**
     * Null until setFacebookBean is called. toString then prints facebookBean=null.
     */
    private FaceBookMapBean facebookBean;

    public void setFacebookBean(FaceBookMapBean facebookBean){
        this.facebookBean = facebookBean;
    }

    public FaceBookMapBean getFacebookBean(){return facebookBean;}

    /**
     * All string fields start as null. Setters store whatever reference they get, including null
     * or empty strings.
     */
    private String p_data;
    private String k;
    private String u;
    private String cid;

    public void setP_data(String p_data){this.p_data = p_data;}
    public String getP_data(){return p_data;}

    public void setK(String k){
        this.k = k;
    }
    public String getK(){
        return this.k;
    }
    public void setU(String u){
        this.u = u;
    }
    public String getU(){
        return this.u;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String lid;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    private String proc_type;

    public String getProc_type() {
        return proc_type;
    }

    public void setProc_type(String proc_type) {
        this.proc_type = proc_type;
    }

    private String js_code;

    public String getJs_code() {
        return js_code;
    }

    public void setJs_code(String js_code) {
        this.js_code = js_code;
    }

    /**
     * events事件集合
     */
    private HashMap<String,String> events;

    /**
     * Returns the stored map itself, and setEvents keeps the caller's map without a copy. A change
     * made through either reference shows up in this bean.
     */
    public HashMap<String, String> getEvents() {
        return events;
    }

    public void setEvents(HashMap<String, String> events) {
        this.events = events;
    }

    private String js_id;

    public String getJs_id() {
        return js_id;
    }

    public void setJs_id(String js_id) {
        this.js_id = js_id;
    }

    private String plat;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String pixel_id;

    public String getPixel_id() {
        return pixel_id;
    }

    public void setPixel_id(String pixel_id) {
        this.pixel_id = pixel_id;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration. String values are wrapped
        // in single quotes, so an unset one appears as 'null'. For example, with only k set to
        // "a", the output begins PixelBean{k='a', u='null', js_id='null'. events and facebookBean
        // are printed through their own toString.
        return "PixelBean{" +
                "k='" + k + '\'' +
                ", u='" + u + '\'' +
                ", js_id='" + js_id + '\'' +
                ", plat='" + plat + '\'' +
                ", url='" + url + '\'' +
                ", content='" + content + '\'' +
                ", pixel_id='" + pixel_id + '\'' +
                ", cid='" + cid + '\'' +
                ", lid='" + lid + '\'' +
                ", proc_type='" + proc_type + '\'' +
                ", js_code='" + js_code + '\'' +
                ", events=" + events +
                ", p_data='" + p_data + '\'' +
                ", facebookBean=" + facebookBean +
                ", faceBookOpen=" + faceBookOpen +
                '}';
    }
}
