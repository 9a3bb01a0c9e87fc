/*
 * Names backend events as strings: three under Authorization, then one each under FissionData,
 * Suggested and NewbieTask.
 */
package org.velretix.backend_api;

/**
 * Every name has the form velretix_backend_event, then an area, then the event, for example
 * velretix_backend_event.Authorization.AuthSuccessed.
 */
public abstract  class VelretixBackendEventDef {
    /**
     * The protected constructor on an abstract class allows no direct instance; the constants are
     * read statically.
     */
    protected VelretixBackendEventDef() {}
    public static final String AUTH_SUCCESSED = "velretix_backend_event.Authorization.AuthSuccessed";
    public static final String AUTH_ADDRESS_CHANGED = "velretix_backend_event.Authorization.AuthAddressChanged";
    public static final String AUTH_EXPIRATION = "velretix_backend_event.Authorization.AuthExpiration";

    public static final String FISSION_INFO_INITED = "velretix_backend_event.FissionData.FissionInfoInited";
    public static final String HOME_PAGE_SUGGESTED_BUTTON_CHANGED = "velretix_backend_event.Suggested.HomePageSuggestedButtonChanged";
    /**
     * The event part here drops the area name, InfoInited, whereas FissionData repeats it in
     * FissionInfoInited.
     */
    public static final String NEWBIE_TASK_INFO_INITED = "velretix_backend_event.NewbieTask.InfoInited";
}
