// Stand-in for SVGAPlayer-Android (served only from JitPack, not reachable here): playback events.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
