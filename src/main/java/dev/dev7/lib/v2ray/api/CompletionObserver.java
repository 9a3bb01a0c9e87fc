/*
 * Callback that receives one untyped result when an operation finishes.
 */
package dev.dev7.lib.v2ray.api;

public interface CompletionObserver {

    void onCompletion(Object result);
}
