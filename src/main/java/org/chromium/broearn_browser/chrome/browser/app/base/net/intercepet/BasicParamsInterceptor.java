package org.chromium.broearn_browser.chrome.browser.app.base.net.intercepet;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the same headers to every request of a client. ApiProxy gives it the browser's
 * User-Agent once the native library is loaded.
 */
public class BasicParamsInterceptor implements Interceptor {
    private final Map<String, String> headers;

    private BasicParamsInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (headers.isEmpty()) return chain.proceed(chain.request());
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * Takes a header as "Name:value"; a line without a colon is ignored.
         */
        public Builder addHeaderLine(String headerLine) {
            int index = headerLine.indexOf(':');
            if (index > 0) {
                headers.put(headerLine.substring(0, index).trim(), headerLine.substring(index + 1).trim());
            }
            return this;
        }

        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor(new LinkedHashMap<>(headers));
        }
    }
}
