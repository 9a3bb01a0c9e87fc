/*
 * Collects event-parameter key strings as interface constants, which are implicitly public static
 * final; with SOURCE retention the annotation type is dropped at compile time, while the constants
 * are inlined wherever they are used.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parameter keys attached to reported analytics events.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventParams {
    String MODE_TYPE = "mode_type";

    String BANNERID ="bannerid";

    String SEARCH_TYPE ="search_type";


    /**
     * The key value ends in a space, and that exact string, space included, is what gets sent.
     */
    String WEBSITE_NAME="website_name ";

    String ENTRY_NAME ="entry_name";

    String CONNECT_STATUS="connect_status";

    String PLAN="plan";

    String ELEMENT_NAME="element_name";

    String CREATE_STATUS="create_status";


    String ORIGINAL_PRICE="original_price";

    String CURRENT_PRICE="current_price";

    String BUTTON_NAME="button_name";

    String PAGE_NAME="page_name";

    String GUIDE_A_B_TYPE="type";

    String INSTALLATION_STATUS="installation_status";

    String ACTIVITY_URL="url";

    String ADDRESS="address";

    String ADBLOCK_SWITCH="Adbolck_switch";

    String BROWSER_MODE="browser_mode";
}
