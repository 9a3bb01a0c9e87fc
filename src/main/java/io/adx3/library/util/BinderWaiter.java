/*
 * Blocks nothing itself. The waiting thread takes the binder from binderQueue.
 */
package io.adx3.library.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Connection that hands the bound service's binder to the thread waiting for it
 * (CustomInformationUtil.getAaId).
 */
public final class BinderWaiter implements ServiceConnection {
    /**
     * Capacity is one. If a second binder arrives before the first is taken, put blocks until it
     * is, and an interrupt during that wait drops the binder.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    /**
     * Never changed in this class.
     */
    public boolean bound = false;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
