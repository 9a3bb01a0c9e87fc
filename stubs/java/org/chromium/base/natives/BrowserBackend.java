// Stand-in for the browser's native library: card storage, suggested sites, business fetchers, downloads, wallet WebUI, extensions.
package org.chromium.base.natives;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.url.GURL;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velretix.backend_api.VelretixBackendEventDef;
import org.velretix.business_fetcher.VelretixSuggested;
import org.velretix.download.DownloadInjecter;
import org.velretix.webui.VelretixWebUi;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plain state of the browser-side native services that the project's Java code reaches. */
final class BrowserBackend {
    // ---- card storage: (key hash, key) to value ----
    private static final Map<String, String> sCardStorage = new HashMap<>();

    static String getCardStorageValue(String keyHash, String key) {
        String v = sCardStorage.get(keyHash + "\u0000" + key);
        return v == null ? "" : v;
    }

    static boolean setCardStorageValue(String keyHash, String key, String value) {
        if (keyHash == null || key == null) return false;
        sCardStorage.put(keyHash + "\u0000" + key, value == null ? "" : value);
        return true;
    }

    // ---- suggested sites ----

    static final class Site {
        final int groupId;
        final int dataId;
        final String title;
        final String url;
        final String icon;

        Site(int groupId, int dataId, String title, String url) {
            this.groupId = groupId;
            this.dataId = dataId;
            this.title = title;
            this.url = url;
            this.icon = url + (url.endsWith("/") ? "" : "/") + "favicon.ico";
        }
    }

    private static final String[] GROUP_NAMES = {"Popular", "Web3"};
    private static final List<Site> sSites = new ArrayList<>();
    /** Sites the user added to the home page, keyed by their data id. */
    private static final Map<Integer, VelretixSuggested> sCustomSites = new HashMap<>();
    private static final List<Integer> sHomePage = new ArrayList<>();
    private static int sNextCustomId = 1000;
    private static long sLastFetcherUpdateMs;

    private static void ensureSites() {
        if (!sSites.isEmpty()) return;
        sSites.add(new Site(0, 1, "Wikipedia", "https://www.wikipedia.org/"));
        sSites.add(new Site(0, 2, "OpenStreetMap", "https://www.openstreetmap.org/"));
        sSites.add(new Site(0, 3, "GitHub", "https://github.com/"));
        sSites.add(new Site(0, 4, "Internet Archive", "https://archive.org/"));
        sSites.add(new Site(1, 11, "Ethereum", "https://ethereum.org/"));
        sSites.add(new Site(1, 12, "Etherscan", "https://etherscan.io/"));
        sSites.add(new Site(1, 13, "Uniswap", "https://app.uniswap.org/"));
        for (Site s : sSites) {
            if (s.groupId == 0) sHomePage.add(s.dataId);
        }
    }

    private static List<Integer> defaultHomePage() {
        List<Integer> ids = new ArrayList<>();
        for (Site s : sSites) {
            if (s.groupId == 0) ids.add(s.dataId);
        }
        return ids;
    }

    static List<Site> sitesOfGroup(int groupId) {
        ensureSites();
        List<Site> l = new ArrayList<>();
        for (Site s : sSites) {
            if (s.groupId == groupId) l.add(s);
        }
        return l;
    }

    private static Site siteById(int dataId) {
        ensureSites();
        for (Site s : sSites) {
            if (s.dataId == dataId) return s;
        }
        return null;
    }

    /** A new Java object per call, as native code makes one for each answer. */
    private static VelretixSuggested toJava(Site s, int index) {
        VelretixSuggested v = new VelretixSuggested();
        v.group_id = s.groupId;
        v.data_id = s.dataId;
        v.group_name = GROUP_NAMES[s.groupId];
        v.group_icon_url = "";
        v.web_url = s.url;
        v.web_title = s.title;
        v.ico_url = s.icon;
        v.ico_file_path = "";
        v.ico_status = 0; // BEFetcherStatus.NONE: icons are not downloaded here
        v.open_model = 1;
        v.index = index;
        v.added_type = 0;
        v.is_homepage = sHomePage.contains(s.dataId);
        return v;
    }

    private static VelretixSuggested copyOf(VelretixSuggested c, int index) {
        VelretixSuggested v = new VelretixSuggested();
        v.group_id = c.group_id;
        v.data_id = c.data_id;
        v.group_name = c.group_name;
        v.group_icon_url = c.group_icon_url;
        v.web_url = c.web_url;
        v.web_title = c.web_title;
        v.ico_url = c.ico_url;
        v.ico_file_path = c.ico_file_path;
        v.ico_status = c.ico_status;
        v.open_model = c.open_model;
        v.index = index;
        v.added_type = c.added_type;
        v.is_homepage = true;
        return v;
    }

    static int getGroupsCount() {
        ensureSites();
        return GROUP_NAMES.length;
    }

    static String getGroupNameByIndex(int index) {
        return index >= 0 && index < GROUP_NAMES.length ? GROUP_NAMES[index] : "";
    }

    static int getGroupDataCount(int groupIndex) {
        return sitesOfGroup(groupIndex).size();
    }

    static Object getGroupDataByIndex(int groupIndex, int dataIndex) {
        List<Site> l = sitesOfGroup(groupIndex);
        return dataIndex >= 0 && dataIndex < l.size() ? toJava(l.get(dataIndex), dataIndex) : null;
    }

    static Object getGroupDataByDataID(int dataId) {
        Site s = siteById(dataId);
        if (s != null) return toJava(s, sitesOfGroup(s.groupId).indexOf(s));
        VelretixSuggested c = sCustomSites.get(dataId);
        return c == null ? null : copyOf(c, sHomePage.indexOf(dataId));
    }

    static void setHomeStateToGroupData(int dataId, boolean isHomepage) {
        ensureSites();
        if (siteById(dataId) == null && !sCustomSites.containsKey(dataId)) return;
        boolean changed;
        if (isHomepage) {
            changed = !sHomePage.contains(dataId) && sHomePage.add(dataId);
        } else {
            changed = sHomePage.remove(Integer.valueOf(dataId));
        }
        if (changed) homePageChanged();
    }

    static int getHomePageDataCount() {
        ensureSites();
        return sHomePage.size();
    }

    static Object getHomePageDataByIndex(int index) {
        ensureSites();
        if (index < 0 || index >= sHomePage.size()) return null;
        int id = sHomePage.get(index);
        Site s = siteById(id);
        return s != null ? toJava(s, index) : copyOf(sCustomSites.get(id), index);
    }

    static void deleteHomePageDataByIndex(int index) {
        ensureSites();
        if (index < 0 || index >= sHomePage.size()) return;
        sHomePage.remove(index);
        homePageChanged();
    }

    static void deleteHomePageDataByDataID(int dataId) {
        ensureSites();
        if (sHomePage.remove(Integer.valueOf(dataId))) homePageChanged();
    }

    /** A known site keeps its id; anything else is kept as the user's own entry (added_type 2). */
    static void insertHomePageDataByIndex(int index, VelretixSuggested data) {
        ensureSites();
        if (data == null) return;
        int id = data.data_id;
        if (siteById(id) == null) {
            if (id == 0 || !sCustomSites.containsKey(id)) id = sNextCustomId++;
            VelretixSuggested c = copyOf(data, index);
            c.data_id = id;
            if (c.added_type == 0) c.added_type = 2;
            sCustomSites.put(id, c);
        }
        sHomePage.remove(Integer.valueOf(id));
        sHomePage.add(Math.max(0, Math.min(index, sHomePage.size())), id);
        homePageChanged();
    }

    static boolean isDefaultHomepage() {
        ensureSites();
        return sHomePage.equals(defaultHomePage());
    }

    private static void homePageChanged() {
        WalletBackend.fireEvent(VelretixBackendEventDef.HOME_PAGE_SUGGESTED_BUTTON_CHANGED, String.valueOf(sHomePage.size()));
    }

    /** Business data is fetched at most once an hour; a fetch refreshes the suggested sites. */
    static void updateAllBusinessFetcherIfNeed() {
        long now = System.currentTimeMillis();
        if (now - sLastFetcherUpdateMs < 3_600_000L) return;
        sLastFetcherUpdateMs = now;
        ensureSites();
        homePageChanged();
    }

    // ---- page scripts ----
    /** Scripts by file name; the fetcher downloads them from the business server, which this stand-in has none of. */
    private static final Map<String, String> sScripts = new HashMap<>();

    static String getScript(String fileName) {
        String s = fileName == null ? null : sScripts.get(fileName);
        return s == null ? "" : s;
    }

    // ---- VPN match config ----
    private static final String[] VPN_KEYWORDS = {"vpn", "proxy", "unblock"};
    private static final String[] VPN_URLS = {"netflix.com", "bbc.co.uk", "hulu.com"};
    private static String sVpnConfigVersion;

    static String getVpnMatchConfigData() {
        JSONObject o = new JSONObject();
        try {
            o.put("keyWords", new JSONArray(Arrays.asList(VPN_KEYWORDS)));
            o.put("urls", new JSONArray(Arrays.asList(VPN_URLS)));
            o.put("version", getVpnMatchConfigVersion());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    static String getVpnMatchConfigVersion() {
        if (sVpnConfigVersion == null) {
            sVpnConfigVersion = WalletBackend.hash(Arrays.toString(VPN_KEYWORDS) + Arrays.toString(VPN_URLS)).substring(0, 8);
        }
        return sVpnConfigVersion;
    }

    static void setVpnMatchConfigVersion(String version) {
        sVpnConfigVersion = version;
    }

    // ---- debug log ----
    private static boolean sDebugLog;

    static void setDebugLogEnable(boolean enable) {
        sDebugLog = enable;
    }

    static boolean isDebugLogEnable() {
        return sDebugLog;
    }

    // ---- BitTorrent downloads ----
    private static DownloadInjecter.Handler sDownloadHandler;
    private static String sPendingBtUrl;
    /** BT task url to {save path, chosen file indexes}. */
    private static final Map<String, String[]> sBtTasks = new LinkedHashMap<>();

    static void setDownloadHandler(DownloadInjecter.Handler handler) {
        sDownloadHandler = handler;
    }

    /** 1 for a magnet link, 2 for a .torrent file, 0 for anything else. */
    static int getUrlType(String url) {
        if (url == null) return 0;
        String u = url.trim().toLowerCase();
        if (u.startsWith("magnet:?")) return 1;
        String path = u.split("[?#]")[0];
        return path.endsWith(".torrent") ? 2 : 0;
    }

    /**
     * A download the app hands over. BitTorrent links go to the handler the app registered; other
     * URLs join the browser's download list as a queued download (this stand-in moves no bytes).
     */
    static void newDownloadWithUrl(String url) {
        if (url == null || url.isEmpty()) return;
        if (getUrlType(url) == 0) {
            queueDownload(url);
            return;
        }
        if (sDownloadHandler == null) return;
        sPendingBtUrl = url;
        String name = magnetField(url, "dn");
        if (name.isEmpty()) name = infoHash(url);
        if (name.isEmpty()) name = new File(url.split("[?#]")[0]).getName();
        String path = new File(downloadDir(), name).getPath();
        DownloadInjecter.Handler h = sDownloadHandler;
        NativeHost.post(() -> h.OnDownload(url, path));
    }

    private static String sDownloadLibraryPath = "";
    private static int sNextDownloadId = 1;

    private static void queueDownload(String url) {
        String name = new File(url.split("[?#]")[0]).getName();
        if (name.isEmpty()) name = "download";
        OfflineItem item = new OfflineItem();
        item.id = new ContentId("LEGACY_DOWNLOAD", "native-" + sNextDownloadId++);
        item.title = name;
        item.filePath = new File(downloadDir(), name).getPath();
        item.url = new GURL(url);
        item.originalUrl = new GURL(url);
        item.creationTimeMs = System.currentTimeMillis();
        item.state = OfflineItemState.PENDING;
        OfflineContentAggregatorFactory.get().addItem(item);
    }

    private static File downloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    static boolean btTaskExists(String url) {
        return url != null && sBtTasks.containsKey(url);
    }

    /**
     * The chosen files of the pending link become a BT task, which joins the browser's download
     * list as a download in progress (no bytes move), saved at the path the app chose.
     */
    static void ok(String path, String selectIndexStr) {
        if (sPendingBtUrl == null) return;
        String url = sPendingBtUrl;
        sBtTasks.put(url, new String[] {path, selectIndexStr == null ? "" : selectIndexStr});
        sPendingBtUrl = null;
        long length = 0;
        try {
            length = Long.parseLong(magnetField(url, "xl"));
        } catch (NumberFormatException ignored) {
        }
        OfflineItem item = new OfflineItem();
        item.id = new ContentId("LEGACY_DOWNLOAD", "bt-" + sNextDownloadId++);
        item.title = new File(path).getName();
        item.filePath = path;
        item.url = new GURL(url);
        item.originalUrl = new GURL(url);
        item.creationTimeMs = System.currentTimeMillis();
        item.totalSizeBytes = length;
        item.state = OfflineItemState.IN_PROGRESS;
        item.progress = new OfflineItem.Progress(0, length > 0 ? length : null);
        OfflineContentAggregatorFactory.get().addItem(item);
    }

    static void cancel() {
        sPendingBtUrl = null;
    }

    private static String magnetField(String url, String field) {
        if (url == null || !url.startsWith("magnet:?")) return "";
        for (String part : url.substring(8).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equalsIgnoreCase(field)) {
                try {
                    return URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return part.substring(eq + 1);
                }
            }
        }
        return "";
    }

    private static String infoHash(String url) {
        String xt = magnetField(url, "xt");
        return xt.toLowerCase().startsWith("urn:btih:") ? xt.substring(9) : "";
    }

    /**
     * The files of a magnet link, as far as the link itself tells them: its display name (dn) and
     * exact length (xl). A file's path starts with the download folder's segment ("./name"). The
     * name is handed back as the callback's second argument, as its callers read it.
     */
    static void magnetToTorrentInfoForJson(String url, DownloadInjecter.MagnetToTorrentInfoForJsonCallback cb) {
        String hash = infoHash(url);
        if (hash.isEmpty()) {
            NativeHost.post(() -> cb.Run(false, "", ""));
            return;
        }
        String name = magnetField(url, "dn");
        if (name.isEmpty()) name = hash;
        long length = 0;
        try {
            length = Long.parseLong(magnetField(url, "xl"));
        } catch (NumberFormatException ignored) {
        }
        JSONArray files = new JSONArray();
        try {
            files.put(new JSONObject().put("path", "./" + name).put("index", 0).put("totalLength", length));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String n = name;
        final String data = files.toString();
        NativeHost.post(() -> cb.Run(true, n, data));
    }

    /**
     * The magnet link of a .torrent file: the SHA-1 of its bencoded info dictionary, with the info's
     * name (dn) and total length (xl: its length, or the sum of its files' lengths).
     */
    static void torrentToMagnet(String path, DownloadInjecter.TorrentToMagnetCallback cb) {
        String magnet = "";
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            int[] span = valueSpan(data, 0, "info");
            if (span != null) {
                byte[] d = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, span[0], span[1]));
                StringBuilder sb = new StringBuilder("magnet:?xt=urn:btih:");
                for (byte b : d) sb.append(String.format("%02x", b));
                int[] name = valueSpan(data, span[0], "name");
                if (name != null) sb.append("&dn=").append(URLEncoder.encode(value(data, name), "UTF-8"));
                long length = 0;
                int[] files = valueSpan(data, span[0], "files");
                if (files == null) {
                    length = Long.parseLong(value(data, valueSpan(data, span[0], "length")));
                } else {
                    for (int i = files[0] + 1; data[i] != 'e'; i = skip(data, i)) {
                        length += Long.parseLong(value(data, valueSpan(data, i, "length")));
                    }
                }
                magnet = sb.append("&xl=").append(length).toString();
            }
        } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
            magnet = "";
        }
        final String m = magnet;
        NativeHost.post(() -> cb.Run(!m.isEmpty(), m));
    }

    /** Start and end of the value of {@code key} in the dictionary that starts at {@code at}, or null. */
    private static int[] valueSpan(byte[] d, int at, String key) {
        if (d.length == 0 || d[at] != 'd') return null;
        int i = at + 1;
        while (i < d.length && d[i] != 'e') {
            int keyEnd = skip(d, i);
            String k = new String(d, i, keyEnd - i, StandardCharsets.US_ASCII);
            int valueEnd = skip(d, keyEnd);
            if (k.equals(key.length() + ":" + key)) return new int[] {keyEnd, valueEnd};
            i = valueEnd;
        }
        return null;
    }

    /** The text of the bencoded string or integer at span. */
    private static String value(byte[] d, int[] span) {
        if (d[span[0]] == 'i') return new String(d, span[0] + 1, span[1] - span[0] - 2, StandardCharsets.US_ASCII);
        int colon = span[0];
        while (d[colon] != ':') colon++;
        return new String(d, colon + 1, span[1] - colon - 1, StandardCharsets.UTF_8);
    }

    /** Index just past the bencoded value that starts at i. */
    private static int skip(byte[] d, int i) {
        byte c = d[i];
        if (c == 'i') {
            while (d[i] != 'e') i++;
            return i + 1;
        }
        if (c == 'l' || c == 'd') {
            i++;
            while (d[i] != 'e') i = skip(d, i);
            return i + 1;
        }
        int colon = i;
        while (d[colon] != ':') colon++;
        int len = Integer.parseInt(new String(d, i, colon - i, StandardCharsets.US_ASCII));
        return colon + 1 + len;
    }

    // ---- wallet WebUI ----
    private static final Map<Long, String> sWebUiReplies = new HashMap<>();
    private static final Map<String, String> sWalletConnectEvents = new LinkedHashMap<>();
    private static String sWalletShowState = "";
    private static String sWalletLibraryPath = "";
    private static String sWalletCaPath = "";

    /** The answer the Java side gives to a WebUI request, kept under the request's id. */
    static void webUiReply(long callbackId, String reply) {
        sWebUiReplies.put(callbackId, reply);
    }

    static void walletConnectEvent(String version, String name, String data) {
        sWalletConnectEvents.put(version + ":" + name, data == null ? "" : data);
    }

    static void setWalletShowState(String json) {
        sWalletShowState = json == null ? "" : json;
    }

    static void setLibraryPath(String which, String path) {
        String p = path == null ? "" : path;
        switch (which) {
            case "wallet":
                sWalletLibraryPath = p;
                break;
            case "ca":
                sWalletCaPath = p;
                break;
            default:
                sDownloadLibraryPath = p;
                break;
        }
    }

    /** Discounts come with the business server's sales data, which this stand-in has none of. */
    static void notifyWalletDiscount(VelretixWebUi.VelretixWebUiNotifyWalletDiscountCallback cb) {
        NativeHost.post(() -> cb.OnResponse(false));
    }

    // ---- Google auth service ----
    private static final long GMS_AUTH_SERVICE = 0x6d5aL;
    private static Object sGmsBridge;
    private static final Map<String, String> sGoogleTokens = new HashMap<>();

    static void fetchToken(long nativeService, String accountId, String accessToken) {
        if (nativeService != GMS_AUTH_SERVICE || accountId == null) return;
        sGoogleTokens.put(accountId, accessToken == null ? "" : accessToken);
    }

    // ---- extensions ----
    private static final class Extension {
        final long ptr;
        final String id;
        final String name;
        final String description;
        final String version;
        final String popupUrl;
        final long installTime;
        final String[] permissions;

        Extension(long ptr, String id, String name, String description, String version, String popupUrl,
                String[] permissions) {
            this.ptr = ptr;
            this.id = id;
            this.name = name;
            this.description = description;
            this.version = version;
            this.popupUrl = popupUrl;
            this.installTime = System.currentTimeMillis();
            this.permissions = permissions;
        }
    }

    private static final String EXTENSIONS_BRIDGE = "org.chromium.chrome.browser.extensions.ExtensionsBridge";
    private static final String EXTENSION_ITEM = "org.chromium.chrome.browser.extensions.ExtensionActionItem";
    /** Installed extensions; the browser installs them from the web store, which this stand-in has none of. */
    private static final List<Extension> sExtensions = new ArrayList<>();
    private static long sExtensionsBridge;

    static long extensionsInit() {
        if (sExtensionsBridge == 0) sExtensionsBridge = 0x65780001L;
        return sExtensionsBridge;
    }

    static void extensionsDestroy(long bridge) {
        if (bridge == sExtensionsBridge) sExtensionsBridge = 0;
    }

    /** Builds the Java array as the native bridge does, through the bridge's own helpers. */
    static Object getExtensionList(long bridge) {
        List<Extension> l = bridge == sExtensionsBridge ? sExtensions : new ArrayList<>();
        Class<?> itemClass;
        try {
            itemClass = Class.forName(EXTENSION_ITEM);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Object array = NativeHost.callStatic(EXTENSIONS_BRIDGE, "createActionsArray", new Class<?>[] {int.class}, l.size());
        for (int i = 0; i < l.size(); i++) {
            Object item = NativeHost.callStatic(EXTENSION_ITEM, "create", new Class<?>[] {long.class}, l.get(i).ptr);
            NativeHost.callStatic(EXTENSIONS_BRIDGE, "addActionToArray",
                    new Class<?>[] {array.getClass(), int.class, itemClass}, array, i, item);
        }
        return array;
    }

    private static Extension extension(long ptr) {
        for (Extension e : sExtensions) {
            if (e.ptr == ptr) return e;
        }
        return null;
    }

    static String extensionId(long ptr) {
        Extension e = extension(ptr);
        return e == null ? "" : e.id;
    }

    static String extensionName(long ptr) {
        Extension e = extension(ptr);
        return e == null ? "" : e.name;
    }

    static String extensionDescription(long ptr) {
        Extension e = extension(ptr);
        return e == null ? "" : e.description;
    }

    static String extensionVersion(long ptr) {
        Extension e = extension(ptr);
        return e == null ? "" : e.version;
    }

    static long extensionUpdateTime(long ptr) {
        Extension e = extension(ptr);
        return e == null ? 0 : e.installTime;
    }

    static String extensionInstallSource(long ptr) {
        return extension(ptr) == null ? "" : "webstore";
    }

    static boolean extensionFullScreen(long ptr) {
        return false;
    }

    static String[] extensionPermissions(long ptr) {
        Extension e = extension(ptr);
        return e == null ? new String[0] : e.permissions.clone();
    }

    /** An icon in the extension's own colour, taken from its id. */
    static Object extensionIcon(long ptr) {
        Extension e = extension(ptr);
        if (e == null) return null;
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        int h = e.id.hashCode();
        b.eraseColor(Color.rgb((h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff));
        return b;
    }

    /** Clicking the extension's action opens its popup, which the browser shows through the bridge. */
    static void extensionRunUserAction(long ptr) {
        Extension e = extension(ptr);
        if (e == null || e.popupUrl.isEmpty()) return;
        sOpenPopup = ptr;
        NativeHost.callStatic(EXTENSIONS_BRIDGE, "triggerPopupByAPI", new Class<?>[] {GURL.class},
                new GURL(e.popupUrl));
    }

    private static long sOpenPopup;

    static void extensionPopupClosed() {
        sOpenPopup = 0;
    }

    // ---- start-up ----

    static void onServicesStarted() {
        ensureSites();
        askDownloadLibraryPath();
        if (sGmsBridge == null) {
            sGmsBridge = NativeHost.callStatic("org.chromium.chrome.browser.velretix.googlelogin.GMSAuthBridge",
                    "create", new Class<?>[] {long.class}, GMS_AUTH_SERVICE);
        }
    }

    private static final String ASSETS_MANAGER =
            "org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager";

    /**
     * The download engine needs its library's path, which the app hands over from its asset setup
     * (AssetsDownLoadManager.getAssetsStates); that also registers the app's BT handler. Skipped
     * when the app's download code is not in the build.
     */
    private static void askDownloadLibraryPath() {
        Object manager;
        try {
            manager = Class.forName(ASSETS_MANAGER).getMethod("get").invoke(null);
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Native call into " + ASSETS_MANAGER, e);
        }
        try {
            manager.getClass().getMethod("getAssetsStates").invoke(manager);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Native call into " + ASSETS_MANAGER, e);
        }
    }

    /** Drops the data; the download handler and the Google auth bridge, which Java holds, stay. */
    static void reset() {
        sCardStorage.clear();
        sSites.clear();
        sCustomSites.clear();
        sHomePage.clear();
        sNextCustomId = 1000;
        sLastFetcherUpdateMs = 0;
        sScripts.clear();
        sVpnConfigVersion = null;
        sDebugLog = false;
        sPendingBtUrl = null;
        sBtTasks.clear();
        sDownloadLibraryPath = "";
        sWebUiReplies.clear();
        sWalletConnectEvents.clear();
        sWalletShowState = "";
        sWalletLibraryPath = "";
        sWalletCaPath = "";
        sGoogleTokens.clear();
        sExtensions.clear();
        sExtensionsBridge = 0;
        sOpenPopup = 0;
    }

    private BrowserBackend() {}
}
