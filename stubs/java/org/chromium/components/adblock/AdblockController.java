// Stand-in for Chromium (host program): the ad blocker: its switch and filter-list subscriptions, kept in memory.
package org.chromium.components.adblock;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad blocker's on/off switch and installed filter lists in memory, in one instance made
 * on first use. It starts enabled, with the first recommended list installed. Lists are matched by
 * URL string, so installing a list that is already present does nothing. An installed list takes
 * its recommended title when its URL is one of the recommended ones, and otherwise uses the URL
 * itself as its title.
 */
public class AdblockController {
    /** Work done in native code by the browser (see AdblockControllerJni). */
    interface Natives {
        void bind(AdblockController caller);

        Object[] getInstalledSubscriptions();

        Object[] getRecommendedSubscriptions();

        String getSelectedSubscriptionVersion(String subscriptionFileName);

        void composeFilterSuggestions(
                AdblockElement element, AdblockComposeFilterSuggestionsCallback callback);
    }

    /** One filter list. */
    public static class Subscription {
        private final URL mUrl;
        private final String mTitle;

        public Subscription(URL url, String title) {
            mUrl = url;
            mTitle = title;
        }

        public URL url() {
            return mUrl;
        }

        public String title() {
            return mTitle;
        }
    }

    /** Filter lists offered for languages; the hosts are placeholders. */
    private static final String[][] RECOMMENDED = {
        {"https://filters.example/easylist.txt", "EasyList"},
        {"https://filters.example/easylistchina.txt", "EasyList China"},
        {"https://filters.example/easylistdutch.txt", "EasyList Dutch"},
        {"https://filters.example/easylistgermany.txt", "EasyList Germany"},
        {"https://filters.example/easylistitaly.txt", "EasyList Italy"},
        {"https://filters.example/easylistspanish.txt", "EasyList Spanish"},
        {"https://filters.example/liste_fr.txt", "Liste FR"},
        {"https://filters.example/ruadlist.txt", "RuAdList"},
    };

    private static AdblockController sInstance;

    private boolean mEnabled = true;
    private final List<Subscription> mInstalled = new ArrayList<>();

    private AdblockController() {
        mInstalled.add(recommended().get(0));
    }

    public static AdblockController getInstance() {
        if (sInstance == null) sInstance = new AdblockController();
        return sInstance;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public List<Subscription> getInstalledSubscriptions() {
        return new ArrayList<>(mInstalled);
    }

    public List<Subscription> getRecommendedSubscriptions(Context context) {
        return recommended();
    }

    public void installSubscription(URL url) {
        for (Subscription s : mInstalled) {
            if (s.url().toString().equals(url.toString())) return;
        }
        String title = url.toString();
        for (Subscription s : recommended()) {
            if (s.url().toString().equals(url.toString())) title = s.title();
        }
        mInstalled.add(new Subscription(url, title));
    }

    public void uninstallSubscription(URL url) {
        mInstalled.removeIf(s -> s.url().toString().equals(url.toString()));
    }

    private static List<Subscription> recommended() {
        List<Subscription> list = new ArrayList<>();
        for (String[] entry : RECOMMENDED) {
            try {
                list.add(new Subscription(new URL(entry[0]), entry[1]));
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }
}
