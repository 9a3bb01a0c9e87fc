// Stand-in for Chromium (host program): the icon of an omnibox suggestion.
package org.chromium.chrome.browser.omnibox.suggestions.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class SuggestionDrawableState {
    public final Drawable drawable;
    public final boolean allowTint;

    private SuggestionDrawableState(Drawable drawable, boolean allowTint) {
        this.drawable = drawable;
        this.allowTint = allowTint;
    }

    /** Builds a state. */
    public static class Builder {
        private final Drawable mDrawable;
        private boolean mAllowTint;

        private Builder(Drawable drawable) {
            mDrawable = drawable;
        }

        public static Builder forDrawableRes(Context context, int res) {
            return new Builder(AppCompatResources.getDrawable(context, res));
        }

        /** Large icons are drawn the same size here. */
        public Builder setLarge(boolean large) {
            return this;
        }

        public Builder setAllowTint(boolean allowTint) {
            mAllowTint = allowTint;
            return this;
        }

        public SuggestionDrawableState build() {
            return new SuggestionDrawableState(mDrawable, mAllowTint);
        }
    }
}
