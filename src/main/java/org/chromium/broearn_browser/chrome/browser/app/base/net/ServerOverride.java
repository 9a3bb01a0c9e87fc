package org.chromium.broearn_browser.chrome.browser.app.base.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's HTTP clients at another server, such as the stand-in for
 * the product's servers used by tests and local runs. The system property {@link #PROPERTY} holds
 * that server's base address (scheme, host and port, e.g. "http://host:8080"). When it is set,
 * every request of a client that carries {@link #INTERCEPTOR} goes to that address with its path
 * and query unchanged; when it is unset, each client keeps its own hosts.
 */
public final class ServerOverride {
    public static final String PROPERTY = "velretix.server";

    /**
     * Rewrites each request onto the server named by {@link #PROPERTY}, read per request.
     */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl base = base();
            if (base == null) return chain.proceed(request);
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

    private ServerOverride() {}

    /**
     * The address set in {@link #PROPERTY}, or null when it is unset or not a URL.
     */
    public static HttpUrl base() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }
}
