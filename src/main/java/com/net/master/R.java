package com.net.master;

public final class R {
    private R() {
    }
}
