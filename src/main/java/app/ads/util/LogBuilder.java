/*
 * Constructing an instance replaces the shared static builder, discarding text collected before.
 */
package app.ads.util;

public class LogBuilder {
    public static LogBuilder instance;
    public static StringBuilder builder;

    public LogBuilder() {
        builder = new StringBuilder();
    }


}
