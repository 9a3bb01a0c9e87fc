/*
 * Abstract base that pairs a service, channel and PendingIntent; subclasses implement show and
 * destroy.
 */
package com.net.master.core

import android.app.PendingIntent
import android.app.Service

abstract class TunNotification(val service: Service, val channel: String, val intent: PendingIntent) {
    abstract fun show()

    abstract fun destroy()
}
