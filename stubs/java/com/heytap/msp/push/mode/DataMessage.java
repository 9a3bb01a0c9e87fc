// Stand-in for HeyTap (OPPO) push SDK (not served by any registry): a pass-through push message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String messageId;
    private final String title;
    private final String content;

    public DataMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{messageID='" + messageId + "', title='" + title + "', content='" + content + "'}";
    }
}
