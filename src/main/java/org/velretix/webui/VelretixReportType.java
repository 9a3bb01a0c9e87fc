/*
 * Source-retained IntDef that limits a report target to one of four consecutive codes, 0 through
 * 3, checked only by lint and not at run time.
 */
package org.velretix.webui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({VelretixReportType.FIRE_BASE,
        VelretixReportType.AD_JUST,
        VelretixReportType.BUU,
        VelretixReportType.VELRETIX_SERVER
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixReportType {

    int FIRE_BASE = 0;

    int AD_JUST = 1;

    int BUU = 2;

    int VELRETIX_SERVER = 3;
}
