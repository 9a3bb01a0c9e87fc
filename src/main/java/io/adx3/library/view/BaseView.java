/*
 * Declares the initAdView and initData hooks that the ad views share.
 */
package io.adx3.library.view;

public interface BaseView {

     void initAdView();

     void initData();



}
