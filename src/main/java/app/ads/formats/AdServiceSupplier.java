/*
 * Factory that, on each get, pairs the AdTask from its source provider with the shared background
 * executor in a new TaskExecutorPair, after checking that the executor is non-null.
 */
package app.ads.formats;

public final class AdServiceSupplier implements InstanceFactory {

    public final InstanceProvider source;

    public AdServiceSupplier(InstanceProvider source, InstanceProvider other) {
        this.source = source;
    }

    @Override
    public final Object get() {
        AdTask task = (AdTask) this.source.get();
        ListeningExecutor executor = AdExecutors.background;
        Logger.checkNotNull(executor);
        return new TaskExecutorPair(task, executor);
    }
}
