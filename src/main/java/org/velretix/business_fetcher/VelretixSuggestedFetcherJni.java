/*
 * Implements the suggested fetcher's Natives by forwarding each call to its generated native
 * symbol, with arguments and results unchanged. The methods that return VelretixSuggested cast the
 * native result. A native object of any other type throws ClassCastException at the cast, while a
 * null result passes through the cast as null. get() checks the native library status and returns
 * a new instance with no state, and the test hook refuses mocks.
 */
package org.velretix.business_fetcher;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixSuggestedFetcherJni implements VelretixSuggestedFetcher.Natives {

    @Override
    public int GetGroupsCount() {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupsCount();
    }

    @Override
    public String GetGroupNameByIndex(int group_index) {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupNameByIndex(
                group_index);
    }

    @Override
    public int GetGroupDataCount(int Group_index) {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupDataCount(
                Group_index);
    }

    @Override
    public VelretixSuggested GetGroupDataByIndex(int group_index, int data_index) {
        // The same cast is used by the data-id lookup and the home page lookup below, so all three
        // behave alike on null or on a wrong type.
        return (VelretixSuggested) GEN_JNI
                .org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupDataByIndex(
                        group_index, data_index);
    }

    @Override
    public VelretixSuggested GetGroupDataByDataID(int data_id) {
        return (VelretixSuggested) GEN_JNI
                .org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupDataByDataID(data_id);
    }

    @Override
    public void SetHomeStateToGroupData(int data_id, boolean is_homepage) {
        GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_SetHomeStateToGroupData(
                data_id, is_homepage);
    }

    @Override
    public int GetHomePageDataCount() {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetHomePageDataCount();
    }

    @Override
    public VelretixSuggested GetHomePageDataByIndex(int index) {
        return (VelretixSuggested) GEN_JNI
                .org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetHomePageDataByIndex(index);
    }

    @Override
    public void DeleteHomePageDataByIndex(int index) {
        GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_DeleteHomePageDataByIndex(
                index);
    }

    @Override
    public void DeleteHomePageDataByDataID(int data_id) {
        GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_DeleteHomePageDataByDataID(
                data_id);
    }

    @Override
    public void InsertHomePageDataByIndex(int index, VelretixSuggested data) {
        GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_InsertHomePageDataByIndex(
                index, data);
    }

    @Override
    public boolean IsDefaultHomepage() {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixSuggestedFetcher_IsDefaultHomepage();
    }

    private static VelretixSuggestedFetcher.Natives testInstance;

    public static final JniStaticTestMocker<VelretixSuggestedFetcher.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixSuggestedFetcher.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixSuggestedFetcher.Natives instance) {
                    // This throws on every call, so tests cannot substitute these natives through
                    // TEST_HOOKS.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixSuggestedFetcher.Natives get() {
        // The check runs once per get(). Calls made later on the returned instance are not checked
        // again, but each facade method calls get() afresh.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixSuggestedFetcherJni();
    }
}
