/*
 * Defines the string keys the app sends when it reports user-interface and lifecycle analytics
 * events, grouped by screen or feature: launch, onboarding, home page, settings, tabs, navigation
 * bars, search, menus, wallet, VPN purchase and switch pages, downloads and the earn page. The
 * type is an annotation that declares no elements, so it contributes only its constants, each
 * implicitly public, static and final. Many events have two keys: a readable snake_case name and a
 * six-character opaque code, linked only through the constant names. Each value is a compile-time
 * constant that other classes inline, so an edited value takes effect only once those classes are
 * recompiled.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

public @interface EventKey {
    // 首次启动
    String FIRST_OPEN = "first_open";

    // AF
    String AF_CREATE_WALLET_SUCCEED="wal0hx";
    String AF_SUBSCRIPTION_SUCCEED="sa42wn";

    /**
     * Three distinct strings, "first_open", "9j0mqk" and "first-launch", sit close together here.
     * They never collide, so an event reported under one of these constants is never counted under
     * the other two.
     */
    String APP_FIRST_OPEN = "9j0mqk";//第一次打开应用

    // 应用启动打开
    String APP_FIRST_LAUNCH = "first-launch";
    /**
     * These launch keys, and the once-session key below, use hyphens where almost every other key
     * uses underscores. "first_launch" would be a different key, so keep the hyphen when matching
     * or renaming.
     */
    String APP_COLD_LAUNCH = "launch";
    String APP_BOTTOM_TIP_ONCE_SESSION = "once-session";//APP 运行期间底部提示。
    String FACEBOOK_VERIFY_CLICK="facebook_verify_click";//点击Facebook授权评论
    String ENTER_BOREARN_CLICK = "newuserflow_firstenter_click";//点击进入Boreard
    /**
     * Most onboarding keys share the install_ prefix and end in _view when a page is shown or in
     * _click_<target> when something is tapped. INSTALL_SIGN_IN_RESULT, INSTALL_EXTENSION and
     * INSTALL_CLICK_SKIP do not follow that suffix pattern, so they cannot be found by suffix
     * alone.
     */
    String INSTALL_WELCOME_VIEW = "install_welcome_view";//引导页欢迎界面曝光
    String INSTALL_SIGN_IN_VIEW = "install_sign_in_view";//引导页登录页面曝光
    String INSTALL_SIGN_IN_RESULT = "install_sign_in_result";//引导页登录成功
    String INSTALL_SIGN_IN_CLICK_NOACCOUNT = "install_sign_in_click_noaccount";//引导页点击登录没有账号
    String INSTALL_SIGN_IN_CLICK_CONTINUE = "install_sign_in_click_continue";//引导页点击登录页继续
    String INSTALL_SUBSCRIBE_VIEW = "install_subscribe_view";//引导页广告开通页面曝光
    String INSTALL_SUBSCRIBE_CLICK_SUBSCRIBE = "install_subscribe_click_subscribe";//引导页点击开通广告
    String INSTALL_SUBSCRIBE_CLICK_NEXT = "install_subscribe_click_next";//引导页广告开通页面点击下一步
    String INSTALL_REWARDS_VIEW = "install_rewards_view";//引导页领取VPN页面曝光
    String INSTALL_REWARDS_CLICK_NEXT = "install_rewards_click_next";//引导页领取VPN页面点击下一步
    String INSTALL_SUBSCRIBE_CLICK_PACKAGE = "install_subscribe_click_package";//引导页广告开通套餐选择

    String INSTALL_SECURITY_VIEW = "install_security_view";//引导页安全公告曝光
    String INSTALL_SECURITY_CLICK_NEXT = "install_security_click_next";//引导页安全公告点击下一步
    String INSTALL_SECURITY_CLICK = "install_security_click";//引导页安全公告点击学习

    String INSTALL_DAPP_VIEW = "install_dapp_view";//P5_DApp界面曝光
    String INSTALL_DAPP_CLICK = "install_dapp_click";//P5_DApp界面点击学习
    String INSTALL_DAPP_CLICK_NEXT = "install_dapp_click_next";//P5_DApp界面点击下一步

    String INSTALL_TASK_VIEW = "install_task_view";//引导页每日确认界面曝光
    String INSTALL_TASK_CLICK_CLAIM = "install_task_click_claim";//引导页每日确认点击Claim
    String INSTALL_TASK_CLICK_NEXT = "install_task_click_next";//引导页每日确认点击下一步

    String INSTALL_EXTENSION = "install_extension";//引导扩展程页曝光
    String INSTALL_CLICK_SKIP = "install_click_skip";//P6_浏览器扩展程序授权页面，点击跳过

    /**
     * These popup keys join the screen and "box" into one word, for example
     * "homepagebackbox_click". They do not use the homepage_<element>_click form of the HOMEPAGE_
     * group further down, so a search by prefix has to cover both spellings.
     */
    String HOMEPAGEFIRST_VIEW = "homepagefirst_view"; //P0_首次打开BoreArn 弹窗
    String HOMEPAGEBACKBOX_CLICK = "homepagebackbox_click";//P1_返回首页弹窗点击
    String VIEWPAGEBOX_VIEW = "viewpagebox_view";//P2_查看弹窗曝光
    String VIEWPAGEBOX_CLICK = "viewpagebox_click";//P2_查看弹窗点击
    String HOMEPAGESHAREBOX_CLICK = "homepagesharebox_click";//P3_分享推广奖励点击

    String HOMEPAGEPUSHBOX_VIEW = "homepagepushbox_view";//P4_推送弹窗曝光
    /**
     * The POPUP and GOT constants have the same description in the source but different values.
     * Each tap target on the push popup therefore stays a separate key, and merging them would
     * join two counts.
     */
    String HOMEPAGEPUSHBOX_POPUP_CLICK = "homepagepushbox_popup_click";//P4_推送弹窗点击
    String HOMEPAGEPUSHBOX_GOT_CLICK = "homepagepushbox_got_click";//P4_推送弹窗点击

    //MyPage
    String MYPAGE_MYREWARDCARD_CLICK = "mypage_myrewardcard_click";//我的奖励广告商品页面-进入我的奖励点击
    String MYPAGE_HOTTOKENSCARD_CLICK = "mypage_hottokenscard_click";//我的奖励广告商品页面-热门币种进入币钱包点击
    String MYPAGE_DAPPCARD_CLICK = "mypage_dappcard_click";//我的奖励广告商品页面-进入dAPP点击
    String MYPAGE_WEATHERCARD_CLICK = "mypage_weathercard_click";//我的奖励广告商品页面-天气进入天气点击
    String MYPAGE_COLLECTMORE_CLICK = "mypage_collectmore_click";//我的奖励广告商品页面-我的收藏更多点击
    String MYPAGE_RECENTLYMORE_CLICK = "mypage_recentlymore_click";//我的奖励广告商品页面-最近浏览更多点击
    String MYPAGE_TOOLSMORE_CLICK = "mypage_toolsmore_click";//我的奖励广告商品页面-实用工具更多点击
    String MYPAGE_REWARDAD_CLICK = "mypage_rewardad_click";

    //HomePage
    String HOMEPAGE_CLICK_SECURITY = "homepage_click_security";//查看安全提醒点击
    String HOMEPAGE_CLICK_WEBSITE = "homepage_click_website";//BoreArn官网点击
    String HOMEPAGE_ENTERSEARCH = "homepage_searchbar_click";//搜索框点击
    /**
     * HOMEPAGE_SCANSEARCH and HOMEPAGE_SEARCHBARSCAN_CLICK hold the identical string
     * "homepage_searchbarscan_click". A report sent through either constant lands under one key.
     * Changing only one of the two values would split that count into two keys.
     */
    String HOMEPAGE_SCANSEARCH = "homepage_searchbarscan_click";//搜索框扫一扫
    String HOMEPAGE_SEARCHBARSCAN_CLICK = "homepage_searchbarscan_click";
    String HOMEPAGE_SEARCH_CLICK = "homepage_search_click";
    String HOMEPAGE_REWARDCENTERCARD_CLICK = "homepage_rewardcentercard_click";//领奖中心点击
    String HOMEPAGE_MYREWARDCARD_CLICK = "homepage_myrewardcard_click";//我的奖励点击
    String HOMEPAGE_HOTTOKENSCARD_CLICK = "homepage_hottokenscard_click";//热门币点击
    String HOMEPAGE_DAPPCARD_CLICK = "homepage_dappcard_click";//我的微边帮按钮点击
    String HOMEPAGE_WEATHERCARD_CLICK = "homepage_weathercard_click";//天气点击
    String HOMEPAGE_INFORMATIONCARD_CLICK = "homepage_informationcard_click";//资讯点击
    String HOMEPAGE_ACTIVITIESCARD_CLICK = "homepage_activitiescard_click";//活动点击
    String HOMEPAGE_SEARCHBARONLY_CLICK = "homepage_searchbaronly_click";//单独的搜索框点击
    String HOMEPAGE_SEARCHBARSCANONLY_CLICK = "homepage_searchbarscanonly_click";//单独搜索框扫一扫
    String HOMEPAGE_ACTIVITIESBANNER_CLICK = "homepage_activitiesbanner_click";//活动横幅点击
    String HOMEPAGE_AIMESSAGE_CLICK = "homepage_aimessage_click";//默认消息点击
    String HOMEPAGE_AIICON_CLICK = "homepage_aiicon_click"; // AI按钮点击
    String HOME_PAGE_A_B_TEST = "home_page_a_b_test";
    String HOMEPAGE_VIEW_ALL = "homepage_view_all";
    /**
     * The five news-content keys are named for view, success, error, reload and extend on the home
     * page. Each is a separate string, so a report sent under one is not counted under the others.
     */
    String HOMEPAGE_NEWSCONTENT_VIEW = "homepage_newscontent_view";
    String HOMEPAGE_NEWSCONTENT_SUCCESS = "homepage_newscontent_success";
    String HOMEPAGE_NEWSCONTENT_ERROR = "homepage_newscontent_error";
    String HOMEPAGE_NEWSCONTENT_RELOAD = "homepage_newscontent_reload";
    String HOMEPAGE_NEWSCONTENT_EXTEND = "homepage_newscontent_extend";
    String HOMEPAGE_WEBSITE_MORE_CLICK = "homepage_websitemore_click";
    String HOMEPAGE_WEBSITE_ICON_CLICK = "homepage_websiteicon_click";
    /**
     * The constant name has no HOMEPAGE_ prefix, but its value belongs to the homepage_ family. It
     * sits next to homepage_dappcard_click and is a different key from that one.
     */
    String DAPP_CLICK = "homepage_dappcardicon_click";
    //WebSite
    String SITE_CLICK = "site_click";
    //更多页面
    String SETPAGE_FEEDBACK_TELEGRAM_CLICK = "setpage_feedback_telegram_click";//更多页面-设置-IssueFeedback-Telegram
    String SETPAGE_FEEDBACK_DISCORD_CLICK = "setpage_feedback_discord_click";//更多页面-设置-IssueFeedback-Discord
    String SETPAGE_FEEDBACK_EMAIL_CLICK = "setpage_feedback_email_click";//更多页面-设置-IssueFeedback-Email
    String SETPAGE_SETTING_BROWSER_LOCK_CLICK = "setpage_setting_browser_lock_click";//更多页面-BrowserLock
    String SETPAGE_SETTING_MESSAGE_CLICK = "setpage_setting_message_click";//更多页面-消息通知抽屉
    /**
     * The value ends in "rewards" while the constant name ends in REWARD. Go by the value when
     * looking for this event among received keys.
     */
    String SETPAGE_SETTING_VELRETIX_REWARD_CLICK = "setpage_setting_velretix_rewards_click";//更多页面-设置-BoreArn Rewards
    String SETPAGE_SETTING_DEFAULT_BROWSER_CLICK = "setpage_setting_default_browser_click";//更多页面-设置-Default browser
    /**
     * Several settings values keep capital letters: HelpCenter, AdsBlocker, SystemThemes,
     * LanguageAndTranslation and SearchEngine. Matching is case-sensitive, so lowercasing any of
     * them would create a new key and break continuity with earlier reports.
     */
    String SETPAGE_CLICK_HELPCENTER = "setpage_click_HelpCenter";//更多页面-设置-HelpCenter
    String SETPAGE_CLICK_ADSBLOCKER = "setpage_click_AdsBlocker";//更多页面-设置-AdsBlocker
    String SETPAGE_CLICK_PRIVACY = "setpage_click_privacy";//更多页面-设置-privacy
    String SETPAGE_CLICK_FEEDBACK = "setpage_click_feedback";//更多页面-设置-feedback
    String SETPAGE_CLICK_CLEAR = "setpage_click_clear";//更多页面-设置-clear
    String SETPAGE_CLICK_SYSTEMTHEMES = "setpage_click_SystemThemes";//更多页面-设置-SystemThemes
    String SETPAGE_CLICK_THEME = "setpage_click_theme";//更多页面-设置-theme
    String SETPAGE_CLICK_LANGUAGEANDTRANSLATION = "setpage_click_LanguageAndTranslation";//更多页面-设置-LanguageAndTranslation
    String SETPAGE_CLICK_SEARCHENGINE = "setpage_click_SearchEngine";//更多页面-设置-SearchEngine
    String SETPAGE_ENGINESWITCH_CLICK = "setpage_engineswitch_click";
    String SETPAGE_CLICK_UPDATE = "setpage_click_update";//更多页面-设置-update
    String SETPAGE_CLICK_ABOUT = "setpage_click_about";//更多页面-设置-about
    String SETPAGE_VIEW_ALL = "setpage_view_all";//更多页面-设置-

    //Tab页
    String TABPAGE_CLICK_ADD = "tabpage_click_add";//Tab页添加tab
    String TABPAGE_CLICK_DELET = "tabpage_click_delet";//Tab页删除tab
    String TABPAGE_CLICK_CANCEL = "tabpage_click_cancel";//Tab页返回
    /**
     * TABPAGE_VIEW_ALL holds the same string as NAVIGATIONBAR_TABS_CLICK,
     * "navigationbar_tabs_click". Opening the tab page and tapping the bottom Tabs button are
     * therefore one key when reported.
     */
    String TABPAGE_VIEW_ALL = "navigationbar_tabs_click";//Tab页

    //NavigationBar1
    String NAVIGATIONBAR1_BACK_CLICK = "navigationbar1_back_click";//NavigationBar1-返回
    String NAVIGATIONBAR1_ADSICON_CLICK = "navigationbar1_adsicon_click";//NavigationBar1-广告商品
    String NAVIGATIONBAR1_TOOLS_CLICK = "navigationbar1_tools_click";//NavigationBar1-常用工具
    String NAVIGATIONBAR1_TOOLSICON_CLICK = "navigationbar1_toolsicon_click";//NavigationBar1-工具ICON点击
    String NAVIGATIONBAR1_MORE_CLICK = "navigationbar1_more_click";//NavigationBar1-更多好东西
    String NAVIGATIONBAR1_TOOLS1_CLICK = "navigationbar1_tools1_click";//NavigationBar1-工具更多进入点击
    String NAVIGATIONBAR1_TOOLSMORE_CLICK = "navigationbar1_toolsmore_click";//NavigationBar1-工具更多

    //NavigationBar
    String NAVIGATIONBAR_EARN_CLICK = "navigationbar_earn_click";//顶部导航栏挖矿商品
    String NAVIGATIONBAR_NEWS_CLICK = "navigationbar_news_click";//顶部导航栏消息
    String NAVIGATIONBAR_AIASSISTANT_CLICK = "navigationbar_aiassistant_click";//顶部导航栏AIAssistant
    String NAVIGATIONBAR_HOME_CLICK = "navigationbar_home_click";//底部导航栏首页
    String NAVIGATIONBAR_ACCOUNT_CLICK = "navigationbar_account_click";//底部导航栏账户
    String NAVIGATIONBAR_WALLET_CLICK = "navigationbar_wallet_click";//底部导航栏钱包
    /**
     * This is the second constant carrying "navigationbar_tabs_click"; see TABPAGE_VIEW_ALL in the
     * Tab page group.
     */
    String NAVIGATIONBAR_TABS_CLICK = "navigationbar_tabs_click";//底部导航栏Tabs
    String NAVIGATIONBAR_MY_CLICK = "navigationbar_my_click";//底部导航栏我的
    String NAVIGATIONBAR_CUSTOMTAB_CLICK = "navigationbar_customtab_click";//底部导航栏My BoreArn Tab
    //SearchPage
    String SEARCH_HISTORY_CLICK = "search_history_click";//搜索-搜索历史点击
    String SEARCH_HISTORY_DELETE_CLICK = "search_history_delete_click";//搜索-搜索历史删除点击
    String SEARCH_TRENDS_CLICK = "search_trends_click";//搜索-搜索动态点击
    String SEARCH_NEWS_CLICK = "search_news_click";//搜索-搜索新闻点击
    String SEARCH_TABS_CLICK = "search_tabs_click";//搜索-搜索TAB点击
    String SEARCH_RECENTLYWEB_CLICK = "search_recentlyweb_click";//搜索-最近网站点击
    String SEARCH_RECENTLYDAPP_CLICK = "search_recentlydapp_click";//搜索-近期DApp点击
    /**
     * Its opaque partner is ADJUST_SEARCH_KEYWORD near the end of the type, not a constant next to
     * it.
     */
    String SEARCH_KEYWORD = "search_keyword";

    //ToolBar
    String TOOLBAR_CLICK_ADDBOOKMARK = "more_addtobookmarks_click";//工具栏-添加到书签
    String TOOLBAR_CLICK_BOOKMARKS = "more_bookmarks_click";//工具栏-书签
    String TOOLBAR_CLICK_HISTORY = "more_history_click";//工具栏-历史记录
    String TOOLBAR_CLICK_DESK = "more_requestdesktopsite_click";//工具栏-请求桌面网站
    String TOOLBAR_CLICK_ADDREAD = "more_addtoreadinglist_click";//工具栏-加入阅读
    String TOOLBAR_CLICK_READLIST = "more_readinglist_click";//工具栏-阅读列表
    String TOOLBAR_CLICK_DOWNLOADS = "more_downloads_click";//工具栏-下载
    String TOOLBAR_CLICK_WALLET = "more_wallet_click";//工具栏-钱包
    String TOOLBAR_CLICK_TRANSLATE = "more_translate_click";//工具栏-翻译
    String TOOLBAR_CLICK_REFRESH = "more_reload_click";//工具栏-刷新
    String TOOLBAR_CLICK_SET = "more_settings_click";//工具栏-设置
    String TOOLBAR_VIEW_ALL = "navigationbar_more_click";//工具栏
    String TOOLBAR_CLICK_MDOWNLOAD = "toolbar_click_download";
    String TOOLBAR_CLICK_UNZIP = "toolbar_click_unzip";
    String TOOLBAR_CLICK_INVITE = "more_invite_click";//工具栏-邀请
    String TOOLBAR_CLICK_SHARE = "more_share_click";//工具栏-分享
    String TOOLBAR_CLICK_HOME = "more_home_click";//工具栏-主页

    //Share
    String SHARE_CLICK = "share_click";
    String SHARE_SUCCCESS = "share_succcess";
    String SHARE_FAILED = "share_failed";
    /**
     * These two earn-page share keys live in the Share group but use the earnpage_ prefix, so they
     * do not match the share_ prefix of the three keys above.
     */
    String EARNPAGE_OBTAINTOKEN_SHARE_CLICK = "earnpage_obtaintoken_share_click";//挖矿广告商品页面获取Token分享
    String EARNPAGE_TOKENEXCHANGE_SHARE_CLICK = "earnpage_tokenexchange_share_click";//挖矿广告商品页面Token兑换分享

    //Dapp
    String CLICK_MORE_DAPP = "click_more_dapp";
    String CLICK_BACK_DAPP = "click_back_dapp";
    String CLICK_CLOSE_DAPP = "click_close_dapp";

    /**
     * OPEN_APP and the openapp_ keys are different strings. "openapp_Dapp" keeps a capital D, so
     * it is a different key from an all-lowercase spelling.
     */
    String OPEN_APP = "open_app";
    //启动APP
    String OPENAPP_DAPP = "openapp_Dapp";//dapp启动
    String OPENAPP_HOMEPAGE = "openapp_homepage";//首页启动

    //交易框
    String ASSETSDESCRIPTION_POPUP_CLICK="assetsdescription_popup_click";

    //安装浏览器后，设置页面-DAAP数量大于等于6点击量
    String DAPP_SUM_OPEN = "dappsum_open";

    //安装浏览器后设置页面-DAAP查看全部按钮点击量
    String COMDAPPSUM_OPEN = "comdappsum_open";

    //DAAP查看全部页面-点击关闭按钮
    String DAPP_SUM_CLOSE = "dappsum_close";

    //新用户-引导页-第一个页面曝光
    String GUIDEPAGE_VIEW_ALL = "guidepage_view_all";

    //新用户-引导页-点击创建钱包
    String GUIDEPAGE_CLICK_CREAT = "guidepage_click_creat";

    //新用户-引导页第二个页面- View all
    String ALL_WEB_SITES_VIEW = "allwebsites_view";

    //新用户-引导页第二个页面- App图标+
    String ALL_WEB_SITES_ADD_CLICK = "allwebsites_add_click";

    //新用户-引导页第二个页面- App图标n
    String ALL_WEB_SITES_REDUCE_CLICK = "allwebsites_reduce_click";

    //新用户-引导页第二个页面- App图标GO
    String ALL_WEB_SITES_ICON_GO_CLICK = "allwebsites_icongo_click";

    //新用户-引导页-点击后续创建
    String GUIDPAGE_CLICK_LATER = "guidpage_click_later";

    //微边搜索页面首页占位广告默认显示状态
    String AIPANEL_NOAVAILABLE_REMINDER_CLICK = "aipanel_noavailable_reminder_click";
    /**
     * The readable key above is paired with a constant whose name adds a six-character suffix and
     * whose value is that same suffix in lowercase, here "nzewxi". This readable-plus-code pairing
     * repeats through the AI-panel and coupon keys below.
     */
    String AIPANEL_NOAVAILABLE_REMINDER_CLICK_NZEWXI = "nzewxi";

    //侧滑条里的应用 //点击浏览器内第一次点击侧滑条应用
    String APPLICATIONCHANNELS_TYPE="applicationchannels_type";
    //此台手机第一次打开DAPP
    String FIRST_DAPP_OPEN="first_dapp_open";
    //AI首页广告和抽屉点击购买
    String AIPANEL_SUBSCRIPTIONCARD_PURCHASE_CLICK = "aipanel_subscriptioncard_purchase_click";
    String AIPANEL_SUBSCRIPTIONCARD_PURCHASE_CLICK_ZF6PLX = "zf6plx";
    String AIPANEL_SUBSCRIPTIONDETAIL_ICON_CLICK = "aipanel_subscriptiondetail_icon_click";
    String AIPANEL_SUBSCRIPTIONDETAIL_ICON_CLICK_WVN78U = "wvn78u";
    //微边搜索页（①点击光球弹窗内点击payment method+单独点击光球）
    String AIPANEL_PAYMENTMETHOD_PURCHASE_CLICK = "aipanel_paymentmethod_purchase_click";
    String AIPANEL_PAYMENTMETHOD_PURCHASE_CLICK_G66CWW = "g66cww";
    //微边搜索理由抽屉里成功
    String AIPANEL_PURCHASESUCCESS_REMINDER = "aipanel_purchasesuccess_reminder";
    String AIPANEL_PURCHASESUCCESS_REMINDER_8NH5LY = "8nh5ly";
    //微边搜索理由抽屉里失败
    String AIPANEL_PURCHASEFAIL_REMINDER = "aipanel_purchasefail_reminder";
    String AIPANEL_PURCHASEFAIL_REMINDER_AB51F0 = "ab51f0";
    //微边搜索理由框里失败
    String AIPANEL_PURCHASEFAIL_ADSDIALOG = "aipanel_purchasefail_adsdialog";
    String AIPANEL_PURCHASEFAIL_ADSDIALOG_5TW3BG = "5tw3bg";
    //tab页购买vpn脸谱
    String COUPONDIALOG_GET_CLICK = "coupondialog_get_click";
    String COUPONDIALOG_GET_CLICK_LQW3BA = "lqw3ba";
    String COUPONDIALOG_GIVEUP_CLICK = "coupondialog_giveup_click";
    String COUPONDIALOG_GIVEUP_CLICK_A9E8AS = "a9e8as";
    //我的页面购买vpn脸谱
    String COUPON2DIALOG_GET_CLICK = "coupon2dialog_get_click";
    String COUPON2DIALOG_GET_CLICK_GQOEKT = "gqoekt";
    //TAB页购买VPN成功
    String VPNPAYMENTSUCCESSFULYEARLY_RTQKOP = "rtqkop";
    //5拼弹框
    String GOVPNPREMIUM_VIEW = "govpnpremium_view";
    String GOVPNPREMIUM_VIEW_1DYL7C="1dyl7c";
    String GOVPNPREMIUM_CHOOSECARD = "govpnpremium_choosecard";
    String GOVPNPREMIUM_CHOOSECARD_ADJUST = "soddt6";
    String GOVPNPREMIUM_BUYBUTTON_CLICK = "govpnpremium_buybutton_click";
    String GOVPNPREMIUM_BUYBUTTON_CLICK_ADJUST="fza4h2";
    String GOVPNPREMIUM_PURCHASESUCCESSDIALOG_VIEW="govpnpremium_purchasesuccessdialog_view";
    String GOVPNPREMIUM_PURCHASESUCCESSDIALOG_VIEW_ADJUST = "ii6j9x";
    String GOVPNPREMIUM_PURCHASESUCCESSDIALOG_GOUSE_CLICK = "govpnpremium_purchasesuccessdialog_gouse_click";
    String GOVPNPREMIUM_PURCHASESUCCESSDIALOG_GOUSE_CLICK_XDJMKX = "xdjmkx";
    String GOVPNPREMIUM_PURCHASEFAILDIALOG_VIEW="govpnpremium_purchasefaildialog_view";
    String GOVPNPREMIUM_PURCHASEFAILDIALOG_VIEW_ADJUS="afdru1";
    String GOVPNPREMIUM_PURCHASEFAILDIALOG_WATCH_CLICK="govpnpremium_purchasefaildialog_watch_click";
    String GOVPNPREMIUM_PURCHASEFAILDIALOG_WATCH_CLICK_ADJUST="ncrxu0";
    /**
     * These two constants have lowercase names and must be referenced in code exactly as written.
     * The readable one still follows the govpnpremium_ value pattern of its neighbours.
     */
    String govpnpremium_purchasefailtoast_view="govpnpremium_purchasefailtoast_view";
    String govpnpremium_purchasefailtoast_view_ADJUST="qcuj1i";
    /**
     * The copy-address, switch-wallet and connect-wallet keys have no opaque partner, unlike most
     * keys in this group.
     */
    String GOVPNPREMIUM_COPYWALLETADDRESS_CLICK="govpnpremium_copywalletaddress_click";
    String GOVPNPREMIUM_SWITCHWALLET_CLICK="govpnpremium_switchwallet_click";
    String GOVPNPREMIUM_CONNECTWALLET_CLICK="govpnpremium_connectwallet_click";
    String GOVPNPREMIUM_COUPONDIALOG_VIEW="govpnpremium_coupondialog_view";
    String GOVPNPREMIUM_COUPONDIALOG_VIEW_P96US4="p96us4";
    String GOVPNPREMIUM_PROCEEDWITHAD_CLICK="govpnpremium_proceedwithad_click";
    String GOVPNPREMIUM_PROCEEDWITHAD_CLICK_ADJUST="3fxu62";
    String GOVPNPREMIUM_PROCEEDWITHADDIALOG_VIEW="govpnpremium_proceedwithaddialog_view";
    String GOVPNPREMIUM_PROCEEDWITHADDIALOG_VIEW_ADJUST="1j2i3q";
    String GOVPNPREMIUM_PROCEEDWITHADDIALOG_WATCH_CLICK="govpnpremium_proceedwithaddialog_watch_click";
    String GOVPNPREMIUM_PROCEEDWITHADDIALOG_WATCH_CLICK_ADJUST="ib176e";
    String GOVPNPREMIUM_PROCEEDWITHADFAILTOAST1_VIEW="govpnpremium_proceedwithadfailtoast1_view";
    String GOVPNPREMIUM_PROCEEDWITHADFAILTOAST1_VIEW_ADJUST="ofme46";
    String GOVPNPREMIUM_PROCEEDWITHADFAILTOAST2_VIEW="govpnpremium_proceedwithadfailtoast2_view";
    String GOVPNPREMIUM_PROCEEDWITHADFAILTOAST2_VIEW_ADJUST="fvblad";
    String GOVPNPREMIUM_PROCEEDWITHADFINISHDIALOG_VIEW="govpnpremium_proceedwithadfinishdialog_view";
    String GOVPNPREMIUM_PROCEEDWITHADFINISHDIALOG_VIEW_ADJUST="ofbu0f";
    String GOVPNPREMIUM_PROCEEDWITHADFINISHDIALOG_WATCH_CLICK="govpnpremium_proceedwithadfinishdialog_watch_click";
    String GOVPNPREMIUM_PROCEEDWITHADFINISHDIALOG_WATCH_CLICK_ADJUST="vq1xve";
    //微边挖矿
    String STAKE_VIEW_STAKE = "stakeViewStake";
    //钱包连接成功订阅
    String CONNECTEWALLETSUCCESSFULLY_CONNECTWALLET_CLICK="connectewalletsuccessfully_connectwallet_click";
    String CONNECTEWALLETSUCCESSFULLY_CONNECTWALLETLATER_CLICK="connectewalletsuccessfully_connectwalletlater_click";
    //钱包创建成功订阅
    String CREATEWALLETSUCCESSFULLY_CONNECTWALLET_CLICK="createwalletsuccessfully_connectwallet_click";
    String CREATEWALLETSUCCESSFULLY_CONNECTWALLETLATER_CLICK="createwalletsuccessfully_connectwalletlater_click";
    String createwalletsuccessfully_initiatesubscribe_click="createwalletsuccessfully_Initiatesubscribe_click";
    //小人任务
    String ROBOTREMINDER_CREATEWALLET_CLICK="robotreminder_createwallet_click";
    String ROBOTREMINDER_CONNECTWALLET_CLICK="robotreminder_connectwallet_click";
    String ROBOTREMINDER_LNITIATESUBSCRIBE_CLICK="robotreminder_lnitiatesubscribe_click";
    String ROBOTREMINDER_NEWUSERTASK_CLICK="robotreminder_newusertask_click";
    String ROBOTALK_LNITIATESUBSCRIBE_CLICK="robotalk_lnitiatesubscribe_click";
    String ROBOTALK_SUBSCRIBESUCCESSFULLY_INFORM="robotalk_subscribesuccessfully_inform";
    String ROBOTALK_SUBSCRIBE_CLICK="robotalk_subscribe_click";
    /**
     * The accountpopup_ keys cover the taps in the account popup, one key per control, and none
     * has an opaque partner.
     */
    String ACCOUNTPOPUP_SEARCH_CLICK="accountpopup_search_click";
    String ACCOUNTPOPUP_COPYADDRESS_CLICK="accountpopup_copyaddress_click";
    String ACCOUNTPOPUP_SWITCHACCOUNT_CLICK="accountpopup_switchaccount_click";
    String ACCOUNTPOPUP_BACKUP_CLICK="accountpopup_backup_click";
    String ACCOUNTPOPUP_ADDACCOUNT_CLICK="accountpopup_addaccount_click";
    String ACCOUNTPOPUP_ADDONLINE_CLICK="accountpopup_addonline_click";
    String ACCOUNTPOPUP_ADDWALLET_CLICK="accountpopup_addwallet_click";
    String ACCOUNTPOPUP_BACK_CLICK="accountpopup_back_click";
    //吸附在钱包内
    String AIBUOY_CLICK = "aibuoy_click";
    String AIBUOY_VIEW = "aibuoy_view";
    String AIPOPUP_CLICK = "aipopup_click";
    String AIPOPUP_CLOSE_CLICK = "aipopup_close_click";
    String AIPOPUP_VIEW = "aipopup_view";


    String SYSTEMNOTIFICATION_CLICK = "systemnotification_click"; //系统通知点击
    String PUSH_CLICK = "push_click";

    //Action = Click , mypage/转轮图标
    String MYPAGE_RECENTLYICON_CLICK = "mypage_recentlyicon_click";
    //Action = Click  /mypage/广告工具图标
    String MYPAGE_TOOLSADSICON_CLICK ="mypage_toolsadsicon_click";
    //Action = Click , earnpage/热门币种图标
    String EARNPAGE_TOKENITEMICON_CLICK ="earnpage_tokenitemicon_click";
    //Action = Click , mypage/账户图标
    String MYPAGE_COLLECTICON_CLICK ="mypage_collecticon_click";
    //Action = Click  mypage/DApp图标
    String MYPAGE_DAPPCARDICON_CLICK ="mypage_dappcardicon_click";
    //地址V,TOP5
    String MOREPAGE_VPNSELECT_CLICK = "morepage_vpnselect_click";
    String MOREPAGE_VPNSELECT_CLICK_RVQ08S = "rvq08s";
    String MYPAGE_VPNSELECT_CLICK ="mypage_vpnselect_click";
    String MYPAGE_VPNSELECT_CLICK_8LSD25 = "8lsd25";
    String MOREPAGE_VPNSWITCH_CLICK = "morepage_vpnswitch_click";
    String MOREPAGE_VPNSWITCH_CLICK_TSSFWI = "tssfwi";
    String MYPAGE_VPNSWITCH_CLICK ="mypage_vpnswitch_click";
    String MYPAGE_VPNSWITCH_CLICK_E4EZHH = "e4ezhh";
    String MOREPAGE_GOVPNPREMIUM_CLICK = "morepage_govpnpremium_click";
    String MOREPAGE_GOVPNPREMIUM_CLICK_JMRX3N = "jmrx3n";
    String MYPAGE_GOVPNPREMIUM_CLICK ="mypage_govpnpremium_click";
    String MYPAGE_GOVPNPREMIUM_CLICK_F6AAP3 = "f6aap3";
    //mypage次主网更多
    String MYPAGE_TOOLSICON_CLICK = "mypage_toolsicon_click";

    //系统通知V,TOP6
    String MYPAGE_SETTING_CLICK = "mypage_setting_click";
    String MYPAGE_INCOGNITO_CLICK = "mypage_incognito_click";
    String MYPAGE_BOOKMARKS_CLICK = "mypage_bookmarks_click";
    String MYPAGE_HISTORY_CLICK = "mypage_history_click";
    String MYPAGE_WALLET_CLICK = "mypage_wallet_click";
    String MYPAGE_CONNECTWALLET_CLICK = "mypage_connectwallet_click";
    //防骗检测
    String SECURITY_VPNSWITCH_CLICK="security_vpnswitch_click";
    String SECURITY_SWITCH_CLICK="security_switch_click";
    //信息推送组件
    String MYPAGE_VPN_PURCHASEICON_CLICK="mypage_vpn_purchaseicon_click";
    String MYPAGE_AI_PURCHASEICON_CLICK="mypage_ai_purchaseicon_click";
    /**
     * The purchase-icon codes are declared after both readable keys, not next to each one. BHR8S1
     * pairs with the VPN key and GLWBHD with the AI key.
     */
    String MYPAGE_VPN_PURCHASEICON_CLICK_BHR8S1 = "bhr8s1";
    String MYPAGE_AI_PURCHASEICON_CLICK_GLWBHD = "glwbhd";

    //AI Chat主页面V,TOP5
    String AIPANEL_DIALOGUE_CLICK="aipanel_dialogue_click";
    String AIPANEL_SEND_CLICK="aipanel_send_click";
    String TOOLSPOPUP_CLICK_CHATAI="toolspopup_click_chatai";

    //底部打开Vtoolspopup./toolspopup列表
    String TOOLSPOPUP_CLICK_ITEM="toolspopup_click_item";
    String TOOLSPOPUP_CLICK_MYPROPS="toolspopup_click_myprops";
    String TOOLSPOPUP_CLICK_SNIFFING="toolspopup_click_sniffing";
    String TOOLSPOPUP_CLICK_SUMMARIZE="toolspopup_click_summarize";

    //AI导航页点击vpn卡
    String AIASSISTANT_VPNCARD1_CLICK="1ndlm0";
    String AIASSISTANT_VPNCARD1_CLICK_FR="aiassistant_vpncard1_click";
    String AIASSISTANT_VPNCARD2_CLICK="95enyi";
    String AIASSISTANT_VPNCARD2_CLICK_FR="aiassistant_vpncard2_click";

    /**
     * The same reversed scheme applies: DAPP_TRAFFICLINK_VIEW sends the code, and
     * DAPP_TRAFFICLINK_VIEW_FR sends "dapp_trafficlink_view".
     */
    String DAPP_TRAFFICLINK_VIEW="2s6ps9";
    String DAPP_TRAFFICLINK_VIEW_FR="dapp_trafficlink_view";
    String DAPP_WINDOWFAVORITES_CLICK="dapp_windowfavorites_click";
    String DAPP_WINDOWUNFAVORITES_CLICK="dapp_windowunfavorites_click";
    /**
     * The copy and share actions each have three constants but only two values. The plain and _FR
     * constants hold the same readable string, and _ADJUST holds the code. Either readable
     * constant therefore reports the same key.
     */
    String DAPP_WINDOWCOPY_CLICK="dapp_windowcopy_click";
    String DAPP_WINDOWCOPY_CLICK_ADJUST="pf1jkt";
    String DAPP_WINDOWCOPY_CLICK_FR="dapp_windowcopy_click";
    String DAPP_WINDOWSHARE_CLICK="dapp_windowshare_click";
    String DAPP_WINDOWSHARE_CLICK_ADJUST="z99qag";
    String DAPP_WINDOWSHARE_CLICK_FR="dapp_windowshare_click";
    String DAPP_WINDOWFEEDBACK_CLICK="dapp_windowfeedback_click";

    //地址copy
    String MENUPOPUP_COPYADDRESS_CLICK="menupopup_copyaddress_click";

    String NEWUSERFLOW_DAPP_CLICK = "newuserflow_dapp_click";
    /**
     * The name and value do not line up here. NEWUSERFLOW_LATER_CLICK sends
     * "newuserflow_aicreatewalletlater_click", and it is NEWUSERFLOW_NEW_LATER_CLICK that sends
     * "newuserflow_later_click". Pick the constant by its value.
     */
    String NEWUSERFLOW_LATER_CLICK = "newuserflow_aicreatewalletlater_click";
    String NEWUSERFLOW_NEW_LATER_CLICK = "newuserflow_later_click";
    //稍后进入Broearn
    String NEWUSERFLOW_REWARDPAGELATER_CLICK = "newuserflow_rewardpagelater_click";
    String NEWUSERFLOW_CONNECTWALLET_CLICK = "newuserflow_connectwallet_click";
    String NEWUSERFLOW_OPENBOX_CLICK = "newuserflow_openbox_click";
    String NEWUSERFLOW_OPENBOX_LATER_CLICK = "newuserflow_openbox_later_click";
    String NEWUSERFLOW_EARNMOREPUT_CLICK = "newuserflow_earnmoreput_click";
    String NEWUSERFLOW_AICREATEWALLET_VIEW = "newuserflow_aicreatewallet_view";
    String NEWUSERFLOW_AICREATEWALLET_CLICK = "newuserflow_aicreatewallet_click";
    String NEWUSERFLOW_AICREATEWALLETTASK_CLICK = "newuserflow_aicreatewallettask_click";
    String NEWUSERFLOW_AICREATEWALLETDAPP_CLICK = "newuserflow_aicreatewalletdapp_click";
    /**
     * The AI and non-AI I-am-human keys differ only by the "ai" inside the value.
     * NEWUSERFLOW_AIIAMHUMAN_VIEW and NEWUSERFLOW_IAMHUMAN_VIEW are therefore separate keys.
     */
    String NEWUSERFLOW_AIIAMHUMAN_VIEW = "newuserflow_aiiamhuman_view";
    // 创建钱包成功页曝光
    String NEWUSERFLOW_CREATEWALLET_VIEW = "newuserflow_createwallet_view";
    //创建钱包
    String NEWUSERFLOW_CREATEWALLET_CLICK = "newuserflow_createwallet_click";
    //拥有钱包
    String NEWUSERFLOW_CREATEORIMPORTWALLET_CLICK = "newuserflow_createorimportwallet_click";
    String NEWUSERFLOW_AIIAMHUMAN_CLICK = "newuserflow_aiiamhuman_click";
    String NEWUSERFLOW_COPYWALLETADDRESS_CLICK = "newuserflow_copywalletaddress_click";
    String NEWUSERFLOW_IAMHUMAN_VIEW = "newuserflow_iamhuman_view";
    String NEWUSERFLOW_DAPPTASK_VIEW = "newuserflow_dapptask_view";
    String NEWUSERFLOW_IAMHUMAN_CLICK = "newuserflow_iamhuman_click";
    String NEWUSERFLOW_AILATER_CLICK = "newuserflow_ailater_click";
    //Win gift
    String NEWUSERFLOW_RECEIVEREWARD_CLICK = "newuserflow_receivereward_click";
    //任务领奖
    String NEWUSERFLOW_TASK_CLICK = "newuserflow_task_click";
    //whats put
    String NEWUSERFLOW_WHATSPUT_CLICK = "newuserflow_whatsput_click";
    String NEWUSERFLOW_REWARDPAGESHARE_CLICK = "newuserflow_rewardpageshare_click";
    String NEWUSERFLOW_WHATS_VELRETIX_LATER_CLICK = "newuserflow_whats_velretix_later_click";
    String NEWUSERFLOW_REWARDPAGE_VIEW = "newuserflow_rewardpage_view";
    String NEWUSERFLOW_WALLETPAGE_CLICK = "newuserflow_walletpage_click";
    /**
     * These two keys end in _status rather than _view or _click, which sets them apart from the
     * rest of this group.
     */
    String NEWUSERFLOW_CREATEWALLET_STATUS = "newuserflow_createwallet_status";
    String NEWUSERFLOW_CONNECTWALLET_STATUS = "newuserflow_connectwallet_status";
    String NEWUSERFLOW_CONNECTFACEBOOK_CLICK = "newuserflow_connectfacebook_click";
    String NEWUSERFLOW_CONNECTTWITTER_CLICK = "newuserflow_connecttwitter_click";
    String NEWUSERFLOW_VERIFY_CLICK = "newuserflow_verify_click";
    String EARNPAGE_MYREWARDS_CLICK = "earnpage_myrewards_click";
    String NEWUSERFLOW_PUTAIRDROP_CLICK = "newuserflow_putairdrop_click";
    //首个未使用的抽奖卡，点击Free查询后为“Tap To Claim” 点击
    String NEWUSERFLOW_PENDINGGREWARDCARD_CLICK = "newuserflow_pendingrewardcard_click";
    String NEWUSERFLOW_PENDING_REWARD_CARD_VIEW = "newuserflow_pendingrewardcard_view";
    //初次进入下属提币界面
    String NEWUSERFLOW_PUTAIRDROP_VIEW = "newuserflow_putairdrop_view";

    /**
     * EARNPAGE_DAILYTASKCLAIM_CLICK holds the same string as EARN_PAGE_DAILY_TASK_CLAIM_CLICK
     * further down. Both constants report one key.
     */
    String EARNPAGE_DAILYTASKCLAIM_CLICK = "earnpage_dailytaskclaim_click";
    String EARNPAGE_DAILYTASKDONE_CLICK = "earnpage_dailytaskdone_click";

    /**
     * The menupopup_ keys are one per menu entry and have no opaque partners. They differ from the
     * TOOLBAR_ more_ keys for the same features, such as history, bookmarks and downloads.
     */
    String MENUPOPUP_WALLET_CLICK = "menupopup_wallet_click";
    String MENUPOPUP_SWITCHACCOUNT_CLICK = "menupopup_switchaccount_click";
    String MENUPOPUP_STAKE_CLICK = "menupopup_stake_click";
    String MENUPOPUP_PROPS_CLICK= "menupopup_props_click";
    String MENUPOPUP_EXCHANGE_CLICK = "menupopup_exchange_click";
    String MENUPOPUP_AISEARCH_CLICK = "menupopup_aisearch_click";
    String MENUPOPUP_ACTIVITY_CLICK = "menupopup_activity_click";
    String MENUPOPUP_DESKTOP_CLICK = "menupopup_desktop_click";
    String MENUPOPUP_VPNSWITCH_CLICK = "menupopup_vpnswitch_click";
    String MENUPOPUP_VPN_CLICK = "menupopup_vpn_click";
    String MENUPOPUP_TAPS_CLICK = "menupopup_taps_click";
    String MENUPOPUP_HISTORY_CLICK = "menupopup_history_click";
    String MENUPOPUP_DOWNLOADS_CLICK = "menupopup_downloads_click";
    String MENUPOPUP_BOOKMARKS_CLICK = "menupopup_bookmarks_click";
    String MENUPOPUP_CARD_CLICK = "menupopup_card_click";
    String MENUPOPUP_CLOUD_CLICK = "menupopup_cloud_click";
    String MENUPOPUP_EXTENSIONS_CLICK = "menupopup_extensions_click";
    String MENUPOPUP_HOME_CLICK = "menupopup_home_click";
    String MENUPOPUP_RELOAD_CLICK = "menupopup_reload_click";
    String MENUPOPUP_SETTINGS_CLICK = "menupopup_settings_click";
    String MENUPOPUP_SHARE_CLICK = "menupopup_share_click";
    String MENUPOPUP_WIDGETS_CLICK = "menupopup_widgets_click";

    String MENUPOPUP_READINGLIST_CLICK = "menupopup_readinglist_click";
    String MENUPOPUP_TRANSLATE_CLICK = "menupopup_translate_click";
    String MENUPOPUP_ADDTOBOOKMARKS_CLICK = "menupopup_addtobookmarks_click";
    String APPSTARTUPEFFECT_VIEW = "appstartupeffect_view";
    String APPSTARTUPEFFECT_STARTEARNING_VIEW = "appstartupeffect_startearning_view";
    String APPSTARTUPEFFECT_STARTEARNING_CLICK = "appstartupeffect_startearning_click";
    String APPSTARTUPEFFECTFINISH_VIEW = "appstartupeffectfinish_view";
    /**
     * The words in this value run in a different order from the constant name
     * ("get_..._token_error"). Search by the value, not by a guess built from the name.
     */
    String FIREBASE_ERROR_TOKEN_KEY = "get_firebase_token_error";
    String SUBSCRIPTION_SUCCEED  = "subscription_succeed";
    String CREATE_WALLET_SUCCEED  = "create_wallet_succeed";
    /**
     * The monthly and yearly payment values are PascalCase. Only the monthly one has an opaque
     * partner, "lrnpb1", declared right after it.
     */
    String VPN_PAYMENT_SUCCESSFUL_MONTHLY = "VPNPaymentSuccessfulMonthly";
    String VPN_PAYMENT_SUCCESSFUL_MONTHLY_LRNPB1 = "lrnpb1";
    String VPN_PAYMENT_SUCCESSFUL_YEARLY = "VPNPaymentSuccessfulYearly";


    /**
     * These two values begin with "android_", which no other key in this type does.
     */
    String VPN_SUCCESS_VELRETIX_X  = "android_sucess_velretix_x";
    String VPN_SUCCESS_VELRETIX_THIRD = "android_sucess_velretix_third";

    String VPN_SWITCH_PAGE_COPY_ADDRESS_CLICK = "vpnswitchpage_copyaddress_click";
    String VPN_SWITCH_PAGE_SHARE_CLICK = "vpnswitchpage_share_click";
    String VPN_SWITCH_PAGE_SWITCH_ADDRESS_CLICK = "vpnswitchpage_switchaddress_click";
    String VPN_SWITCH_PAGE_OPEN_CLICK = "vpnswitchpage_open_click";
    String VPN_SWITCH_PAGE_OFF_CLICK = "vpnswitchpage_off_click";
    String VPN_SWITCH_PAGE_LINK_WALLET_CLICK = "vpnswitchpage_linkwallet_click";
    String VPN_SWITCH_PAGE_SWITCH_CLICK = "vpnswitchpage_switch_click";
    /**
     * Here the opaque codes use an ADJUST_ prefix instead of a suffix. They follow, in the same
     * order, the seven readable keys above: copy address, share, switch address, open, off, link
     * wallet and switch. For example, ADJUST_VPN_SWITCH_PAGE_OPEN_CLICK pairs with
     * "vpnswitchpage_open_click".
     */
    String ADJUST_VPN_SWITCH_PAGE_COPY_ADDRESS_CLICK = "ttyjin";
    String ADJUST_VPN_SWITCH_PAGE_SHARE_CLICK = "tin8og";
    String ADJUST_VPN_SWITCH_PAGE_SWITCH_ADDRESS_CLICK = "1el7b4";
    String ADJUST_VPN_SWITCH_PAGE_OPEN_CLICK = "ishg5g";
    String ADJUST_VPN_SWITCH_PAGE_OFF_CLICK = "w9yg3b";
    String ADJUST_VPN_SWITCH_PAGE_LINK_WALLET_CLICK = "r4o3ne";
    String ADJUST_VPN_SWITCH_PAGE_SWITCH_CLICK = "66e7uj";
    /**
     * These five switch-page keys have no opaque partners, unlike the seven above.
     */
    String VPN_SWITCHPAGE_REFRESH_CLICK = "vpnswitchpage_refresh_click";
    String VPN_SWITCHPAGE_SPEED_CLICK = "vpnswitchpage_speed_click";
    String VPN_SWITCHPAGE_LOCATIONSERVER_CLICK = "vpnswitchpage_locationserver_click";
    String VPN_SWITCHPAGE_FASTESTSERVER_CLICK = "vpnswitchpage_fastestserver_click";
    String VPN_SWITCHPAGE_SELECT_RAISE = "vpnswitchpage_select_raise";

    /**
     * In this pair the code constant comes before its readable key: "o3i18f" pairs with the off
     * key and "ybmbph" with the open key. These morepage_vpnswitch_off and _open keys are
     * different from the plain MOREPAGE_VPNSWITCH_CLICK above.
     */
    String ADJUST_MORE_PAGE_VPN_SWITCH_OFF_CLICK = "o3i18f";
    String MORE_PAGE_VPN_SWITCH_OFF_CLICK = "morepage_vpnswitch_off_click";
    String ADJUST_MORE_PAGE_VPN_SWITCH_OPEN_CLICK = "ybmbph";
    String MORE_PAGE_VPN_SWITCH_OPEN_CLICK = "morepage_vpnswitch_open_click";

    /**
     * This is the opaque partner of SEARCH_KEYWORD in the SearchPage group, declared away from it.
     */
    String ADJUST_SEARCH_KEYWORD = "y2re4m";

    String USE_INCOGNITO_MODE = "use_incognito_mode";
    String USE_SNIFFING = "use_sniffing";

    /**
     * sniffing_ and sniffingpage_ are separate families. A download tapped in the sniffing popup
     * and one tapped on the sniffing page report different keys.
     */
    String SNIFFING_CLICK_DOWNLOAD = "sniffing_click_download";
    String SNIFFING_CLICK_VIEW = "sniffing_click_view";
    String SNIFFING_CLICK_DOWNLOADALL = "sniffing_click_downloadall";
    String SNIFFING_CLICK_VIEWALL = "sniffing_click_viewall";
    String SNIFFING_CLICK_TAB = "sniffing_click_tab";
    String SNIFFING_CLICK_ROBOT = "sniffing_click_robot";
    String SNIFFINGPAGE_CLICK_DOWNLOAD = "sniffingpage_click_download";
    String SNIFFINGPAGE_CLICK_VIEW = "sniffingpage_click_view";
    String SNIFFINGPAGE_CLICK_DOWNLOADALL = "sniffingpage_click_downloadall";

    String DOWNLOAD = "download";
    /**
     * The filespage_ keys follow the add dialog: opening it, then picking magnet, normal,
     * torrent-file or video-link input. The downloaddialog_ keys, with no filespage_ prefix, cover
     * the paste and download buttons inside the video-link dialog.
     */
    String FILESPAGE_ADDDIALOG_VIEW = "filespage_adddialog_view";
    String FILESPAGE_ADDDIALOG_MAGNET_CLICK = "filespage_adddialog_magnet_click";
    String FILESPAGE_ADDDIALOG_NORMAL_CLICK = "filespage_adddialog_normal_click";
    String FILESPAGE_ADD_CLICK = "filespage_add_click";
    String FILESPAGE_ADDDIALOG_YOUTUBE_CLICK = "filespage_adddialog_youtube_click";
    String FILESPAGE_DOWNLOADDIALOG_YOUTUBETAB_CLICK = "filespage_downloaddialog_youtubetab_click";
    String DOWNLOADDIALOG_YOUTUBEPASTE_CLICK = "downloaddialog_youtubepaste_click";
    String DOWNLOADDIALOG_YOUTUBEDOWNLOAD_CLICK = "downloaddialog_youtubedownload_click";
    String FILESPAGE_ADDDIALOG_TORRENTFILE_CLICK = "filespage_adddialog_torrentfile_click";
    String FILESPAGE_YOUTUBEDOWNLOAD_SUCCESS = "filespage_youtubedownload_success";
    String FILESPAGE_YOUTUBEDOWNLOAD_FAILURE = "filespage_youtubedownload_failure";

    /**
     * The magnetdownload_ keys are separate from the filespage_ magnet key. Choosing magnet in the
     * add dialog and confirming the add-task dialog report different events.
     */
    String MAGNETDOWNLOAD_START = "magnetdownload_start";
    String MAGNETDOWNLOAD_DOWNLOAD = "magnetdownload_download";
    String MAGNETDOWNLOAD_ADDTASK_VIEW = "magnetdownload_addtask_view";
    String MAGNETDOWNLOAD_ADDTASK_DOWNLOAD_CLICK = "magnetdownload_addtask_download_click";
    String MAGNETDOWNLOAD_ADDTASK_CANCEL_CLICK = "magnetdownload_addtask_cancel_click";

    /**
     * The EARN_PAGE_ constants sit beside the older EARNPAGE_ ones.
     * EARN_PAGE_DAILY_TASK_CLAIM_CLICK shares its value with EARNPAGE_DAILYTASKCLAIM_CLICK, so
     * both report one key.
     */
    String EARN_PAGE_CHECK_IN_CLICK = "earnpage_checkin_click";
    String EARN_PAGE_ADDRESS_COPY_CLICK = "earnpage_addresscopy_click";
    String EARN_PAGE_ADDRESS_SWITCH_CLICK = "earnpage_addressswtich_click";
    String EARN_PAGE_ACTIVITY_BANNER_CLICK = "earnpage_activitiesbanner_click";
    String EARN_PAGE_GO_CLICK = "earnpage_go_click";
    String EARN_PAGE_DAILY_TASK_CLAIM_CLICK = "earnpage_dailytaskclaim_click";
    String EARN_PAGE_DAILY_TASK_MORE_CLICK = "earnpage_dailytaskmore_click";
    String EARN_PAGE_TOKEN_EXCHANGE_CLICK = "earnpage_tokenexchange_click";
    String EARN_PAGE_EARN_PUT_GO_CLICK = "earnpage_earnputgo_click";
    String EARN_PAGE_EARN_PUT_MORE_CLICK = "earnpage_earnputmore_click";
    String EARN_PAGE_ACTIVITY_MORE_CLICK = "earnpage_activitiesmore_click";

    /**
     * The extensionspopup_ keys use the click_<target> order, unlike the menupopup_ keys, which
     * put the target first.
     */
    String EXTENSIONSPOPUP_CLICK_EXTENSION = "extensionspopup_click_extension";
    String EXTENSIONSPOPUP_CLICK_MANAGE = "extensionspopup_click_manage";

    String TOKENBACK_CLICK = "tokenback_click";
}
