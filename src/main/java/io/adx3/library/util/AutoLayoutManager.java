/*
 * Picks a banner builder by slot width and returns the view it inflates, after writing the width
 * and height onto the ad bean. The first getInstance call builds an instance, and its constructor
 * stores it in the static field that later calls return.
 */
package io.adx3.library.util;

import android.content.Context;
import android.view.View;

import io.adx3.library.bean.NormalAdBean;

public class AutoLayoutManager {

    static AutoLayoutManager autoLayoutManager;

    public static AutoLayoutManager getInstance(){
        if(autoLayoutManager==null){
            return new AutoLayoutManager();
        }
        return autoLayoutManager;
    }


    private AutoLayoutManager(){
        autoLayoutManager=this;
    }


    /**
     * 根据宽和高进行的行为判断
     * @param context 上下文
     * @param mbean 广告信息
     * @param wiidth 宽
     * @param heigth 高
     * @return 创建好的view
     */
    public View getLayoutByWidthAndHeight(Context context, NormalAdBean mbean, int wiidth,int heigth){
        mbean.setW(wiidth);
        mbean.setH(heigth);
        // Width picks the builder: below 125 uses BannerTypeD, 125 to 339 uses BannerTypeA, and
        // 340 or more uses BannerTypeC. The chosen class then picks a layout by height; for
        // example, width 300 goes to BannerTypeA.
        if(wiidth<125){
            return  new BannerTypeD(context,heigth,mbean).getLayout();
        }else if(wiidth<340){
            return  new BannerTypeA(context,heigth,mbean).getLayout();
        }else{
            return new BannerTypeC(context,heigth,mbean).getLayout();
        }
    }

    /**
     * 销毁之前需要执行的行为
     */
    public void onDestory() {

    }



}
