// Stand-in for Chromium (host program).
package org.chromium.components.feature_engagement;

public interface Tracker {
}
