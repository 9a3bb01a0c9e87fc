/*
 * A Runnable that reads the zzcd flag of the service held in zzci and passes a message with its
 * value to access$3700. If the flag is false, it passes a second message to access$4300 and calls
 * stopSelf on that service.
 */
package com.google.android.gms.cast;

final class zzu implements Runnable {
    private final CastRemoteDisplayLocalService zzci;

    zzu(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.zzci = castRemoteDisplayLocalService;
    }

    public final void run() {
        CastRemoteDisplayLocalService castRemoteDisplayLocalService = this.zzci;
        boolean started = castRemoteDisplayLocalService.zzcd;
        // 59 is only the starting capacity, and the builder grows if the message turns out longer.
        StringBuilder stringBuilder = new StringBuilder(59);
        stringBuilder.append("onCreate after delay. The local service been started: ");
        stringBuilder.append(started);
        CastRemoteDisplayLocalService.access$3700(castRemoteDisplayLocalService, stringBuilder.toString());
        // The flag is read again from the service here rather than reused from the local copy.
        if (!this.zzci.zzcd) {
            CastRemoteDisplayLocalService.access$4300(this.zzci, "The local service has not been been started, stopping it");
            this.zzci.stopSelf();
        }
    }
}
