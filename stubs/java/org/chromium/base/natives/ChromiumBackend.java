// Stand-in for the browser's native library: the Chromium components' native side (adblock, feed creators, push, passwords, policy).
package org.chromium.base.natives;

import org.chromium.base.Callback;
import org.chromium.chrome.browser.creator.CreatorApiBridge;
import org.chromium.chrome.browser.feedback.FamilyInfoFeedbackSource;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.adblock.AdblockComposeFilterSuggestionsCallback;
import org.chromium.components.adblock.AdblockController;
import org.chromium.components.adblock.AdblockElement;
import org.chromium.components.adblock.FilteringConfiguration;
import org.chromium.components.adblock.ResourceClassificationNotifier;

import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Plain state behind the Chromium components' natives that the tree's generated Jni classes bind. */
final class ChromiumBackend {
    // ---- adblock ----
    private static final String ADBLOCK_CONFIGURATION = "adblock";
    private static final String[] RECOMMENDED_LISTS = {"https://easylist-downloads.adblockplus.org/easylist.txt"};

    private static final class Configuration {
        boolean enabled = true;
        final Map<String, Set<String>> entries = new HashMap<>();
        FilteringConfiguration bound;
    }

    private static final Map<String, Configuration> sConfigurations = new LinkedHashMap<>();
    /** Filter list URL to the time it was installed, as its version. */
    private static final Map<String, String> sListVersions = new HashMap<>();
    private static AdblockController sController;
    private static ResourceClassificationNotifier sNotifier;

    private static Configuration configuration(String name) {
        return sConfigurations.computeIfAbsent(name == null ? "" : name, k -> new Configuration());
    }

    static void bindFilteringConfiguration(String name, FilteringConfiguration caller) {
        configuration(name).bound = caller;
    }

    static boolean isEnabled(String name) {
        return configuration(name).enabled;
    }

    static void setEnabled(String name, boolean enabled) {
        configuration(name).enabled = enabled;
    }

    static void add(String name, String kind, String value) {
        if (value == null || value.isEmpty()) return;
        configuration(name).entries.computeIfAbsent(kind, k -> new LinkedHashSet<>()).add(value);
        if ("lists".equals(kind)) {
            sListVersions.putIfAbsent(value, new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new Date()));
        }
    }

    static void remove(String name, String kind, String value) {
        Set<String> s = configuration(name).entries.get(kind);
        if (s != null) s.remove(value);
    }

    static String[] list(String name, String kind) {
        Set<String> s = configuration(name).entries.get(kind);
        return s == null ? new String[0] : s.toArray(new String[0]);
    }

    static void bindAdblockController(AdblockController caller) {
        sController = caller;
    }

    static void bindResourceClassificationNotifier(ResourceClassificationNotifier caller) {
        sNotifier = caller;
    }

    /** The element carries nothing native code could build a filter from in this build, so no suggestion follows. */
    static void composeFilterSuggestions(AdblockElement element, AdblockComposeFilterSuggestionsCallback callback) {}

    static Object[] getInstalledSubscriptions() {
        return subscriptions(list(ADBLOCK_CONFIGURATION, "lists"));
    }

    static Object[] getRecommendedSubscriptions() {
        return subscriptions(RECOMMENDED_LISTS);
    }

    static String getSelectedSubscriptionVersion(String fileName) {
        if (fileName == null || fileName.isEmpty()) return "";
        for (String url : list(ADBLOCK_CONFIGURATION, "lists")) {
            if (url.endsWith("/" + fileName) || url.equals(fileName)) {
                String v = sListVersions.get(url);
                return v == null ? "" : v;
            }
        }
        return "";
    }

    /** Native code builds the Java Subscription objects (URL and title) of the lists. */
    private static Object[] subscriptions(String[] urls) {
        List<Object> out = new ArrayList<>();
        for (String u : urls) {
            try {
                out.add(new AdblockController.Subscription(new URL(u), u.substring(u.lastIndexOf('/') + 1)));
            } catch (java.net.MalformedURLException e) {
                // A list whose URL does not parse is left out, as native code skips it.
            }
        }
        return out.toArray();
    }

    // ---- feed creators ----

    /** A web channel has a creator when it has an id; the empty id names none. */
    static void getCreator(String webChannelId, Callback<CreatorApiBridge.Creator> callback) {
        CreatorApiBridge.Creator creator =
                webChannelId == null || webChannelId.isEmpty() ? null : new CreatorApiBridge.Creator();
        NativeHost.post(() -> callback.onResult(creator));
    }

    static void getWebId(String url, Callback<String> callback) {
        String host = "";
        try {
            String h = url == null ? null : new URI(url).getHost();
            host = h == null ? "" : h.toLowerCase(Locale.ROOT);
        } catch (java.net.URISyntaxException ignored) {
        }
        final String id = host;
        NativeHost.post(() -> callback.onResult(id));
    }

    // ---- family info, push, passwords, policy ----
    private static final List<FamilyInfoFeedbackSource> sFamilyInfoRequests = new ArrayList<>();
    private static final Set<String> sRevokedNotificationOrigins = new LinkedHashSet<>();
    /** (bridge, job id) to how the password job ended. */
    private static final Map<String, String> sPasswordJobs = new LinkedHashMap<>();

    /** No account here belongs to a family group, so the source gets no family members. */
    static void startFamilyInfo(FamilyInfoFeedbackSource source, Profile profile) {
        sFamilyInfoRequests.add(source);
    }

    static void verifyAndRevokeNotificationsPermission(String origin, String profileId, boolean appLevelEnabled) {
        if (origin == null) return;
        if (appLevelEnabled) {
            sRevokedNotificationOrigins.remove(origin);
        } else {
            sRevokedNotificationOrigins.add(origin);
        }
    }

    static void passwordJobDone(long bridge, int jobId, String outcome) {
        sPasswordJobs.put(bridge + ":" + jobId, outcome);
    }

    static boolean isToastManagerEnabled() {
        return false;
    }

    /** No enterprise policy manages this browser. */
    static String browserManagerName(Profile profile) {
        return "";
    }

    static void reset() {
        sConfigurations.clear();
        sListVersions.clear();
        sController = null;
        sNotifier = null;
        sFamilyInfoRequests.clear();
        sRevokedNotificationOrigins.clear();
        sPasswordJobs.clear();
    }

    private ChromiumBackend() {}
}
