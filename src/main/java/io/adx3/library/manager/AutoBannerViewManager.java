/*
 * Inflates a banner layout by resource id and passes the view, context and ad data to the factory
 * class tied to that layout. The static mview carries the inflated view from createView to the
 * factory call and is cleared before the view is returned.
 */
package io.adx3.library.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.factory.typea.AtypeFactory1;
import io.adx3.library.factory.typea.AtypeFactory2;
import io.adx3.library.factory.typea.AtypeFactory3;
import io.adx3.library.factory.typec.CtypeFactory1;
import io.adx3.library.factory.typec.CtypeFactory2;
import io.adx3.library.factory.typed.DtypeFactory1;
import io.adx3.library.factory.typed.DtypeFactory2;
import io.adx3.library.factory.typed.DtypeFactory3;

public class AutoBannerViewManager {
    /**
     * Set by createView and nulled before setViewType returns, so no view stays referenced here
     * between calls.
     */
    private static View mview;

    /**
     * type must be a layout resource id; an id matching none of the listed layouts is still
     * inflated and returned with no factory run. layout_banner_type_300_3 and _300_4 both use
     * AtypeFactory3, and no factory object is kept.
     */
    public static View setViewType(Context context, int type, NormalAdBean data){
        createView(context,type);

        //根据布局类型创建对应的工厂类填充视图
        if(type == io.adx3.library.R.layout.layout_banner_type_120_1){
            new DtypeFactory1(mview,context,data);

        }else    if(type == io.adx3.library.R.layout.layout_banner_type_120_2){
            new DtypeFactory2(mview,context,data);

        }else    if(type == io.adx3.library.R.layout.layout_banner_type_120_3){
            new DtypeFactory3(mview,context,data);
        } else   if(type == io.adx3.library.R.layout.layout_banner_type_300_1){
            new AtypeFactory1(mview,context,data);

        }else    if(type == io.adx3.library.R.layout.layout_banner_type_300_2){
            new AtypeFactory2(mview,context,data);

        }else    if(type == io.adx3.library.R.layout.layout_banner_type_300_3){
            new AtypeFactory3(mview,context,data);
        }  else  if(type == io.adx3.library.R.layout.layout_banner_type_300_4){
            new AtypeFactory3(mview,context,data);
        }   else     if(type == io.adx3.library.R.layout.layout_banner_type_720_1){
            new CtypeFactory1(mview,context,data);
        }   else    if(type == io.adx3.library.R.layout.layout_banner_type_720_2){
            new CtypeFactory2(mview,context,data);
        }



        View view = mview;
        mview = null;
        return view;
    }


private static void createView(Context context, int type){
    // Inflated with no parent, so the root's layout parameters from the XML are dropped, and the
    // container the caller adds it to decides its size.
    mview = LayoutInflater.from(context).inflate(type,null);
}

}
