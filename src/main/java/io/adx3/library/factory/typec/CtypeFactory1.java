/*
 * Binds one ad bean's data into an already-inflated banner view that has an image, a title, a
 * description, a company row and a click button. The constructor stores the view, context and
 * bean, then calls the inherited initFactory. getViewByid looks up the child views and calls
 * measureView with the bean. Only after that does it read getTitleSize, getContentSize and
 * getCompanyHeight to show or hide each part. The click button gets one of two styles, picked at
 * random on each call: a detail text label at a 1:2.5 dimension ratio, or an arrow icon at 1:1.
 */
package io.adx3.library.factory.typec;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.factory.BaseBannerTypeFactory;
import io.adx3.library.util.StringUtils;
import io.adx3.library.view.Adx3ImageItemView;

import java.util.Random;
import io.adx3.library.contants.Adx3Format;

public class CtypeFactory1 extends BaseBannerTypeFactory {

    View mview;
    Context mcontext;
    NormalAdBean mbean;


    /**
     * Stores all three arguments before calling initFactory, so the fields are already set when
     * initFactory runs.
     */
    public CtypeFactory1(View mview, Context mcontext, NormalAdBean mbean) {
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
        RelativeLayout layoutCompany=(RelativeLayout)mview.findViewById(R.id.layout_company);
        ConstraintLayout layoutBtn=(ConstraintLayout)mview.findViewById(R.id.layout_btn);
        Adx3ImageItemView iconCompany=(Adx3ImageItemView)mview.findViewById(R.id.icon_company);
        TextView textClick=(TextView)mview.findViewById(R.id.text_click);
        // Called with the bean before any of the size getters below are read, so those calls come
        // after this bean has been passed in.
        measureView(mbean);

        setImageLayout(imageIcon,mcontext);
        setTextLayout(textTitle,getTitleSize(),mbean.getTitle());
        setTextLayout(textContent,getContentSize(),mbean.getDescribe());
        setCompanyLayout(textCompany,layoutCompany,iconCompany);
        // nextInt(2) returns 0 or 1 with equal odds, so about half of the bindings get the text
        // button. The choice is not stored, so calling getViewByid again can switch the style.
        if (new Random().nextInt(2)==1){
            textClick.setBackground(mcontext.getDrawable(R.drawable.shape_bg_detail_text));
            textClick.setText(StringUtils.getTextFromRes(mcontext,R.string.app_text_detail));
            setCLickRatio(layoutBtn,"h,1:2.5");
        }else {
            // The text is cleared so that only the arrow drawable, set as the background, is seen
            // in the 1:1 box.
            textClick.setText("");
            setCLickRatio(layoutBtn,"h,1:1");
            textClick.setBackground(mcontext.getDrawable(R.drawable.ic_arrow_btn));
        }
    }

    /**
     * Clones the button layout's current constraints, changes only the dimension ratio of the
     * text_click child, and applies the set back to the same layout. The ratio uses
     * ConstraintLayout's side-prefixed form, for example "h,1:1".
     */
    private void setCLickRatio(ConstraintLayout layoutBtn,String ratio) {
        ConstraintSet constraintSet=new ConstraintSet();
        constraintSet.clone(layoutBtn);
        constraintSet.setDimensionRatio(R.id.text_click,ratio);
        constraintSet.applyTo(layoutBtn);
    }

    /**
     * textLayoutSize is set to the full bean height first, whatever happens to the image. With no
     * material the image is hidden. Otherwise it is sized by format: for IMAGETEXT1 the first size
     * argument is 40% of the bean width (width 300 gives 120.0) and the second is 0. For
     * IMAGETEXT2 both arguments are the bean height. Any other format skips sizing.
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
            // Every format except IMAGETEXT1 ends with FIT_XY, including formats the switch does
            // not match; only IMAGETEXT1 keeps CENTER_INSIDE.
            if (mbean.getFormat()!=Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1){
                imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.loadImage(mbean.getMaterial());
        }
    }

    private void setImageSize() {
    }

    /**
     * Shows the view with the given text when the size passed in is non-zero, and hides it only
     * when that size is exactly 0. The string itself is not checked, so an empty text with a
     * non-zero size still leaves the view visible.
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
     * The whole company row follows getCompanyHeight: it is visible with the shop name when that
     * value is non-zero, and gone when it is 0. The logo is loaded only when the bean has one, and
     * any exception from loading it is caught, so the binding still finishes.
     */
    private void setCompanyLayout(TextView textCompany,RelativeLayout layoutCompany,Adx3ImageItemView iconCompany) {
        if (getCompanyHeight()!=0){
            layoutCompany.setVisibility(View.VISIBLE);
            textCompany.setText(mbean.getShop_name());
            if (null!=mbean.getLogo()){
                try {
                    iconCompany.loadImage(mbean.getLogo());
                }catch (Exception e){
                }
            }
        }else {
            layoutCompany.setVisibility(View.GONE);
        }
    }

}
