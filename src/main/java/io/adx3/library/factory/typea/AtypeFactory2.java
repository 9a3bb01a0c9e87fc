/*
 * Binds a NormalAdBean into a banner whose company row is a ConstraintLayout. It sets the presence
 * flags, sizes and loads the image, and fills title, content and company. It then hides trailing
 * text that exceeds textLayoutSize, which here is the bean height minus the stored image height.
 * Image sizing must therefore finish before the overflow checks. Each bind picks the click view's
 * style at random and sets its aspect ratio through a ConstraintSet. Exceptions from image loading
 * are caught and ignored.
 */
package io.adx3.library.factory.typea;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

public class AtypeFactory2 extends BaseBannerTypeFactory {

    NormalAdBean mbean;
    Context mcontext;
    View mview;


    public AtypeFactory2(View mview , Context mcontext, NormalAdBean mbean) {
        this.mview = mview;
        this.mcontext = mcontext;
        this.mbean = mbean;
        initFactory();
    }

    @Override
    public void getViewByid() {

        Adx3ImageItemView itemImageLayout = mview.findViewById(R.id.image_icon);
        TextView titleTv = mview.findViewById(R.id.text_title);
        TextView contentTv = mview.findViewById(R.id.text_content);
        TextView companyTv = mview.findViewById(R.id.text_company);
        ConstraintLayout companyLayout = mview.findViewById(R.id.layout_company);
        Adx3ImageItemView companyIcon = mview.findViewById(R.id.icon_company);
        TextView clickLayout = mview.findViewById(R.id.text_click);

        // For formats that skip resizing, imageHeight keeps this flag, so the budget becomes H-1
        // with material or H without.
        measureView(mbean);

        setImageLayout(itemImageLayout , mcontext);
        setTitleLayout( titleTv );
        // Content is filled whether or not an image is shown; the checks below decide if it stays.
        setTextLayout(contentTv  ,this.getContentSize() , mbean.getDescribe());
        setCompanyLayout( companyTv , companyLayout, companyIcon);

        //textLayout显示设置是依照 title - content- company 的顺序显示， 高度越界时骑顺序进行隐藏
        if( titleTv.getVisibility() == View.VISIBLE ){
            //titile 超高
            if(textLayoutSize < getTextSize(titleTv)){
                // A negative budget also lands here. IMAGETEXT2 with W=300 and H=100 gives a 120
                // square and a budget of -20, so any visible title drops content and company.
                contentTv.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
            }
            //title + content 超高
            else if(textLayoutSize < getTextSize(titleTv) + getTextSize(contentTv)){
                contentTv.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
            }
            //title + content + company 超高
            else if(textLayoutSize < getTextSize(titleTv) + getTextSize(contentTv) + getTextSize(companyTv)){
                // Only the company row overflows, and content heights are counted even if content
                // is already GONE.
                companyLayout.setVisibility(View.GONE);
            }
        }else if( contentTv.getVisibility() == View.VISIBLE){//title 不显示
            if(textLayoutSize <  getTextSize(contentTv) + getTextSize(companyTv) ){
                // With no title, content always stays and only the company row can be removed.
                companyLayout.setVisibility(View.GONE);
            }
        }else{
            //title 和 content 都不显示时，图片按素材宽高显示
            setImageLayout( mcontext , itemImageLayout, mbean.getW() , mbean.getH());
        }

        //随机选择底部按钮样式
        Random random = new Random();
        // nextInt(2) returns 0 or 1 with equal chance, so each bind shows either style about half
        // the time. A fresh Random is made for each call.
        if( random.nextInt(2) == 1 ){
            clickLayout.setBackground( mcontext.getDrawable(R.drawable.shape_bg_detail_text) );
            clickLayout.setText(StringUtils.getTextFromRes( mcontext, R.string.app_text_detail));
            // The text button gets a 1:3 ratio string and the arrow 1:1. The ratio only reaches
            // text_click if it is a direct child of companyLayout.
            setCLickRatio( companyLayout , "h,1:3");
        }else{
            clickLayout.setText("");
            setCLickRatio( companyLayout , "h,1:1");
            clickLayout.setBackground(mcontext.getDrawable(R.drawable.ic_arrow_btn));
        }


    }

    /**
     * clone copies the current constraints of every child of companyLayout, so applying the set
     * back changes only text_click's ratio.
     */
    private void setCLickRatio(ConstraintLayout companyLayout, String s) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(companyLayout);
        constraintSet.setDimensionRatio( R.id.text_click , s );
        constraintSet.applyTo(companyLayout);
    }

    /**
     * IMAGETEXT2 makes a square of side 0.4W when H<W, else side W: W=300, H=100 gives 120×120.
     * IMAGETEXT1 keeps the full width with height W/1.9, so W=190 gives 190×100 and leaves H-100
     * for text. Other formats are not resized.
     */
    private void setImageLayout(Adx3ImageItemView image,Context mcontext) {
        if(mbean.getMaterial() == null ) {
            image.setVisibility(View.GONE);
            // Without material the whole bean height goes to text.
            textLayoutSize = mbean.getH();
        }else{
            int mtype = mbean.getFormat();
            switch (mtype){
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT2:
                    if(mbean.getH()<mbean.getW()){
                        double CutWidth = mbean.getW() * 0.4;
                        setAutoImageStaute( mcontext, image, CutWidth,CutWidth);
                    }else{
                        setAutoImageStaute( mcontext, image, mbean.getW(), mbean.getW());
                    }
                    break;
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1:
                    setAutoImageStaute(mcontext, image, mbean.getW(), 0);
                    break;
            }
            // Must follow the switch because setAutoImageStaute writes imageHeight. The result can
            // be negative when the image is taller than H.
            textLayoutSize = mbean.getH() - this.getImageSize();
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setVisibility(View.VISIBLE);
            // Any exception from loadImage is dropped, leaving the view visible without a new
            // image.
            try{
                image.loadImage(mbean.getMaterial());
            }catch (Exception e){
            }

        }

    }


    /**
     * A nonzero flag shows the text; a zero flag hides the view but keeps its old text.
     */
    private void setTextLayout(TextView text , double size , String content){
        if( size != 0 ) {
            text.setVisibility(View.VISIBLE);
            text.setText(content);
        }else{
            text.setVisibility(View.GONE);
        }
    }

    private void setTitleLayout(TextView titleTv) {
        if( this.getTitleSize() != 0 ) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mbean.getTitle());
        }else{
            titleTv.setVisibility(View.GONE);
        }
    }

    private void setContentLayout(TextView contentTv) {
        if( this.getContentSize() != 0 ) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(mbean.getDescribe());
        }else{
            contentTv.setVisibility(View.GONE);
        }
    }

    /**
     * The row follows the shop-name flag. A null logo skips loading, and logo load exceptions are
     * ignored. Hiding the row leaves its text and icon as they were.
     */
    private void setCompanyLayout(TextView companyTv ,ConstraintLayout companyLayout, Adx3ImageItemView companyIcon) {
        if( this.getCompanyHeight() != 0 ) {
            companyLayout.setVisibility(View.VISIBLE);
            companyTv.setText(mbean.getShop_name());
            if( mbean.getLogo() != null )
                try{
                    companyIcon.loadImage(mbean.getLogo());
                }catch (Exception e){
                }
        }else{
            companyLayout.setVisibility(View.GONE);
        }
    }

    private void setImageSize() {

    }

}
