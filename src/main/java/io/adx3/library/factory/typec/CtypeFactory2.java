/*
 * Binds one ad bean's data into a banner view that has an image, a title, a description, a company
 * row and a detail button. The constructor stores the view, context and bean, then calls the
 * inherited initFactory. getViewByid finds the children and calls measureView with the bean. It
 * then reads getTitleSize, getContentSize and getCompanyHeight to decide what is shown. The button
 * label is always the detail string from resources, and the company row here is a
 * ConstraintLayout.
 */
package io.adx3.library.factory.typec;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.factory.BaseBannerTypeFactory;
import io.adx3.library.util.StringUtils;
import io.adx3.library.view.Adx3ImageItemView;
import io.adx3.library.contants.Adx3Format;

public class CtypeFactory2 extends BaseBannerTypeFactory {

    View mview;
    Context mcontext;
    NormalAdBean mbean;


    /**
     * Assigns the fields before initFactory runs, so they are already set by the time it is
     * called.
     */
    public CtypeFactory2(View mview, Context mcontext, NormalAdBean mbean) {
        this.mview = mview;
        this.mcontext = mcontext;
        this.mbean = mbean;
        initFactory();
    }

    @Override
    public void getViewByid() {
        Adx3ImageItemView imageIcon=(Adx3ImageItemView)mview.findViewById(R.id.image_icon);
        TextView textTitle=(TextView)mview.findViewById(R.id.text_title);
        TextView textContent=(TextView)mview.findViewById(R.id.text_content);
        TextView textCompany=(TextView)mview.findViewById(R.id.text_company);
        ConstraintLayout layoutCompany=(ConstraintLayout) mview.findViewById(R.id.layout_company);
        Adx3ImageItemView iconCompany=(Adx3ImageItemView)mview.findViewById(R.id.icon_company);
        TextView textClick=(TextView)mview.findViewById(R.id.text_click);
        // Runs before setImageLayout and before the size getters used below, so they are all read
        // after this bean has been passed to measureView.
        measureView(mbean);

        setImageLayout(imageIcon,mcontext);
        setTextLayout(textTitle,getTitleSize(),mbean.getTitle());
        setTextLayout(textContent,getContentSize(),mbean.getDescribe());
        setCompanyLayout(textCompany,layoutCompany,iconCompany);
        // The label is set on every call without any size check. This method never changes the
        // button's visibility.
        textClick.setText(StringUtils.getTextFromRes(mcontext,R.string.app_text_detail));

    }

    /**
     * Sets textLayoutSize to the full bean height whether or not an image is shown. IMAGETEXT1
     * passes 40% of the width and 0 (width 500 gives 200.0 and 0). IMAGETEXT2 passes the bean
     * height for both sizes. A missing material hides the image and skips all sizing.
     */
    private void setImageLayout(Adx3ImageItemView imageIcon, Context mcontext) {
        textLayoutSize=mbean.getH();
        if (null==mbean.getMaterial()){
            imageIcon.setVisibility(View.GONE);
        }else {
            switch (mbean.getFormat()){
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1:
                    imageIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    double imageH=mbean.getW()*0.4;
                    setAutoImageStaute(mcontext,imageIcon,imageH,0);
                    break;
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT2:
                    imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    setAutoImageStaute(mcontext,imageIcon,mbean.getH(),mbean.getH());
                    break;
            }
            // Every format other than IMAGETEXT1, including ones the switch does not match, ends
            // up with FIT_XY scaling.
            if (mbean.getFormat()!=Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1){
                imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageIcon.setVisibility(View.VISIBLE);
            // The image is made visible before loading starts, and an exception from loadImage is
            // caught, so the title, content and company steps still run.
            try{
                imageIcon.loadImage(mbean.getMaterial());
            }catch (Exception e){}
        }
    }

    private void setImageSize() {
    }

    /**
     * Visibility depends only on the size passed in: 0 hides the view; any other value shows it
     * with the given string.
     */
    private void setTextLayout(TextView textView,double textSize,String describe) {
        if (textSize!=0){
            textView.setVisibility(View.VISIBLE);
            textView.setText(describe);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setTitleLayout(TextView textTitle) {
        if (getTitleSize()!=0){
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(mbean.getTitle());
        }else {
            textTitle.setVisibility(View.GONE);
        }
    }

    private void setContentLayout(TextView textContent) {
        if (getContentSize()!=0){
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(mbean.getDescribe());
        }else {
            textContent.setVisibility(View.GONE);
        }
    }

    /**
     * The row is hidden when getCompanyHeight is 0. Otherwise it shows the shop name and loads the
     * logo only if one is present, catching any exception the load throws.
     */
    private void setCompanyLayout(TextView textCompany,ConstraintLayout layoutCompany,Adx3ImageItemView iconCompany) {
        if (getCompanyHeight()!=0){
            layoutCompany.setVisibility(View.VISIBLE);
            textCompany.setText(mbean.getShop_name());
            if (null!=mbean.getLogo()){
                try{
                    iconCompany.loadImage(mbean.getLogo());
                }catch (Exception e){
                }
            }
        }else {
            layoutCompany.setVisibility(View.GONE);
        }
    }

}
