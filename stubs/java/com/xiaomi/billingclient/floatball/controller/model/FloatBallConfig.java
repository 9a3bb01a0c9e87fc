// Stand-in for Xiaomi billing SDK (not served by any registry): where the float ball starts, as screen ratios.
package com.xiaomi.billingclient.floatball.controller.model;

public class FloatBallConfig {
    private final float xRatio;
    private final float yRatio;

    public FloatBallConfig(float xRatio, float yRatio) {
        this.xRatio = xRatio;
        this.yRatio = yRatio;
    }

    public float getXRatio() {
        return xRatio;
    }

    public float getYRatio() {
        return yRatio;
    }
}
