/*
 * Pairs a width and height that have no setters, and offers three shared presets, 320x50, 468x60
 * and 320x100, which callers select with a type string.
 */
package io.adx3.library.bean;

public class AdSize {
    private int width;
    private int height;

    private static final String T_LARGE_BANNER = "LARGE_BANNER";
    private static final String T_FULL_BANNER = "FULL_BANNER";

    public AdSize(int width,int height) {
        this.width = width;
        this.height = height;
    }

    public AdSize(int width,int height,String expand) {
        this.width = width;
        this.height = height;
    }

    public static AdSize BANNER = new AdSize(320, 50,"320x50_mb");
    public static AdSize FULL_BANNER = new AdSize(468, 60,"468x60_as");
    public static AdSize LARGE_BANNER = new AdSize(320, 100,"320x100_as");

    /**
     * Matches the type exactly and case-sensitively. Any other string, including null, falls back
     * to BANNER, so "large_banner" yields 320x50.
     */
    public static AdSize getAdSize(String type){
        if(T_LARGE_BANNER.equals(type)){
            return LARGE_BANNER;
        }else if(T_FULL_BANNER.equals(type)){
            return FULL_BANNER;
        }else{
            return BANNER;
        }
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

}
