/*
 * Turns a JSON object into a future ad dictionary by running the JavaScript function
 * AFMA_getAdDictionary. The function runs in an engine obtained for the client's app context,
 * version info and settings.
 */
package app.ads.formats;

import com.google.android.gms.ads.internal.zzt;

import org.json.JSONObject;

public final class AdDictionaryFetcher implements AsyncTransform {

    public final AdDictionaryClient fetcher;

    public AdDictionaryFetcher(AdDictionaryClient fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final AdFuture apply(Object obj) {
        AdDictionaryClient client = this.fetcher;
        JSONObject object = (JSONObject) obj;
        JsEngineProvider adConfig = zzt.zzf().obtainProvider(client.appContext, client.versionInfo, client.settings);
        JsEncoder encoder = JsCodecs.jsonEncoder;
        JsDecoder decoder = AdDictionaryResult::new;
        JsFunction function = new JsFunction(adConfig.engine, "AFMA_getAdDictionary", encoder, decoder);
        // The JSON input is wrapped in an already-completed future, and the engine call runs on
        // the client's executor, so apply does no JavaScript work itself.
        return FutureUtils.transformAsync(ChainedFuture.from(FutureUtils.immediate(object)), function, client.executor);
    }
}
