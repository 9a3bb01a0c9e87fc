package org.velretix;

import com.velretix.browser.BuildConfig;

public abstract class VelretixUrlConstants {
    protected VelretixUrlConstants() {}
    public static final String VELRETIX_SCHEME = "velretix";
    public static final String VELRETIX_SCHEME_NATIVE = "velretix-native";
    public static final String VELRETIX_SCHEME_CARD_URL = "velretix://card/";
    public static final String VELRETIX_CARD_HOST = "velretix-card://";
    public static final String VELRETIX_SCHEME_WALLET_URL = "velretix://wallet/";
    public static final String VELRETIX_UI_WALLET_URL = "velretix://wallet";
    public static final String VELRETIX_UI_WALLET_URL_HOST = "wallet";
    public static final String VELRETIX_UI_EXPLORE_URL = "velretix://velretix-explore";

    public static final String VELRETIX_UI_EXPLORE_URL_HOST = "velretix-explore";
    public static final String VELRETIX_SCHEME_EXPLORE_URL = "velretix://velretix-explore/";
    public static final String VELRETIX_UI_CARD_URL = "velretix://card";
    public static final String VELRETIX_UI_CARD_URL_HOST = "card";
    public static final String VELRETIX_SCHEME_WALLET_PUTURL = "put://wallet/";
    public static final String VELRETIX_SCHEME_WALLET_WCURL = "wc:";
    public static final String VELRETIX_SCHEME_MAGNET_URL = "magnet:";
    public static final String TORRENT = ".torrent";
    /**
     * These are bare hosts with no scheme. VELRETIX_BE picks one of them by build type.
     */
    public static final String VELRETIX_BE_TEST_LINK = "be.vendor-test.example";
    public static final String VELRETIX_BE_RELEASE_LINK = "be.vendor.example";
    public static final String EARN_VERIFY_URL = "https://tb.vendor.example";
    public static final String GAMES_URL = "https://game.vendor.example";
    /**
     * Stored as the string "1" rather than an int.
     */
    public static final String PLATFORM_ANDROID = "1";
    public static final String DAPP = "dapp";
    public static final String HOT_TOKEN = "hot-token";
    public static final String MY_REWARDS = "my-rewards";
    public static final String VELRETIX_CHATGPT = "velretix://chatgpt";
    public static final String WEATHER = "weather";
    /**
     * Holds a path plus query string, not a full URL.
     */
    public static final String VELRETIX_UI_EXPLORE_GUIDE_PARAMERS = "/home?guidance=true";
    public static final String VELRETIX_UI_WALLET_GUIDE_PATH = "/create-multiple";
    public static final String AI_SEARCH_URL = "https://aisearch.vendor.example";
    /**
     * Unlike the wallet and explore sets, here the constant without SCHEME in its name has the
     * trailing slash and the SCHEME one lacks it.
     */
    public static final String VELRETIX_VELRETIX_EARNING_URL = "velretix://velretix-earning/";
    public static final String VELRETIX_SCHEME_VELRETIX_EARNING_URL = "velretix://velretix-earning";
    /**
     * Each DEBUG ternary is fixed when the class loads, so a build reaches only one of its two
     * addresses, with debug builds on the vendor-test domains.
     */
    public static final String PARTNER_URL = BuildConfig.DEBUG ? "https://stake.vendor-test.example/en/myBonus#Private" : "https://stake.vendor.example/en/myBonus#Private";
    public static final String STAKE_URL = BuildConfig.DEBUG ? "https://stake.vendor-test.example" : "https://stake.vendor.example";
    public static final String VELRETIX_BE = BuildConfig.DEBUG ? VELRETIX_BE_TEST_LINK : VELRETIX_BE_RELEASE_LINK;
    public static final String CLOUD_URL = BuildConfig.DEBUG ? "https://cloud.vendor-test.example/" : "https://cloud.vendor.example/";











}
