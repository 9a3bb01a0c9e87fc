// Stand-in for Xiaomi billing SDK (not served by any registry): shows the float ball again when its activity resumes.
package com.xiaomi.billingclient.floatball.controller;

import android.app.Activity;

import com.xiaomi.billingclient.core.BillingManager;

public class FloatBallLifecycle {
    private static final FloatBallLifecycle INSTANCE = new FloatBallLifecycle();

    public static FloatBallLifecycle getInstance() {
        return INSTANCE;
    }

    public void onResumed(Activity activity) {
        // FloatBallManager.show ignores the call while a ball is already shown.
        BillingManager.getInstance().showFloat(activity);
    }
}
