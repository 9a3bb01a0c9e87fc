package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * Base of the app's own activities: an AppCompat activity whose lifecycle Rx streams can be bound
 * to (bindToLifecycle / bindUntilEvent), so requests end with the page.
 */
public abstract class RxActivity extends RxAppCompatActivity {
}
