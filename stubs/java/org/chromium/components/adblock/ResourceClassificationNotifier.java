// Stand-in for Chromium (host program): tells of blocked and allowed resources (only its native interface is used).
package org.chromium.components.adblock;

public class ResourceClassificationNotifier {
    /** Work done in native code by the browser (see ResourceClassificationNotifierJni). */
    interface Natives {
        void bind(ResourceClassificationNotifier caller);
    }
}
