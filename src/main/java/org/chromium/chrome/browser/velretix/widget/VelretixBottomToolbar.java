/*
 * Builds and drives the browser's bottom navigation bar, switching it between a home layout (home,
 * earn, robot, tabs, file and more entries), a web layout (back, forward, tools, tabs and more)
 * and a tab-switcher layout (back, add, delete) through showBottomBarStatus and
 * showTabsVisibility. The constructor inflates the fixed layout, wires the click handlers, listens
 * for the download count, and starts requests for a task flag and a server tab configuration. When
 * that configuration arrives, createBottomToolbarItem inflates extra items into mViews, and
 * addRunnable inserts them into mParent after a delay, hiding the fixed entries they replace by
 * position. Selection is tracked on the fixed Lottie buttons by showViewSelect and on config items
 * by resetItemImage with Glide-loaded checked and unchecked icons.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.adapter.BottomMenuAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.download.VelretixDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixPopupManager;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.FissionStatusBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.SafeSettingDialog;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAccountManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.QuickFastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.data.BottomToolbarBean;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tabmodel.TabModelSelector;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.ViewUtils;

public class VelretixBottomToolbar extends LinearLayout {

    /**
     * Values for mStatus, which setRobotStatus overwrites; playLottieAnim only picks an animation
     * file for 2 and 3.
     */
    public static final int LOADING_STATUS = 0;//是否加载到数据
    public static final int DEFAULT_STATUS = 1;//默认状态
    public static final int HAVE_DATA_STATUS = 2;//已经加载到数据
    /**
     * Preference key holding the JSON of the last non-empty tab list from getTabConfig;
     * loadSpHomeTab reads it back to rebuild the items without a request.
     */
    public static final String TAB_CONFIG = "tab_config";
    /**
     * Preference key that queryStatus sets to true only when the server data equals "1", and to
     * false for any other response, including a null bean.
     */
    public static final String DIALOG_TASK_STATUS = "dialog_task_status";//获取任务状态
    private static final String TAG = "VelretixBottomToolbar";

    private LinearLayout mTabsBackLayout;
    private LinearLayout mTabsAddLayout;
    private LinearLayout mWebBackLayout;
    private LinearLayout mWebForwardLayout;
    private LinearLayout mBrowserForwardLayout;
    private LinearLayout mTabsDelLayout;
    private LinearLayout mMainHomeLayout;
    private ConstraintLayout mTabRobotLayout;
    private ConstraintLayout mMainEarnLayout;
    private LinearLayout mMainTabsLayout;
    private LinearLayout mTabHomeLayout;

    private LottieAnimationView mMainHomeBtn;
    private LottieAnimationView mMainEarnBtn;
    private TabNumImgView mMainTabsBtn;
    private ConstraintLayout mainFileLayout;
    private LottieAnimationView mainFileBtn;
    private View fileRedDot;//首页文件有下载完成的红点
    private TextView mainFileTv;
    private SVGAImageView mRobotView;
    private ImageButton mBrowserTabsBackBtn;
    private ImageButton mBrowserTabsDelBtn;
    private ImageButton mWebBackBtn;
    private ImageView mIvWebForwardBtn;
    private ImageButton mBrowserToolsBtn;
    private TextView mBrowserForwardTxt;
    private TextView mBrowserBackTxt;
    /**
     * Last value from the DOWNLOAD_NUM bus; showViewSelect reads it to decide whether the
     * unselected file button keeps its looping download animation.
     */
    private int downloadNum = 0;

    /**
     * Read only by playLottieAnim to choose the robot animation file.
     */
    int mStatus = DEFAULT_STATUS;

    // Data
    private BookmarkId mBookmarkId;
    private LinearLayout mParent;
    /**
     * Set on the first non-zero height, so onSizeChanged initializes the home fragment container
     * only once.
     */
    boolean isFix;
    private BottomSheetChat mChatDialog;
    /**
     * Only read by dismissMoreDialog, which dismisses it only when it is non-null and showing.
     */
    private Dialog mDialog;
    /**
     * While true, showTabs returns at once; the home click handler clears it through
     * updateNtpLoadStart(false).
     */
    private volatile boolean isNtpLoadStart = false;

    /**
     * Static, so every bar instance shares it. 1 makes the earn entry open the earn page; any
     * other value shows the games label and opens a popup instead. The click handler re-reads it
     * from preferences when it is -1, and showBottomEarnUI re-reads it with a default of 0.
     */
    public static int earn_config = 1;
    /**
     * Set to true by showBottomBarStatus(0) and to false by showBottomBarStatus(1); addRunnable
     * uses it to reapply the current layout after inserting items.
     */
    private boolean isHomeTabMode = true;//是否还在首页tab选择处

    /**
     * Server config items in server order, at most six, each tagged with its BottomToolbarBean;
     * the lookups below cast that tag, and an item's index here decides which fixed entry it
     * replaces.
     */
    private List<View> mViews = new ArrayList<>();
    private TextView mainHomeTv;
    private TextView mainWalletTv;
    private TextView mainTabsTv;

    private ImageView earnRedIv;
    private ImageView ivAccount;
    private List<List<CustomMenuItem>> allBottomData;
    private BottomMenuAdapter bottomMenuAdapter;

    private TextView mTvDownLoadNo;
    private ConstraintLayout clTabMore;
    /**
     * Last mode applied by updateToolIcon; the tools button opens the security dialog when it is 0
     * and the resource popup otherwise.
     */
    private int currentToolStatus = 1;

    private ImageView ivVpnConnect;
    /**
     * One dp in pixels, applied as padding to the home and tabs buttons in home mode and removed
     * in the other modes.
     */
    private int homeIconPadding;


    /**
     * Whether finished downloads should show a red dot; read when file config items are created
     * and by changeHomeFileRedIcon.
     */
    private boolean showFileRedIcon = false;
    private boolean isMark;
    /**
     * Becomes true once addRunnable has put the config items into mParent; until then
     * showBottomBarStatus(0) reschedules the insertion instead of showing them.
     */
    private boolean isViewAdded = false;

    public VelretixBottomToolbar(Context context) {
        this(context, null);
    }

    public VelretixBottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this view makes the inflated children children of the bar itself, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.velretix_bottom_toolbar_layout, this, true);

        mTabsDelLayout = findViewById(R.id.ll_bottom_tabs_del); // tabs页面
        mTabsAddLayout = findViewById(R.id.ll_bottom_tabs_add); // tabs页面
        mTabsBackLayout = findViewById(R.id.ll_bottom_tabs_back); // tabs页面
        mBrowserToolsBtn = findViewById(R.id.browser_forward_btn); // 首页
        mMainHomeBtn = findViewById(R.id.main_home_btn); // 首页
        mMainEarnBtn = findViewById(R.id.main_earn_btn); // 活动
        mMainTabsBtn = findViewById(R.id.main_tabs_btn); // tab页
        mParent = findViewById(R.id.broearnbottomtoolbar);
        mWebForwardLayout = findViewById(R.id.web_forward);
        mIvWebForwardBtn = findViewById(R.id.web_forward_btn);
        mWebBackLayout = findViewById(R.id.web_back);
        mWebBackBtn = findViewById(R.id.web_back_btn);
        mBrowserTabsBackBtn = findViewById(R.id.ib_bottom_tabs_back);
        mBrowserTabsDelBtn = findViewById(R.id.ib_bottom_tabs_del);
        mainFileLayout = findViewById(R.id.main_file); // 下载任务
        mainFileBtn = findViewById(R.id.main_file_btn);
        fileRedDot=findViewById(R.id.file_red_dot);
        mainFileTv=findViewById(R.id.main_file_tv);
        earnRedIv = findViewById(R.id.iv_earn_red_tips);
        ivAccount = findViewById(R.id.ic_account);
        clTabMore = findViewById(R.id.cl_tab_more);
        ivVpnConnect = findViewById(R.id.ic_vpn_connect);
        mBrowserBackTxt = findViewById(R.id.browser_back_text);
        mBrowserForwardTxt = findViewById(R.id.browser_forward_text);
        mBrowserForwardLayout = findViewById(R.id.browser_forward);
        mMainHomeLayout = findViewById(R.id.main_home);
        mMainEarnLayout = findViewById(R.id.main_wallet);
        mMainTabsLayout = findViewById(R.id.main_tabs);
        mTabHomeLayout = findViewById(R.id.ll_bottom_tabs_home); // 标签页页面
        mTabRobotLayout = findViewById(R.id.main_robot);
        mRobotView = findViewById(R.id.main_robot_iv);
        mainHomeTv = findViewById(R.id.main_home_tv);
        mainWalletTv = findViewById(R.id.main_wallet_tv);
        mainTabsTv = findViewById(R.id.main_tabs_tv);
        mTvDownLoadNo = findViewById(R.id.tv_download_num);
        homeIconPadding = ViewUtils.dpToPx(getContext(), 1);
        // mViews is still empty here, so only the fixed VPN indicator gets its connected or
        // disconnected background.
        updateMainMoreIcon();
        mTabsDelLayout.setOnClickListener(view -> {
            // Double taps are dropped before reporting, so one confirm dialog opens per tap.
            if (VelretixCommonUtils.isFastDoubleClick()) {
                return;
            }
            VelretixReportManager.getInstance().report("tabpage_click_delet", new ReportBundle.Builder().build());
            showDelTabsDialog();
        });

        // 点击返回公共方法
        mTabsBackLayout.setOnClickListener(view -> {
            VelretixReportManager.getInstance().report("tabpage_click_cancel", new ReportBundle.Builder().build());

            // With no tabs, or only Velretix tabs, there is nothing to go back to, so the click
            // only reports.
            if (VelretixBrowserApi.getVelretixBrowserApi().isNoTabsOrOnlyVelretixTabs()) {
                return;
            }
            // After the back press, if the now active tab is the wallet tab, the earn button is
            // selected with the dark or light animation.
            VelretixBrowserApi.getChrome().handleOnBackPressed();
            Tab currentTab = VelretixBrowserApi.getChrome().getActivityTab();
            if (VelretixBrowserApi.getVelretixBrowserApi().isVelretixWalletTab(currentTab)) {
                showViewSelect(mMainEarnBtn, VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bottom_earn : R.raw.velretix_bottom_earn_light);
            }

        });
        //更多弹窗
        clTabMore.setOnClickListener(view -> {
            // Open popups and the VPN tip are closed first so they do not remain over the menu.
            VelretixPopupManager.get().closeRightsPopup();
            VelretixActivityManager.get().closeHomeMineVpnTip();
            HomeTabMenuManager.get().showHomeTabMenuDialog(getContext());
        });

        // 首页 下载任务 下载列表
        mainFileLayout.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Opens the file page in the bar or the download activity, as gotoHomeFile
                // decides.
                gotoHomeFile();
            }
        });

        // 点击前进
        mWebForwardLayout.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Both the activity and its active tab are checked; forward is only called when
                // the tab has forward history.
                if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().getActivityTab() != null) {
                    Tab tab = VelretixBrowserApi.getChrome().getActivityTab();
                    if (tab.canGoForward())
                        tab.goForward();
                }
            }
        });

        // 点击返回
        mWebBackLayout.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().getActivityTab() != null) {
                    Tab tab = VelretixBrowserApi.getChrome().getActivityTab();
                    if (tab.canGoBack()) {
                        tab.goBack();
                    } else {
                        // Reached only when the tab has no history. A loading page is handed to
                        // the activity's back handling; an idle one is closed. The Velretix new tab
                        // page is never closed here.
                        if (!VelretixBrowserApi.getVelretixBrowserApi().isVelretixNpt(tab) && !tab.canGoBack()) {
                            if (tab.isLoading()) {
                                VelretixBrowserApi.getChrome().handleOnBackPressed();
                            } else {
                                VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().closeTab(tab);
                            }
                        }
                    }
                    // Reported whenever an active tab exists, whether the tab went back, was
                    // closed, or nothing happened.
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar1_back_click");
                }
            }
        });

        // 工具箱
        mBrowserToolsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VelretixCommonUtils.isFastDoubleClick()) {
                    return;
                }

                // Mode 0 from updateToolIcon opens the security settings dialog on the activity's
                // support fragment manager; modes 1 and 2 open the resource popup.
                if(currentToolStatus==0){
                    SafeSettingDialog dialog = SafeSettingDialog.newInstance();
                    dialog.show(VelretixBrowserApi.getChrome().getSupportFragmentManager(),"");
                    VelretixReportBuilderManager.reportBundle("navigationbar1_tools1_click", new ReportBundle.Builder().putString("type", "security").build(), "key_firebase");
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar1_tools_click");
                }else {
                    VelretixToolsManager.get().showResourcePop(getContext());
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffing_click_tab");
                }
            }
        });

        mTabHomeLayout.setOnClickListener(new QuickFastClickListener() {
            @Override
            protected void quickFastClick(View v) {
                // The tab-switcher home entry reuses the main home handler, so both follow one
                // path.
                mMainHomeLayout.callOnClick();
            }
        });

        // 点击首页
        mMainHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getStartSurfaceState returns 4 the click does nothing.
                if (VelretixBrowserApi.getStartSurfaceState() == 4) {
                    return;
                }
                // The home layout is not in mViews, so its index is -1 and every config item that
                // resetItemImage handles returns to its unchecked icon.
                resetItemImage(view);
                //切换到正常首页tab
                VelretixFragmentManager.get().resetLastFragment();
                VelretixFragmentManager.get().hideHomeFragmentContent();
                updateNtpLoadStart(false);
                VelretixBrowserApi.getVelretixBrowserApi().updateCompositorPaddingTop(0);
                VelretixBrowserApi.getVelretixBrowserApi().setCurrentBBFStatus(-1, 2);
                // 当前不是正常模式 自动切换
                if (VelretixConstants.IS_INCOGNITO_MODE && !VelretixBrowserApi.getVelretixBrowserApi().getChromeTabCreator().getTabModel().isIncognito()) {
                    TabModelSelector selector = VelretixBrowserApi.getChrome().getTabModelSelectorSupplier().get();
                    selector.selectModel(true);
                    VelretixBrowserApi.getVelretixBrowserApi().setBottomTabsIncognitoMode(true);
                }
                // Pending tab closures in the normal model are committed before a tab is chosen.
                VelretixBrowserApi.getChrome().getTabModelSelector().getModel(false).commitAllTabClosures();
                Tab earnTab = VelretixBrowserApi.getVelretixBrowserApi().getNptTab();
                // Fast path: when the new tab page tab exists, is the Velretix page, is visible
                // and the start surface state is not 2, only the selection changes. A first tap
                // selects the home button, animated when the page is scrolled away from its top,
                // else with the news icon; a tap on the selected button calls homeClick. Either
                // way the handler returns without switching tabs.
                if (earnTab != null && VelretixBrowserApi.getVelretixBrowserApi().isVelretixNpt(earnTab) && !earnTab.isHidden() && VelretixBrowserApi.getStartSurfaceState() != 2) {
                    if (VelretixNtpUtils.getInstance().getVelretixNtpView() != null) {
                        if (!mMainHomeBtn.isSelected()) {
                            showViewSelect(mMainHomeBtn, !VelretixNtpUtils.getInstance().getVelretixNtpView().isInHomeTop() ? VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bttombar_home : R.raw.velretix_bttombar_home_light : -1);
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_home_click");
                        } else {
                            VelretixNtpUtils.getInstance().getVelretixNtpView().homeClick();
                        }
                        return;
                    }
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_home_click");
                // Otherwise the existing new tab page tab is selected by index and the bar goes to
                // home layout, or a new one is launched when there is none.
                if (earnTab != null) {
                    int position = VelretixBrowserApi.getVelretixBrowserApi().getChromeTabCreator().getTabModel().indexOf(earnTab);
                    VelretixBrowserApi.getVelretixBrowserApi().getChromeTabCreator().getTabModel().setIndex(position, 3, false);
                    showBottomBarStatus(0);
                } else {
                    VelretixBrowserApi.getChrome().getCurrentTabCreator().launchNTP();
                }
                VelretixBrowserApi.getVelretixBrowserApi().showToolbar(false);
                // In an incognito model a toast explains the mode and the tab back icon is
                // enabled.
                if(VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().isIncognito()){
                    VelretixToast.Builder(VelretixBrowserApi.getChrome().getWindow().getDecorView())
                            .imgToast(R.drawable.ic_velretix_incognito_tip, view.getContext().getString(R.string.velretix_home_incognito_mode_tip))
                            .setImgWidth(20).build().show();
                    VelretixBrowserApi.getVelretixBrowserApi().setBottomTabsBackIconEnable(true);
                }
                // -1 is passed when the page view is null or at its top, which shows the news
                // icon; showViewSelect does nothing if the button is already selected.
                showViewSelect(mMainHomeBtn,
                        VelretixNtpUtils.getInstance().getVelretixNtpView() != null && !VelretixNtpUtils.getInstance().getVelretixNtpView().isInHomeTop() ? VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bttombar_home : R.raw.velretix_bttombar_home_light : -1);
            }
        });

        mTabRobotLayout.setOnClickListener(v -> {
            if (VelretixCommonUtils.isFastDoubleClick()) {
                return;
            }
            // The chat sheet is created once and reused; getmChatDialog shares the same instance.
            if(mChatDialog == null){
                //创建dialog
                mChatDialog = new BottomSheetChat(VelretixBrowserApi.getChrome(),R.style.BottomSheetDialogStyle,VelretixBrowserApi.getChrome());
            }
            mChatDialog.show();
            VelretixReportManager.getInstance().report("navigationbar_aiassistant_click", new ReportBundle.Builder().build());
        });
        // 点击活动
        mMainEarnLayout.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // -1 forces a re-read from preferences, where a missing key gives 0. With 1,
                // showHomeEarn("") only switches to the earn tab, because an empty url loads
                // nothing; any other value opens the games popup.
                if (earn_config == -1) {
                    earn_config = VelretixSharedPreferencesManager.getInstance().readInt("EARN_CONFIG", 0);
                }
                if (earn_config == 1) {
                    showHomeEarn("");
                    VelretixBrowserApi.getVelretixBrowserApi().closeMyEarnRed();
                } else {
                    PopupModel model = FloatingView.get().getAppPopupModel("https://games.example", null, "Games");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model,getContext());
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_earn_click");
            }
        });
        // 点击tab
        mMainTabsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabs();
            }
        });
        // The observer is registered only when the activity exists and this bar's context is not
        // some other activity. Passing the activity as lifecycle owner limits delivery to its
        // active lifecycle and removes the observer when it is destroyed.
        Activity activity = ContextUtils.activityFromContext(getContext());
        if (VelretixBrowserApi.getChrome() != null && (activity == null || activity instanceof ChromeTabbedActivity)) {
            Log.e("xxy_mer","bottom regiestr");
            LiveDataBus.getInstance().with("DOWNLOAD_NUM", Integer.class).observe(VelretixBrowserApi.getChrome(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer no) {
                    downloadNum = no;
                    // A count of zero or less hides the badge as INVISIBLE, so it keeps its space.
                    if (no <= 0){
                        mTvDownLoadNo.setVisibility(INVISIBLE);
                    }
                    else {
                        mTvDownLoadNo.setVisibility(VISIBLE);
                        mTvDownLoadNo.setText(String.valueOf(no));
                    }

                    // Unselected: a count of 0 shows the static icon, and a positive count starts
                    // the looping download animation unless one is already playing. Selected: the
                    // selected file animation plays once. For example, a count of 3 with the file
                    // page closed loops the download animation.
                    if (!mainFileBtn.isSelected() ) {
                        if (no <= 0) {
                            mainFileBtn.setImageResource(R.drawable.velretix_bottom_file_ic);
                        }
                        else if (!mainFileBtn.isAnimating()) {
                            mainFileBtn.setAnimation(VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bottom_file_download : R.raw.velretix_bottom_file_download_light);
                            mainFileBtn.setRepeatCount(-1);
                            mainFileBtn.playAnimation();
                        }
                    }else {
                        mainFileBtn.setAnimation(VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bottom_file : R.raw.velretix_bottom_file_light);
                        mainFileBtn.setRepeatCount(0);
                        mainFileBtn.playAnimation();
                    }
                }
            });
        }
        // Startup order: the task flag request, the earn label from preferences (the fixed button,
        // as mViews is empty), the tab config request, and red dots (only the more button at this
        // point).
        queryStatus();
        showBottomEarnUI();
        getTabConfig();
        checkMainTabRed();
    }

    /**
     * Does nothing when the value is unchanged.
     */
    public void updateNtpLoadStart(boolean ntpLoadStart) {
        if (isNtpLoadStart == ntpLoadStart) {
            return;
        }
        isNtpLoadStart = ntpLoadStart;
    }

    /**
     * Only the forward icon's enabled state follows the arguments; isCanGoBack is not read.
     */
    public void showBackAndForwardButton(boolean isCanGoBack, boolean isCanGoForward) {
        mIvWebForwardBtn.setEnabled(isCanGoForward);
    }

    /**
     * Unless isNeedPayGoogle is true, the bar switches to home layout, selects the file button and
     * shows the FileFragment inside the home container; otherwise the separate download activity
     * is started.
     */
    private void gotoHomeFile() {
        if (!VelretixCommonUtils.isNeedPayGoogle()) {
            showBottomBarStatus(0);
            showViewSelect(mainFileBtn, VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bottom_file : R.raw.velretix_bottom_file_light);
            VelretixFragmentManager.get().showHomeFragment("FileFragment");
        } else {
            getContext().startActivity(new Intent(getContext(), VelretixDownLoadActivity.class));
        }
    }
    public ImageView getAccountIv(){
        return ivAccount == null ? null : ivAccount;
    }
    /**
     * Returns the account icon of the first config item whose tab type is 2, or null when mViews
     * is empty or has no such item.
     */
    public ImageView getNetIvAccount(){
        if (mViews.size()>0){
            for (View item : mViews){
                BottomToolbarBean data = (BottomToolbarBean) item.getTag();
                if (data.getTab_type() == 2){
                    return item.findViewById(R.id.ic_account);
                }
            }
        }
        return null;
    }
    /**
     * Re-reads earn_config with a default of 0, so a missing key shows games. With config items,
     * only the item whose url is the earn page changes; if mViews has items but no earn item,
     * nothing changes. With no config items the fixed earn button gets the label and icon.
     */
    public void showBottomEarnUI() {
        earn_config = VelretixSharedPreferencesManager.getInstance().readInt("EARN_CONFIG", 0);
        if (mViews.size()>0){
            View earnView = null;
            for (View item : mViews){
                BottomToolbarBean data = (BottomToolbarBean) item.getTag();
                if (data != null && data.getUrl().equalsIgnoreCase("velretix://native/earnPage")){
                    earnView = item;
                    break;
                }
            }
            if (earnView != null){
                TextView tvName = earnView.findViewById(R.id.tv_item_name);
                ImageView ivLogo = earnView.findViewById(R.id.iv_item_logo);
                BottomToolbarBean data = (BottomToolbarBean) earnView.getTag();
                boolean isNightMode = VelretixBrowserApi.getVelretixBrowserApi().isNightMode(getContext());
                // Clears any pending Glide load on the logo, so an earlier request cannot
                // overwrite the icon set below.
                Glide.with(ivLogo).clear(ivLogo);
                if (earn_config == 1) {
                    if (isNightMode) {
                        Glide.with(getContext()).load(data.getIcon_unchecked_d()).into(ivLogo);
                    } else {
                        Glide.with(getContext()).load(data.getIcon_unchecked_l()).into(ivLogo);
                    }
                    tvName.setText(data.getName());
                } else {
                    tvName.setText(R.string.velretix_tab_games);
                    ivLogo.setImageResource(R.drawable.tab_shopping);
                }
                return;
            }
        }else {
            if (mainWalletTv != null){
                if (earn_config == 1) {
                    mainWalletTv.setText(R.string.main_home_earn);
                    mMainEarnBtn.setImageResource(R.drawable.velretix_bottom_earn_ic);
                } else {
                    mainWalletTv.setText(R.string.velretix_tab_games);
                    mMainEarnBtn.setImageResource(R.drawable.tab_shopping);
                }
            }
        }
    }

    /**
     * Returns early while the new tab page is still loading, as flagged by updateNtpLoadStart.
     */
    public void showTabs() {
        if (isNtpLoadStart) {
            return;
        }

        VelretixFragmentManager.get().hideHomeFragmentContent();
        VelretixPopupManager.get().closeHomePopup();
        VelretixPopupManager.get().closeRightsPopup();

        VelretixBrowserApi.getVelretixBrowserApi().showToolbar(true);
        VelretixBrowserApi.getVelretixBrowserApi().showTabSwitchToolBar(false);
        setVisibility(VISIBLE);

        // With the incognito flag set and no incognito tabs, the tab back and delete icons are
        // dimmed and delete is not clickable.
        if (VelretixConstants.IS_INCOGNITO_MODE && VelretixBrowserApi.getChrome().getTabModelSelector().getModel(true).getCount() == 0) {
            setBottomTabsBackIconEnable(false);
        } else {
            setBottomTabsBackIconEnable(true);
        }
        TabModelSelector selector = VelretixBrowserApi.getChrome().getTabModelSelectorSupplier().get();
        // Selects the incognito or normal model from the flag before the tabs page is shown.
        selector.selectModel(VelretixConstants.IS_INCOGNITO_MODE);
        // 展示tab页面
        VelretixBrowserApi.getVelretixBrowserApi().showTabsPage();
        // The task tip is shown only in normal mode and when the task-click flag is set.
        if (!VelretixConstants.IS_INCOGNITO_MODE && VelretixActivityManager.get().isTabsTaskClick) {
            VelretixActivityManager.get().showTabsTaskTip();
        }
        VelretixReportManager.getInstance().report("navigationbar_tabs_click", new ReportBundle.Builder().build());
        VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_tabs_click");
    }

    /**
     * Updates the VPN dot on the fixed more button, then on the config home item if there is one;
     * the item's dot is set in a post so it runs on the UI thread after pending layout work.
     */
    public void updateMainMoreIcon(){
        if (VelretixVpnManager.get().getCurrentTunState() != null && VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.CONNECTED) {
            ivVpnConnect.setBackgroundResource(R.drawable.velretix_c7);
        } else {
            ivVpnConnect.setBackgroundResource(R.color.velretix_vpn_un_select);
        }
        View tabView = getHomeTabItem();
        if (tabView != null){
            tabView.post(() -> {
                if (tabView != null){
                    ImageView vpnIv = tabView.findViewById(R.id.ic_vpn_connect);
                    if (VelretixVpnManager.get().getCurrentTunState() != null && VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.CONNECTED) {
                        vpnIv.setBackgroundResource(R.drawable.velretix_c7);
                    }else {
                        vpnIv.setBackgroundResource(R.color.velretix_vpn_un_select);
                    }
                }
            });
        }
    }


    public void gotoHomeWalletTab(View view) {
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", getContext());
        VelretixReportManager.getInstance().report("navigationbar_wallet_click", new ReportBundle.Builder().build());
    }

    public void callEarn() {
        mMainEarnLayout.callOnClick();
    }


    /**
     * Always switches to home layout; type 1 also selects the earn button with its animation and
     * hides the top toolbar.
     */
    public void showExWaBtnFocusStatus(int type) {
        showBottomBarStatus(0);
        if (type == 1) {
            showViewSelect(mMainEarnBtn, VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bottom_earn : R.raw.velretix_bottom_earn_light);
            VelretixBrowserApi.getVelretixBrowserApi().showToolbar(false);

        }
    }

    /**
     * Tab-switcher layout: back, add and delete are shown and everything else, config items
     * included, is hidden. The show argument is only logged. isInTabsMode relies on the add entry
     * being visible here.
     */
    public void showTabsVisibility(boolean show) {
        Log.d(TAG, "showTabsVisibility: show " + show);
        mTabsBackLayout.setVisibility(VISIBLE);
        mTabsAddLayout.setVisibility(VISIBLE); // 默认展示添加按钮
        mTabsDelLayout.setVisibility(VISIBLE);
        mTabHomeLayout.setVisibility(GONE);

        mMainHomeLayout.setVisibility(GONE);
        mMainEarnLayout.setVisibility(GONE);
        mTabRobotLayout.setVisibility(GONE);
        mMainTabsLayout.setVisibility(GONE);
        mainFileLayout.setVisibility(GONE);
        mBrowserForwardLayout.setVisibility(GONE);
        mWebForwardLayout.setVisibility(GONE);
        mWebBackLayout.setVisibility(GONE);
        clTabMore.setVisibility(GONE);
        VelretixActivityManager.get().setHomeMineVpnTipVisible(false);
        if (mViews.size()>0){
            for (View item : mViews){
                item.setVisibility(GONE);
            }
        }
        mainHomeTv.setVisibility(GONE);
        mMainHomeBtn.setPadding(0, 0, 0, 0);
        VelretixPopupManager.get().closeEarnTabPopup();
        VelretixPopupManager.get().closeRightsPopup();
        VelretixActivityManager.get().hideTabActivityIc();
    }


    /**
     * 0 is home layout, 1 is web layout, 2 hides the bar; any other value only makes it visible
     * and keeps the current entries.
     */
    public void showBottomBarStatus(int status) {
        Log.d(TAG, "showBottomBarStatus: status = " + status);
        if (status == 0) { // home mode
            setVisibility(VISIBLE);
            isHomeTabMode = true;
            mTabsBackLayout.setVisibility(GONE);
            mTabsAddLayout.setVisibility(GONE);
            mTabsDelLayout.setVisibility(GONE);
            mTabHomeLayout.setVisibility(GONE);
            // Both home and web layout clear the activity's tabs flag.
            ChromeTabbedActivity.mIsIntoTabs = false;

            mWebBackLayout.setVisibility(GONE);
            mBrowserForwardLayout.setVisibility(GONE);
            mWebForwardLayout.setVisibility(GONE);
            mMainHomeLayout.setVisibility(VISIBLE);
            mainHomeTv.setVisibility(VISIBLE);
            mTabRobotLayout.setVisibility(VISIBLE);
            mMainEarnLayout.setVisibility(VISIBLE);
            mMainTabsLayout.setVisibility(VISIBLE);
            mainFileLayout.setVisibility(GONE);
            mainTabsTv.setVisibility(VISIBLE);
            mainWalletTv.setVisibility(VISIBLE);
            mTabRobotLayout.setVisibility(VISIBLE);
            mMainEarnLayout.setVisibility(VISIBLE);
            clTabMore.setVisibility(VISIBLE);
            VelretixActivityManager.get().setHomeMineVpnTipVisible(true);
            mainTabsTv.setVisibility(VISIBLE);
            mainWalletTv.setVisibility(VISIBLE);
            // Inserted config items replace fixed entries by index: item 0 hides earn, 1 robot, 2
            // file, 3 more; items 4 and 5 hide nothing. For example, 3 items hide earn, robot and
            // file, and the size-3 rule then hides more too.
            if (mViews.size() > 0){
                if (isViewAdded){
                    for (int i = 0; i < mViews.size(); i++) {
                        switch (i) {
                            case 0:
                                mMainEarnLayout.setVisibility(GONE);
                                break;
                            case 1:
                                mTabRobotLayout.setVisibility(GONE);
                                break;
                            case 2:
                                mainFileLayout.setVisibility(GONE);
                                break;
                            case 3:
                                clTabMore.setVisibility(GONE);
                                break;
                        }
                        mViews.get(i).setVisibility(VISIBLE);
                    }
                    if (mViews.size() == 2){
                        //相当于没有file item
                        mainFileLayout.setVisibility(GONE);
                        clTabMore.setVisibility(GONE);
                    }
                    if (mViews.size() == 3){
                        //相当于没有more item
                        clTabMore.setVisibility(GONE);
                    }
                }else {
                    // Items not yet inserted: the pending insertion is replaced by one 500 ms
                    // later, which only runs if the home layout is visible.
                    mHandler.removeCallbacks(addRunnable);
                    mHandler.postDelayed(addRunnable, 500);
                }
            }
            mMainHomeBtn.setPadding(homeIconPadding,homeIconPadding,homeIconPadding,homeIconPadding);
            mMainTabsBtn.setPadding(homeIconPadding,homeIconPadding,homeIconPadding,homeIconPadding);

            for (Fragment fragment : VelretixFragmentManager.get().getHomeFragments().values()) {
                if (!fragment.isHidden() && fragment instanceof EarnFragment || fragment.isHidden()) {
                    continue;
                }
                boolean isFileFragment = fragment instanceof HomeFileFragment;
            }
            // Home layout also tells the browser API it is out of web mode and refreshes the earn
            // red dot and activity icons.
            VelretixBrowserApi.getVelretixBrowserApi().setCurrentBBFStatus(-1, 2);
            VelretixBrowserApi.getVelretixBrowserApi().setWebMode(false);
            VelretixBrowserApi.getVelretixBrowserApi().showMyEarnRed();
            VelretixActivityManager.get().hideTabActivityIc();
            VelretixActivityManager.get().checkHomeActivity();

        } else if (status == 1) { // web mode
            setVisibility(VISIBLE);
            // Web layout: back, forward, tools, tabs and more are shown; the home, earn, robot and
            // file entries and all labels are hidden.
            isHomeTabMode = false;
            mTabsBackLayout.setVisibility(GONE);
            mTabsAddLayout.setVisibility(GONE);
            mTabsDelLayout.setVisibility(GONE);
            mTabHomeLayout.setVisibility(GONE);
            mainHomeTv.setVisibility(GONE);
            mainWalletTv.setVisibility(GONE);
            mainTabsTv.setVisibility(GONE);
            ChromeTabbedActivity.mIsIntoTabs = false;
            mWebForwardLayout.setVisibility(VISIBLE);
            mWebBackLayout.setVisibility(VISIBLE);
            mBrowserForwardLayout.setVisibility(VISIBLE);
            mMainHomeLayout.setVisibility(GONE);
            mTabRobotLayout.setVisibility(GONE);
            mMainEarnLayout.setVisibility(GONE);
            mMainTabsLayout.setVisibility(VISIBLE);
            mainFileLayout.setVisibility(GONE);
            clTabMore.setVisibility(VISIBLE);
            VelretixActivityManager.get().setHomeMineVpnTipVisible(true);
            mWebBackLayout.setVisibility(VISIBLE);
            mBrowserForwardLayout.setVisibility(VISIBLE);
            mMainTabsBtn.setPadding(0, 0, 0, 0);
            mMainHomeBtn.setSelected(false);

            VelretixBrowserApi.getVelretixBrowserApi().setWebMode(true);
            VelretixFragmentManager.get().hideHomeFragmentContent();
            VelretixPopupManager.get().closeEarnTabPopup();
            VelretixPopupManager.get().closeRightsPopup();
            // Inserted config items are hidden; if they are not inserted yet, the pending
            // insertion is cancelled and the next home-mode call schedules it again.
            if (isViewAdded){
                for (View item : mViews){
                    item.setVisibility(GONE);
                }
            }else {
                mHandler.removeCallbacks(addRunnable);
            }
            // The resource popup is shown one second after entering web layout, on the browser
            // API's handler.
            VelretixBrowserApi.getVelretixBrowserApi().mHandler.postDelayed(() -> {
                VelretixToolsManager.get().showResPop();
            },1000);
        } else if (status == 2) { // hidden
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Main-looper handler used only to delay addRunnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // Inserts the configured tab items into the bar once the home layout is visible
    private Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs at most once, and only while the home layout is visible; otherwise it does
            // nothing and the next showBottomBarStatus(0) schedules it again.
            if (!isViewAdded && mMainHomeLayout != null && mMainHomeLayout.getVisibility() == VISIBLE){
                isViewAdded = true;
                // Walking backwards and inserting each item at index 1 keeps mViews order. For
                // items A, B, C: C goes to 1, then B before it, then A, giving A, B, C right after
                // mParent's first child.
                for (int i = mViews.size() - 1; i >= 0; i--) {
                    View itemView = mViews.get(i);
                    switch (i) {
                        case 0:
                            mMainEarnLayout.setVisibility(GONE);
                            break;
                        case 1:
                            mTabRobotLayout.setVisibility(GONE);
                            break;
                        case 2:
                            mainFileLayout.setVisibility(GONE);
                            break;
                        case 3:
                            clTabMore.setVisibility(GONE);
                            break;
                    }
                    mParent.addView(itemView,1);
                }
                if (mViews.size() == 2){
                    //相当于没有file item
                    mainFileLayout.setVisibility(GONE);
                    clTabMore.setVisibility(GONE);
                }

                if (mViews.size() == 3){
                    //相当于没有more item
                    clTabMore.setVisibility(GONE);
                }
                // Reapplies the current home or web layout so the new items get the right
                // visibility.
                if (VelretixBrowserApi.getChrome() != null) {
                    showBottomBarStatus(isHomeTabMode() ? 0 : 1);
                }
            }
        }
    };


    /**
     * Selects one of the fixed Lottie buttons and clears the others. Returns at once if v is
     * already selected. drawableId -1 means no animation; for the home button it also sets the
     * news icon and label. Otherwise v is cast to LottieAnimationView and the animation plays
     * once, so callers pass only Lottie buttons when passing an animation.
     */
    void showViewSelect(View v, int drawableId) {
        if (v.isSelected()) return;
        // Selecting any other button restores the home button's normal icon and label.
        if (v != mMainHomeBtn) {
            mMainHomeBtn.setImageResource(R.drawable.velretix_bottom_home_ic);
            mainHomeTv.setText(getContext().getString(R.string.main_home));
        } else {
            if (drawableId == -1) {
                mMainHomeBtn.setImageResource(R.drawable.velretix_bottom_home_news_ic);
                mainHomeTv.setText(getContext().getString(R.string.main_home_news));
            }
        }

        mMainHomeBtn.setSelected(false);

        // The earn button returns to the earn icon or the shopping icon, following earn_config.
        if (earn_config == 1) {
            mMainEarnBtn.setImageResource(R.drawable.velretix_bottom_earn_ic);
        } else {
            mMainEarnBtn.setImageResource(R.drawable.tab_shopping);
        }
        mMainEarnBtn.setSelected(false);

        mainFileBtn.setImageResource(R.drawable.velretix_bottom_file_ic);
        mainFileBtn.setSelected(false);
        v.setSelected(true);

        if (-1 != drawableId) {
            LottieAnimationView view = (LottieAnimationView) v;
            view.setAnimation(drawableId);
            view.setRepeatCount(0);
            view.playAnimation();
        }
        // After the reset, a file button that is not selected resumes its looping download
        // animation while downloadNum is positive.
        if (!mainFileBtn.isSelected()){
            if (downloadNum <= 0) {
                mainFileBtn.setImageResource(R.drawable.velretix_bottom_file_ic);
            }
            else if (!mainFileBtn.isAnimating()) {
                mainFileBtn.setAnimation(VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bottom_file_download : R.raw.velretix_bottom_file_download_light);
                mainFileBtn.setRepeatCount(-1);
                mainFileBtn.playAnimation();
            }
        }
    }


    /**
     * Confirm dialog for closing all tabs of the selected model; it is anchored to the bottom,
     * full width and 240 dp tall.
     */
    private void showDelTabsDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyleWithAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_history, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.velretix_tabs_del_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_des);
        tvContent.setText(R.string.velretix_tabs_del_dialog_content);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSure = view.findViewById(R.id.btn_sure);
        btnCancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        btnSure.setOnClickListener(view1 -> {
            // Tabs are closed in whichever model is selected. For the normal model a new tab page
            // is launched 200 ms later through a post on the root view; after closing incognito
            // tabs no new tab is opened.
            boolean isOpen = VelretixBrowserApi.getChrome().getTabModelSelector().isIncognitoSelected();
            VelretixBrowserApi.getVelretixBrowserApi().closeAllTabs(isOpen);
            VelretixBrowserApi.getVelretixBrowserApi().showToolbarContainer(true);
            if (!isOpen) {
                getRootView().postDelayed(() -> {
                    VelretixBrowserApi.getChrome().getTabCreator(isOpen).launchNTP();
                    setBottomTabsIncognitoMode(false);
                }, 200);
            }
            dialog.dismiss();
        });
        dialog.setContentView(view); //自定义布局应用到dialog上
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //显示在底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //窗口的属性
        lp.y = 0; //设置Dialog距离底部的距离
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ConvertUtils.dp2px(getContext(), 240);
        dialogWindow.setAttributes(lp);
        dialog.show(); //显示对话框
    }

    /**
     * Whether there is no active tab, or it is the native new tab page or a Velretix tab.
     */
    private boolean isHomeTab() {
        Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
        return (tab == null || tab.getUrl().getSpec().equals("velretix-native://newtab/") || VelretixBrowserApi.getVelretixBrowserApi().isVelretixTab(tab));
    }

    public void setBottomTabsIncognitoMode(Boolean isIncognito) {
    }

    /**
     * false dims the tab back and delete icons to half alpha and makes delete unclickable; the
     * back entry stays clickable.
     */
    public void setBottomTabsBackIconEnable(Boolean enalbe) {
        if (enalbe) {
            mBrowserTabsBackBtn.setAlpha(1f);
            mBrowserTabsDelBtn.setAlpha(1f);
            mTabsDelLayout.setClickable(true);
        }
        else{
            mBrowserTabsBackBtn.setAlpha(0.5f);
            mBrowserTabsDelBtn.setAlpha(0.5f);
            mTabsDelLayout.setClickable(false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != 0) {
            View spaceBar = VelretixBrowserApi.getChrome().findViewById(R.id.bottom_bar_space);
            if (spaceBar != null && spaceBar.getHeight() == 0) {
                spaceBar.getLayoutParams().height = getHeight();
            }
        }
        if (h > 0 && !isFix) {
            isFix = true;
            post(() -> VelretixFragmentManager.get().initHomeFragmentContainer(h));
        }
    }

    public void updateBackForwardStatus() {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // The bar's own visibility is always set first; the space bar is only touched once the
        // activity exists.
        if (VelretixBrowserApi.getChrome() == null) {
            return;
        }

        try {
            View spaceBar = VelretixBrowserApi.getChrome().findViewById(R.id.bottom_bar_space);
            spaceBar.setBackgroundColor(Color.parseColor("#18181E"));
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                if (spaceBar.getVisibility() != VISIBLE) {
                    spaceBar.setVisibility(VISIBLE);
                }
            } else {
                spaceBar.setVisibility(visibility);
            }
        } catch (Exception e) {
            Log.e("BottomToolbar", "BottomToolbar setVisibility:" + e.getMessage());
        }
    }

    /**
     * Enters home layout only when the bar is not visible.
     */
    public void updateToHomeVisible() {
        if (getVisibility() != VISIBLE) {
            showBottomBarStatus(0);
        }
    }

    /**
     * Switches to the earn tab in the normal model. With no saved earn tab it launches the earn
     * url and saves the tab; with a saved tab in the model it selects it; with a saved tab no
     * longer in the model it reopens that tab's url and saves the new tab.
     */
    public void showHomeEarn(String url) {


        VelretixBrowserApi.getVelretixBrowserApi().closeMyEarnRed();

        //切换到正常首页tab
        VelretixFragmentManager.get().resetLastFragment();
        VelretixFragmentManager.get().hideHomeFragmentContent();
        VelretixBrowserApi.getVelretixBrowserApi().setCurrentBBFStatus(-1, 2);
        Tab earnTab = VelretixBrowserApi.getVelretixBrowserApi().getEarnTab();
        boolean hasEarnTab = false;
        // indexOf is called before the null check; when earnTab is null the position is not used.
        int position = VelretixBrowserApi.getVelretixBrowserApi().getTabCreator(false).getTabModel().indexOf(earnTab);
        if (earnTab == null) {
            earnTab = VelretixBrowserApi.getVelretixBrowserApi().getTabCreator(false).launchUrl(UrlConstants.VELRETIX_EARN,11);
            VelretixBrowserApi.getVelretixBrowserApi().saveEarnTab(earnTab);

        } else if (position != -1) {
            VelretixBrowserApi.getVelretixBrowserApi().getTabCreator(false).getTabModel().setIndex(position, 3, false);
            hasEarnTab = true;
        } else {
            Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getTabCreator(false).launchUrl(earnTab.getUrl().getSpec(), 11);
            VelretixBrowserApi.getVelretixBrowserApi().saveEarnTab(tab);
            earnTab = tab;
        }
        if (earnTab != null) {
            // A non-empty url is loaded, except when an already open earn tab shows the main page
            // and the url ends in tab=Exchange, tab=Props or activities: then JavaScript opens the
            // matching modal without reloading. For example, a url ending in tab=Props calls
            // _showModalExchange('Props').
            if (!url.isEmpty()) {
                if (hasEarnTab && earnTab.getUrl().getSpec().equals(UrlConstants.VELRETIX_EARN + "/main") && (url.endsWith("tab=Exchange") || url.endsWith("tab=Props") || url.endsWith("activities"))) {
                    if (url.endsWith("tab=Props")) {
                        earnTab.getWebContents().evaluateJavaScript("if (window._showModalExchange) {window._showModalExchange('Props');}", s -> Log.e("earn", "earn _showModalExchange js result:" + s));
                    } else if (url.endsWith("tab=Exchange")) {
                        earnTab.getWebContents().evaluateJavaScript("if (window._showModalExchange) {window._showModalExchange('Exchange');}", s -> Log.e("earn", "earn _showModalExchange js result:" + s));
                    } else if (url.endsWith("activities")) {
                        earnTab.getWebContents().evaluateJavaScript("if (window._showModalActivities) {window._showModalActivities();}", s -> Log.e("earn", "earn _showModalActivities js result:" + s));
                    }

                } else {
                    earnTab.loadUrl(new LoadUrlParams(url));
                }
            }
        }

        VelretixBrowserApi.getVelretixBrowserApi().showToolbar(false);
        VelretixBrowserApi.getVelretixBrowserApi().updateCompositorPaddingTop(0);
        showBottomBarStatus(0);
        // -1 selects the earn button without playing an animation.
        showViewSelect(mMainEarnBtn, -1);

        // Marks the earn config item with its checked icon through the bar instance held by the
        // browser API.
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().changeEarnTab();

    }


    public void showHomeWallet(View view) {
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", getContext());
    }


    public void setRobotStatus(int status) {
        mStatus = status;
    }

    /**
     * Plays an SVGA robot animation from assets, once, for mStatus 2 or 3, then shows the static
     * robot icon when it finishes. Parse errors are ignored, and exceptions are swallowed.
     */
    private void playLottieAnim() {

        try {
            SVGAParser.Companion.shareParser().init(getContext());
            com.opensource.svgaplayer.SVGAParser parser = SVGAParser.Companion.shareParser();
            if (mRobotView != null) {
                String filName = "";
                if (mStatus == 2) {
                    filName = "bottom_idle.svga";
                    mRobotView.setLoops(1);
                } else if (mStatus == 3) {
                    filName = "robot_vpn_tips.svga";
                    mRobotView.setLoops(1);
                }
                parser.decodeFromAssets("svga/" + filName, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        mRobotView.setVideoItem(videoItem);
                        mRobotView.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                }, list -> {});
                mRobotView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        mRobotView.setImageResource(R.drawable.icon_bottom_ai);
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the chat sheet on first use; the robot click handler shares this instance.
     */
    public BottomSheetChat getmChatDialog(){
        if (mChatDialog == null){
            //创建dialog
            mChatDialog = new BottomSheetChat(VelretixBrowserApi.getChrome(),R.style.BottomSheetDialogStyle,VelretixBrowserApi.getChrome());
        }
        return mChatDialog;
    }

    public void dismissMoreDialog() {
        if (mDialog!=null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * Requests the task flag on an IO thread and stores it on the main thread; on error the stored
     * flag keeps its previous value.
     */
    private void queryStatus() {
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getTaskFissionStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<FissionStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FissionStatusBean fissionStatusBean) {
                        if (fissionStatusBean != null && "1".equals(fissionStatusBean.getData())) {
                            SharedPreferencesManager.getInstance().writeBoolean(DIALOG_TASK_STATUS, true);
                        } else {
                            SharedPreferencesManager.getInstance().writeBoolean(DIALOG_TASK_STATUS, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * When the page view exists and is scrolled away from its top, the normal home icon and label
     * are shown, and the animation replays if home is selected; when it is null or at its top, the
     * news icon and label are shown.
     */
    public void setHomeTabNewsIcon() {
        VelretixNtpView ntpView = VelretixNtpUtils.getInstance().getVelretixNtpView();
        if (ntpView != null && !ntpView.isInHomeTop()) {
            mMainHomeBtn.setImageResource(R.drawable.velretix_bottom_home_ic);
            mainHomeTv.setText(getContext().getString(R.string.main_home));
            if (mMainHomeBtn.isSelected()){
                mMainHomeBtn.setAnimation(VelretixBrowserApi.getVelretixBrowserApi().isDarkMode(getContext()) ? R.raw.velretix_bttombar_home : R.raw.velretix_bttombar_home_light);
                mMainHomeBtn.playAnimation();
            }
        } else {
            mMainHomeBtn.setImageResource(R.drawable.velretix_bottom_home_news_ic);
            mainHomeTv.setText(getContext().getString(R.string.main_home_news));
        }
    }


    public void updateToolIcon(int mode) {
        // A positive mode lower than the current one is ignored, while 0 and higher or equal modes
        // apply. For example, at mode 2 a call with 1 is ignored, but a call with 0 switches to
        // the security icon. Mode 2 shows the search icon, and other values show the tool icon.
        if (mode > 0 && mode < currentToolStatus) {
            return;
        }
        // currentToolStatus changes only when the tools button exists.
        if (mBrowserToolsBtn != null) {
            currentToolStatus = mode;
            switch (mode){
                case 0:
                    mBrowserToolsBtn.setImageResource(R.drawable.ic_secure);
                    VelretixBrowserApi.getVelretixBrowserApi().handleResourcePop(false,0);
                    break;
                case 2:
                    mBrowserToolsBtn.setImageResource(R.drawable.ic_bottom_search);
                    break;
                default:
                    mBrowserToolsBtn.setImageResource(R.drawable.velretix_bottom_tool_ic);
                    break;
            }
        }
    }

    public boolean isHomeTabMode() {
        return isHomeTabMode;
    }

    //public interface to fragment change
    public void changeToFileFragment() {
        gotoHomeFile();
    }


    public boolean isBookMarkReady() {
        return VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel() != null && VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().isBookmarkModelLoaded();
    }

    public void clickMainHomeLayout() {
        if (mMainHomeLayout != null) {
            mMainHomeLayout.callOnClick();
        }
    }

    public void showHomeTabMenu() {
        if (clTabMore != null) {
            clTabMore.callOnClick();
        }
    }


    /**
     * Requests the tab list for the current language and country. A non-empty list is cached under
     * TAB_CONFIG and built; an empty result or an error only calls checkHomeState. A list of one
     * or two entries is cached but createBottomToolbarItem does not build it.
     */
    private void getTabConfig() {

        Log.e("aaaa", "aaaa tabs: VelretixCommonUtils.getLanguageAndCountry(getResources()):" + VelretixCommonUtils.getLanguageAndCountry(getResources()));
        ApiProxy.getInstance()
                .getApi(NtpItemApi.class)
                .getTabConfig(VelretixCommonUtils.getLanguageAndCountry(getResources()),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<List<BottomToolbarBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<BottomToolbarBean>> data) {
                        super.onNext(data);
                        if (data != null && data.getData() != null && data.getData().size() > 0){
                            VelretixSharedPreferencesManager.getInstance().writeString(TAB_CONFIG, GsonTools.toJsonStr(data.getData()));
                            createBottomToolbarItem(data.getData());

                        }else {
                            VelretixBrowserApi.getVelretixBrowserApi().checkHomeState(getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        VelretixBrowserApi.getVelretixBrowserApi().checkHomeState(getContext());
                    }
                } );
    }

    /**
     * Rebuilds the items from the cached JSON; a missing or empty value leaves the bar unchanged.
     */
    private void loadSpHomeTab() {
        String tabJson = VelretixSharedPreferencesManager.getInstance().readString(TAB_CONFIG,null);
        if (TextUtils.isEmpty(tabJson))return;
        List<BottomToolbarBean> list = GsonTools.parseResponseListBean(tabJson,BottomToolbarBean.class);
        createBottomToolbarItem(list);
    }

    /**
     * Updates the dot on the config file item, then on the fixed file button.
     */
    public void setShowFileRedIcon(boolean showRedIcon) {
        showFileRedIcon = showRedIcon;
        changeHomeFileRedIcon();
        //修改首页icon红点
        if (fileRedDot != null){
            fileRedDot.setVisibility(showFileRedIcon ? VISIBLE : GONE);
        }

    }

    /**
     * Only the item whose url is the home file page changes; INVISIBLE keeps its space when the
     * dot is off.
     */
    private void changeHomeFileRedIcon() {
        for (View item : mViews){
            BottomToolbarBean data = (BottomToolbarBean) item.getTag();
            if (data.getUrl().equalsIgnoreCase("velretix://native/homeFile")){
                if (showFileRedIcon){
                    item.findViewById(R.id.iv_item_red_tips).setVisibility(VISIBLE);
                }else {
                    item.findViewById(R.id.iv_item_red_tips).setVisibility(INVISIBLE);
                }
            }
        }
    }

    private void createBottomToolbarItem(List<BottomToolbarBean> data) {
        // Fewer than three entries only calls checkHomeState; more than six keeps the first six,
        // so 8 entries become 6. Entries with tab type 1 create no view, so mViews can be shorter,
        // and the index-to-fixed-entry mapping follows mViews, not the server list.
        if (data == null || data.isEmpty() || data.size() < 3) {
            VelretixBrowserApi.getVelretixBrowserApi().checkHomeState(getContext());
            return;
        }
        if (data.size() > 6){
            data = data.subList(0, 6);
        }

        final boolean isDark = VelretixBrowserApi.getVelretixBrowserApi().isNightMode(getContext());

        if (mViews != null && mViews.size() == 0 ){
            for (View item : mViews){
                mParent.removeView(item);
            }
        }
        // The list is emptied before new views are added, so a second call starts from no items.
        mViews.clear();
        for (BottomToolbarBean bean : data) {
            Log.e("aaaa","aaaa tabs: data:"+bean);
            if (bean.getTab_type() == 1){
                //robot, not shown
            }else if (bean.getTab_type() == 2){
                //home
                @SuppressLint("InflateParams") View itemView = View.inflate(getContext(),R.layout.velretix_bottom_toolbar_item2_layout,null);
                // The bean on the tag is what every later lookup casts back and matches by tab
                // type or url.
                itemView.setTag(bean);

                ImageView logoView = itemView.findViewById(R.id.ic_account);
                LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                lp.gravity = Gravity.CENTER;
                itemView.setLayoutParams(lp);

                logoView.setImageBitmap(VelretixAccountManager.get().getLogoIcon());
                // The home item opens the more menu and refreshes its logo from the account
                // manager.
                itemView.setOnClickListener(it -> {
                    clTabMore.callOnClick();
                    logoView.setImageBitmap(VelretixAccountManager.get().getLogoIcon());
                    VelretixReportBuilderManager.reportBundle("navigationbar_customtab_click", new ReportBundle.Builder().putString("name",bean.getName()).build(), "key_firebase");
                });

                int value = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION",-1);
                // The red dot is shown only when VELRETIX_DAPP_FIRST_COLLECTION is 0; a missing key
                // reads as -1 and hides it.
                itemView.findViewById(R.id.iv_item_red_tips).setVisibility(value == 0 ? VISIBLE  :INVISIBLE);
                mViews.add(itemView);

            }else {
                // The tabs item gets a tab count observer and its current count at once.
                if (bean.getUrl().equalsIgnoreCase("velretix://native/tabsPage")){
                    @SuppressLint("InflateParams")
                    View itemView = View.inflate(getContext(),R.layout.velretix_bottom_toolbar_tabs_item_layout,null);
                    itemView.setTag(bean);
                    TextView tvName = itemView.findViewById(R.id.tv_item_name);
                    tvName.setText(bean.getName());
                    TabNumImgView tabsView = itemView.findViewById(R.id.iv_item_logo);
                    VelretixBrowserApi.getVelretixBrowserApi().addTabCountObserver(tabsView);
                    tabsView.setTabNum();
                    itemView.setOnClickListener(view -> itemClick(bean));
                    LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1.0f;
                    lp.gravity = Gravity.CENTER;
                    itemView.setLayoutParams(lp);
                    mViews.add(itemView);

                }else {
                    //other
                    @SuppressLint("InflateParams") View itemView = View.inflate(getContext(),R.layout.velretix_bottom_toolbar_item_layout,null);
                    TextView tvName = itemView.findViewById(R.id.tv_item_name);
                    ImageView logoView = itemView.findViewById(R.id.iv_item_logo);
                    ImageView ivRed = itemView.findViewById(R.id.iv_item_red_tips);
                    itemView.setTag(bean);


                    // A file item created while showFileRedIcon is true starts with its red dot.
                    if (!TextUtils.isEmpty(bean.getUrl())
                            && bean.getUrl().equalsIgnoreCase("velretix://native/homeFile")
                            && showFileRedIcon) {
                        ivRed.setVisibility(VISIBLE);
                    }
                    // Glide exceptions are printed and the item is still built.
                    try {
                        if (isDark) {
                            Glide.with(getContext()).load(bean.getIcon_unchecked_d()).into(logoView);
                        } else {
                            Glide.with(getContext()).load(bean.getIcon_unchecked_l()).into(logoView);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    tvName.setText(bean.getName());
                    itemView.setOnClickListener(view -> {
                        // The earn item reuses the fixed earn handler; its checked icon is loaded
                        // only when earn_config is 1, because other values open the games popup.
                        if (bean.getUrl().equalsIgnoreCase("velretix://native/earnPage")) {
                            mMainEarnLayout.callOnClick();
                            if (earn_config == 1) {
                                resetItemImage(itemView);
                                if (isDark) {
                                    Glide.with(getContext()).load(bean.getIcon_checked_d()).into(logoView);
                                } else {
                                    Glide.with(getContext()).load(bean.getIcon_checked_l()).into(logoView);
                                }
                            }
                        } else {
                            itemClick(bean);
                            // The chat panel entry returns before the icon reset, so the
                            // previously checked item keeps its icon.
                            if (bean.getUrl().equalsIgnoreCase("velretix://chatgpt-panel")) {
                                return;
                            }
                            resetItemImage(itemView);
                            if (isDark) {
                                Glide.with(getContext()).load(bean.getIcon_checked_d()).into(logoView);
                            } else {
                                Glide.with(getContext()).load(bean.getIcon_checked_l()).into(logoView);
                            }
                        }
                    });
                    LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1.0f;
                    lp.gravity = Gravity.CENTER;
                    itemView.setLayoutParams(lp);
                    mViews.add(itemView);
                }
            }
        }
        // Insertion waits 500 ms; addRunnable does nothing once isViewAdded is true, so items
        // built by a later call are not inserted by it.
        mHandler.postDelayed(addRunnable, 500);
        VelretixBrowserApi.getVelretixBrowserApi().checkHomeState(getContext());
    }

    /**
     * Gives every config item except view its unchecked icon; a view not in mViews gives index -1
     * and resets all of them. Items of tab type 1 or 2, the tabs item, and the earn item while
     * earn_config is not 1 are skipped.
     */
    public void resetItemImage(View view) {
        int index = mViews.indexOf(view);
        for (int i = 0; i < mViews.size(); i++) {
            if (i != index) {
                BottomToolbarBean item = (BottomToolbarBean)mViews.get(i).getTag();
                if (item.getTab_type() == 1 || item.getTab_type() == 2) continue;
                if (item.getUrl().equalsIgnoreCase("velretix://native/tabsPage")) continue;
                if (item.getUrl().equalsIgnoreCase("velretix://native/earnPage") && earn_config != 1) continue;
                ImageView ivLogo = mViews.get(i).findViewById(R.id.iv_item_logo);
                if (VelretixBrowserApi.getVelretixBrowserApi().isNightMode(getContext())) {
                    Glide.with(getContext()).load(item.getIcon_unchecked_d()).into(ivLogo);
                } else {
                    Glide.with(getContext()).load(item.getIcon_unchecked_l()).into(ivLogo);
                }
            }
        }
    }

    private void itemClick(BottomToolbarBean bean) {
        // Open type 1 routes as a native page, 2 as a dapp, and 5 uses the url as given; any other
        // type routes nothing but is still reported.
        switch (bean.getOpen_type()){
            case 1:
                VelretixRouter.routerCenter("velretix://native?url="+bean.getUrl());
                break;
            case 2:
                VelretixRouter.routerCenter("velretix://dapp?url="+bean.getUrl());
                break;
            case 5:
                VelretixRouter.routerCenter(bean.getUrl());
                break;
        }
        VelretixReportBuilderManager.reportBundle("navigationbar_customtab_click", new ReportBundle.Builder().putString("name",bean.getName()).build(), "key_firebase");
    }

    /**
     * Loads the checked day or night icon into each config item whose url is the earn page.
     */
    public void changeEarnTab(){
        if (mViews.size()>0){
            for (View item : mViews){
                BottomToolbarBean bean = ( BottomToolbarBean) item.getTag();
                if (bean.getUrl().equalsIgnoreCase("velretix://native/earnPage")){
                    ImageView ivLogo = item.findViewById(R.id.iv_item_logo);
                    if (VelretixBrowserApi.getVelretixBrowserApi().isNightMode(getContext())) {
                        Glide.with(getContext()).load(bean.getIcon_checked_d()).into(ivLogo);
                    } else {
                        Glide.with(getContext()).load(bean.getIcon_checked_l()).into(ivLogo);
                    }
                }
            }
        }
    }

    /**
     * Registers the tab count observer again on the tabs config item and refreshes its number.
     */
    public void addTabsObserver(){
        if (mViews.size()>0){
            for (View item : mViews){
                BottomToolbarBean data = (BottomToolbarBean) item.getTag();
                if (data.getUrl().equalsIgnoreCase("velretix://native/tabsPage")){
                    TabNumImgView tabsView = item.findViewById(R.id.iv_item_logo);
                    VelretixBrowserApi.getVelretixBrowserApi().addTabCountObserver(tabsView);
                    tabsView.setTabNum();
                }
            }
        }
    }

    /**
     * Returns the first config item with tab type 2, or null.
     */
    public View getHomeTabItem() {
        if (mViews.size()>0){
            for (View item :mViews){
                BottomToolbarBean data = (BottomToolbarBean) item.getTag();
                if (data.getTab_type() == 2){
                    return item;
                }
            }
        }
        return null;
    }
    /**
     * Returns the first config item whose url is the earn page, or null.
     */
    public View getHomeEarnItem() {
        if (mViews.size()>0){
            for (View item :mViews){
                BottomToolbarBean data = (BottomToolbarBean) item.getTag();
                if (data.getUrl().equalsIgnoreCase("velretix://native/earnPage")){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Both the config home item and the fixed more button show their dot only when
     * VELRETIX_DAPP_FIRST_COLLECTION is 0.
     */
    public void checkMainTabRed(){
        // Only the first item with tab type 2 is updated; a missing key reads as -1 and hides the
        // dot.
        for (View item :mViews){
            BottomToolbarBean data = (BottomToolbarBean) item.getTag();
            if (data.getTab_type() == 2){
                int value = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION",-1);
                item.findViewById(R.id.iv_item_red_tips).setVisibility(value == 0 ? VISIBLE  :INVISIBLE);
                break;
            }
        }

        if (clTabMore != null){
            int value = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION",-1);
            clTabMore.findViewById(R.id.iv_item_red_tips).setVisibility(value == 0 ? VISIBLE  :INVISIBLE);
        }
    }

    /**
     * True only while the add entry is visible, which only the tab-switcher layout of
     * showTabsVisibility makes it.
     */
    public boolean isInTabsMode() {
        if (mTabsAddLayout != null && mTabsAddLayout.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }
}
