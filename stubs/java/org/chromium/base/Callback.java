// Stand-in for Chromium (host program): a one-argument callback.
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
