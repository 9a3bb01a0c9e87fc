// Stand-in for Chromium (host program): the location bar: URL bar focus, the fork's search page shown while it has focus
// (handed what is typed), and loading what is typed into the current tab.
package org.chromium.chrome.browser.omnibox;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.velretix.browser.R;

import org.chromium.chrome.browser.omnibox.suggestions.AutocompleteControllerProvider;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactory;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tabmodel.TabModelSelector;
import org.chromium.components.url_formatter.UrlFormatter;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.KeyboardVisibilityDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties the URL bar to the current tab. When the bar gains focus, the search layout is inflated
 * once and added over the compositor holder, and the focus listeners are told. Typing while
 * focused starts autocomplete for the current tab's window. Go loads the input as a URL or a
 * search, in the current tab or in a new one.
 */
public class LocationBarCoordinator implements LocationBar, OmniboxStub {
    private final LocationBarLayout mLayout;
    private final UrlBar mUrlBar;
    private final TabModelSelector mSelector;
    private final List<UrlFocusChangeListener> mFocusListeners = new ArrayList<>();
    private boolean mFocused;
    private View mSearchLayout;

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
        mUrlBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Tab tab = mSelector.getCurrentTab();
                if (!mFocused || tab == null) return;
                AutocompleteControllerProvider.from(tab.getWindowAndroid())
                        .get(Profile.getLastUsedRegularProfile()).start(s.toString().trim());
            }
        });
    }

    /** A web address (text with a dot or a scheme and no spaces) is opened; anything else is searched. */
    public static String urlForInput(String text) {
        // "example.com" has a dot and no space, so it is fixed up as a URL; "cats and dogs" and
        // "localhost" become searches.
        boolean looksLikeUrl = !text.contains(" ") && (text.contains("://") || text.contains("."));
        return looksLikeUrl ? UrlFormatter.fixupUrl(text).getSpec()
                            : TemplateUrlServiceFactory.get().getUrlForSearchQuery(text);
    }

    private void onFocusChanged(boolean hasFocus) {
        if (mFocused == hasFocus) return;
        mFocused = hasFocus;
        showSearchLayout(hasFocus);
        for (UrlFocusChangeListener l : new ArrayList<>(mFocusListeners)) l.onUrlFocusChange(hasFocus);
    }

    /** The fork's search page lies over the page below the toolbar while the URL bar has focus. */
    private void showSearchLayout(boolean show) {
        ViewGroup holder = mLayout.getRootView().findViewById(R.id.compositor_view_holder);
        if (mSearchLayout == null) {
            mSearchLayout = LayoutInflater.from(mLayout.getContext())
                    .inflate(R.layout.velretix_search_layout, holder, false);
        }
        if (show) {
            holder.addView(mSearchLayout);
        } else {
            holder.removeView(mSearchLayout);
        }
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
