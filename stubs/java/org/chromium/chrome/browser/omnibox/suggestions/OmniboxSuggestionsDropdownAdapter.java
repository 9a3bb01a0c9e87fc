// Stand-in for Chromium (host program): the omnibox dropdown's adapter (only the fork's dapp row holder is used).
package org.chromium.chrome.browser.omnibox.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.chromium.ui.modelutil.SimpleRecyclerViewAdapter;

public class OmniboxSuggestionsDropdownAdapter {
    /** The fork's row for dapps and search ads. */
    public static class DappViewHolder extends SimpleRecyclerViewAdapter.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView icon;
        public ImageView link_icon;

        public DappViewHolder(View itemView) {
            super(itemView);
        }
    }
}
