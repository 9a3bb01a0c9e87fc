/*
 * Groups callbacks for load success or failure, display, click with its URL, completion, skip and
 * close.
 */
package io.adx3.library.Interface;

public interface AdListener {
    public void adClick(); // 广告点击回调
    public void adClose(); // 广告关闭回调
    public void loadSucces();//广告加载成功
    public void loadFaild();//广告加载失败
    public void show();//广告显示回调
    public void clickUrl(String url);//点击链接返回
    public void adComplate();
    public void adSkip();

}
