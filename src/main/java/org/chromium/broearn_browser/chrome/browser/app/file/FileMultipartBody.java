/*
 * Wraps another RequestBody and reports upload progress: type and length are taken from the
 * wrapped body, and writeTo counts bytes as they pass through a ForwardingSink into the real sink.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.chromium.broearn_browser.chrome.browser.app.file.callback.UploadCallback;

public class FileMultipartBody extends RequestBody {

    private UploadCallback mListener;
    private long mCurrentLength = 0L;
    RequestBody requestBody;

    public FileMultipartBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public FileMultipartBody(RequestBody requestBody, UploadCallback listener) {
        this.requestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // Reset on each write, so a body written twice reports progress from zero again.
        mCurrentLength = 0L;
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                mCurrentLength += byteCount;
                if (mListener != null) {
                    // Reported before the bytes are forwarded. For a 20000-byte body written as
                    // 8192, 8192 and 3616 bytes, the callback gets (20000, 8192), (20000, 16384)
                    // and (20000, 20000).
                    mListener.progress(contentLength(), mCurrentLength);
                }

                super.write(source, byteCount);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwardingSink);
        requestBody.writeTo(bufferedSink);
        // Okio.buffer holds bytes until it is flushed; without this the last chunk might never
        // reach the sink or be counted.
        bufferedSink.flush();
    }
}
