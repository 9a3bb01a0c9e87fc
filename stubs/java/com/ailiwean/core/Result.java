// Stand-in for the NBZxing QR scanner (served only from JitPack, not reachable here): a scan result as the app receives it.
package com.ailiwean.core;

public class Result {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
