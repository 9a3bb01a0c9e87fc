/*
 * Base adapter for an endlessly scrolling banner. It reports Integer.MAX_VALUE items and inflates
 * the same item layout for each one. Subclasses receive the real page index through getView.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

public abstract class BannerPageAdapter extends RecyclerView.Adapter<BannerPageAdapter.ViewHolder> {

    /**
     * Number of real pages, fixed at construction.
     */
    private int mBannerSize;


    public BannerPageAdapter(int bannerSize) {
        mBannerSize = bannerSize;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.velretix_actvity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A size of zero binds nothing, which also avoids a modulo by zero below.
        if (mBannerSize == 0) {
            return;
        }
        // Wraps the virtual position onto the real pages; with 5 pages, position 50003 binds page
        // 3.
        int viewPos = position % (mBannerSize);
        getView(holder.itemView, viewPos);
    }

    public int getSize() {
        return mBannerSize;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public abstract void getView(View itemView, int viewPos);

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
