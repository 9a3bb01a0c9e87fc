/*
 * Reports request success or failure and hands back a clicked URL string.
 */
package io.adx3.library.Interface;

public interface AdUserListener {
    public void loadSucess();              // 广告请求成功回调
    public void loadFaild();               // 广告请求失败回调
    public void clickUrl(String url);
}
