// Stand-in for Chromium (host program): the location bar's view.
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.chromium.chrome.browser.omnibox.suggestions.AutocompleteCoordinator;

public class LocationBarLayout extends FrameLayout {
    private final AutocompleteCoordinator mAutocompleteCoordinator = new AutocompleteCoordinator();

    public LocationBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutocompleteCoordinator getAutocompleteCoordinator() {
        return mAutocompleteCoordinator;
    }
}
