/*
 * Binds an ad bean into a banner with an image, a title, a description and a company row held in a
 * ConstraintLayout, then hides text rows that do not fit. getViewByid calls measureView before
 * anything else reads sizes. setImageLayout then leaves textLayoutSize at the bean height minus
 * getImageSize, or at the full height when no material is present. Each row is first shown or
 * hidden by its measured size. Then textLayoutSize is checked against cumulative getTextSize sums,
 * and the rows that overflow are hidden. When title and content are both hidden, the inherited
 * four-argument setImageLayout gets the bean's width and height.
 */
package io.adx3.library.factory.typed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.factory.BaseBannerTypeFactory;
import io.adx3.library.view.Adx3ImageItemView;
import io.adx3.library.contants.Adx3Format;

public class DtypeFactory3 extends BaseBannerTypeFactory {
    View mview;
    Context mcontext;
    NormalAdBean mbean;


    public DtypeFactory3(View mview, Context mcontext, NormalAdBean mbean) {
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
        ConstraintLayout layoutCompany=(ConstraintLayout)mview.findViewById(R.id.layout_company);
        Adx3ImageItemView iconCompany=(Adx3ImageItemView)mview.findViewById(R.id.icon_company);
        // Comes before every step that reads getTitleSize, getContentSize, getCompanyHeight or
        // getImageSize.
        measureView(mbean);

        setImageLayout(imageIcon,mcontext);
        setTextLayout(textTitle,getTitleSize(),mbean.getTitle());
        setTextLayout(textContent,getContentSize(),mbean.getDescribe());
        setCompanyLayout(textCompany,layoutCompany,iconCompany);

        // Each test adds the next row's size to the running total. Example: textLayoutSize 45 with
        // title 15, content 15, company 20. 45 is not below 15 or 30 but is below 50, so only the
        // company row is hidden. If the space is below the title's own size, the title stays and
        // content and company are both hidden.
        if (textTitle.getVisibility()==View.VISIBLE){
            if (textLayoutSize<getTextSize(textTitle)){
                textContent.setVisibility(View.GONE);
                layoutCompany.setVisibility(View.GONE);
            }else if (textLayoutSize<(getTextSize(textTitle)+getTextSize(textContent))){
                textContent.setVisibility(View.GONE);
                layoutCompany.setVisibility(View.GONE);
            }else if (textLayoutSize<(getTextSize(textTitle)+getTextSize(textContent)+getTextSize(textCompany))){
                layoutCompany.setVisibility(View.GONE);
            }
        }else {
            // With no title, only content plus company is compared to the space, and only the
            // company row can be hidden here.
            if (textContent.getVisibility()==View.VISIBLE){
                if (textLayoutSize<getTextSize(textContent)+getTextSize(textCompany)){
                    layoutCompany.setVisibility(View.GONE);
                }
            }else {
                // Both text rows are hidden, so the inherited four-argument overload is used with
                // the full width and height.
                setImageLayout(mcontext,imageIcon,mbean.getW(),mbean.getH());
            }
        }
    }


    /**
     * set ad-banner_imageicon
     * @param imageIcon icon
     */
    private void setImageLayout(Adx3ImageItemView imageIcon, Context mcontext) {
        // No material means no image space to subtract, so textLayoutSize becomes the full bean
        // height.
        if (null==mbean.getMaterial()){
            imageIcon.setVisibility(View.GONE);
            textLayoutSize=mbean.getH();
        }else {
            // IMAGETEXT1 sizes from the full width with 0 as the second value. IMAGETEXT2 uses a
            // square 40% of the width when height is less than width (400 by 120 gives 160.0 by
            // 160.0), and a full-width square otherwise.
            switch (mbean.getFormat()){
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1:
                    double imageH=mbean.getW();
                    setAutoImageStaute(mcontext,imageIcon,imageH,0);
                    break;
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT2:
                    if (mbean.getH()<mbean.getW()){
                        double w=mbean.getW()*0.4;
                        setAutoImageStaute(mcontext,imageIcon,w,w);
                    }else {
                        double w=mbean.getW();
                        setAutoImageStaute(mcontext,imageIcon,w,w);
                    }
                    break;
            }
            // getImageSize is read after the switch, so this subtraction follows any sizing call
            // above; a height of 120 with an image size of 50 leaves 70.
            textLayoutSize=mbean.getH()-getImageSize();
            imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.loadImage(mbean.getMaterial());
        }
    }

    private void setImageSize() {
    }

    /**
     * if some text is not acceptable or not exist,hide it
     * @param textView text view
     */
    private void setTextLayout(TextView textView,double textSize,String describe) {
        // Shows the text only when its size is non-zero; 0 hides it.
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
     * A zero getCompanyHeight hides the whole row. Otherwise the shop name is set, and the logo is
     * loaded only when the bean has one. Any exception from that load is not caught here.
     */
    private void setCompanyLayout(TextView textCompany,ConstraintLayout layoutCompany,Adx3ImageItemView iconCompany) {
        if (getCompanyHeight()!=0){
            layoutCompany.setVisibility(View.VISIBLE);
            textCompany.setText(mbean.getShop_name());
            if (null!=mbean.getLogo()){
                iconCompany.loadImage(mbean.getLogo());
            }
        }else {
            layoutCompany.setVisibility(View.GONE);
        }
    }

}
