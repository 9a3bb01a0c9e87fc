package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

/** A predefined question (q) with its stored answer (a), shown as a chip under the chat. */
public class ChatBottomListBean {
    private String q;
    private String a;

    public String getQ() {
        return q;
    }

    public String getA() {
        return a;
    }
}
