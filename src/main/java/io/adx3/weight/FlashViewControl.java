/*
 * Wraps one Adx3FlashAdView: setNewFlashView creates the view for an activity and stores the mid,
 * then setListener, setWindow and loadAd act on that view, and loadAd requests the ad for the
 * stored mid.
 */
package io.adx3.weight;

import android.app.Activity;
import android.view.Window;

import io.adx3.library.Interface.AdFlashListener;
import io.adx3.library.util.LogUtils;
import io.adx3.library.view.Adx3FlashAdView;

public class FlashViewControl {

    String mid ;
    Adx3FlashAdView flashview ;

    public void setNewFlashView( Activity activity,String mid ){
        flashview = new Adx3FlashAdView(activity);
        this.mid = mid ;
    }

    public void setListener( AdFlashListener listener ){
        // Before setNewFlashView there is no view, so the listener is dropped without error.
        if( flashview == null ){
            return ;
        }
        flashview.setAdListener(listener);
    }

    public void setWindow(Window window){
        flashview.setWindow(window);
    }

    public void loadAd(  ){
        LogUtils.Log("xy->Adx3开屏广告LOAD开始-----");
        flashview.loadAd(mid);
    }

}
