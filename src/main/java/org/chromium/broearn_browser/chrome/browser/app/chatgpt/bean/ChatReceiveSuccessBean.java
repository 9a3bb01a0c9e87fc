/*
 * Carries the outcome of a sent chat: the sent text, an integer result, a keyword and a message.
 * All are set and read through plain accessors with no checks, and result is 0 until set.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

public class ChatReceiveSuccessBean {
    private String sendChat;

    private int result;

    private String keyWorld;

    private String msg;

    public String getSendChat() {
        return sendChat;
    }

    public void setSendChat(String sendChat) {
        this.sendChat = sendChat;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getKeyWorld() {
        return keyWorld;
    }

    public void setKeyWorld(String keyWorld) {
        this.keyWorld = keyWorld;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
