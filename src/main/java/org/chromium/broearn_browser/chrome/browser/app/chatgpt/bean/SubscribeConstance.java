/*
 * Integer codes 0 to 4 name the payment routes, and two strings name the PUT and XIAOMI platforms.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

public class SubscribeConstance {
    public static final int PUT_PAY = 0 ;
    /**
     * Unlike the int codes, the platform strings are not final and can be reassigned at runtime.
     */
    public static String PUT_PAY_PLAT = "PUT" ;

    public static final int THIRD_PAY = 1 ;

    public static final int GOOGLE_PAY = 2 ;

    public static final int XIAOMI_PAY = 3 ;

    public static String XIAOMI_PAY_PLAT = "XIAOMI" ;

    public static final int XIAOMI_THIRD_PAY = 4 ;

}
