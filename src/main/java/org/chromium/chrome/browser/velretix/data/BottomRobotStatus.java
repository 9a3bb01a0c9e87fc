/*
 * Integer constants for three robot states, plus a source-retained annotation type named
 * RobotStatus.
 */
package org.chromium.chrome.browser.velretix.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomRobotStatus {
    public static final int IDLE = 1;
    public static final int ACTIVE = 2;
    public static final int VPN_NOTIFY = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RobotStatus {}
}
