/*
 * Bridges FilteringConfiguration's Natives interface to native code. Every method takes a
 * configuration name as its first argument and forwards it, with the remaining arguments,
 * unchanged to a matching static GEN_JNI entry point. The name is what selects which configuration
 * native code reads or changes. The Java object holds no state, so separate instances from get()
 * act on the same configuration whenever they pass the same name.
 */
package org.chromium.components.adblock;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

 class FilteringConfigurationJni implements FilteringConfiguration.Natives {

    private static FilteringConfiguration.Natives testInstance;

    /**
     * Any call to setInstanceForTesting throws a RuntimeException, so this hook cannot swap in a
     * mock.
     */
    public static final JniStaticTestMocker<FilteringConfiguration.Natives> TEST_HOOKS =
            new JniStaticTestMocker<FilteringConfiguration.Natives>() {
                @Override
                public void setInstanceForTesting(FilteringConfiguration.Natives instance) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    @Override
    public void bind(String configurationName, FilteringConfiguration caller) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_bind(configurationName, caller);
    }

    @Override
    public boolean isEnabled(String configurationName) {
        return GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_isEnabled(configurationName);
    }

    @Override
    public void setEnabled(String configurationName, boolean enabled) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_setEnabled(configurationName, enabled);
    }

    /**
     * Add and remove calls for filter lists, allowed domains and custom filters come in pairs
     * keyed by the same configuration name. The matching get method below returns the String array
     * from native code directly.
     */
    @Override
    public void addFilterList(String configurationName, String id) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_addFilterList(configurationName, id);
    }

    @Override
    public void removeFilterList(String configurationName, String id) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_removeFilterList(configurationName, id);
    }

    @Override
    public String[] getFilterLists(String configurationName) {
        return GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_getFilterLists(configurationName);
    }

    @Override
    public void addAllowedDomain(String configurationName, String domain) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_addAllowedDomain(configurationName, domain);
    }

    @Override
    public void removeAllowedDomain(String configurationName, String domain) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_removeAllowedDomain(configurationName, domain);
    }

    @Override
    public String[] getAllowedDomains(String configurationName) {
        return GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_getAllowedDomains(configurationName);
    }

    @Override
    public void addCustomFilter(String configurationName, String filter) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_addCustomFilter(configurationName, filter);
    }

    @Override
    public void removeCustomFilter(String configurationName, String filter) {
        GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_removeCustomFilter(configurationName, filter);
    }

    @Override
    public String[] getCustomFilters(String configurationName) {
        return GEN_JNI.org_chromium_components_adblock_FilteringConfiguration_getCustomFilters(configurationName);
    }

    /**
     * Checks the native-library load status before creating an instance. Each call returns a new
     * object.
     */
    public static FilteringConfiguration.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new FilteringConfigurationJni();
    }
}
