// Stand-in for Chromium (host program): adds the page to the home screen as a pinned shortcut that opens it in the browser.
package org.chromium.components.webapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.ui.modaldialog.ModalDialogManager;

public class AddToHomescreenCoordinator {
    /**
     * Pins a shortcut at once and ignores the window, dialog manager and menu item type; Chromium
     * first shows a dialog for the user to confirm.
     */
    public static boolean showForAppMenu(Context context, WindowAndroid windowAndroid,
            ModalDialogManager modalDialogManager, WebContents webContents, int menuItemType) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (webContents == null || manager == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        String url = webContents.getLastCommittedUrl().getSpec();
        if (TextUtils.isEmpty(url)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClassName(context, "org.chromium.chrome.browser.ChromeTabbedActivity");
        String title = TextUtils.isEmpty(webContents.getTitle()) ? url : webContents.getTitle();
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, url)
                .setShortLabel(title)
                .setIcon(Icon.createWithResource(context, android.R.drawable.ic_menu_compass))
                .setIntent(intent)
                .build();
        return manager.requestPinShortcut(shortcut, null);
    }
}
