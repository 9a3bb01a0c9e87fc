package io.adx3.library.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to pixels, rounded: 10 dp at density 2.75 gives 28 px.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
