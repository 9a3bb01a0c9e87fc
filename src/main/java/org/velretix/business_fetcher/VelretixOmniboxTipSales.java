/*
 * Plain data holder for tip sale details about a web host, with an icon download status limited to
 * BEFetcherStatus values.
 */
package org.velretix.business_fetcher;

public class VelretixOmniboxTipSales {
    public boolean need_refresh_ui;
    public int aid;
    public int pid;
    public String jump_to;
    public String icon_path;
    public String detail_text;
    public String discount;
    public String version;
    @BEFetcherStatus
    public int ico_status;

    public String union_adname;

    // web页面信息
    public String web_host;
    public String web_icon;

}
