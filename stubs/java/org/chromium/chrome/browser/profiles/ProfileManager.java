// Stand-in for Chromium (host program): the profile manager; the profile exists as soon as the app runs.
package org.chromium.chrome.browser.profiles;

public class ProfileManager {
    /** Told when profiles are added or destroyed. */
    public interface Observer {
        void onProfileAdded(Profile profile);

        void onProfileDestroyed(Profile profile);
    }

    public static boolean isInitialized() {
        return true;
    }

    /** The regular profile already exists, so the observer hears of it at once. */
    public static void addObserver(Observer observer) {
        observer.onProfileAdded(Profile.getLastUsedRegularProfile());
    }

    /** No observer is kept, so there is nothing to remove. */
    public static void removeObserver(Observer observer) {}
}
