// Stand-in for the NBZxing QR scanner (served only from JitPack): the overlay that marks a found code; the stand-in draws nothing.
package com.ailiwean.core.view.style2;

import android.content.Context;
import android.view.View;

public class LocationView extends View {
    public LocationView(Context context) {
        super(context);
    }
}
