package io.adx3.library.bean;

import java.util.List;

/**
 * Decrypted ad payload of POST /a. HttpUtil passes its ads and zone to NormalAdListener.getNormalAd.
 * Nothing checks count against the list size.
 */
public class BaseAdData {
    private List<NormalAdBean> ads;
    private int count;
    private AdConfigBean zone;

    public List<NormalAdBean> getAds() {
        return ads;
    }

    public int getCount() {
        return count;
    }

    public AdConfigBean getZone() {
        return zone;
    }

    public void setAds(List<NormalAdBean> ads) {
        this.ads = ads;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setZone(AdConfigBean zone) {
        this.zone = zone;
    }
}
