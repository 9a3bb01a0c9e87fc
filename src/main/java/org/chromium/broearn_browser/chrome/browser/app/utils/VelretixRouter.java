/*
 * Routes deep-link strings and push or in-app MessageBean payloads to screens, tabs, popups and
 * dialogs of the browser. routerCenter is the single entry point: it turns a message into a route
 * string with analysisMessage, percent-decodes once, tries the base64 path forms
 * (checkAdjustBase64Url or checkBase64Url), then matches prefixes in a fixed order, so overlapping
 * prefixes depend on that order. Most branches read ActivityPageManager's current activity, bring
 * ChromeTabbedActivity to the front when it is not already showing, then drive the bottom toolbar,
 * sometimes after a 650 ms post. checkRouter and observeNative share the static
 * appCreateRouterUrl, so a link that arrives before native initialization is held and replayed
 * once the "VELRETIX_NATIVE_INIT" bus event fires.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velretix.browser.R;
import com.google.gson.Gson;

import java.net.URL;
import java.net.URLDecoder;

import org.velretix.VelretixUrlConstants;
import org.velretix.webui.VelretixWebUi;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.NewbieTaskManager;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.VelretixDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.HomeGuidePopupManager;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.home.WebDetailsActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.task.ActivityCardActivity;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.content_public.browser.LoadUrlParams;

public class VelretixRouter {
    private static final String TAG = "VelretixRouter";
    /**
     * Holds the same text as the literal prefix that isWalletUrl tests, so both must change
     * together.
     */
    public static final String MESSAGE_WALLET_SCHEME = "https://www.vendor.example/link/wallet/redirect";
    /**
     * Nearly every route below starts with this scheme, which is why routerCenter tests it last as
     * a catch-all; the card route uses a different scheme and does not match it.
     */
    public static final String ROUTER_VELRETIX = "velretix://";
    public static final String ROUTER_NATIVE = "velretix://native";
    public static final String ROUTER_NATIVE_TABSPAGE = "velretix://native/tabsPage";
    /**
     * A longer form of ROUTER_NATIVE_TABSPAGE; routerCenter checks it only inside the tabs-page
     * branch to set a flag.
     */
    public static final String ROUTER_NATIVE_TABSPAGE_TASK = "velretix://native/tabsPage?from=task";
    public static final String ROUTER_NATIVE_CHATGPT_SUBSCRIPTION = "velretix://chatgpt";
    public static final String ROUTER_NATIVE_ACTIVITY_TAB_ACTIVITIES = "velretix://activity";
    public static final String ROUTER_NATIVE_MAIN_DIALOG = "velretix://native/mainDialog";
    public static final String ROUTER_ACTIVITY_RECALL = "velretix://recall";
    public static final String ROUTER_NATIVE_VELRETIX_EARNING = "velretix://velretix-earning/";
    public static final String ROUTER_NATIVE_HTTP_BE = "https://be.vendor.example";
    /**
     * The wallet-home and wallet-page routes both begin with ROUTER_NATIVE_DAPP, so the dapp
     * branch must test them before its url forms.
     */
    public static final String ROUTER_NATIVE_WALLET_HOME = "velretix://dapp/walletHome";
    public static final String ROUTER_NATIVE_WALLET_PAGE = "velretix://dapp/walletPage";
    public static final String ROUTER_NATIVE_DAPP = "velretix://dapp";
    /**
     * Everything after this prefix is taken as the target url, unless the string also contains
     * "urlend".
     */
    public static final String ROUTER_NATIVE_DAPP_URL = "velretix://dapp?url=";
    public static final String ROUTER_NATIVE_VELRETIX_EXTENSION = "velretix://velretix-extension";
    public static final String ROUTER_NATIVE_HTTPS_URL = "https:";
    /**
     * "https:" does not start with "http:" because the colon falls at a different index, so
     * routerCenter tests both prefixes.
     */
    public static final String ROUTER_NATIVE_HTTP_URL = "http:";

    public static final String ROUTER_NATIVE_WC = "wc:";
    public static final String ROUTER_NATIVE_TAB_URL = "velretix://native?url=";
    public static final String ROUTER_NATIVE_MAGNET_URL = "magnet:";
    public static final String ROUTER_NATIVE_WALLET_URL = "velretix://wallet";
    /**
     * Uses its own scheme, so it is reached only by its own branch and never by the
     * ROUTER_VELRETIX catch-all.
     */
    public static final String ROUTER_NATIVE_CARD_REWARDS_URL = "velretix-card://my-rewards";
    public static final String ROUTER_NATIVE_CHATGPT_PANEL = "velretix://chatgpt-panel";
    public static final String ROUTER_NATIVE_WALLET_AUTH = "velretix://reqWalletAuth";
    public static final String ROUTER_NATIVE_VPN_SUBSCRIPTION = "velretix://vpnSubscription";
    public static final String ROUTER_NATIVE_VPN_SWITCH = "velretix://vpnSwitch";
    public static final String ROUTER_NATIVE_HOME_PAGE = "velretix://homePage";
    public static final String ROUTER_NATIVE_PERSONAL_PAGE = "velretix://native/personalPage";
    public static final String ROUTER_PERSONAL_PAGE = "velretix://personalPage";
    public static final String ROUTER_NATIVE_ACCOUNT_DIALOG = "velretix://native/accountDialogPage";
    public static final String ROUTER_NATIVE_EXTENSIONS_DETAILS_PAGE = "velretix://native/extensionsDetailsPage";
    public static final String ROUTER_NATIVE_MY_REWARDS_PAGE = "velretix://inpage/myRewards";
    public static final String ROUTER_NATIVE_EARN_PAGE = "velretix://native/earnPage";
    public static final String ROUTER_EARN_PAGE = "velretix://earnPage";
    public static final String ROUTER_NATIVE_SETTINGS_PAGE = "velretix://native/settings";
    public static final String ROUTER_NATIVE_SUBVPN_PAGE = "velretix://native/subvpn";
    public static final String ROUTER_NATIVE_MARKPAGE = "velretix://native/markPage";
    /**
     * A prefix of ROUTER_NATIVE_HOMEFILEDOWNLOAD, which is why routerCenter tests the download
     * form first.
     */
    public static final String ROUTER_NATIVE_HOMEFILE = "velretix://native/homeFile";
    public static final String ROUTER_NATIVE_HOMEFILEDOWNLOAD = "velretix://native/homeFileDownload";
    public static final String ROUTER_NATIVE_OPEN_HOME_SEARCH_PAGE = "velretix://searchList";
    public static final String ROUTER_NATIVE_DOWNLOAD = "velretix://native/download";
    /**
     * No branch in routerCenter tests it directly; a type "5" message with this data is rewritten
     * to the chat-panel route, and a bare string falls to the ROUTER_VELRETIX catch-all.
     */
    public static final String ROUTER_NATIVE_UNOWNEDINCOME = "velretix://unownedIncome";

    /**
     * Pending route saved by checkRouter while native code is not ready; observeNative replays it
     * and sets it to null, and TextUtils.isEmpty treats both "" and null as nothing pending.
     */
    public static String appCreateRouterUrl = "";

    /**
     * Returns true in every case; a second call made before initialization overwrites the stored
     * URL, so only the latest pending link is kept. It calls getChrome() without a null check, so
     * ChromeTabbedActivity must already exist.
     */
    public static boolean checkRouter(String routerUrl) {
        boolean isTrue = true;
        if (VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
            VelretixRouter.routerCenter(routerUrl);
        } else {
            appCreateRouterUrl = routerUrl;
        }
        Log.e("router", "router checkRouter appCreateRouterUrl:"+appCreateRouterUrl);
        return isTrue;
    }

    public static boolean routerCenter(String routerUrl) {
        return VelretixRouter.routerCenter(routerUrl, null);
    }

    public static boolean routerCenter(MessageBean msg) {
        return VelretixRouter.routerCenter(null, msg);
    }

    // Checks whether the url changes when it is URL-decoded
    public static boolean isUrlEncoded(String url) {
        // Stays empty if decoding throws, so a malformed escape such as "%zz" makes any non-empty
        // url count as encoded; routerCenter then swallows the same exception and keeps the string
        // as it was.
        String decodedStr = "";
        try {
            decodedStr = URLDecoder.decode(url, "UTF-8");
            Log.e("routerUrl", "routerUrl isUrlEncoded decodedStr:" + decodedStr);
        } catch(Exception e){
            e.printStackTrace();
        }
        // A '+' also counts, since URLDecoder turns it into a space: "a+b" decodes to "a b" and
        // the method returns true.
        return !decodedStr.equals(url);
    }

    /**
     * Returns true when a branch claimed the route, even if that branch then did nothing, and
     * false when the input was empty, was the new-tab placeholder, decoded to "", or matched no
     * known prefix. The order of the prefix tests below decides which handler wins for overlapping
     * strings.
     */
    public static boolean routerCenter(String routerUrl, MessageBean msg) {
        Log.e("router", "router routerCenter routerUrl:"+routerUrl+" msg:"+msg);

        // When both arguments are given the message wins and routerUrl is discarded.
        if (TextUtils.isEmpty(routerUrl) && msg == null) {
            return false;
        } else if (msg != null) {
            // analysisMessage can return "" (recall messages) or the message's raw data, which the
            // next check rejects if empty.
            routerUrl = analysisMessage(msg);
        }
        if (TextUtils.isEmpty(routerUrl)) {
            return false;
        }
        // The new-tab placeholder is never routed here; observeNative filters the same string
        // before replaying.
        if (routerUrl.equals("velretix-native://newtab/")) {
            return false;
        }


        // First we need to check if our startUrl is a encoded;
        // If so, then we must decode it before continuing;
        boolean decodedOnce = false;
        // Decodes at most once and records it, so the http branch below does not decode again:
        // "%2520" becomes "%20" here and would become a space on a second pass.
        if (isUrlEncoded(routerUrl)) {
            try {
                routerUrl = URLDecoder.decode(routerUrl, "UTF-8");
                decodedOnce = true;
            } catch(Exception e) {
            }
        }

        String decodeUrl = "";
        // Each decoder returns its input (the adjust form returns it with "&adjust_reftag" turned
        // into "?adjust_reftag") unless the decoded text starts with a known route prefix, so
        // ordinary links pass through as they were.
        if (isAdjustBase64Url(routerUrl)) {
            decodeUrl = checkAdjustBase64Url(routerUrl);
        } else {
            decodeUrl = checkBase64Url(routerUrl);
        }
        routerUrl = decodeUrl;

        // Most branches below dereference this activity without a null check, so routing assumes
        // some activity is showing.
        Activity mCurrentShowActivity = ActivityPageManager.getInstance().mCurrentShowActivity;
        // Strings starting with "wc:" go to the wallet before any other test, including the http
        // and scheme checks.
        if (routerUrl.startsWith(ROUTER_NATIVE_WC)) {
            gotoWalletWithTab(routerUrl);
            return true;
        }
        // Magnet links start a native download only once Chrome has finished native
        // initialization; otherwise nothing happens, but true is still returned so no later branch
        // sees the link.
        if (routerUrl.startsWith(ROUTER_NATIVE_MAGNET_URL)) {
            if (VelretixBrowserApi.getChrome()!=null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
                if (routerUrl.startsWith(ROUTER_NATIVE_MAGNET_URL)) {
                    VelretixWebUiJni.get().NewDownloadWithUrl(routerUrl);
                } else
                    if (!TextUtils.isEmpty(VelretixCommonUtils.intentUrl) && VelretixCommonUtils.intentUrl.startsWith(ROUTER_NATIVE_MAGNET_URL)) {
                        VelretixWebUiJni.get().NewDownloadWithUrl(routerUrl);
                        VelretixCommonUtils.intentUrl = null;
                    }
            }
            return true;
        }

        if (routerUrl.startsWith(ROUTER_NATIVE_HTTP_URL) || routerUrl.startsWith(ROUTER_NATIVE_HTTPS_URL)) {
            // Links starting with the ROUTER_NATIVE_HTTP_BE prefix open in the "BE" popup instead
            // of a tab; the test is a plain prefix match on the whole string.
            if (routerUrl.startsWith(ROUTER_NATIVE_HTTP_BE)) {
                groupBeUrlRouter(routerUrl);
            } else {
                try {
                    // If decoding throws, the assignment never completes and the string keeps its
                    // current value.
                    routerUrl = decodedOnce ? routerUrl : URLDecoder.decode(routerUrl, "UTF-8");
                } catch (Exception e) {
                    Log.e("xxy_decode", String.valueOf(e.getMessage()));
                }
                if (!TextUtils.isEmpty(routerUrl)) {
                    Log.e("routerUrl", "show native routerUrl:"+routerUrl);
                    // Opens the link in a new tab through the current tab creator, passing 0 as
                    // the launch-type argument and no parent tab.
                    VelretixBrowserApi.getChrome().getCurrentTabCreator().createNewTab(new LoadUrlParams(routerUrl), 0, null);
                }
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE)) {
            if (routerUrl.startsWith(ROUTER_NATIVE_SETTINGS_PAGE)) {
                gotoSystemSettingActivity(mCurrentShowActivity);
            } else if (routerUrl.startsWith(ROUTER_NATIVE_ACCOUNT_DIALOG)) {
                // Casts the current activity to AppCompatActivity, so this route throws if the
                // showing activity is not one.
                HomeTabMenuManager.get().showSingleAccountDialog((AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity(),new int[0], false, false, null, true);
            } else if (routerUrl.startsWith(ROUTER_NATIVE_EXTENSIONS_DETAILS_PAGE)) {
                WebDetailsActivity.gotoWebDetailsActivity(routerUrl);
            } else if (routerUrl.startsWith(ROUTER_NATIVE_TABSPAGE)) {
                if (routerUrl.startsWith(ROUTER_NATIVE_TABSPAGE_TASK)) {
                    // The task variant only sets this flag and then runs the same tab-list steps
                    // as the plain tabs page.
                    VelretixActivityManager.get().isTabsTaskClick = true;
                }
                // Brings the tabbed activity forward and then calls the toolbar at once, with no
                // delay, unlike the home and earn routes below that wait 650 ms.
                if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                    mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
                }
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().showTabs();
            } else if (routerUrl.startsWith(ROUTER_NATIVE_MAIN_DIALOG)) {
                if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                    mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
                }
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().showHomeTabMenu();
            } else if (routerUrl.startsWith(ROUTER_NATIVE_MARKPAGE)) {
                Intent intent = new Intent(mCurrentShowActivity, VelretixHistoryAndBookMarkActivity.class);
                intent.putExtra("ViewType",0);
                mCurrentShowActivity.startActivity(intent);
            } else if (routerUrl.startsWith(ROUTER_NATIVE_HOMEFILEDOWNLOAD)) {
                if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                    mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
                }
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().changeToFileFragment();
                // The file fragment is looked up by the "FileFragment" key; when it has not been
                // created yet the download dialog is skipped and only the file tab is shown.
                HomeFileFragment homeFileFragment = (HomeFileFragment) VelretixFragmentManager.get().getHomeFragments().get("FileFragment");
                if (homeFileFragment != null) {
                    homeFileFragment.showDownloadDialog();
                }
            } else if (routerUrl.startsWith(ROUTER_NATIVE_HOMEFILE)) {
                if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                    mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
                }
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().changeToFileFragment();
            } else if (routerUrl.startsWith(ROUTER_NATIVE_SUBVPN_PAGE)) {
                groupVpnUrlRouter();
            } else if (routerUrl.startsWith(ROUTER_NATIVE_EARN_PAGE)) {
                groupEarnRouter();
            } else if (routerUrl.startsWith(ROUTER_NATIVE_PERSONAL_PAGE)) {
                groupMeRouter();
            } else if (routerUrl.startsWith(ROUTER_NATIVE_DOWNLOAD)) {
                groupDownloadRouter();
            } else  if (routerUrl.contains("url=")) {
                String key = "url=";
                int urlIndex = routerUrl.indexOf(key);
                String urlAfter = routerUrl.substring(urlIndex + key.length());
                if (!TextUtils.isEmpty(urlAfter) && urlAfter.contains("urlend")) {
                    urlAfter = urlAfter.substring(0, urlAfter.indexOf("urlend"));
                }
                // Any target containing "subvpn" clears the stored dapp key and sets two boolean
                // preferences before groupShareRouter runs, instead of opening the url.
                if (urlAfter.contains("subvpn")) {
                    VelretixCommonUtils.ROUTER_DAPP_URL_KEY = null;
                    VelretixSharedPreferencesManager.getInstance().writeBoolean("INTENT_TO_VPN", true);
                    VelretixSharedPreferencesManager.getInstance().writeBoolean("VPN_INVITED_USERS", true);
                    VelretixCommonUtils.groupShareRouter();
                } else {
                    if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                        mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
                    }
                    View bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
                    // When the toolbar's web_back button is visible the url opens through the
                    // one-argument openUrl; otherwise the four-argument form passes the incognito
                    // setting and true. findViewById's result is used without a null check.
                    if (bottomToolBarLayout != null && bottomToolBarLayout.findViewById(R.id.web_back).getVisibility() == View.VISIBLE) {
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(urlAfter);
                    } else {
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(mCurrentShowActivity, urlAfter, VelretixConstants.IS_INCOGNITO_MODE, true);
                    }
                    VelretixFragmentManager.get().hideHomeFragmentContent();
                    VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog();
                }
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_DAPP)) {
            if (routerUrl.startsWith(ROUTER_NATIVE_WALLET_HOME)) {
                VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, ROUTER_NATIVE_WALLET_URL, mCurrentShowActivity);
            } else if (routerUrl.startsWith(ROUTER_NATIVE_WALLET_PAGE)) {
                VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0,"",mCurrentShowActivity);
            } else if (routerUrl.startsWith(ROUTER_NATIVE_DAPP_URL) && !routerUrl.contains("urlend")) {
                // replace removes every occurrence of the prefix, not just the leading one.
                String url = routerUrl.replace(ROUTER_NATIVE_DAPP_URL,"");
                openDapp(url,"",mCurrentShowActivity);
            } else {
                String key = "url=";
                int urlIndex = routerUrl.indexOf(key);
                if (urlIndex != -1) {
                    String breearnAfter = routerUrl.substring(urlIndex + key.length());
                    if (!TextUtils.isEmpty(breearnAfter) && breearnAfter.contains("urlend")) {
                        breearnAfter = breearnAfter.substring(0, breearnAfter.indexOf("urlend"));
                    }
                    // The extracted dapp url is kept in this static field and also requested
                    // before groupShareRouter runs.
                    VelretixCommonUtils.ROUTER_DAPP_URL_KEY = breearnAfter;
                    VelretixCommonUtils.requestOtherDappUrl(breearnAfter);
                }
                VelretixCommonUtils.groupShareRouter();
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_VELRETIX_EARNING)) {
            groupBeHomeRouter();
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_VELRETIX_EXTENSION)) {
            openDapp(ROUTER_NATIVE_VELRETIX_EXTENSION,"",mCurrentShowActivity);
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_TAB_URL)) {
            // Everything after the prefix is the target; the home button is clicked first so the
            // page opens from the home tab, then the home content is hidden and the more-dialog
            // closed.
            String breearnAfter = routerUrl.replace(ROUTER_NATIVE_TAB_URL,"");
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_home).callOnClick();
            VelretixBrowserApi.getVelretixBrowserApi().openUrl(mCurrentShowActivity, breearnAfter, VelretixConstants.IS_INCOGNITO_MODE, true);
            VelretixFragmentManager.get().hideHomeFragmentContent();
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog();
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_WALLET_URL)) {
            Intent intent = new Intent();
            // The whole route string, query included, is handed on as the "path" extra; nothing
            // happens while IS_VELRETIX_SPLITE_WALLET_CLICK is set, but true is still returned.
            intent.putExtra("path",routerUrl);
            if (!VelretixConstants.IS_VELRETIX_SPLITE_WALLET_CLICK) {
                VelretixCommonUtils.velretixRouter(intent, mCurrentShowActivity,true, false);
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_CARD_REWARDS_URL)) {
            NtpItemDetailActivity.showNtpItemDetail(mCurrentShowActivity, routerUrl);
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_CHATGPT_PANEL)) {
            openChatGpt(mCurrentShowActivity);
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_CHATGPT_SUBSCRIPTION)) {
            gotoAISubscribe();
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_ACTIVITY_TAB_ACTIVITIES)) {
            // The query is found with contains anywhere in the string: "tab=activities" selects
            // page 0, "tab=ecosystem" page 1, and neither opens nothing.
            if (routerUrl.contains("tab=activities")) {
                ActivityCardActivity.showTaskActivity(mCurrentShowActivity, 0);
            } else if (routerUrl.contains("tab=ecosystem")) {
                ActivityCardActivity.showTaskActivity(mCurrentShowActivity, 1);
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_OPEN_HOME_SEARCH_PAGE)) {
            if (msg != null) {
                // Marks the message so its closeDialogAfter flag is true; string routes have no
                // message to mark.
                msg.setCloseDialogAfter(true);
            }
            gotoHomeSearchPage(mCurrentShowActivity);
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_WALLET_AUTH)) {
            BottomSheetChat chatDialog = NewbieTaskManager.get().getDialog(mCurrentShowActivity);
            // When the newbie chat dialog is showing and the route did not come from a
            // notification, wallet authorization starts in place; otherwise the chat dialog is
            // opened.
            if (chatDialog != null && chatDialog.isShowing() && (msg == null || !msg.isNotification())) {
                VelretixChatInfoStatus.getInstance().authWallet(null);
            } else {
                openChatGpt(mCurrentShowActivity);
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_VPN_SUBSCRIPTION)) {
            VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_VPN_SWITCH)) {
            VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_HOME_PAGE)) {
            if (msg != null) {
                msg.setCloseDialogAfter(true);

            }
            if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
            }
                // The toolbar click and the home push run 650 ms later, posted on
                // ChromeTabbedActivity's decor view rather than the activity that was showing.
                VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
                    VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_home).callOnClick();
                    VelretixNtpUtils.getInstance().getVelretixNtpView().pushHomeClick();

                    }, 650);

            return true;
        } else if (routerUrl.startsWith(ROUTER_PERSONAL_PAGE)) {
            if (msg != null) {
                msg.setCloseDialogAfter(true);
            }
            if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
            }
                // Same steps as groupMeRouter: bottom bar status 0 and the FRAGMENT_ME home
                // fragment, 650 ms later.
                VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
                    VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().showBottomBarStatus(0);
                    VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
                }, 650);
            return true;
        } else if (routerUrl.startsWith(ROUTER_NATIVE_MY_REWARDS_PAGE)) {
            String data = msg != null ? msg.getData() : routerUrl;
            if (data.contains("?tab")) {
                int lastIndexOf = data.lastIndexOf("?");
                NtpItemDetailActivity.showNtpItemDetail(mCurrentShowActivity, "velretix://cardmy-rewards" + data.substring(lastIndexOf));
            } else {
                NtpItemDetailActivity.showNtpItemDetail(mCurrentShowActivity, "velretix://cardmy-rewards");
            }
            return true;
        } else if (routerUrl.startsWith(ROUTER_EARN_PAGE)) {
            if (msg != null) {
                msg.setCloseDialogAfter(true);
            }
            if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
                mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
            }
                if (routerUrl.equalsIgnoreCase(ROUTER_EARN_PAGE)) {
                    groupEarnRouter();
                } else {
                    final String innerUrl = routerUrl;
                    mCurrentShowActivity.getWindow().getDecorView().postDelayed(() -> {
                        // Reads 0 when EARN_CONFIG was never written, which sends the user to the
                        // home tab instead of the wallet tab.
                        int INT = VelretixSharedPreferencesManager.getInstance().readInt("EARN_CONFIG",0);
                        if (INT == 1) {
                            if (innerUrl.equalsIgnoreCase("velretix://earnPage/props/props")) {
                                // The two sub-paths set boolean flags keyed by shorter route
                                // strings before the wallet button is clicked.
                                VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix://earnPage/props",true);
                            }
                            if (innerUrl.equalsIgnoreCase("velretix://earnPage/props/exchange")) {
                                VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix://earnPage/exchange",true);
                            }
                            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_wallet).callOnClick();
                        } else {
                            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_home).callOnClick();
                            VelretixNtpUtils.getInstance().getVelretixNtpView().pushHomeClick();
                        }

                    }, 650);
            }

            return true;
        } else if (routerUrl.startsWith(ROUTER_VELRETIX)) {
            groupVelretixRouter(routerUrl);
            return true;
        }
            return false;
    }

    public static String checkBase64Url(String routerUrl) {
        String decodeUrl = routerUrl;
        try{
            // 1. URL分割获取path,
            Uri url = Uri.parse(routerUrl);
            Log.e("routerUrl", "routerUrl base64 url:"+url);
            String path = url.getHost() + url.getPath();
            Log.e("routerUrl", "routerUrl base64 path:"+path);
            byte[] decodedBytes = Base64.decode(path.getBytes(),Base64.DEFAULT);
            String originalPath = new String(decodedBytes);
            Log.e("routerUrl", "routerUrl base64 originalPath:"+originalPath);
            // replace swaps every occurrence of the host-plus-path text in the full string, not
            // just the first.
            decodeUrl = url.toString().replace(path, originalPath);
            Log.e("routerUrl", "routerUrl base64 decode url:"+decodeUrl);
            // Only decoded results that start with an in-app route prefix are kept; a result that
            // decodes to an http, https, magnet or "wc:" link is discarded and the original
            // returned.
            if (decodeUrl.startsWith(ROUTER_NATIVE_DAPP)
                    || decodeUrl.startsWith(ROUTER_NATIVE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_CARD_REWARDS_URL)
                    || decodeUrl.startsWith(ROUTER_NATIVE_WALLET_URL)
                    || decodeUrl.startsWith(ROUTER_NATIVE_CHATGPT_PANEL)
                    || decodeUrl.startsWith(ROUTER_NATIVE_CHATGPT_SUBSCRIPTION)
                    || decodeUrl.startsWith(ROUTER_NATIVE_ACTIVITY_TAB_ACTIVITIES)
                    || decodeUrl.startsWith(ROUTER_NATIVE_OPEN_HOME_SEARCH_PAGE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_WALLET_AUTH)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VPN_SUBSCRIPTION)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VPN_SWITCH)
                    || decodeUrl.startsWith(ROUTER_NATIVE_UNOWNEDINCOME)
                    || decodeUrl.startsWith(ROUTER_NATIVE_HOME_PAGE)
                    || decodeUrl.startsWith(ROUTER_PERSONAL_PAGE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_MY_REWARDS_PAGE)
                    || decodeUrl.startsWith(ROUTER_EARN_PAGE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VELRETIX_EARNING)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VELRETIX_EXTENSION)) {
                Log.e("routerUrl", "routerUrl base64 user decode router:"+routerUrl);
                return decodeUrl;
            }
        }catch (Exception e){
            Log.e("routerUrl", "routerUrl base64 decode e:"+e);
        }
        Log.e("routerUrl", "routerUrl base64 user router:"+routerUrl);
        return routerUrl;
    }

    public static boolean isAdjustBase64Url(String routerUrl) {
        boolean isAdjustBase64 = false;
        if (routerUrl.startsWith(ROUTER_VELRETIX) && (routerUrl.contains("&adjust_reftag") || routerUrl.contains("?adjust_reftag"))) {
            isAdjustBase64 = true;
        }
        Log.e("routerUrl", "routerUrl base64 adjust_reftag isAdjustBase64Url:"+isAdjustBase64);
        return isAdjustBase64;
    }

    public static String checkAdjustBase64Url(String routerUrl) {
        String decodeUrl = routerUrl;
        try{
            // 1. 分割获取path,
            int startIndex = routerUrl.indexOf(ROUTER_VELRETIX);
            routerUrl = routerUrl.replace("&adjust_reftag","?adjust_reftag");
            // Always found after the replacement above, because isAdjustBase64Url required one of
            // the two forms.
            int endIndex = routerUrl.indexOf("?adjust_reftag");
            String path = routerUrl.substring(startIndex + ROUTER_VELRETIX.length(),endIndex);
            Log.e("routerUrl", "routerUrl base64 adjust_reftag path:"+path);
            byte[] decodedBytes = Base64.decode(path.getBytes(),Base64.DEFAULT);
            String originalPath = new String(decodedBytes);
            Log.e("routerUrl", "routerUrl base64 adjust_reftag originalPath:"+originalPath);
            decodeUrl = routerUrl.toString().replace(path, originalPath);
            Log.e("routerUrl", "routerUrl base64 adjust_reftag decode url:"+decodeUrl);
            if (decodeUrl.startsWith(ROUTER_NATIVE_DAPP)
                    || decodeUrl.startsWith(ROUTER_NATIVE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_CARD_REWARDS_URL)
                    || decodeUrl.startsWith(ROUTER_NATIVE_WALLET_URL)
                    || decodeUrl.startsWith(ROUTER_NATIVE_CHATGPT_PANEL)
                    || decodeUrl.startsWith(ROUTER_NATIVE_CHATGPT_SUBSCRIPTION)
                    || decodeUrl.startsWith(ROUTER_NATIVE_ACTIVITY_TAB_ACTIVITIES)
                    || decodeUrl.startsWith(ROUTER_NATIVE_OPEN_HOME_SEARCH_PAGE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_WALLET_AUTH)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VPN_SUBSCRIPTION)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VPN_SWITCH)
                    || decodeUrl.startsWith(ROUTER_NATIVE_UNOWNEDINCOME)
                    || decodeUrl.startsWith(ROUTER_NATIVE_HOME_PAGE)
                    || decodeUrl.startsWith(ROUTER_PERSONAL_PAGE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_MY_REWARDS_PAGE)
                    || decodeUrl.startsWith(ROUTER_EARN_PAGE)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VELRETIX_EARNING)
                    || decodeUrl.startsWith(ROUTER_NATIVE_VELRETIX_EXTENSION)) {
                Log.e("routerUrl", "routerUrl base64 adjust_reftag user decode router:" + decodeUrl);
                return decodeUrl;
            }
        }catch (Exception e){
            Log.e("routerUrl", "routerUrl base64 adjust_reftag decode e:"+e);
        }
        // On a rejected or failed decode this returns the rewritten string with "?adjust_reftag",
        // not the exact input.
        Log.e("routerUrl", "routerUrl base64 adjust_reftag user router:"+routerUrl);
        return routerUrl;
    }

    /**
     * Maps a message's type code to a route string and sets closeDialogAfter for most types; a
     * null or unrecognized type returns the message data unchanged, and type "5" treats the data
     * as a route already.
     */
    private static String analysisMessage(final MessageBean msg) {
        String velretixUrl = msg.getData();
        if (msg.getType()!=null) {

            switch (msg.getType()) {
                case "2":
                    // For type "2", non-wallet data becomes a dapp url route. Wallet links become
                    // a wallet route unless the message has an extension, in which case only an
                    // app-intent push from a user whose wallet status is 2 becomes a card-rewards
                    // route and anything else keeps the raw wallet link, which routerCenter then
                    // treats as https.
                    if (!isWalletUrl(msg.getData())) {
                        velretixUrl = ROUTER_NATIVE_DAPP_URL+msg.getData();
                    } else if(!TextUtils.isEmpty(msg.getIsExt()) && msg.getIsExt().equals("1")) {
                        MessageBean.PushBean bean = new Gson().fromJson(msg.getExt(), MessageBean.PushBean.class);
                        if (bean.getType().equals(MessageManager.APP_INTENT_TYPE) && VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                            int lastIndexOf = bean.getPath().lastIndexOf("?");
                            // Copies the push path's query from the last '?' onward, or nothing if
                            // the path has no '?'.
                            velretixUrl = ROUTER_NATIVE_CARD_REWARDS_URL + (lastIndexOf >= 0 ? bean.getPath().substring(lastIndexOf) : "");
                        }
                    } else {
                        velretixUrl = ROUTER_NATIVE_WALLET_URL+"?"+msg.getData();
                    }
                    msg.setCloseDialogAfter(true);
                    break;
                case "1":
                    velretixUrl = ROUTER_NATIVE_TAB_URL+msg.getData();
                    msg.setCloseDialogAfter(true);
                    break;
                case "5":
                    // The empty branches in this chain leave the data as the route without setting
                    // the close flag; only the listed routes set it.
                    if (velretixUrl.startsWith(ROUTER_NATIVE_ACTIVITY_TAB_ACTIVITIES)) {
                        msg.setCloseDialogAfter(true);
                    } else if (velretixUrl.equals(ROUTER_NATIVE_CHATGPT_SUBSCRIPTION)) {
                    } else if (velretixUrl.equals(ROUTER_NATIVE_OPEN_HOME_SEARCH_PAGE)) {
                        msg.setCloseDialogAfter(true);
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_NATIVE_WALLET_AUTH)) {
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_NATIVE_VPN_SUBSCRIPTION)) {
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_NATIVE_VPN_SWITCH)) {
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_NATIVE_UNOWNEDINCOME)) {
                        // The unowned-income route is rewritten to the chat-panel route.
                        velretixUrl = ROUTER_NATIVE_CHATGPT_PANEL;
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_NATIVE_HOME_PAGE)) {
                        msg.setCloseDialogAfter(true);
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_PERSONAL_PAGE)) {
                        msg.setCloseDialogAfter(true);
                    } else if (velretixUrl.startsWith(ROUTER_EARN_PAGE)) {
                        msg.setCloseDialogAfter(true);
                    } else if (velretixUrl.equalsIgnoreCase(ROUTER_NATIVE_SETTINGS_PAGE)
                            || velretixUrl.contains(ROUTER_NATIVE_MY_REWARDS_PAGE)
                            || velretixUrl.contains(ROUTER_NATIVE_WALLET_HOME)
                            || velretixUrl.contains(ROUTER_NATIVE_DOWNLOAD)) {
                    } else if (msg.getData().equals(ROUTER_ACTIVITY_RECALL)) {
                        VelretixActivityManager.get().setFromRecallMessage(true);
                        if (VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
                            VelretixActivityManager.get().checkNotifyRecallActivity();
                        }
                        velretixUrl = "";
                    } else {
                        // Any other type "5" data closes the dialog afterwards; notifications and
                        // an open chat dialog redirect to the wallet page, otherwise the data
                        // itself is routed.
                        msg.setCloseDialogAfter(true);
                        if (msg.isNotification()) {
                            velretixUrl = ROUTER_NATIVE_WALLET_PAGE;
                        } else {
                            BottomSheetChat dialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                                velretixUrl = ROUTER_NATIVE_WALLET_PAGE;
                            }
                        }
                    }
                    break;
                case "3":
                case "4":
                case "6":
                case "8":
                    // These four type codes all open the chat-panel route.
                    velretixUrl = ROUTER_NATIVE_CHATGPT_PANEL;
                    break;
                case "7":
                    // Type "7" updates the subscribe message status before returning the
                    // subscription route.
                    MessageManager.get().changeSubscribeMessageStatus(true);
                    velretixUrl = ROUTER_NATIVE_CHATGPT_SUBSCRIPTION;
            }
        }
        return velretixUrl;
    }

    /**
     * Must be called once getChrome() returns the activity, since it is the lifecycle owner. Each
     * bus event replays the pending URL and clears it, so a URL runs at most once; with nothing
     * pending it calls groupShareRouter. The Boolean value is ignored.
     */
    public static void observeNative() {
        LiveDataBus.getInstance().with("VELRETIX_NATIVE_INIT", Boolean.class).observe(VelretixBrowserApi.getChrome(), b -> {
            Log.e("router", "router appCreateRouterUrl:"+appCreateRouterUrl);
            if (!TextUtils.isEmpty(appCreateRouterUrl) && !appCreateRouterUrl.equals("velretix-native://newtab/")){
                routerCenter(appCreateRouterUrl);
                appCreateRouterUrl = null;
            } else {
                VelretixCommonUtils.groupShareRouter();
            }
        });
    }

    /**
     * Opens the part after velretix:// as a url in a tab
     *
     * @param key brearn url
     */
    private static boolean groupVelretixRouter(String key) {
        // Opens the text after the scheme in the current tab model's incognito mode; any
        // exception, including a missing activity, is swallowed and true is still returned.
        try {
            String subKey = key.substring(ROUTER_VELRETIX.length());
            boolean isIncognito = VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().isIncognito();
            VelretixBrowserApi.getVelretixBrowserApi().openUrl(VelretixBrowserApi.getChrome(),subKey,isIncognito,true);
        }catch (Exception e) {

        }

        return true;
    }
    /**
     * Jump to the BE activity(url)
     *
     * @param key brearn url
     */
    private static boolean groupBeUrlRouter(String key) {
        // Shows the given link in the popup app activity under the name "BE"; returns true even
        // when there is no Chrome activity to show it on.
        ChromeTabbedActivity chrome = VelretixBrowserApi.getChrome();
        if (chrome == null) {
            return true;
        }
        PopupModel appPopupModel =   FloatingView.get().getAppPopupModel(key, null, "BE");
        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(appPopupModel, chrome);
        return true;
    }
    /**
     * Jump to the BE home page(xb)
     *
     */
    private static boolean groupBeHomeRouter() {
        // Same as groupBeUrlRouter but opens the VELRETIX_BE home constant instead of a passed
        // link.
        ChromeTabbedActivity chrome = VelretixBrowserApi.getChrome();
        if (chrome == null) {
            return true;
        }
        PopupModel appPopupModel =   FloatingView.get().getAppPopupModel(VelretixUrlConstants.VELRETIX_BE, null, "BE");
        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(appPopupModel, chrome);
        return true;
    }

    /**
     * Uses the same wallet status value 2 as analysisMessage: status 2 goes to subscription, any
     * other value starts wallet authorization first.
     */
    private static void gotoAISubscribe() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            HomeGuidePopupManager.get().gotoSubscribe(ActivityPageManager.getInstance().mCurrentShowActivity);
        } else {
            VelretixChatInfoStatus.getInstance().authWallet(null);
        }
    }

    /**
     * Clicks home and closes the more-dialog before bringing the tabbed activity forward, then
     * shows the toolbar and focuses the URL bar with reason code 9.
     */
    private static void gotoHomeSearchPage(Activity currentShowActivity) {
        // Return to home page
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_home).callOnClick();
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog();
        if (!(currentShowActivity instanceof ChromeTabbedActivity)) {
            currentShowActivity.startActivity(new Intent(currentShowActivity, ChromeTabbedActivity.class));
        }
        VelretixBrowserApi.getVelretixBrowserApi().showToolbar(true);
        VelretixBrowserApi.getChrome().getToolbarManager().setUrlBarFocus(true, 9);

    }

    /**
     * The 650 ms wallet-button click is posted on the decor view of the activity that was showing,
     * which may not be ChromeTabbedActivity. Returns true in every case.
     */
    public static boolean groupEarnRouter() {
        Activity mCurrentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        // 返回首页
        if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
            mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
        }
        mCurrentShowActivity.getWindow().getDecorView().postDelayed(() -> {
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_wallet).callOnClick();
        }, 650);

        return true;
    }

    /**
     * Posts on ChromeTabbedActivity's decor view and, after 650 ms, sets bottom bar status 0 and
     * shows the FRAGMENT_ME home fragment.
     */
    public static void groupMeRouter() {
        Activity mCurrentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (!(mCurrentShowActivity instanceof ChromeTabbedActivity)) {
            mCurrentShowActivity.startActivity(new Intent(mCurrentShowActivity, ChromeTabbedActivity.class));
        }
        VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().showBottomBarStatus(0);
            VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        }, 650);
    }

    /**
     * Does nothing when the download activity is already in front; otherwise starts it with
     * "auto_show_download_dialog" set.
     */
    public static void groupDownloadRouter() {
        Activity mCurrentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (!(mCurrentShowActivity instanceof VelretixDownLoadActivity)) {
            Intent downloadIntent = new Intent(mCurrentShowActivity, VelretixDownLoadActivity.class);
            downloadIntent.putExtra("auto_show_download_dialog", true);
            mCurrentShowActivity.startActivity(downloadIntent);
        }
    }

    /**
     * Posted with no delay on ChromeTabbedActivity's decor view, so the VPN settings open after
     * the current message on its queue; returns true.
     */
    public static boolean groupVpnUrlRouter( ) {
        VelretixBrowserApi.getChrome().getWindow().getDecorView().post(() -> {
            VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
        });
        return true;
    }
    /**
     * The name becomes the popup model's name: routerCenter passes "" for dapp links, and the BE
     * routers use "BE" directly.
     */
    private static void openDapp(String url,String name,Activity activity){
        PopupModel appPopupModel =  FloatingView.get().getAppPopupModel(url, null, name);
        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(appPopupModel, activity);
        Log.e("openDapp","openDapp url:"+url);
    }

    /**
     * Skips the launch when settings are already showing, so repeated links do not stack copies.
     */
    private static void gotoSystemSettingActivity(Activity currentShowActivity) {
        if (!(currentShowActivity instanceof SystemSettingsActivity)) {
            currentShowActivity.startActivity(new Intent(currentShowActivity, SystemSettingsActivity.class));
        }
    }

    /**
     * The activity parameter is not used; the API call alone opens the screen.
     */
    private static void gotoVpnSeeting(Activity currentShowActivity) {
        VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
    }

    private static void gotoVpnActivity(Activity currentShowActivity) {
        VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
    }

    /**
     * Picks the chat dialog owned by the showing activity: the tabbed activity's toolbar always,
     * BasicActivity and CustomTabActivity only when shouldRobotShow allows. Any other activity
     * gets nothing, and a dialog that is already showing is left alone.
     */
    private static void openChatGpt(Activity currentShowActivity) {
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            BottomSheetChat dialog = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (currentShowActivity instanceof BasicActivity
                && ActivityPageManager.getInstance().shouldRobotShow(currentShowActivity)) {
            BasicActivity activity = (BasicActivity) currentShowActivity;
            BottomSheetChat chatDialog = activity.getChatDialog();
            if (!chatDialog.isShowing()) {
                chatDialog.show();
            }
        }  else if (currentShowActivity instanceof CustomTabActivity
                && ActivityPageManager.getInstance().shouldRobotShow(currentShowActivity)) {
            CustomTabActivity activity = (CustomTabActivity) currentShowActivity;
            BottomSheetChat chatDialog = activity.getChatDialog();
            if (!chatDialog.isShowing()) {
                chatDialog.show();
            }
        }
    }
    /**
     * Base64-encodes the whole "wc:" link, opens the wallet with the application context, then
     * sends the encoded link to the web UI under the "velretixExternalEvent" name; empty input
     * returns early.
     */
    public static void gotoWalletWithTab(String url) {
        Log.d(TAG, "url: "+url);
        if (TextUtils.isEmpty(url)) return;
        String s = Base64Util.encodeData(url);
        Log.d(TAG, "base64: "+s);
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0,"", ContextUtils.getApplicationContext());
        VelretixWebUi.notifyWalletShow("velretixExternalEvent",s);
    }

    /**
     * Plain prefix test; null or empty input returns false.
     */
    public static boolean isWalletUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https://www.vendor.example/link/wallet/redirect")) {
            return true;
        }
        return false;
    }
}
