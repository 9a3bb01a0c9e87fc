package io.adx3.library.util;

/**
 * Where a click went down and up on an ad view, in the view's pixels; AdClickManager fills them
 * into the click URL's coordinate macros.
 */
public class ClickPointUtil {
    private int Down_x;
    private int Down_y;
    private int Up_x;
    private int Up_y;

    public int getDown_x() {
        return Down_x;
    }

    public void setDown_x(int down_x) {
        Down_x = down_x;
    }

    public int getDown_y() {
        return Down_y;
    }

    public void setDown_y(int down_y) {
        Down_y = down_y;
    }

    public int getUp_x() {
        return Up_x;
    }

    public void setUp_x(int up_x) {
        Up_x = up_x;
    }

    public int getUp_y() {
        return Up_y;
    }

    public void setUp_y(int up_y) {
        Up_y = up_y;
    }
}
