package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;

/**
 * Envelope of the app API's answers: code 0 means success and data holds the payload.
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
