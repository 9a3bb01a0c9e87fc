/*
 * Source-retained IntDef for fission status codes 0 to 3, NONE, UN_OPEN, OPENED and ABNORMALITY;
 * at runtime they stay plain ints.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VelretixBackendFissionStatus.NONE,
        VelretixBackendFissionStatus.UN_OPEN,
        VelretixBackendFissionStatus.OPENED,
        VelretixBackendFissionStatus.ABNORMALITY
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendFissionStatus {
    int NONE = 0;
    int UN_OPEN = 1;
    int OPENED = 2;
    int ABNORMALITY = 3;
}
