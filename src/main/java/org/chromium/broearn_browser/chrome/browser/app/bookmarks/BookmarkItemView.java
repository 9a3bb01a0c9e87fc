/*
 * Binds a bookmark's title and display url into a row and obtains a favicon drawable for it. Icons
 * go through a map owned by the caller and keyed by url spec: setItem reuses a cached drawable,
 * else asks a new LargeIconBridge, whose answer becomes a scaled rounded bitmap or a circular icon
 * generated in the fallback color, and that drawable is stored in the map. Each resulting drawable
 * is kept in mIconDrawable and handed to the BookmarkItemStateChange listener, not to the icon
 * ImageView, so the listener and map must be set before setItem.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.velretix.browser.R;

import java.util.HashMap;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;

/**
 * A row view for a bookmark item that shows its title, url and favicon.
 */
public class BookmarkItemView extends RelativeLayout implements LargeIconBridge.LargeIconCallback {

    protected TextView mTitleView;
    protected TextView mDescriptionView;

    protected ImageView mIconView;

    private BookmarkItem mItem;

    protected ImageView ivDragIcon;

    /**
     * Cache shared with the caller, keyed by url spec; this view reads it and adds entries but
     * never removes any, and it must be non-null before setItem(BookmarkItem) runs, since that
     * method reads it directly.
     */
    private HashMap<String, Drawable> iconList;

    private final RoundedIconGenerator mIconGenerator;

    protected ColorStateList mIconColorList;

    /**
     * mMinIconSize is the size asked of the icon bridge, while mDisplayedIconSize is the square
     * the returned bitmap is scaled to; both are 31dp converted to pixels in the constructor.
     */
    private final int mMinIconSize;
    private final int mDisplayedIconSize;

    private boolean mIsItemRemoved;

    /**
     * Receives each icon drawable this view produces; it must be set before setItem, because
     * setIconDrawable calls it unconditionally.
     */
    private BookmarkItemStateChange bookmarkItemStateChange;
    public void setOnBookmarkItemStateChange(BookmarkItemStateChange bookmarkItemStateChange){
        this.bookmarkItemStateChange = bookmarkItemStateChange;
    }
    private CheckBox mCheckBox;

    public BookmarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinIconSize = ConvertUtils.dp2px(context, 31);
        mDisplayedIconSize = ConvertUtils.dp2px(context, 31);
        mIconGenerator = FaviconUtils.createCircularIconGenerator(context);
        mIconColorList = AppCompatResources.getColorStateList(
                context, R.color.white_mode_tint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCheckBox = findViewById(R.id.cb);
        mIconView = findViewById(R.id.iv_website_icon);
        mTitleView = findViewById(R.id.tv_bookmark_title);
        mDescriptionView = findViewById(R.id.tv_bookmark_url);
        ivDragIcon = findViewById(R.id.iv_drag_icon);
        mIconView.setImageResource(R.drawable.default_favicon);
    }

    public interface BookmarkItemStateChange{
        void updateItem(Drawable iconDrawable);
    }

    /**
     * Stores the cache first because the one-argument overload looks icons up in it.
     */
    public void setItem(BookmarkItem item, HashMap<String, Drawable> iconList) {
        this.iconList = iconList;
        setItem(item);
    }

    public void setItem(BookmarkItem item) {
        mItem = item;
        mTitleView.setText(item.getTitle());
        mDescriptionView.setText(item.getUrlForDisplay());
        if (mIsItemRemoved) mIsItemRemoved = false;
        // Reuse a cached icon for this url, otherwise fetch it.
        Drawable iconDrawable = iconList.get(item.getUrl().getSpec());
        if(iconDrawable != null) {
            setIconDrawable(iconDrawable);
        }else {
            requestIcon();
        }
    }

    /**
     * Keeps the drawable for getIconDrawable and passes it to the listener; mIconView is not
     * touched here, so showing the icon is left to the listener.
     */
    protected void setIconDrawable(Drawable iconDrawable) {
        mIconDrawable = iconDrawable;
        bookmarkItemStateChange.updateItem(iconDrawable);
    }

    private Drawable mIconDrawable;

    public Drawable getIconDrawable(){
        return mIconDrawable;
    }

    @Override
    public void onLargeIconAvailable(
            Bitmap icon, int fallbackColor, boolean isFallbackColorDefault, int iconType) {
        // Read first so a drawable already cached for this url is not overwritten; with a null
        // bitmap the generated icon is still delivered, while a real bitmap is delivered only when
        // nothing was cached.
        Drawable drawable = iconList.get(mItem.getUrl().getSpec());
        if (icon == null) {
            // A null bitmap means no favicon came back, so a circular icon is drawn from the url
            // on the fallback color instead.
            mIconGenerator.setBackgroundColor(fallbackColor);
            Bitmap bitmap = mIconGenerator.generateIconForUrl(mItem.getUrl());
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            if(drawable == null){
                iconList.put(mItem.getUrl().getSpec(), bitmapDrawable);
                setIconDrawable(bitmapDrawable);
            }
            setIconDrawable(bitmapDrawable);
        } else {
            // The bitmap is scaled without filtering to a mDisplayedIconSize square, 31dp in
            // pixels, before being made rounded.
            RoundedBitmapDrawable roundIcon = ViewUtils.createRoundedBitmapDrawable(getResources(),
                    Bitmap.createScaledBitmap(icon, mDisplayedIconSize, mDisplayedIconSize,false), -1);
            Log.e("PQ", "drawable:" + roundIcon);
            if(drawable == null){
                iconList.put(mItem.getUrl().getSpec(), roundIcon);
                setIconDrawable(roundIcon);
            }
        }
    }

    /**
     * The result arrives through onLargeIconAvailable, only while the requested item is bound.
     */
    private void requestIcon() {
        // One bridge per request, destroyed once it has answered: callers use this view detached.
        final LargeIconBridge bridge = new LargeIconBridge(Profile.getLastUsedRegularProfile());
        final String spec = mItem.getUrl().getSpec();
        // A false return means no callback will come, so the bridge is destroyed right away
        // instead of inside the lambda.
        if (!bridge.getLargeIconForUrl(mItem.getUrl(), mMinIconSize,
                (icon, fallbackColor, isFallbackColorDefault, iconType) -> {
                    bridge.destroy();
                    // The url spec captured at request time is compared with the currently bound
                    // item, so a late answer for an earlier item is dropped once the view has been
                    // rebound.
                    if (mItem != null && spec.equals(mItem.getUrl().getSpec())) {
                        onLargeIconAvailable(icon, fallbackColor, isFallbackColorDefault, iconType);
                    }
                })) {
            bridge.destroy();
        }
    }

}
