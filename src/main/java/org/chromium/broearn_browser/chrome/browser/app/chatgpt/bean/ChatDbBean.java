package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

/**
 * Plain row holder with public fields and no accessors. chatJson holds the chat payload as text.
 */
public class ChatDbBean {
    public int id;
    public boolean isHomeGuide;
    public int homeGuideStep;
    public int chatType;
    public String chatJson;
}
