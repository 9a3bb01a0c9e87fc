/*
 * Declares an empty class with no fields, methods or state.
 */
package io.adx3.library.util;

public class AutoBannerFactory {

}
