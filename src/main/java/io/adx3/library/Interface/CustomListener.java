/*
 * Callback pair that delivers a URI string and an integer load result code.
 */
package io.adx3.library.Interface;

public interface CustomListener {
    void getUrl(String uri);
    void loadDataResult(int resultCode);
}
