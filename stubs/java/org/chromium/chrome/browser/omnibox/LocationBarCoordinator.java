// Stand-in for Chromium (host program): the location bar: URL bar focus and loading what is typed into the current tab.
package org.chromium.chrome.browser.omnibox;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactory;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tabmodel.TabModelSelector;
import org.chromium.components.url_formatter.UrlFormatter;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.KeyboardVisibilityDelegate;

import java.util.ArrayList;
import java.util.List;

public class LocationBarCoordinator implements LocationBar, OmniboxStub {
    private final LocationBarLayout mLayout;
    private final UrlBar mUrlBar;
    private final TabModelSelector mSelector;
    private final List<UrlFocusChangeListener> mFocusListeners = new ArrayList<>();
    private boolean mFocused;

    public LocationBarCoordinator(LocationBarLayout layout, UrlBar urlBar, TabModelSelector selector) {
        mLayout = layout;
        mUrlBar = urlBar;
        mSelector = selector;
        mUrlBar.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(hasFocus));
        mUrlBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_GO) return false;
            String text = mUrlBar.getTextWithoutAutocomplete().trim();
            if (text.isEmpty()) return true;
            clearOmniboxFocus();
            loadUrl(urlForInput(text), 1, System.currentTimeMillis());
            return true;
        });
    }

    /** A web address (text with a dot or a scheme and no spaces) is opened; anything else is searched. */
    private static String urlForInput(String text) {
        boolean looksLikeUrl = !text.contains(" ") && (text.contains("://") || text.contains("."));
        return looksLikeUrl ? UrlFormatter.fixupUrl(text).getSpec()
                            : TemplateUrlServiceFactory.get().getUrlForSearchQuery(text);
    }

    private void onFocusChanged(boolean hasFocus) {
        if (mFocused == hasFocus) return;
        mFocused = hasFocus;
        for (UrlFocusChangeListener l : new ArrayList<>(mFocusListeners)) l.onUrlFocusChange(hasFocus);
    }

    @Override
    public OmniboxStub getOmniboxStub() {
        return this;
    }

    @Override
    public boolean isUrlBarFocused() {
        return mFocused;
    }

    @Override
    public void setUrlBarFocus(boolean shouldBeFocused, String pastedText, int reason) {
        if (shouldBeFocused) {
            if (pastedText != null) mUrlBar.setText(pastedText);
            mUrlBar.requestFocus();
        } else {
            mUrlBar.clearFocus();
            KeyboardVisibilityDelegate.getInstance().hideKeyboard(mUrlBar);
        }
        onFocusChanged(shouldBeFocused);
    }

    @Override
    public void addUrlFocusChangeListener(UrlFocusChangeListener listener) {
        mFocusListeners.add(listener);
    }

    public void clearOmniboxFocus() {
        setUrlBarFocus(false, null, 0);
    }

    public View getContainerView() {
        return mLayout;
    }

    /** Loads the URL in the current tab, or in a new tab when there is none. */
    public void loadUrl(String url, int transition, long inputStart) {
        Tab tab = mSelector.getCurrentTab();
        LoadUrlParams params = new LoadUrlParams(url, transition);
        if (tab == null) {
            mSelector.openNewTab(params, 0, null, mSelector.isIncognitoSelected());
        } else {
            tab.loadUrl(params);
        }
    }

    /** The fork's activity badge in the location bar; nothing is drawn here. */
    public void updateVelretixActivity(boolean isShown, boolean isTimer, int time) {}
}
