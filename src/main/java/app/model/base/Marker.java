/*
 * Declares an empty interface that types can implement without adding methods.
 */
package app.model.base;

public interface Marker {}
