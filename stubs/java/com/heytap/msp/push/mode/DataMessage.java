// Stand-in for HeyTap (OPPO) push SDK (not served by any registry): a pass-through push message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String messageId;
    private String title;
    private String content;

    public String getMessageID() {
        return messageId;
    }

    public void setMessageID(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{messageID='" + messageId + "', title='" + title + "', content='" + content + "'}";
    }
}
