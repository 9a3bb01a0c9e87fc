// Stand-in for Chromium (host program): a recycler adapter over a model list.
package org.chromium.ui.modelutil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleRecyclerViewAdapter {
    /** A view holder of one model. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
