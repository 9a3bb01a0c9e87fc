/*
 * Mutable request holder whose getters return fields exactly as stored and whose setters overwrite
 * them with no checks, so null, empty and repeated values pass through unchanged. It groups two
 * media-id fields, several short-named fields, device identifier strings, an OS value, an app
 * version and app id, a history list, a push id and integer width and height. Nothing here builds
 * or sends a request; callers fill it field by field and read it back.
 */
package io.adx3.library.bean;

import java.util.List;

public class AdRequestBean {
    private String id; //媒体id
    /**
     * The short fields Z, M, N, L, Di, S and Ot map one-to-one to getters and setters named with
     * the same letters.
     */
    private String Z; //广告位id

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    private String rating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZ() {
        return Z;
    }

    public void setZ(String zoneId) {
        Z = zoneId;
    }

    public String getM() {
        return M;
    }

    public void setM(String mediaId) {
        M = mediaId;
    }

    /**
     * N is a primitive int, so a bean whose setN was never called reports 0 rather than null.
     */
    public int getN() {
        return N;
    }

    public void setN(int count) {
        N = count;
    }

    public String[] getL() {
        return L;
    }

    /**
     * The caller's array reference is stored as is, so later changes to that array show through
     * getL; Di behaves the same way.
     */
    public void setL(String[] labels) {
        L = labels;
    }

    private String M; //媒体id
    private int N; //请求数量

    /**
     * Record stays null until setRecord is called, and getRecord hands back that same list object
     * rather than a copy.
     */
    private List<HistorydataBean> Record;

    public String[] getDi() {
        return Di;
    }

    public void setDi(String[] deviceIds) {
        Di = deviceIds;
    }

    public String getS() {
        return S;
    }

    public void setS(String sign) {
        S = sign;
    }

    private String[] Di;  //设备标识
    private String S;

    private String[] L;  //app标签

    public String getOs() {
        return Os;
    }

    public void setOs(String os) {
        Os = os;
    }

    private String Os; //操作系统

    public String getApp_ver() {
        return App_ver;
    }

    public void setApp_ver(String app_ver) {
        App_ver = app_ver;
    }

    private String App_ver;

    public String getApp_id() {
        return App_id;
    }

    public void setApp_id(String app_id) {
        App_id = app_id;
    }

    private String App_id;

    public List<HistorydataBean> getRecord() {
        return Record;
    }

    public void setRecord(List<HistorydataBean> record) {
        Record = record;
    }

    public String getOt() {
        return Ot;
    }

    public void setOt(String osType) {
        Ot = osType;
    }

    private String Ot;
    private String idfa;
    private String mac;
    private String aaid;
    private String android_id;
    private String imei;
    private String google_adv_id;

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getGoogle_adv_id() {
        return google_adv_id;
    }

    public void setGoogle_adv_id(String google_adv_id) {
        this.google_adv_id = google_adv_id;
    }

    public String getWin_aid() {
        return win_aid;
    }

    public void setWin_aid(String win_aid) {
        this.win_aid = win_aid;
    }

    private String win_aid;
    /**
     * Width and Height default to 0 when unset, and a reader cannot tell that apart from an
     * explicit zero.
     */
    private int Width;
    private int Height;



    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    /**
     * push_id, like the other snake_case identifier fields, uses null as its unset value.
     */
    private String push_id;


}
