/*
 * A list row that shows a HistoryItem's title and domain, and picks an icon for it that it hands
 * to a listener rather than drawing into its own icon view. Icon choice runs in this order: an
 * entry in a URL-keyed map shared by the caller, then a red block icon for blocked visits, and
 * otherwise the default favicon followed by an asynchronous large-icon request. The answer to that
 * request goes through onLargeIconAvailable, which may add it to the shared map.
 * setOnHistoryItemStateChange and setItem(item, iconList) have to run before the one-argument
 * setItem, because that method reads both. remove and onClick pass their action on to the bound
 * item.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.velretix.browser.R;

import java.util.HashMap;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.chrome.browser.history.HistoryItem;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.ui.favicon.FaviconHelper;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;

public class CustomHistoryItemView extends RelativeLayout implements LargeIconBridge.LargeIconCallback {
    private HistoryItem mItem;
    /**
     * Set by remove so that onItemRemoved reaches a bound item at most once; setItem clears it for
     * each new item.
     */
    private boolean mIsItemRemoved;
    protected ImageView ivDragIcon;
    protected ImageView mIconView;
    protected TextView mTitleView;
    protected TextView mDescriptionView;
    protected TextView mtvNetSpeed;
    private ProgressBar mProgressBar;
    private CheckBox mCheckBox;
    private Drawable mIconDrawable;
    private FaviconHelper.DefaultFaviconHelper mFaviconHelper;
    protected ImageView ivDownloadState;
    protected ColorStateList mIconColorList;
    private VectorDrawableCompat mBlockedVisitDrawable;
    /**
     * Both sizes are 31dp in pixels: the first is the size asked of the icon bridge, the second is
     * the edge of the square a returned bitmap is scaled to.
     */
    private final int mMinIconSize;
    private final int mDisplayedIconSize;
    private final RoundedIconGenerator mIconGenerator;

    /**
     * Map supplied by the caller and keyed by URL spec. setItem reads it and onLargeIconAvailable
     * fills it, so rows that share one map reuse an icon once it has resolved for a URL.
     */
    private HashMap<String, Drawable> iconList;

    private HistoryItemStateChange historyItemStateChange;

    public void setOnHistoryItemStateChange(
            HistoryItemStateChange historyItemStateChange) {
        this.historyItemStateChange = historyItemStateChange;
    }

    /**
     * Receives each drawable passed to setIconDrawable, which for an uncached URL means first the
     * placeholder and later the fetched or generated icon.
     */
    public interface HistoryItemStateChange {
        void updateItem(Drawable drawable);
    }

    public CustomHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mMinIconSize = ConvertUtils.dp2px(getContext(), 31);
        this.mDisplayedIconSize = ConvertUtils.dp2px(getContext(), 31);
        this.mIconGenerator = FaviconUtils.createCircularIconGenerator(getContext());
        this.mIconColorList = AppCompatResources.getColorStateList(getContext(), R.color.white_mode_tint);
        this.mFaviconHelper = new FaviconHelper.DefaultFaviconHelper();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mCheckBox = ((CheckBox)this.findViewById(R.id.cb));
        this.mIconView = ((ImageView)this.findViewById(R.id.iv_icon));
        this.mTitleView = ((TextView)this.findViewById(R.id.tv_title));
        this.mDescriptionView = ((TextView)this.findViewById(R.id.tv_des));
        this.mtvNetSpeed = ((TextView)this.findViewById(R.id.tv_net_speed));
        this.mProgressBar = ((ProgressBar)this.findViewById(R.id.pb_download));
        this.ivDragIcon = ((ImageView)this.findViewById(R.id.iv_drag_icon));
        this.ivDownloadState = ((ImageView)this.findViewById(R.id.iv_download_state));
        this.mIconView.setImageResource(R.drawable.default_favicon);

    }

    public HistoryItem getItem() {
        return this.mItem;
    }

    public void setItem(HistoryItem item, HashMap<String, Drawable> iconList) {
        this.iconList = iconList;
        setItem(item);
    }

    /**
     * A cache hit returns at once, so neither the blocked-visit check nor an icon fetch happens
     * for that URL.
     */
    public void setItem(HistoryItem item) {
        this.mItem = item;
        this.mTitleView.setText(item.getTitle());
        this.mDescriptionView.setText(item.getDomain());
        this.mIsItemRemoved = false;

        Drawable cachedIconDrawable = iconList.get(item.getUrl().getSpec());
        if (cachedIconDrawable != null) {

            setIconDrawable(cachedIconDrawable);
            return;
        }


        // Blocked visits never fetch an icon; each view builds the vector drawable on first need
        // and reuses it for later items.
        if (item.wasBlockedVisit()) {
            if (this.mBlockedVisitDrawable == null) {
                this.mBlockedVisitDrawable = VectorDrawableCompat.create(this.getContext().getResources(), R.drawable.ic_block_red, this.getContext().getTheme());
            }

            this.setIconDrawable(this.mBlockedVisitDrawable);
        } else {
            // The default favicon serves as a placeholder; requestIcon replaces it once the bridge
            // answers.
            this.setIconDrawable(this.mFaviconHelper.getDefaultFaviconDrawable(this.getContext().getResources(), item.getUrl(), true));
            this.requestIcon();
        }

    }
    /**
     * Only stores the drawable for getIconDrawable and forwards it to the listener; mIconView
     * keeps whatever image it already holds.
     */
    protected void setIconDrawable(Drawable iconDrawable) {
        mIconDrawable = iconDrawable;

        historyItemStateChange.updateItem(iconDrawable);

    }

    public Drawable getIconDrawable() {
        return mIconDrawable;
    }

    public void setFaviconHelper(FaviconHelper.DefaultFaviconHelper helper) {
        this.mFaviconHelper = helper;
    }

    /**
     * Runs only while an item is bound and has not yet been reported as removed.
     */
    public void remove() {
        if (this.getItem() != null && !this.mIsItemRemoved) {
            this.mIsItemRemoved = true;
            this.getItem().onItemRemoved();
        }

    }

    public void onClick() {
        if (this.getItem() != null ) {
            this.getItem().onItemClicked();
        }

    }

    @Override
    public void onLargeIconAvailable(Bitmap icon, int fallbackColor, boolean isFallbackColorDefault, int iconType) {
        Drawable drawable;
        Drawable drawable2 = iconList.get(this.getItem().getUrl().getSpec());
        if (icon == null) {
            this.mIconGenerator.setBackgroundColor(fallbackColor);
            Bitmap bitmap = this.mIconGenerator.generateIconForUrl(this.getItem().getUrl());
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
            Log.e("PQ","bitmapDrawable:"+bitmapDrawable);
            // The generated icon is stored only when the URL has no entry yet, so an icon already
            // in the shared map is never overwritten.
            if (drawable2 == null) {
                iconList.put(this.getItem().getUrl().getSpec(), bitmapDrawable);
                this.setIconDrawable(bitmapDrawable);
            }
            this.setIconDrawable(bitmapDrawable);
        } else {
            drawable = ViewUtils.createRoundedBitmapDrawable(this.getResources(), Bitmap.createScaledBitmap(icon, this.mDisplayedIconSize, this.mDisplayedIconSize, false), -1);
            Log.e("PQ","drawable:"+drawable);
            // If another row already stored an icon for this URL, that one is reported and the new
            // drawable is dropped, so the first result for a URL wins.
            if (drawable2 == null) {
                iconList.put(this.getItem().getUrl().getSpec(), drawable);
                this.setIconDrawable(drawable);
            } else {
                this.setIconDrawable(drawable2);
            }
        }
    }

    private void requestIcon() {
        // Icons are fetched for the last used regular profile, not for whatever profile the item
        // came from. One bridge per request, destroyed once it has answered: callers use this view
        // detached.
        final LargeIconBridge bridge = new LargeIconBridge(Profile.getLastUsedRegularProfile());
        final HistoryItem item = this.getItem();
        if (!bridge.getLargeIconForUrl(item.getUrl(), this.mMinIconSize,
                (icon, fallbackColor, isFallbackColorDefault, iconType) -> {
                    bridge.destroy();
                    // When the view has been rebound to another item before the answer comes back,
                    // the result is dropped so it cannot land on the wrong row.
                    if (item == this.mItem) {
                        onLargeIconAvailable(icon, fallbackColor, isFallbackColorDefault, iconType);
                    }
                })) {
            // A false return means the request was never made, so the bridge is released here and
            // not in the callback.
            bridge.destroy();
        }
    }
}
