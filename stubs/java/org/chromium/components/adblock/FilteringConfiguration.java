// Stand-in for Chromium (host program): a named ad-filtering configuration (only its native interface is used).
package org.chromium.components.adblock;

public class FilteringConfiguration {
    /** Work done in native code by the browser (see FilteringConfigurationJni). */
    interface Natives {
        void bind(String configurationName, FilteringConfiguration caller);
        boolean isEnabled(String configurationName);
        void setEnabled(String configurationName, boolean enabled);
        void addFilterList(String configurationName, String id);
        void removeFilterList(String configurationName, String id);
        String[] getFilterLists(String configurationName);
        void addAllowedDomain(String configurationName, String domain);
        void removeAllowedDomain(String configurationName, String domain);
        String[] getAllowedDomains(String configurationName);
        void addCustomFilter(String configurationName, String filter);
        void removeCustomFilter(String configurationName, String filter);
        String[] getCustomFilters(String configurationName);
    }
}
