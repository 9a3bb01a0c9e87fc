/*
 * Holds the layout state that the banner factories share. measureView sets the image, title,
 * content and company fields to 1 or 0, and each subclass fills textLayoutSize with the height it
 * allows for text. A subclass stores its view, context and bean, then calls initFactory, which
 * runs its getViewByid to do all binding. The image-sizing helpers go through DisplayUtil.dip2px
 * and overwrite imageHeight with the height they apply. getTextSize supplies the text heights that
 * the overflow checks compare against textLayoutSize.
 */
package io.adx3.library.factory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.util.DisplayUtil;
import io.adx3.library.util.StringUtils;

public abstract class BaseBannerTypeFactory {

    /**
     * Starts as a 0/1 presence flag from measureView, but setImageLayout overwrites it with the
     * applied image height, so subclasses can subtract it from the banner height.
     */
    public double imageHeight = 0;
    public double titleHeight = 0;
    public double contentHeight = 0;
    public double companyHeight = 0;
    /**
     * Height budget for the text column, set by each subclass's own setImageLayout and compared
     * against summed getTextSize results.
     */
    public double textLayoutSize = 0;
    /**
     * Share of the ad width that AtypeFactory1 gives an IMAGETEXT1 image: a width of 320 gives
     * 128.
     */
    public static final double IMAGE_MIN_WIDTH_GOOD = 0.4;

    public abstract void getViewByid();

    /**
     * getViewByid reads the subclass fields, so this must run after they are assigned. Calling it
     * from the subclass constructor's last line meets that rule.
     */
    public void initFactory(){
        getViewByid();
    }

    /**
     * Both sizes are truncated to int before conversion, so 37.9 becomes 37. The unconverted h is
     * stored as imageHeight. The cast throws ClassCastException unless the image's layout params
     * are LinearLayout.LayoutParams.
     */
    public void setImageLayout(Context mcontext , ImageView image , double w, double h){
        LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) image.getLayoutParams();
        imageLayout.width = DisplayUtil.dip2px(mcontext, (int) w);
        imageLayout.height = DisplayUtil.dip2px(mcontext, (int) h);
        setImageSize(h);
        image.setLayoutParams(imageLayout);
    }

    public void setViewLayout(Context mcontext , View image , double w, double h){
        LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) image.getLayoutParams();
        imageLayout.width = DisplayUtil.dip2px(mcontext, (int) w);
        imageLayout.height = DisplayUtil.dip2px(mcontext, (int) h);
        image.setLayoutParams(imageLayout);
    }



    /**
     * 统一类型进行item 的可视性 测量
     * @param bean
     */
    public void measureView(NormalAdBean bean){
        // Each flag is 1 unless StringUtils.isBlank reports the field blank. The layout setters
        // only test these flags against 0.
        this.setImageSize( (StringUtils.isBlank(bean.getMaterial()))?0:1 );
        this.setTitleSize( (StringUtils.isBlank(bean.getTitle()))?0:1 );
        this.setContentSize( (StringUtils.isBlank(bean.getDescribe()))?0:1 );
        this.setCompanyHeight( (StringUtils.isBlank(bean.getShop_name()))? 0 : 1);
    }

    /**
     * 更改图片的宽高属性
     * @param mcontext
     * @param image
     * @param w
     * @param h
     */
    public void setAutoImageStaute(Context mcontext, ImageView image, double w, double h) {
        // A missing side is derived at a 1.9 width-to-height ratio: w=0 with h=50 gives 95×50, and
        // h=0 with w=95 gives 95×50. If both are 0, nothing is resized and imageHeight keeps its
        // earlier value.
        if( w != 0 && h != 0){
            setImageLayout( mcontext , image, w , h);
        }else if( w == 0 && h != 0 ){
            setImageLayout( mcontext , image, h*1.9 , h);
        }else if( h == 0 && w != 0 ){
            setImageLayout( mcontext , image, w , w/1.9);
        }
    }

    /**
     * 获取测量完成的Text View大小
     * @param textView
     * @return
     */
    public double getTextSize(TextView textView){
        // UNSPECIFIED specs let the text take its natural size. The result is the unconstrained
        // height, not the height the parent will later assign.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }


    public double getImageSize() {
        return imageHeight;
    }

    public void setImageSize(double is) {
        this.imageHeight = is;
    }

    public double getTitleSize() {
        return titleHeight;
    }

    public void setTitleSize(double title) {
        this.titleHeight = title;
    }

    public void setContentSize(double content) {
        this.contentHeight = content;
    }

    public double getContentSize() {
        return contentHeight;
    }

    public double getCompanyHeight() {
        return companyHeight;
    }

    public void setCompanyHeight(double companyHeight) {
        this.companyHeight = companyHeight;
    }
}
