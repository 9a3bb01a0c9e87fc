package com.ralrora.treasurechest.btdownload;

public final class R {
    private R() {
    }
}
