/*
 * Signal source that is enabled only when the request carries a signal config and the validator
 * accepts the request and response. It produces signals by submitting a SignalTask, built from
 * this pipeline, to the async executor.
 */
package app.ads.formats;

import java.util.concurrent.ScheduledExecutorService;

public final class AdSignalerPipeline implements SignalSource {

    public final AdapterRegistry adapter;

    public final SignalValidator validator;

    public final SignalConfig config;

    public final ScheduledExecutorService executor;

    public final ListeningExecutor asyncExecutor;

    public AdSignalerPipeline(AdapterRegistry adapter, SignalValidator validator, SignalConfig config, ScheduledExecutorService executor, ListeningExecutor asyncExecutor) {
        this.adapter = adapter;
        this.validator = validator;
        this.config = config;
        this.executor = executor;
        this.asyncExecutor = asyncExecutor;
    }

    @Override
    public final AdFuture createSignals(AdRequestInfo request, AdResponseInfo response) {
        // Returns at once with the executor's future; the task is given this pipeline together
        // with both infos.
        return asyncExecutor.submit(new SignalTask(this, request, response));
    }

    @Override
    public final boolean isEnabled(AdRequestInfo request, AdResponseInfo response) {
        // The null check comes first, so the validator is never consulted for a request without a
        // signal config.
        return request.spec.params.getSignalConfig() != null && validator.isValid(request, response);
    }
}
