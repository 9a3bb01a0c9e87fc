/*
 * Plain holder for four edge offsets.
 */
package app.ads.util;

public class Margins {
    public int top;
    public int bottom;
    public int left;
    public int right;
}
