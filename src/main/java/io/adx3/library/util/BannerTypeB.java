/*
 * Maps a height to a layout resource id, stored in layout when the object is constructed.
 * getLayout returns null, and no code in this class reads the stored id.
 */
package io.adx3.library.util;

import android.view.View;

import io.adx3.library.R;
import io.adx3.library.manager.BaseBannerManager;

public class BannerTypeB extends BaseBannerManager {

    int mheight;
    int layout;

    public BannerTypeB(int height) {
        this.mheight=height;
        getlaytByHeight();
    }


    public void getlaytByHeight() {
        // Height below 40 gives 500_1, 40 to 79 gives 300_2, 80 to 199 gives 300_3, and 200 or
        // more gives 300_5.
        if (mheight < 40) {
            layout= R.layout.layout_banner_type_500_1;
        } else if (mheight <80) {
            layout= R.layout.layout_banner_type_300_2;
        } else if (mheight <200) {
            layout= R.layout.layout_banner_type_300_3;
        } else {
            layout= R.layout.layout_banner_type_300_5;
        }
    }

    @Override
    public View getLayout() {

        return null;
    }
}
