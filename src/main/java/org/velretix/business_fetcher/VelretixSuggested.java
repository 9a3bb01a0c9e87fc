package org.velretix.business_fetcher;

/**
 * Data record for one suggested site entry. It holds its group, target page, icon download state
 * and home page flag, and it is returned by and passed to the suggested fetcher's native calls.
 */
public class VelretixSuggested {
    public int group_id;
    public int data_id;            // 数据唯一标识
    public String group_name;
    public String group_icon_url;      // suggested图标在线地址
    public String web_url;             // suggested的target_url
    public String web_title;           // suggested的web_titile
    public String ico_url;             // suggested的icon地址
    public String ico_file_path;      // 下载到本地儿的图片所在之地（ico_status为FINISH)
    public int ico_status;
    public int open_model;             // 点击后打开方法
    public int index;
    public int added_type;

    public boolean is_homepage;
}
