// Stand-in for Chromium (host program).
package org.chromium.components.paintpreview.player;

public class PlayerManager {
    public interface Listener {}
}
