package io.adx3.library.bean;

/**
 * One entry of AutoLayoutUtil's table: a banner height and width and the layout used for them.
 */
public class AutoLayoutBean {
    private int height;
    private int width;
    private int layout;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }
}
