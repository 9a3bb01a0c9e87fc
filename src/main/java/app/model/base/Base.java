/*
 * Declares an empty abstract base type with no members, meant for subclassing.
 */
package app.model.base;

public abstract class Base {

}
