// Stand-in for Chromium (host program).
package org.chromium.components.location;

public class LocationUtils {
}
