/*
 * Binds an ad bean into a view that holds only an image and a title. getViewByid sizes and loads
 * the image first, then sets the title. If the title ends up hidden, it calls setAutoImageStaute
 * again with the bean's full width and height. Unlike the other factories here, the title's
 * visibility depends on whether the title string is blank, and measureView is not called.
 */
package io.adx3.library.factory.typed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.factory.BaseBannerTypeFactory;
import io.adx3.library.util.StringUtils;
import io.adx3.library.view.Adx3ImageItemView;
import io.adx3.library.contants.Adx3Format;

public class DtypeFactory1 extends BaseBannerTypeFactory {

    View mview;
    Context mcontext;
    NormalAdBean mbean;


    public DtypeFactory1(View mview, Context mcontext, NormalAdBean mbean) {
        this.mview = mview;
        this.mcontext = mcontext;
        this.mbean = mbean;
        initFactory();
    }

    @Override
    public void getViewByid() {
        Adx3ImageItemView imageIcon=(Adx3ImageItemView)mview.findViewById(R.id.image_icon);
        TextView textTitle=(TextView)mview.findViewById(R.id.text_title);
        setImageStatue(imageIcon,mcontext);
        setTextLayout(textTitle);
        // Must come after setTextLayout, because it reads the visibility that call has just set.
        // This second setAutoImageStaute call is made after the one in setImageStatue.
        if (textTitle.getVisibility()==View.GONE){
            setAutoImageStaute(mcontext,imageIcon,mbean.getW(),mbean.getH());
        }
    }
    /**
     * IMAGETEXT1 passes 40% of the width together with the full height; a 300 by 100 bean gives
     * 120.0 and 100. IMAGETEXT2 passes the height for both values. The scale type is set only for
     * these two formats, and a missing material hides the image.
     */
    private void setImageStatue(Adx3ImageItemView imageIcon,Context mcontext){
        if (null==mbean.getMaterial()){
            imageIcon.setVisibility(View.GONE);
        }else {
            switch (mbean.getFormat()){
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1:
                    imageIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    double imageH=mbean.getW()*0.4;
                    setAutoImageStaute(mcontext,imageIcon,imageH,mbean.getH());
                    break;
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT2:
                    imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    setAutoImageStaute(mcontext,imageIcon,mbean.getH(),mbean.getH());
                 break;
            }
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.loadImage(mbean.getMaterial());
        }
    }
    /**
     * The text is assigned even when it is blank. StringUtils.isBlank then decides whether the
     * view is gone or visible.
     */
    private void setTextLayout(TextView textView){
        textView.setText(mbean.getTitle());
        textView.setVisibility(StringUtils.isBlank(mbean.getTitle())?View.GONE:View.VISIBLE);
    }

}
