// Stand-in for the browser's native library: every native method the Java code binds to (GEN_JNI).
package org.chromium.base.natives;

/**
 * In Chromium this class is generated, and each method is a native one whose symbol encodes the
 * Java package, class and method ("_1" is the underscore of a package name). Here each one hands
 * the call to the plain state of the matching service: WalletBackend (accounts, authorisation,
 * balances, events), ChatBackend (chat, subscription), TaskBackend (tasks, rewards, earn points,
 * invites), VpnBackend (VPN account and nodes), BrowserBackend (card storage, suggested sites,
 * fetchers, downloads, wallet WebUI, extensions, Google auth) and ChromiumBackend (Chromium
 * components). Replies to callbacks come on the UI thread after the call returns, as native
 * services post them.
 */
public final class GEN_JNI {

    public static void org_chromium_chrome_browser_creator_CreatorApiBridge_getCreator(
            String webChannelId,
            org.chromium.base.Callback<org.chromium.chrome.browser.creator.CreatorApiBridge.Creator> callback) {
        // For any id that is not null or empty, the stub replies with a new Creator that has no
        // details filled in, and a null or empty id gets null.
        ChromiumBackend.getCreator(webChannelId, callback);
    }

    public static void org_chromium_chrome_browser_creator_CreatorApiBridge_getWebId(
            String url,
            org.chromium.base.Callback<String> callback) {
        ChromiumBackend.getWebId(url, callback);
    }

    public static String org_chromium_chrome_browser_enterprise_util_ManagedBrowserUtils_getBrowserManagerName(
            org.chromium.chrome.browser.profiles.Profile profile) {
        return ChromiumBackend.browserManagerName(profile);
    }

    public static boolean org_chromium_chrome_browser_enterprise_util_ManagedBrowserUtils_isBrowserManaged(
            org.chromium.chrome.browser.profiles.Profile profile) {
        // This is always false here, because ChromiumBackend.browserManagerName always returns an
        // empty string. In Chromium, the native side reports whether enterprise policy manages the
        // browser.
        return !ChromiumBackend.browserManagerName(profile).isEmpty();
    }

    public static String org_chromium_chrome_browser_extensions_ExtensionActionItem_GetDescription(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionDescription(nativeExtensionActionItem);
    }

    public static Object org_chromium_chrome_browser_extensions_ExtensionActionItem_getIcon(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionIcon(nativeExtensionActionItem);
    }

    public static String org_chromium_chrome_browser_extensions_ExtensionActionItem_getId(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionId(nativeExtensionActionItem);
    }

    public static String org_chromium_chrome_browser_extensions_ExtensionActionItem_getInstallSource(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionInstallSource(nativeExtensionActionItem);
    }

    public static String org_chromium_chrome_browser_extensions_ExtensionActionItem_getName(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionName(nativeExtensionActionItem);
    }

    public static String[] org_chromium_chrome_browser_extensions_ExtensionActionItem_getPermissions(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionPermissions(nativeExtensionActionItem);
    }

    public static long org_chromium_chrome_browser_extensions_ExtensionActionItem_getUpdateTime(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionUpdateTime(nativeExtensionActionItem);
    }

    public static String org_chromium_chrome_browser_extensions_ExtensionActionItem_getVersion(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionVersion(nativeExtensionActionItem);
    }

    public static boolean org_chromium_chrome_browser_extensions_ExtensionActionItem_isFullScreen(
            long nativeExtensionActionItem) {
        return BrowserBackend.extensionFullScreen(nativeExtensionActionItem);
    }

    public static void org_chromium_chrome_browser_extensions_ExtensionActionItem_runUserAction(
            long nativeExtensionActionItem) {
        BrowserBackend.extensionRunUserAction(nativeExtensionActionItem);
    }

    public static void org_chromium_chrome_browser_extensions_ExtensionsBridge_closePopup() {
        BrowserBackend.extensionPopupClosed();
    }

    public static void org_chromium_chrome_browser_extensions_ExtensionsBridge_destroy(
            long nativeExtensionsBridge) {
        BrowserBackend.extensionsDestroy(nativeExtensionsBridge);
    }

    public static Object org_chromium_chrome_browser_extensions_ExtensionsBridge_getExtensionList(
            long nativeExtensionsBridge) {
        return BrowserBackend.getExtensionList(nativeExtensionsBridge);
    }

    public static long org_chromium_chrome_browser_extensions_ExtensionsBridge_init() {
        return BrowserBackend.extensionsInit();
    }

    public static void org_chromium_chrome_browser_feedback_FamilyInfoFeedbackSource_start(
            org.chromium.chrome.browser.feedback.FamilyInfoFeedbackSource source,
            org.chromium.chrome.browser.profiles.Profile profile) {
        // The source is only appended to a list and is never answered, with neither family members
        // nor a failure. In Chromium, the native side fetches the account's family members and
        // reports the outcome back to the source.
        ChromiumBackend.startFamilyInfo(source, profile);
    }

    public static void org_chromium_chrome_browser_notifications_PushMessagingServiceBridge_verifyAndRevokeNotificationsPermission(
            String origin,
            String profileId,
            boolean appLevelNotificationsEnabled) {
        ChromiumBackend.verifyAndRevokeNotificationsPermission(origin, profileId, appLevelNotificationsEnabled);
    }

    public static void org_chromium_chrome_browser_password_1manager_PasswordStoreAndroidBackendReceiverBridgeImpl_onCompleteWithLogins(
            long nativePasswordStoreAndroidBackendReceiverBridgeImpl,
            int jobId,
            byte[] passwords) {
        // Only the byte count of the serialized logins is recorded, keyed as bridge:jobId (for
        // example 42:7 maps to logins:128), and a null array counts as 0. In Chromium, the native
        // receiver parses these bytes and passes the logins to the job's pending consumer.
        ChromiumBackend.passwordJobDone(nativePasswordStoreAndroidBackendReceiverBridgeImpl, jobId, "logins:" + (passwords == null ? 0 : passwords.length));
    }

    public static void org_chromium_chrome_browser_password_1manager_PasswordStoreAndroidBackendReceiverBridgeImpl_onError(
            long nativePasswordStoreAndroidBackendReceiverBridgeImpl,
            int jobId,
            int errorType,
            int apiErrorCode,
            boolean hasConnectionResult,
            int connectionResultStatusCode) {
        // The error is only recorded as a string such as error:3:7, or error:3:7:16 when a
        // connection result is present. Unlike Chromium, where the native receiver hands the error
        // to the waiting job, no job is failed here. A later outcome for the same bridge and job
        // id overwrites the earlier one.
        ChromiumBackend.passwordJobDone(nativePasswordStoreAndroidBackendReceiverBridgeImpl, jobId, "error:" + errorType + ":" + apiErrorCode + (hasConnectionResult ? ":" + connectionResultStatusCode : ""));
    }

    public static void org_chromium_chrome_browser_password_1manager_PasswordStoreAndroidBackendReceiverBridgeImpl_onLoginChanged(
            long nativePasswordStoreAndroidBackendReceiverBridgeImpl,
            int jobId) {
        // The change is recorded as changed under bridge:jobId, replacing any earlier outcome for
        // that key. No pending job is completed, unlike Chromium, where the native receiver
        // completes the job.
        ChromiumBackend.passwordJobDone(nativePasswordStoreAndroidBackendReceiverBridgeImpl, jobId, "changed");
    }

    public static void org_chromium_chrome_browser_velretix_googlelogin_GMSAuthBridge_FetchToken(
            long nativeGMSAuthService,
            String accountID,
            String accessToken) {
        BrowserBackend.fetchToken(nativeGMSAuthService, accountID, accessToken);
    }

    public static void org_chromium_components_adblock_AdblockController_bind(
            org.chromium.components.adblock.AdblockController caller) {
        ChromiumBackend.bindAdblockController(caller);
    }

    public static void org_chromium_components_adblock_AdblockController_composeFilterSuggestions(
            org.chromium.components.adblock.AdblockElement element,
            org.chromium.components.adblock.AdblockComposeFilterSuggestionsCallback callback) {
        // ChromiumBackend gives this call an empty body, so the callback is never invoked. In
        // Chromium, the adblock native side composes filter suggestions for the element and
        // answers through the callback.
        ChromiumBackend.composeFilterSuggestions(element, callback);
    }

    public static Object[] org_chromium_components_adblock_AdblockController_getInstalledSubscriptions() {
        return ChromiumBackend.getInstalledSubscriptions();
    }

    public static Object[] org_chromium_components_adblock_AdblockController_getRecommendedSubscriptions() {
        return ChromiumBackend.getRecommendedSubscriptions();
    }

    public static String org_chromium_components_adblock_AdblockController_getSelectedSubscriptionVersion(
            String subscriptionFileName) {
        // The version here is the time the list URL was first added, formatted as yyyyMMddHHmm in
        // the root locale. A list added at 14:05 on some day therefore gives twelve digits ending
        // in 1405. The adblock native side instead reports the version of the downloaded filter
        // list. A file name matches a list URL that ends in a slash plus that name, or one equal
        // to it, and an unmatched name gives an empty string.
        return ChromiumBackend.getSelectedSubscriptionVersion(subscriptionFileName);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_addAllowedDomain(
            String configurationName,
            String domain) {
        ChromiumBackend.add(configurationName, "domains", domain);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_addCustomFilter(
            String configurationName,
            String filter) {
        ChromiumBackend.add(configurationName, "filters", filter);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_addFilterList(
            String configurationName,
            String id) {
        // The stub only records the URL, together with a first-seen timestamp as its version, and
        // downloads nothing. The adblock native side installs and fetches the list. Null or empty
        // ids are dropped, a repeated id is stored once, and a configuration name not seen before
        // is created on the spot.
        ChromiumBackend.add(configurationName, "lists", id);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_bind(
            String configurationName,
            org.chromium.components.adblock.FilteringConfiguration caller) {
        ChromiumBackend.bindFilteringConfiguration(configurationName, caller);
    }

    public static String[] org_chromium_components_adblock_FilteringConfiguration_getAllowedDomains(
            String configurationName) {
        return ChromiumBackend.list(configurationName, "domains");
    }

    public static String[] org_chromium_components_adblock_FilteringConfiguration_getCustomFilters(
            String configurationName) {
        return ChromiumBackend.list(configurationName, "filters");
    }

    public static String[] org_chromium_components_adblock_FilteringConfiguration_getFilterLists(
            String configurationName) {
        return ChromiumBackend.list(configurationName, "lists");
    }

    public static boolean org_chromium_components_adblock_FilteringConfiguration_isEnabled(
            String configurationName) {
        return ChromiumBackend.isEnabled(configurationName);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_removeAllowedDomain(
            String configurationName,
            String domain) {
        ChromiumBackend.remove(configurationName, "domains", domain);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_removeCustomFilter(
            String configurationName,
            String filter) {
        ChromiumBackend.remove(configurationName, "filters", filter);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_removeFilterList(
            String configurationName,
            String id) {
        ChromiumBackend.remove(configurationName, "lists", id);
    }

    public static void org_chromium_components_adblock_FilteringConfiguration_setEnabled(
            String configurationName,
            boolean enabled) {
        ChromiumBackend.setEnabled(configurationName, enabled);
    }

    public static void org_chromium_components_adblock_ResourceClassificationNotifier_bind(
            org.chromium.components.adblock.ResourceClassificationNotifier caller) {
        ChromiumBackend.bindResourceClassificationNotifier(caller);
    }

    public static boolean org_chromium_ui_widget_ToastManager_isEnabled() {
        return ChromiumBackend.isToastManagerEnabled();
    }

    public static String org_velretix_backend_1api_VelretixBackendAuthorization_GenerateGuestToken() {
        return WalletBackend.generateGuestToken();
    }

    public static String org_velretix_backend_1api_VelretixBackendAuthorization_GetAccountList() {
        return WalletBackend.getAccountList();
    }

    public static String org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthToken() {
        return WalletBackend.getAuthToken();
    }

    public static String org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthWalletAddress() {
        return WalletBackend.getAuthWalletAddress();
    }

    public static int org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthWalletCoinType() {
        return WalletBackend.getAuthWalletCoinType();
    }

    public static int org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthorizationStatus() {
        return WalletBackend.getAuthorizationStatus();
    }

    public static String org_velretix_backend_1api_VelretixBackendAuthorization_GetCurrentAccount() {
        return WalletBackend.getCurrentAccount();
    }

    public static String org_velretix_backend_1api_VelretixBackendAuthorization_GetCurrentWalletAddress() {
        return WalletBackend.getCurrentWalletAddress();
    }

    public static int org_velretix_backend_1api_VelretixBackendAuthorization_GetCurrentWalletCoinType() {
        return WalletBackend.getCurrentWalletCoinType();
    }

    public static void org_velretix_backend_1api_VelretixBackendAuthorization_UpdateSk(String sk) {
        WalletBackend.updateSk(sk);
    }

    public static String org_velretix_backend_1api_VelretixBackendChatgptSubscribeData_GetSubscribePublicInfo(
            ) {
        return ChatBackend.getSubscribePublicInfo();
    }

    public static int org_velretix_backend_1api_VelretixBackendChatgptSubscribeData_GetSubscribeStatus() {
        return ChatBackend.subscribeStatus();
    }

    public static void org_velretix_backend_1api_VelretixBackendEvent_RegisterEventCallback(
            String event,
            String key,
            org.velretix.backend_api.VelretixBackendEvent.OnEventCallback callback) {
        WalletBackend.registerEventCallback(event, key, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendEvent_UnRegisterEventCallback(
            String event,
            String key) {
        WalletBackend.unRegisterEventCallback(event, key);
    }

    public static String org_velretix_backend_1api_VelretixBackendFissionData_GetIncentivesInfo() {
        return TaskBackend.getIncentivesInfo();
    }

    public static String org_velretix_backend_1api_VelretixBackendFissionData_GetInviteCode() {
        return TaskBackend.getInviteCode();
    }

    public static int org_velretix_backend_1api_VelretixBackendFissionData_GetStatus() {
        return TaskBackend.getFissionStatus();
    }

    public static String org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetObtainedTaskAb() {
        return TaskBackend.getObtainedTaskAb();
    }

    public static String org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetObtainedTaskEarn() {
        return TaskBackend.getObtainedTaskEarn();
    }

    public static int org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetStatus() {
        return TaskBackend.getNewbieStatus();
    }

    public static String org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetSubscribeTaskEarn() {
        return TaskBackend.getSubscribeTaskEarn();
    }

    public static int org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetSubscribeTaskStatus() {
        return TaskBackend.getSubscribeTaskStatus();
    }

    public static String org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetTaskEarn(int task_type) {
        return TaskBackend.getTaskEarn(task_type);
    }

    public static String org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetTaskExpire(
            int task_type) {
        return TaskBackend.getTaskExpire(task_type);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendNewbieTaskData_IsFissionEnable() {
        return TaskBackend.isFissionEnable();
    }

    public static boolean org_velretix_backend_1api_VelretixBackendNewbieTaskData_IsOpenVerify(int type) {
        return TaskBackend.isOpenVerify(type);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendNewbieTaskData_IsTaskFinished(
            int task_type) {
        return TaskBackend.isTaskFinished(task_type);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceAuth_AddAccount(
            int account_type,
            org.velretix.backend_api.VelretixBackendServiceAuth.RequestAuthCallback callback) {
        WalletBackend.addAccount(account_type, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceAuth_RequestAuthWithType(
            String select_address,
            int account_type,
            org.velretix.backend_api.VelretixBackendServiceAuth.RequestAuthCallback callback) {
        WalletBackend.requestAuthWithType(select_address, account_type, callback);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceAuth_RequestBackup(
            String select_address,
            int account_type,
            org.velretix.backend_api.VelretixBackendServiceAuth.RequestAuthCallback callback) {
        return WalletBackend.requestBackup(select_address, account_type, callback);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceAuth_SwitchAccount(
            String select_address,
            int account_type) {
        return WalletBackend.switchAccount(select_address, account_type);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_SendGetSubscribePackageInfo(
            String type,
            org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe.GetSubscribePackageInfoCallback callback) {
        ChatBackend.sendGetSubscribePackageInfo(type, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_SendRefreshSubscribeOrderState(
            String order_id,
            org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe.RefreshSubscribeOrderStateCallback callback) {
        ChatBackend.sendRefreshSubscribeOrderState(order_id, callback);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_SendSubscribe(
            String piece_id,
            org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe.SubscribeCallabck callback) {
        return ChatBackend.sendSubscribe(piece_id, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_TryGetUserSubscribeInfo(
            org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe.GetUserSubscribeInfoCallback callback) {
        ChatBackend.tryGetUserSubscribeInfo(callback);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceChatGPT_ClearReSendChat() {
        return ChatBackend.clearReSendChat();
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPT_ClearSession() {
        ChatBackend.clearSession();
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPT_DisConnect() {
        ChatBackend.disConnect();
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceChatGPT_HasNeedReSendChat() {
        return ChatBackend.hasNeedReSendChat();
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceChatGPT_IsConnected() {
        return ChatBackend.isConnected();
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceChatGPT_ReSendChat(
            org.velretix.backend_api.VelretixBackendServiceChatGPT.SendChatCallback callback) {
        return ChatBackend.reSendChat(callback);
    }

    public static boolean org_velretix_backend_1api_VelretixBackendServiceChatGPT_SendChat(
            String chat,
            org.velretix.backend_api.VelretixBackendServiceChatGPT.SendChatCallback callback) {
        return ChatBackend.sendChat(chat, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPT_SendGetPredefinedQuestionList(
            String language,
            org.velretix.backend_api.VelretixBackendServiceChatGPT.SendGetPredefinedQuestionListCallback callback) {
        ChatBackend.sendGetPredefinedQuestionList(language, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPT_SetConnectStateChangeCallback(
            org.velretix.backend_api.VelretixBackendServiceChatGPT.ConnectStateChangeCallback callback) {
        ChatBackend.setConnectStateChangeCallback(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceChatGPT_SetOnChatResponseCallback(
            org.velretix.backend_api.VelretixBackendServiceChatGPT.OnChatResponseCallback callback) {
        ChatBackend.setOnChatResponseCallback(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceFission_SendGetUserInfo(
            org.velretix.backend_api.VelretixBackendServiceFission.GetUserInfoCallback callback) {
        TaskBackend.sendGetUserInfo(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceFission_SendOpenBox(
            String invite_code,
            org.velretix.backend_api.VelretixBackendServiceFission.OpenBoxCallback callback) {
        TaskBackend.sendOpenBox(invite_code, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendClaimSubscribeTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendClaimSubscribeTaskCallback callback) {
        TaskBackend.sendClaimSubscribeTask(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendClaimTaskDetail(
            int type,
            String proof,
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendClaimTaskDetailCallback callback) {
        TaskBackend.sendClaimTaskDetail(type, proof, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendClearReddotStatusTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendClearReddotStatusCallback callback,
            String type) {
        TaskBackend.sendClearReddotStatusTask(callback, type);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendCompletionTask(
            String token,
            String action,
            String type,
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendCompletionTaskCallback callback) {
        TaskBackend.sendCompletionTask(token, action, type, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnBalanceTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnBalanceCallback callback) {
        TaskBackend.sendEarnBalanceTask(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnBindingTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnBindingCallback callback,
            String token) {
        TaskBackend.sendEarnBindingTask(callback, token);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnExchangeListTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnExchangeListCallback callback,
            String token,
            String sn) {
        TaskBackend.sendEarnExchangeListTask(callback, token, sn);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnExchangeLogTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnExchangeLogCallback callback,
            String token,
            String sn,
            int pageSize,
            int pageIndex) {
        TaskBackend.sendEarnExchangeLogTask(callback, token, sn, pageSize, pageIndex);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnInfoTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnInfoCallback callback) {
        TaskBackend.sendEarnInfoTask(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnPointExchangeTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnPointExchangeCallback callback,
            String postJson) {
        TaskBackend.sendEarnPointExchangeTask(callback, postJson);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnPointLogTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnPointLogCallback callback,
            String token,
            String sn,
            int pageSize,
            int pageIndex) {
        TaskBackend.sendEarnPointLogTask(callback, token, sn, pageSize, pageIndex);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnReclaimTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnReclaimCallback callback,
            String token) {
        TaskBackend.sendEarnReclaimTask(callback, token);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnSignTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnSignCallback callback,
            String token) {
        TaskBackend.sendEarnSignTask(callback, token);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendExchangeItemRecords(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendExchangeItemRecordsCallback callback,
            int page,
            int rows) {
        TaskBackend.sendExchangeItemRecords(callback, page, rows);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendFinishSubscribeTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendFinishSubscribeTaskCallback callback) {
        TaskBackend.sendFinishSubscribeTask(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendFinishTask(
            int type,
            String proof,
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendFinishTaskCallback callback) {
        TaskBackend.sendFinishTask(type, proof, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendGetPushTwitterInfoTask(
            String earn_time,
            String surplus_time,
            String total_earn,
            String conver_earn,
            String wallet_address,
            int template_type,
            String url,
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendGetPushTwitterInfoTaskCallback callback) {
        TaskBackend.sendGetPushTwitterInfoTask(earn_time, surplus_time, total_earn, conver_earn, wallet_address, template_type, url, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendGetReddotStatusTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendGetReddotStatusCallback callback) {
        TaskBackend.sendGetReddotStatusTask(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendPushImageToTwitterTask(
            String earn_time,
            String total_earn,
            String conver_earn,
            String wallet_address,
            int template_type,
            String url,
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendPushImageToTwitterTaskCallback callback) {
        TaskBackend.sendPushImageToTwitterTask(earn_time, total_earn, conver_earn, wallet_address, template_type, url, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendRecallAcquire(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback) {
        TaskBackend.sendRecallAcquire(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendRecallInfo(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback) {
        TaskBackend.sendRecallInfo(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendRecommendationTask(
            int user_flag,
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback) {
        TaskBackend.sendRecommendationTask(user_flag, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendShareAcquire(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback,
            String token,
            int category) {
        TaskBackend.sendShareAcquire(callback, token, category);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendShareChoose(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback) {
        TaskBackend.sendShareChoose(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendSubEarnTask(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendEarnInfoCallback callback,
            String token) {
        TaskBackend.sendSubEarnTask(callback, token);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTreasureAcquire(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback) {
        TaskBackend.sendTreasureAcquire(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTreasureBrowseReward(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback) {
        TaskBackend.sendTreasureBrowseReward(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTreasureBrowseRewardAcquire(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback,
            String token) {
        TaskBackend.sendTreasureBrowseRewardAcquire(callback, token);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTutorialCompletion(
            org.velretix.backend_api.VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback,
            String bodyJson) {
        TaskBackend.sendTutorialCompletion(callback, bodyJson);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendClaimNormalTask(
            String task_token,
            org.velretix.backend_api.VelretixBackendServiceNormalTask.ClaimNormalTaskCallback callback) {
        TaskBackend.sendClaimNormalTask(task_token, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetBeTaskList(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.GetBeTaskListCallback callback) {
        TaskBackend.sendGetBeTaskList(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetNormalTaskInfo(
            String task_token,
            org.velretix.backend_api.VelretixBackendServiceNormalTask.GetNormalTaskInfoCallback callback) {
        TaskBackend.sendGetNormalTaskInfo(task_token, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetNormalTaskList(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.GetNormalTaskListCallback callback) {
        TaskBackend.sendGetNormalTaskList(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetSearchTaskInfo(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.GetSearchTaskInfoCallback callback) {
        TaskBackend.sendGetSearchTaskInfo(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetVPNTaskInfo(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.GetVPNTaskInfoCallback callback) {
        TaskBackend.sendGetVPNTaskInfo(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetVideoTaskInfo(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.GetVideoTaskInfoCallback callback) {
        TaskBackend.sendGetVideoTaskInfo(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitNormalTask(
            String task_token,
            org.velretix.backend_api.VelretixBackendServiceNormalTask.SubmitNormalTaskCallback callback) {
        TaskBackend.sendSubmitNormalTask(task_token, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitSearchTaskCompleted(
            String activity_id,
            org.velretix.backend_api.VelretixBackendServiceNormalTask.SubmitSearchTaskCompletedCallback callback) {
        TaskBackend.sendSubmitSearchTaskCompleted(activity_id, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitVPNTaskCompleted(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.SubmitVPNTaskCompletedCallback callback) {
        TaskBackend.sendSubmitVPNTaskCompleted(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitVideoTaskCompleted(
            org.velretix.backend_api.VelretixBackendServiceNormalTask.SubmitVideoTaskCompletedCallback callback) {
        TaskBackend.sendSubmitVideoTaskCompleted(callback);
    }

    public static String org_velretix_backend_1api_VelretixBackendServicePriceConversion_GetPriceConversionFromCache(
            String from,
            String to) {
        return WalletBackend.getPriceConversionFromCache(from, to);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceReward_GetRewardInfo(
            org.velretix.backend_api.VelretixBackendServiceReward.ResponseCallback callback) {
        TaskBackend.getRewardInfo(callback);
    }

    public static String org_velretix_backend_1api_VelretixBackendServiceVpn_GetAllPutWalletAddress() {
        return WalletBackend.getAllPutWalletAddress();
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceVpn_GetNodeInfo(
            String node_id,
            org.velretix.backend_api.VelretixBackendServiceVpn.ResponseCallback callback) {
        VpnBackend.getNodeInfo(node_id, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceVpn_GetNodeInfoV2(
            String node_id,
            int type,
            org.velretix.backend_api.VelretixBackendServiceVpn.ResponseCallback callback) {
        VpnBackend.getNodeInfoV2(node_id, type, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceVpn_GetUserInfo(
            org.velretix.backend_api.VelretixBackendServiceVpn.ResponseCallback callback) {
        VpnBackend.getUserInfo(callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceVpn_SendRequestPay(
            int orderAmt,
            String channel,
            String desc,
            String productId,
            String productName,
            String attch,
            String remark,
            String returnUrl,
            org.velretix.backend_api.VelretixBackendServiceVpn.ResponseCallback callback) {
        VpnBackend.sendRequestPay(orderAmt, channel, desc, productId, productName, attch, remark, returnUrl, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceVpn_SendRequestThirdpartPay(
            String json,
            org.velretix.backend_api.VelretixBackendServiceVpn.ResponseCallback callback) {
        VpnBackend.sendRequestThirdpartPay(json, callback);
    }

    public static void org_velretix_backend_1api_VelretixBackendServiceWalletHelper_SendGetBalance(
            String address,
            org.velretix.backend_api.VelretixBackendServiceWalletHelper.GetBalanceCallback callback) {
        WalletBackend.sendGetBalance(address, callback);
    }

    public static void org_velretix_business_1fetcher_VelretixBusinessFetcherManager_UpdateAllBusinessFetcherIfNeed(
            ) {
        BrowserBackend.updateAllBusinessFetcherIfNeed();
    }

    public static void org_velretix_business_1fetcher_VelretixDiscountFetcher_GetPopupSales(
            String utf8_host,
            org.velretix.business_fetcher.PopupSalesCallback cb) {
        // Sales data comes from the business server, which this stand-in has none of: no answer follows.
    }

    public static boolean org_velretix_business_1fetcher_VelretixDiscountFetcher_GetTipSales(
            String utf8_host,
            org.velretix.business_fetcher.GetTipSalesCallback cb) {
        // Sales data comes from the business server, which this stand-in has none of.
        return false;
    }

    public static String org_velretix_business_1fetcher_VelretixDiscountFetcher_GetWalletAddress() {
        return WalletBackend.getAuthWalletAddress();
    }

    public static String org_velretix_business_1fetcher_VelretixDiscountFetcher_GetWalletSignature() {
        return WalletBackend.getWalletSignature();
    }

    public static String org_velretix_business_1fetcher_VelretixScriptFetcher_GetScript(
            String utf8_filename) {
        return BrowserBackend.getScript(utf8_filename);
    }

    public static void org_velretix_business_1fetcher_VelretixSuggestedFetcher_DeleteHomePageDataByDataID(
            int data_id) {
        BrowserBackend.deleteHomePageDataByDataID(data_id);
    }

    public static void org_velretix_business_1fetcher_VelretixSuggestedFetcher_DeleteHomePageDataByIndex(
            int index) {
        BrowserBackend.deleteHomePageDataByIndex(index);
    }

    public static Object org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupDataByDataID(
            int data_id) {
        return BrowserBackend.getGroupDataByDataID(data_id);
    }

    public static Object org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupDataByIndex(
            int group_index,
            int data_index) {
        return BrowserBackend.getGroupDataByIndex(group_index, data_index);
    }

    public static int org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupDataCount(
            int Group_index) {
        return BrowserBackend.getGroupDataCount(Group_index);
    }

    public static String org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupNameByIndex(
            int group_index) {
        return BrowserBackend.getGroupNameByIndex(group_index);
    }

    public static int org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetGroupsCount() {
        return BrowserBackend.getGroupsCount();
    }

    public static Object org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetHomePageDataByIndex(
            int index) {
        return BrowserBackend.getHomePageDataByIndex(index);
    }

    public static int org_velretix_business_1fetcher_VelretixSuggestedFetcher_GetHomePageDataCount() {
        return BrowserBackend.getHomePageDataCount();
    }

    public static void org_velretix_business_1fetcher_VelretixSuggestedFetcher_InsertHomePageDataByIndex(
            int index,
            org.velretix.business_fetcher.VelretixSuggested data) {
        BrowserBackend.insertHomePageDataByIndex(index, data);
    }

    public static boolean org_velretix_business_1fetcher_VelretixSuggestedFetcher_IsDefaultHomepage() {
        return BrowserBackend.isDefaultHomepage();
    }

    public static void org_velretix_business_1fetcher_VelretixSuggestedFetcher_SetHomeStateToGroupData(
            int data_id,
            boolean is_homepage) {
        BrowserBackend.setHomeStateToGroupData(data_id, is_homepage);
    }

    public static String org_velretix_business_1fetcher_VelretixVpnMatchConfigFetcher_GetLocalVPNMmatchConfigDataWithString(
            ) {
        return BrowserBackend.getVpnMatchConfigData();
    }

    public static String org_velretix_business_1fetcher_VelretixVpnMatchConfigFetcher_GetVersion() {
        return BrowserBackend.getVpnMatchConfigVersion();
    }

    public static void org_velretix_business_1fetcher_VelretixVpnMatchConfigFetcher_SetVersion(
            String version) {
        BrowserBackend.setVpnMatchConfigVersion(version);
    }

    public static boolean org_velretix_download_DownloadInjecter_BtTaskExists(String url) {
        return BrowserBackend.btTaskExists(url);
    }

    public static void org_velretix_download_DownloadInjecter_Cancel() {
        BrowserBackend.cancel();
    }

    public static int org_velretix_download_DownloadInjecter_GetUrlType(String url) {
        return BrowserBackend.getUrlType(url);
    }

    public static void org_velretix_download_DownloadInjecter_MagnetToTorrentInfoForJson(
            String url,
            org.velretix.download.DownloadInjecter.MagnetToTorrentInfoForJsonCallback callback) {
        BrowserBackend.magnetToTorrentInfoForJson(url, callback);
    }

    public static void org_velretix_download_DownloadInjecter_Ok(String path, String selectIndexStr) {
        BrowserBackend.ok(path, selectIndexStr);
    }

    public static void org_velretix_download_DownloadInjecter_SetHandler(
            org.velretix.download.DownloadInjecter.Handler handler) {
        BrowserBackend.setDownloadHandler(handler);
    }

    public static void org_velretix_download_DownloadInjecter_TorrentToMagnet(
            String path,
            org.velretix.download.DownloadInjecter.TorrentToMagnetCallback callback) {
        BrowserBackend.torrentToMagnet(path, callback);
    }

    public static boolean org_velretix_log_VelretixLogHelper_IsDebugLogEnable() {
        return BrowserBackend.isDebugLogEnable();
    }

    public static void org_velretix_log_VelretixLogHelper_SetDebugLogEnable(boolean enable) {
        BrowserBackend.setDebugLogEnable(enable);
    }

    public static String org_velretix_velretix_1card_VelretixCardStorage_GetCardStorageValue(
            String keyHash,
            String key) {
        return BrowserBackend.getCardStorageValue(keyHash, key);
    }

    public static boolean org_velretix_velretix_1card_VelretixCardStorage_SetCardStorageValue(
            String keyHash,
            String key,
            String value) {
        return BrowserBackend.setCardStorageValue(keyHash, key, value);
    }

    public static boolean org_velretix_webui_VelretixWebUi_IsAddressValid(String address_string) {
        return WalletBackend.isAddressValid(address_string);
    }

    public static void org_velretix_webui_VelretixWebUi_NewDownloadWithUrl(String url) {
        BrowserBackend.newDownloadWithUrl(url);
    }

    public static void org_velretix_webui_VelretixWebUi_NotifyWalletConnectV1Event(
            String event_name,
            String event_data) {
        BrowserBackend.walletConnectEvent("v1", event_name, event_data);
    }

    public static void org_velretix_webui_VelretixWebUi_NotifyWalletConnectV2Event(
            String event_name,
            String event_data) {
        BrowserBackend.walletConnectEvent("v2", event_name, event_data);
    }

    public static void org_velretix_webui_VelretixWebUi_NotifyWalletDiscount(
            org.velretix.webui.VelretixWebUi.VelretixWebUiNotifyWalletDiscountCallback callback) {
        BrowserBackend.notifyWalletDiscount(callback);
    }

    public static void org_velretix_webui_VelretixWebUi_OnBiometricsAuthResponse(
            long webuiHandle,
            String callbackId,
            int authCode,
            String error) {
        BrowserBackend.webUiReply(webuiHandle, "biometrics " + callbackId + " " + authCode + " " + error);
    }

    public static void org_velretix_webui_VelretixWebUi_OnClientLocationRequestResponse(
            long WebuiHandle,
            boolean success,
            String locationLat,
            String locationLon) {
        BrowserBackend.webUiReply(WebuiHandle, "location " + success + " " + locationLat + "," + locationLon);
    }

    public static void org_velretix_webui_VelretixWebUi_OnNotifyCommonCallBack(
            long callbackId,
            boolean isSuccess,
            String data) {
        BrowserBackend.webUiReply(callbackId, "common " + isSuccess + " " + data);
    }

    public static void org_velretix_webui_VelretixWebUi_OnNotifyIntentPageMessageCallback(
            long callbackId,
            boolean isSuccess) {
        BrowserBackend.webUiReply(callbackId, "intent_page " + isSuccess);
    }

    public static void org_velretix_webui_VelretixWebUi_OnNotifyRequestPurchaseMessageCallback(
            long callbackId,
            boolean isSuccess) {
        BrowserBackend.webUiReply(callbackId, "purchase " + isSuccess);
    }

    public static void org_velretix_webui_VelretixWebUi_OnNotifyShareTemplateMessageCallback(
            long callbackId,
            boolean isSuccess) {
        BrowserBackend.webUiReply(callbackId, "share_template " + isSuccess);
    }

    public static void org_velretix_webui_VelretixWebUi_OnNotifyShowPhoneDialogMessageCallback(
            long callbackId,
            boolean isSuccess,
            String phoneAccountInfo) {
        BrowserBackend.webUiReply(callbackId, "phone " + isSuccess + " " + phoneAccountInfo);
    }

    public static void org_velretix_webui_VelretixWebUi_OnNotifyWebUIToWalletMessageCallback(
            long callback_id) {
        BrowserBackend.webUiReply(callback_id, "wallet_ready");
    }

    public static void org_velretix_webui_VelretixWebUi_OnQRScanResponse(
            long WebuiHandle,
            boolean success,
            String qr_string) {
        BrowserBackend.webUiReply(WebuiHandle, "qr " + success + " " + qr_string);
    }

    public static void org_velretix_webui_VelretixWebUi_OnWalletConnectRequestResponse(
            long webui_handle,
            String callback_id,
            String result_data) {
        BrowserBackend.webUiReply(webui_handle, "walletconnect " + callback_id + " " + result_data);
    }

    public static void org_velretix_webui_VelretixWebUi_OnWalletShowChanged(String data) {
        BrowserBackend.setWalletShowState(data);
    }

    public static void org_velretix_webui_VelretixWebUi_RegisterWalletMessageType(
            int walletMsgType,
            org.velretix.webui.VelretixWebUi.WalletMessageCallbackType callback) {
        WalletBackend.registerWalletMessageType(walletMsgType, callback);
    }

    public static void org_velretix_webui_VelretixWebUi_SetDownloadNativeLibraryFile(String path) {
        BrowserBackend.setLibraryPath("download", path);
    }

    public static void org_velretix_webui_VelretixWebUi_SetWalletNativeCaFile(String path) {
        BrowserBackend.setLibraryPath("ca", path);
    }

    public static void org_velretix_webui_VelretixWebUi_SetWalletNativeLibraryFile(String path) {
        BrowserBackend.setLibraryPath("wallet", path);
    }

    private GEN_JNI() {}
}
