/*
 * Minimal two-way callback that reports only whether a load succeeded or failed.
 */
package io.adx3.library.Interface;

public interface AdLoadListener {
    public void success();
    public void failed();
}
