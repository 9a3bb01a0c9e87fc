/*
 * Holds, in final fields set once by the constructor, an ad's request info, response info and six
 * services for requesting, rendering, scheduling, clicks, loading and events. Static accessors
 * read each of these from a given holder.
 */
package app.ads.formats;

public final class AdServiceHolder {

    public final AdRequestInfo requestInfo;

    /**
     * Named signals but typed as the response info; getSignals returns this same object.
     */
    public final AdResponseInfo signals;

    public final AdRequester adRequester;

    public final PageRenderer pageRenderer;

    public final AdScheduler scheduler;

    public final ClickHandler clickHandler;

    public final AdLoader adLoader;

    public final EventSink eventSink;

    /**
     * Arguments are stored as given with no null checks, so a null service only surfaces when a
     * caller uses what an accessor returns.
     */
    public AdServiceHolder(AdRequestInfo requestInfo, AdResponseInfo signals, AdRequester adRequester, PageRenderer pageRenderer, AdScheduler scheduler, ClickHandler clickHandler, AdLoader adLoader, EventSink eventSink) {
        this.requestInfo = requestInfo;
        this.signals = signals;
        this.adRequester = adRequester;
        this.pageRenderer = pageRenderer;
        this.scheduler = scheduler;
        this.clickHandler = clickHandler;
        this.adLoader = adLoader;
        this.eventSink = eventSink;
    }

    /**
     * Every accessor is static and takes the holder as its argument, so passing a null holder
     * throws NullPointerException rather than returning null.
     */
    public static ClickHandler getClickHandler(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.clickHandler;
    }

    public static AdRequester getAdRequester(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.adRequester;
    }

    public static PageRenderer getPageRenderer(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.pageRenderer;
    }

    public static EventSink getEventSink(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.eventSink;
    }

    public static AdLoader getAdLoader(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.adLoader;
    }

    public static AdScheduler getScheduler(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.scheduler;
    }

    public static AdResponseInfo getSignals(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.signals;
    }

    public static AdRequestInfo getRequestInfo(AdServiceHolder AdServiceHolder) {
        return AdServiceHolder.requestInfo;
    }
}
