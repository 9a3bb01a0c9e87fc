/*
 * Hosts a web page or extension page inside a full-screen, non-draggable bottom sheet, rendered
 * through a ThinWebView. The dialog either creates its own WebContents for a URL or shows
 * WebContents supplied by the caller. onCreate wires the header, close and more buttons, then
 * initView creates and attaches the web view. initExtension matches the URL against installed
 * extensions through the static mExtensionActionItem, which drives the header title, the
 * full-screen margin, the more-sheet contents and the shortcut label and icon. dismiss clears that
 * field and releases WebContents the dialog owns, while the dismiss listener runs the caller's
 * callback and destroys the ThinWebView.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ExtensionBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.BottomSheetExtensionsMoreDialog;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.WebContentsFactory;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.extensions.ExtensionActionItem;
import org.chromium.chrome.browser.extensions.ExtensionsBridge;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.embedder_support.delegate.WebContentsDelegateAndroid;
import org.chromium.components.embedder_support.view.ContentView;
import org.chromium.components.thinwebview.ThinWebView;
import org.chromium.components.thinwebview.ThinWebViewConstraints;
import org.chromium.components.thinwebview.ThinWebViewFactory;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.WebContentsObserver;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.IntentRequestTracker;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.url.GURL;

public class BottomExtentDialog extends BottomSheetDialog {
    private String titleStr;
    private WebContents webContents;
    /**
     * True when the WebContents came from the caller. Such contents are neither loaded nor
     * destroyed by this dialog.
     */
    private boolean mIsKernelWebContent;
    /**
     * URL that is reported on clicks, pinned as a shortcut id, and searched for extension ids.
     */
    private String url;

    /**
     * Run by the dismiss listener after any dismissal; may be null.
     */
    private Runnable cb_;
    /**
     * Set by setHide and forwarded to the more sheet only in the branch where no extension matched
     * the URL.
     */
    private boolean isHide;

    /**
     * Owned-content mode: initView creates the WebContents and loads this URL into them.
     */
    public BottomExtentDialog(@NonNull Context context, String url, Runnable callback) {
        super(context, R.style.BottomSheetDialogStyle);
        this.url = url;
        this.cb_ = callback;
        mIsKernelWebContent = false;
    }

    public BottomExtentDialog(@NonNull Context context, WebContents webContents, Runnable callback) {
        super(context, R.style.BottomSheetDialogStyle);
        this.webContents = webContents;
        mIsKernelWebContent = true;
        // The URL comes from the supplied contents' last committed navigation, so later
        // navigations inside the sheet do not change what is reported or pinned.
        this.url = webContents.getLastCommittedUrl().getSpec();
        cb_ = callback;
    }
    /**
     * Returns this so it can be chained before show().
     */
    public BottomExtentDialog setHide(){
        isHide=true;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_extent);
        Window window=getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior behavior=getBehavior();
        // Expanded, never collapsed or hideable, and not draggable, so swiping cannot close the
        // sheet. It closes through cancel(), for example from the close button.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        content=  getWindow().findViewById(com.facebook.R.id.content);
        title=getWindow().findViewById(com.facebook.R.id.title);
        initExtension();
        // Only a matched extension fixes the title. Otherwise the title observer in initView fills
        // it with the page title.
        if(mExtensionActionItem!=null) {
            title.setText(mExtensionActionItem.getName());

            // Posted so it runs after the content view is laid out. Full-screen extensions drop
            // the top margin so the page starts at the top of the sheet.
            content.post(new Runnable() {
                @Override
                public void run() {
                    if(mExtensionActionItem.isFullScreen()) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
                        params.topMargin = 0;
                        content.setLayoutParams(params);
                    }
                }
            });

        }


        more=  getWindow().findViewById(R.id.more);
        line=getWindow().findViewById(R.id.line);
        close=getWindow().findViewById(R.id.close);


        more.setOnClickListener(v->{
            getExtensInfo();
        });
        // Records the close event with the URL before cancelling.
        close.setOnClickListener(v->{
            VelretixReportBuilderManager.reportBundle("click_close_dapp",new ReportBundle.Builder().putString("type", "extension").putString("url",url).build(),null);
            cancel();
        });


        // The listener returns false, so this listener consumes no touches on the sheet container.
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setOnTouchListener((v, event) -> false	);
        getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // If the sheet ever reaches the collapsed state, it is cancelled instead of
                // staying half-open.
                if(BottomSheetBehavior.STATE_COLLAPSED==newState){
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Set to false here and back to true in the dismiss listener, so the flag stays false
        // while this sheet is showing.
        VelretixActivityManager.get().setFistWindow(false);
        // Runs after cancel or dismiss. It destroys the ThinWebView, which dismiss() itself does
        // not touch.
        setOnDismissListener(dialog -> {
            if(cb_!=null){
                cb_.run();
            }
            if(thinWebView!=null){
                thinWebView.destroy();
            }
            VelretixActivityManager.get().setFistWindow(true);

        });
        initView();

    }

    private ThinWebView thinWebView;
    /**
     * Builds the page view: it obtains WebContents, initialises them against a ContentView and the
     * browser window, loads the URL for owned contents, observes the title and embeds a
     * ThinWebView into fl_container. It must run after setContentView and after the title view is
     * found, since it adds to the container and the observer writes to the title.
     */
    private void initView(){
        Profile profile = Profile.getLastUsedRegularProfile();
        // Only owned mode creates contents; caller-supplied contents are reused as they are.
        if (!mIsKernelWebContent) {
            webContents = WebContentsFactory.createWebContents(profile, true);
        }
        ContentView cv = ContentView.createContentView(VelretixBrowserApi.getChrome(), null, webContents);
        ActivityWindowAndroid windowAndroid = VelretixBrowserApi.getChrome().getWindowAndroid();
        webContents.initialize(/*productVersion*/ "112.0.5615.39",
                ViewAndroidDelegate.createBasicDelegate(cv), cv, windowAndroid,
                WebContents.createDefaultInternalsHolder());
        cv.setWebContents(webContents);
        // Caller-supplied contents already hold a page, so only owned contents navigate to the
        // URL.
        if (!mIsKernelWebContent) webContents.getNavigationController().loadUrl(new LoadUrlParams(url));

        mWebContentObserver=new WebContentsObserver() {
            @Override
            public void titleWasSet(String title) {
                super.titleWasSet(title);
                // A matched extension's name takes precedence over the page title.
                if(mExtensionActionItem==null) {
                    BottomExtentDialog.this.title.setText(title);
                }
            }
        };
        webContents.addObserver(mWebContentObserver);
        // Pages opened from inside the sheet go to a regular browser tab
        WebContentsDelegateAndroid webContentsDelegate = new WebContentsDelegateAndroid() {
            @Override
            public void webContentsCreated(WebContents sourceWebContents, long openerRenderProcessId, long openerRenderFrameId, String targetUrl, GURL url, WebContents newWebContents) {
                super.webContentsCreated(sourceWebContents, openerRenderProcessId, openerRenderFrameId, targetUrl, url, newWebContents);
                boolean isIncognito = VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().isIncognito();
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(VelretixBrowserApi.getChrome(), url.getSpec(),isIncognito, false);
            }
        };

        ThinWebViewConstraints constraints = new ThinWebViewConstraints();
        constraints.supportsOpacity = true;
        // Background colour shown by the view before the page paints.
        constraints.backgroundColor=ContextCompat.getColor(ContextUtils.getApplicationContext(),R.color.velretix_b1);
        IntentRequestTracker intentRequestTracker = null;
        // The request tracker is optional; without a window the view is created with null.
        if (windowAndroid != null) {
            intentRequestTracker = windowAndroid.getIntentRequestTracker();
        }
        thinWebView = ThinWebViewFactory.create(ContextUtils.getApplicationContext(), constraints, intentRequestTracker);
        thinWebView.setAlpha(1.0f);
        thinWebView.attachWebContents(webContents, cv, webContentsDelegate);
        thinWebView.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout fl=findViewById(R.id.fl_container);
        fl.addView(thinWebView.getView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Guarded on webContents, which dismiss() sets to null.
        if (webContents != null) thinWebView.getView().requestLayout();
    }

    private View more;
    private View line;
    private WebContentsObserver mWebContentObserver;
    /**
     * Static and public, so every instance shares it and a caller may set it before show().
     * initExtension keeps a preset value, and dismiss() resets it to null.
     */
    public static ExtensionActionItem mExtensionActionItem;
    private TextView title;
    private View content;
    private View close;
    private void initExtension(){
        // Searches only when nothing was preset. The first extension whose id appears anywhere in
        // the URL wins, and with no match the field stays null.
        if(mExtensionActionItem==null) {
            ExtensionActionItem[] items = ExtensionsBridge.getInstance().getExtensionList();

            for (int i = 0; i < items.length; i++) {
                ExtensionActionItem item = items[i];
                if (url.contains(item.getId())) {
                    mExtensionActionItem = item;
                    break;
                }
            }
        }
    }
    /**
     * Opens the more sheet in one of two ways. With no matched extension, the sheet is built at
     * once from the URL and the current header title. Otherwise extension details are fetched
     * first behind a loading indicator. In both cases the refresh callback reloads the page if
     * contents still exist, and the desktop callback pins a shortcut. The current activity is cast
     * to AppCompatActivity to get its fragment manager.
     */
    private void getExtensInfo() {
            VelretixReportBuilderManager.reportBundle("click_more_dapp",new ReportBundle.Builder().putString("type", "extension").putString("url",url).build(),null);
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        if (mExtensionActionItem == null) {
            BottomSheetExtensionsMoreDialog dialog=BottomSheetExtensionsMoreDialog.newInstance(null,url,title.getText().toString()).addOnRefreshClickListener((view)->{
                if(webContents!=null){
                    webContents.getNavigationController().reload(false);
                }
            });
            if(this.isHide){
                dialog.setHide();
            }
            dialog .addOnDesktopClickListener((view)->{
                                addTabToHomeScreen();
                            }).show(activity.getSupportFragmentManager(), "BottomSheetShareDialog");


        } else {
            LoadingUtils.showLoading(activity, true);
            // Request language: the app's language preference, or the system language when that
            // preference is empty.
            String name = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();

            // Captured locally because dismiss() may clear the static field before the response
            // arrives.
            final ExtensionActionItem extensionItem = mExtensionActionItem;
            // The request runs on an IO thread and the result comes back on the main thread, where
            // the UI is touched.
            ApiProxy.getInstance().getApi(NtpItemApi.class).getExtensionContent(mExtensionActionItem.getId(), name, DeviceUtils.GetDeviceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<ExtensionBean>() {
                        @Override
                        public void onNext(ExtensionBean extensionBean) {
                            LoadingUtils.dismissLoading();
                            BottomSheetExtensionsMoreDialog.newInstance(extensionBean,url, extensionItem.getName()).addOnRefreshClickListener((view)->{
                                if(webContents!=null){
                                    webContents.getNavigationController().reload(false);
                                }
                            })
                                    .addOnDesktopClickListener((view)->{
                                        addTabToHomeScreen();
                                    }).show(activity.getSupportFragmentManager(), "BottomSheetShareDialog");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure only the loading indicator is removed; no sheet is shown.
                            LoadingUtils.dismissLoading();
                        }
                    });

        }
    }

    /**
     * Clears the shared extension, detaches the title observer and destroys the WebContents only
     * when this dialog created them; caller-supplied contents stay alive. webContents is then
     * nulled, so a second dismiss skips the cleanup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mExtensionActionItem=null;
        if (mWebContentObserver != null && webContents != null) {
            webContents.removeObserver(mWebContentObserver);
        }
        if (!mIsKernelWebContent && webContents != null) webContents.destroy();
        webContents = null;
    }

    public void addTabToHomeScreen(){
        createShortcut(getContext(),url);
    }
    /**
     * Pins a launcher shortcut that reopens the URL in the tabbed activity. The URL also serves as
     * the shortcut id, so pinning the same URL again reuses that id. The label and icon come from
     * the matched extension. Without a match the label is the URL, and without a match or a bitmap
     * the icon is the app icon.
     */
    private void createShortcut(Context context,String url){
        ShortcutManager shortcutMgr =(ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
            Intent intent = new Intent(context, ChromeTabbedActivity.class);
            intent.setData(Uri.parse(url));//intent的data须同时设置该intent的action
            // Extra that marks the launch as coming from a pinned shortcut.
            intent.putExtra("ADD_EXTENSION_TO_HOME_SCREEN", "ADD_EXTENSION_TO_HOME_SCREEN");
            intent.setAction(Intent.ACTION_VIEW);
        Bitmap icon1 = mExtensionActionItem == null ? null : mExtensionActionItem.getIcon();
        Icon icon= icon1 == null ? Icon.createWithResource(context,  R.mipmap.app_icon) : Icon.createWithBitmap(icon1);
            // Any exception from the pin request is caught and ignored.
            try {
                shortcutMgr.requestPinShortcut(new ShortcutInfo.Builder(context, url)
                    .setShortLabel( mExtensionActionItem == null ? url :mExtensionActionItem.getName())
                     .setLongLabel( mExtensionActionItem == null ? url :mExtensionActionItem.getName())
                    .setIcon(icon)
                    .setIntent(intent)
                    .build(), null);
            }catch (Exception e){

            }
    }



}
