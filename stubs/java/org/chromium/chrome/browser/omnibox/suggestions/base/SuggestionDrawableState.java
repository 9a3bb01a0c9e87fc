// Stand-in for Chromium (host program): the icon of an omnibox suggestion.
package org.chromium.chrome.browser.omnibox.suggestions.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class SuggestionDrawableState {
    public final Drawable drawable;
    public final boolean isLarge;
    public final boolean allowTint;

    private SuggestionDrawableState(Drawable drawable, boolean isLarge, boolean allowTint) {
        this.drawable = drawable;
        this.isLarge = isLarge;
        this.allowTint = allowTint;
    }

    /** Builds a state. */
    public static class Builder {
        private final Drawable mDrawable;
        private boolean mLarge;
        private boolean mAllowTint;

        private Builder(Drawable drawable) {
            mDrawable = drawable;
        }

        public static Builder forDrawableRes(Context context, int res) {
            return new Builder(AppCompatResources.getDrawable(context, res));
        }

        public Builder setLarge(boolean large) {
            mLarge = large;
            return this;
        }

        public Builder setAllowTint(boolean allowTint) {
            mAllowTint = allowTint;
            return this;
        }

        public SuggestionDrawableState build() {
            return new SuggestionDrawableState(mDrawable, mLarge, mAllowTint);
        }
    }
}
