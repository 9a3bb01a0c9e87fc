// Stand-in for Chromium (host program).
package org.chromium.components.adblock;

public class AdblockController {
    public static class Subscription {}
}
