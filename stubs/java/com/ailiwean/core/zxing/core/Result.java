// Stand-in for the NBZxing QR scanner's copy of the ZXing result (served only from JitPack): the decoded text.
package com.ailiwean.core.zxing.core;

public final class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
