/*
 * Reports a load outcome three ways: a bean list with its AdConfigBean, a failure, or no data.
 */
package io.adx3.library.Interface;

import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;

import java.util.List;

public interface NormalAdListener {
    void getNormalAd(List<NormalAdBean> beanList, AdConfigBean adConfigBean);
    void loadFaild();
    void loadNoData();
}
