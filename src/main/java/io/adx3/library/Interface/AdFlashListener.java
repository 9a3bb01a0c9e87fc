/*
 * Declares the same eight callbacks as AdListener plus isOver, covering load result, display,
 * click URL, skip, completion and close.
 */
package io.adx3.library.Interface;

public interface AdFlashListener {
    public void adComplate();
    public void adSkip();
    public void isOver();
    public void adClick(); // 广告点击回调
    public void adClose(); // 广告关闭回调
    public void loadSucces();//广告加载成功
    public void loadFaild();//广告加载失败
    public void show();//广告显示回调
    public void clickUrl(String url);//点击链接返回
}
