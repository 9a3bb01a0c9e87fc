package io.adx3.library.bean;

/**
 * Reply envelope of the ad server and of the app's own APIs: code 0 means success, and data holds
 * the payload (for the ad server, the encoded answer as a string).
 */
public class BaseRequestBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    /** The server's message for the code, e.g. why a request failed. */
    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
