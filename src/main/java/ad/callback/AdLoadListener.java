/*
 * Callback for an ad request: loaded ads with their config, no ads, or a failed load.
 */
package ad.callback;

import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;

import java.util.List;

public interface AdLoadListener {

    void onAdsLoaded(List<NormalAdBean> list, AdConfigBean configBean);

    void onNoAds();

    void loadFaild();


}
