// Stand-in for SVGAPlayer-Android (served only from JitPack, not reachable here): a decoded animation; the stand-in keeps only which asset it came from.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }
}
