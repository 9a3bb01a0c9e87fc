/*
 * When run, takes a snapshot from the collector behind the host's listener. It stores the snapshot
 * under key 1011, queues a SnapshotEvent for it under the same key, then flushes the queue.
 */
package app.ads.formats;

public final class AdLoadRunnable implements Runnable {

    public final EventHost host;

    public final int requestId;

    public final long startTime;

    public final long timeout;

    @Override
    public final void run() {
        EventListener host = this.host.listener;
        int i = PlatformInfo.apiLevel;
        // The listener must be an EventListenerAdapter whose owner's collector is an
        // EventCollector; any other type fails these casts with ClassCastException.
        EventCollector requestService = (EventCollector) ((EventListenerAdapter) host).owner.collector;
        EventSnapshot ad = requestService.snapshot();
        SnapshotEvent response = new SnapshotEvent(ad);
        requestService.snapshots.put(1011, ad);
        EventQueue dispatcher = requestService.queue;
        dispatcher.enqueue(1011, response);
        dispatcher.flush();
    }

    public AdLoadRunnable(EventHost host, int requestId, long startTime, long timeout) {
        this.host = host;
        this.requestId = requestId;
        this.startTime = startTime;
        this.timeout = timeout;
    }
}
