/*
 * Binds one NormalAdBean into an inflated banner view. It sets the presence flags, sizes and loads
 * the image, and fills the text views. It then hides the trailing text views that do not fit the
 * height budget. All of this runs once from the constructor through initFactory. Here the budget
 * is the full bean height, not reduced by the image. The click view becomes a text button when the
 * image is hidden and an arrow otherwise.
 */
package io.adx3.library.factory.typea;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.factory.BaseBannerTypeFactory;
import io.adx3.library.util.StringUtils;
import io.adx3.library.view.Adx3ImageItemView;
import io.adx3.library.contants.Adx3Format;

public class AtypeFactory1 extends BaseBannerTypeFactory {

    NormalAdBean mbean;
    Context mcontext;
    View mview;


    public AtypeFactory1(View mview , Context mcontext, NormalAdBean mbean) {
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
        RelativeLayout companyLayout = mview.findViewById(R.id.layout_company);
        Adx3ImageItemView companyIcon = mview.findViewById(R.id.icon_company);
        TextView clickLayout = mview.findViewById(R.id.text_click);

        // Must come first: the setters below read the flags it writes, and setImageLayout may then
        // replace imageHeight with the image height.
        measureView(mbean);

        setImageLayout(itemImageLayout , mcontext);
        setTextLayout( titleTv  ,this.getTitleSize() , mbean.getTitle());

        /**
         * 图片存在时不设置Content
         */
        if( this.getImageSize() == 0 ){
            setTextLayout( contentTv ,this.getContentSize() , mbean.getDescribe());
        }

        // The company row is set before the checks below so they can hide it again.
        setCompanyLayout( companyTv , companyLayout, companyIcon);


        //textLayout显示设置是依照 title - content- company 的顺序显示， 高度越界时骑顺序进行隐藏
        if( titleTv.getVisibility() == View.VISIBLE ){
            //titile 超高
            if(textLayoutSize < getTextSize(titleTv)){
                // The title alone exceeds the budget, so everything after it is dropped. The title
                // itself stays visible.
                contentTv.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
            }
            //title + content 超高
            else if(textLayoutSize < getTextSize(titleTv) + getTextSize(contentTv)){
                // Title fits but title plus content does not. A budget of 100 with title 40 and
                // content 70 (sum 110) drops content and company.
                contentTv.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
            }
            //title + content + company 超高
            else if(textLayoutSize < getTextSize(titleTv) + getTextSize(contentTv) + getTextSize(companyTv)){
                // Only the company row overflows: budget 100 with title 40, content 50 and company
                // 20 sums to 110. Views already GONE are still measured and counted.
                companyLayout.setVisibility(View.GONE);
            }
        }else if( contentTv.getVisibility() == View.VISIBLE){//title 不显示
            if(textLayoutSize <  getTextSize(contentTv) + getTextSize(companyTv) ){
                // With no title, content is always kept and only the company row can go.
                companyLayout.setVisibility(View.GONE);
            }
        }else{
            //title 和 content 都不显示时，图片按素材宽高显示
            setImageLayout( mcontext , itemImageLayout, mbean.getW() , mbean.getH());
            // The base four-argument setImageLayout sizes the image to the raw bean width and
            // height and stores that height. Only in this branch is the click view hidden.
            clickLayout.setVisibility(View.GONE);
        }

        /**
         * 设置底部按钮显示
         */
        if( itemImageLayout.getVisibility() == View.GONE){
            // setImageLayout makes the image GONE exactly when getMaterial() is null, so imageless
            // ads get the detail-text button.
            clickLayout.setBackground( mcontext.getDrawable(R.drawable.shape_bg_detail_text) );
            clickLayout.setText(StringUtils.getTextFromRes( mcontext, R.string.app_text_detail));
        }else{
            // Text is cleared so only the arrow drawable shows.
            clickLayout.setText("");
            clickLayout.setBackground(mcontext.getDrawable(R.drawable.ic_arrow_btn));
        }
    }

    /**
     * Overload of the base setImageLayout that picks scale type and size by format. IMAGETEXT2
     * becomes an H×H square. IMAGETEXT1 gets 0.4 of the width at full height, so W=320, H=50 gives
     * 128×50. Other formats keep their inflated size. Null material hides the view and skips
     * loading, while non-null blank material still reaches loadImage.
     */
    private void setImageLayout(Adx3ImageItemView image,Context mcontext) {
        textLayoutSize = mbean.getH();
        if(mbean.getMaterial() == null ) {
            image.setVisibility(View.GONE);
        }else{
            int mtype = mbean.getFormat();
            switch (mtype){
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT2:
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    setAutoImageStaute(mcontext, image, mbean.getH(), mbean.getH());
                    break;
                case Adx3Format.AD_FORMAT_APP_BANNER_IMAGETEXT1:
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    double width = mbean.getW() * IMAGE_MIN_WIDTH_GOOD;
                    setAutoImageStaute(mcontext, image, width, mbean.getH());
                    break;
                default:
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
            }
            image.setVisibility(View.VISIBLE);
            image.loadImage(mbean.getMaterial());

        }

    }


    /**
     * A nonzero flag shows the text; a zero flag hides the view but leaves its previous text in
     * place.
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
     * The row follows the shop-name flag. The logo is loaded only when non-null, so otherwise the
     * icon keeps what it last showed. Hiding the row leaves its text and icon untouched.
     */
    private void setCompanyLayout(TextView companyTv ,RelativeLayout companyLayout, Adx3ImageItemView companyIcon) {
        if( this.getCompanyHeight() != 0 ) {
            companyLayout.setVisibility(View.VISIBLE);
            companyTv.setText(mbean.getShop_name());
            if( mbean.getLogo() != null )
                companyIcon.loadImage(mbean.getLogo());
        }else{
            companyLayout.setVisibility(View.GONE);
        }
    }

}
