/*
 * Callback pair: one signals a user-driven load, the other passes a URL.
 */
package io.adx3.library.Interface;

public interface CustomItemListener {
    void loadByUser();
    void loadUrl(String url);
}
