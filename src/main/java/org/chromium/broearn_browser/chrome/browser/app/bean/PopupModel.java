/*
 * Holds one applet's data for the applet history. The class is Serializable, but the drawable
 * field is transient, so only its Base64 PNG text in iconData survives serialisation.
 * getDrawableIcon rebuilds the drawable from that text on first use after loading.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import org.chromium.base.ContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * An applet the user opened: the wallet (type 0) or a dapp page (type 1) kept in its own tab.
 * The key tells applets apart: the URL for a dapp, a fixed key for the wallet. The icon is a
 * resource id, or a drawable that is kept as PNG text so the applet history can store it.
 */
public class PopupModel implements Serializable {
    public static final int TYPE_WALLET = 0;
    public static final int TYPE_DAPP = 1;
    /**
     * Every wallet model shares this key whatever its url, so the wallet counts as one applet.
     */
    private static final String WALLET_KEY = "velretix_wallet";

    private int type;
    private String key;
    private String url;
    private String name;
    private int icon;
    /**
     * -1 means no tab has been assigned yet.
     */
    private int tabId = -1;
    private String iconData;
    private transient Drawable drawableIcon;

    public PopupModel(int type) {
        this(type, null);
    }

    public PopupModel(int type, String url) {
        this.type = type;
        this.url = url;
        // A dapp's key is its url at construction; a later setUrl leaves the key unchanged.
        this.key = type == TYPE_WALLET ? WALLET_KEY : url;
    }

    public PopupModel(int type, String url, Drawable icon, String name) {
        this(type, url);
        this.name = name;
        setDrawableIcon(icon);
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        // A dapp built with a null url has a null key, which is returned as "" here.
        return key == null ? "" : key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public Drawable getDrawableIcon() {
        // A successful decode is cached. If decodeByteArray returns null, drawableIcon stays null
        // and the decode runs again on the next call.
        if (drawableIcon == null && iconData != null) {
            try {
                byte[] bytes = Base64.decode(iconData, Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    drawableIcon = new BitmapDrawable(
                            ContextUtils.getApplicationContext().getResources(), bitmap);
                }
            } catch (IllegalArgumentException e) {
                // Base64.decode throws IllegalArgumentException on malformed text; clearing
                // iconData stops later calls from retrying, and this call returns null.
                iconData = null;
            }
        }
        return drawableIcon;
    }

    public void setDrawableIcon(Drawable drawable) {
        drawableIcon = drawable;
        // Encoding happens at once so that iconData always matches the drawable; a null drawable
        // clears both fields.
        iconData = drawable == null ? null : encode(drawable);
    }

    private static String encode(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable that has a bitmap is compressed as it is; any other drawable is first
        // drawn into a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1; clamping to 1 keeps createBitmap from
            // getting a zero or negative size, so a ColorDrawable becomes a 1x1 bitmap.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable's bounds are saved and restored, so drawing it at 0,0,w,h does not move
            // it wherever else it is shown.
            android.graphics.Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            drawable.setBounds(bounds);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. NO_WRAP keeps the text on one line
        // and matches the flag used when decoding.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
