/*
 * Shows a detail page for either a dapp or a browser extension, chosen by the TYPE intent extra.
 * init reads the type first, then initView switches rows on it, initListener wires the close
 * actions, and initData fills the views. A dapp page reads everything from a serialized
 * DappContentBean. An extension page takes its name, icon, description and permissions from the
 * static BottomExtentDialog.mExtensionActionItem, and only its rating from an ExtensionBean extra.
 * The static gotoWebDetailsActivity resolves an extension id from a route string, stores the match
 * in that static field and opens the page, fetching the ExtensionBean first when the field is set.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.velretix.platform.DeviceUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ExtensionBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.chrome.browser.velretix.widget.BottomExtentDialog;
import org.chromium.chrome.browser.extensions.ExtensionActionItem;
import org.chromium.chrome.browser.extensions.ExtensionsBridge;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class WebDetailsActivity extends BasicActivity {
    private ImageView iv_dapp_logo;
    private TextView tv_dapp_name;
    private ImageView iv_dapp_logo_small;
    private RatingBar rating_bar;
    private TextView rating;
    private TextView review;

    private TextView content;
    private View relatedAppsLl;
    private View developerLl;
    private TextView developer;
    private View serviceLl;
    private TextView service;
    private View visionLl;
    private TextView vision;
    private View timeLl;
    private TextView time;
    private TextView permissions;
    /**
     * Read once in init before any view work; initView and initData both branch on it, and any
     * value other than TYPE_DAPP takes the extension path.
     */
    private int type;
    private DappContentBean dappContentBean;
    private ExtensionBean extensionBean;
    /**
     * Intent extra keys: TYPE holds TYPE_DAPP or TYPE_EXTENSIONS, DAPP a serialized
     * DappContentBean and EXTENSIONS a serialized ExtensionBean.
     */
    public static final String TYPE = "TYPE";
    public static final String DAPP = "DAPP";
    public static final String EXTENSIONS = "EXTENSIONS";
    public static final int TYPE_DAPP = 0;
    public static final int TYPE_EXTENSIONS = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_web_details;
    }

    @Override
    protected void init() {
        super.init();
        // A missing TYPE extra defaults to 0, which is TYPE_DAPP, so such an intent must carry a
        // DAPP extra or initData fails on the null bean.
        type = getIntent().getIntExtra(TYPE, 0);
        // initView must run first, because it looks up every view that initData writes to and sets
        // row visibility from type.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        if (type == TYPE_DAPP) {
            dappContentBean = (DappContentBean) (getIntent().getSerializableExtra(DAPP));
            Glide.with(this).load(dappContentBean.getData().getLogo()).into(iv_dapp_logo);
            Glide.with(this).load(dappContentBean.getData().getLogo()).into(iv_dapp_logo_small);
            tv_dapp_name.setText(dappContentBean.getData().getName());
            // The score string is used twice: it is shown after the rating label and parsed as a
            // float for the bar, so it must be numeric text such as 4.5 or parseFloat throws.
            rating.setText(getString(R.string.extensions_rating) + " " + dappContentBean.getData().getScore());
            rating_bar.setRating(Float.parseFloat(dappContentBean.getData().getScore()));
            review.setText(getString(R.string.extensions_review) + " " + dappContentBean.getData().getReview());

            content.setText(dappContentBean.getData().getContent());
            developer.setText(dappContentBean.getData().getDeveloper());
            service.setText(dappContentBean.getData().getCate_name());
            // update_time must be a decimal number string for Long.valueOf; the parsed value goes
            // to TimeUtils.time for display.
            time.setText(TimeUtils.time(Long.valueOf(dappContentBean.getData().getUpdate_time())));
            // A line break follows each permission, so two entries give two lines with a trailing
            // break; a null list leaves the text empty.
            String perm = "";
            if (dappContentBean.getData().getPerm() != null) {
                for (String item : dappContentBean.getData().getPerm()) {
                    perm = perm + item + "\n";
                }
            }

            permissions.setText(perm);
        } else {
            // The extension bean supplies only the rating and review; every other field comes from
            // the shared static action item, and when that is null those views keep their layout
            // defaults.
            extensionBean = (ExtensionBean) (getIntent().getSerializableExtra(EXTENSIONS));
            if (BottomExtentDialog.mExtensionActionItem != null) {
                if (BottomExtentDialog.mExtensionActionItem.getIcon() != null) {
                    // The icon can arrive two ways: a bitmap returned now is shown at once, and
                    // the callback sets the image again whenever it delivers a non-null result.
                    Bitmap bitmap = BottomExtentDialog.mExtensionActionItem.getIcon(result -> {
                        if (null != result) {
                            iv_dapp_logo.setImageBitmap(result);
                        }
                    });
                    if (null != bitmap) {
                        iv_dapp_logo.setImageBitmap(bitmap);
                    }
                }
                tv_dapp_name.setText(BottomExtentDialog.mExtensionActionItem.getName());

                content.setText(BottomExtentDialog.mExtensionActionItem.getDescription());
                developer.setText(BottomExtentDialog.mExtensionActionItem.getInstallSource());
                vision.setText(BottomExtentDialog.mExtensionActionItem.getVersion());
                // An update time of 0 is treated as unknown and hides the whole time row instead
                // of formatting it.
                if (0 != BottomExtentDialog.mExtensionActionItem.getUpdateTime()) {
                    time.setText(TimeUtils.time(Long.valueOf(BottomExtentDialog.mExtensionActionItem.getUpdateTime())));
                } else {
                    timeLl.setVisibility(View.GONE);
                }
                String perm = "";
                if (null != BottomExtentDialog.mExtensionActionItem.getPermissions()) {
                    for (String item : BottomExtentDialog.mExtensionActionItem.getPermissions()) {
                        perm = perm + item + "\n";
                    }
                }
                permissions.setText(perm);
            }
            // The rating, bar and review are shown only when the bean has data with a score;
            // otherwise all three are hidden together.
            if (extensionBean.getData() != null && extensionBean.getData().getScore() != null) {
                rating.setText(getString(R.string.extensions_rating) + " " + extensionBean.getData().getScore());
                rating_bar.setRating(Float.parseFloat(extensionBean.getData().getScore()));
                review.setText(getString(R.string.extensions_review) + " " + extensionBean.getData().getReview());
            } else {
                rating.setVisibility(View.GONE);
                rating_bar.setVisibility(View.GONE);
                review.setVisibility(View.GONE);
            }
        }

    }


    private void initListener() {
        // The back icon and the related apps row both just close this page.
        findViewById(R.id.iv_back).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });

        relatedAppsLl.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        iv_dapp_logo = findViewById(R.id.iv_dapp_logo);
        tv_dapp_name = findViewById(R.id.tv_dapp_name);
        rating = findViewById(R.id.rating);
        rating_bar = findViewById(R.id.rating_bar);
        review = findViewById(R.id.review);
        content = (TextView) findViewById(R.id.content);
        iv_dapp_logo_small = (ImageView) findViewById(R.id.iv_dapp_logo_small);
        relatedAppsLl = findViewById(R.id.relatedAppsLl);
        developerLl = findViewById(R.id.developerLl);
        developer = (TextView) findViewById(R.id.developer);
        serviceLl = findViewById(R.id.serviceLl);
        service = (TextView) findViewById(R.id.service);
        visionLl = findViewById(R.id.visionLl);
        vision = (TextView) findViewById(R.id.vision);
        timeLl = findViewById(R.id.timeLl);
        time = (TextView) findViewById(R.id.time);
        permissions = (TextView) findViewById(R.id.permissions);
        // Dapps show the related apps and category rows and hide the version row, and extensions
        // do the opposite; the developer and time rows keep their layout visibility.
        if (type == TYPE_DAPP) {
            relatedAppsLl.setVisibility(View.VISIBLE);
            serviceLl.setVisibility(View.VISIBLE);
            visionLl.setVisibility(View.GONE);
        } else {
            relatedAppsLl.setVisibility(View.GONE);
            serviceLl.setVisibility(View.GONE);
            visionLl.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Takes everything after the first ?id= as the target id, so a route ending in ?id=abc gives
     * abc; a route without ?id=, or with nothing after it, is ignored.
     */
    public static void gotoWebDetailsActivity(final String router) {
        if (!router.contains("?id=")) {
            return;
        }
        String targetID = router.substring(router.indexOf("?id=") + 4);
        if (TextUtils.isEmpty(targetID)) {
            return;
        }

        Activity currentActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        ExtensionActionItem[] extensionActionItems = ExtensionsBridge.getInstance().getExtensionList();
        // Matching is by substring: the first installed extension whose id occurs inside targetID
        // wins, so trailing text such as abc&x=1 still matches the id abc.
        for (ExtensionActionItem extensionActionItem : extensionActionItems) {
            if (targetID.contains(extensionActionItem.getId())) {
                BottomExtentDialog.mExtensionActionItem = extensionActionItem;
                break;
            }
        }
        // With no extension in the shared field, the page opens at once with an empty
        // ExtensionBean and no request is made.
        if (BottomExtentDialog.mExtensionActionItem == null) {
            Intent intent = new Intent(currentActivity, WebDetailsActivity.class);
            intent.putExtra(TYPE, TYPE_EXTENSIONS);
            intent.putExtra(EXTENSIONS, new ExtensionBean());
            currentActivity.startActivity(intent);
        } else {
            // Otherwise a loading indicator is shown while the content is requested on the io
            // scheduler; the result is handled on the main thread, where the indicator is
            // dismissed and the page is started with the fetched bean.
            LoadingUtils.showLoading(currentActivity, true);
            // Uses the app language preference when it is set, otherwise the system language from
            // MessageManager.
            String language = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();
            ApiProxy.getInstance().getApi(NtpItemApi.class).getExtensionContent(BottomExtentDialog.mExtensionActionItem.getId(), language, DeviceUtils.GetDeviceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<ExtensionBean>() {
                        @Override
                        public void onNext(ExtensionBean extensionBean) {
                            LoadingUtils.dismissLoading();
                            Intent intent = new Intent(currentActivity, WebDetailsActivity.class);
                            intent.putExtra(TYPE, TYPE_EXTENSIONS);
                            intent.putExtra(EXTENSIONS, extensionBean);
                            currentActivity.startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the loading indicator is dismissed after the base
                            // handling, and no page is opened.
                            super.onError(e);
                            LoadingUtils.dismissLoading();
                        }
                    });
        }
    }
}
