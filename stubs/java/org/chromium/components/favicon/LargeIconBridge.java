// Stand-in for Chromium (host program).
package org.chromium.components.favicon;

public class LargeIconBridge {
    public interface LargeIconCallback {}
}
