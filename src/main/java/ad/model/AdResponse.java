package ad.model;

import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;

import java.util.List;

/**
 * Decrypted ad payload. Its ads and zone are passed to onAdsLoaded. Nothing checks count against
 * the list size.
 */
public class AdResponse {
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
