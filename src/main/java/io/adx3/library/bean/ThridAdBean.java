package io.adx3.library.bean;

import java.util.List;

/**
 * Answer of GET /ts: the sources of the third-party (Google) rewarded ad and the tracking URLs that
 * GoogleADManager sends when that ad is requested, shown and clicked.
 */
public class ThridAdBean {
    private List<String> adsource;
    private Event event;

    public List<String> getAdsource() {
        return adsource;
    }

    public Event getEvent() {
        return event;
    }

    public static class Event {
        private List<String> show;
        private List<String> click;
        private List<String> request;

        public List<String> getShow() {
            return show;
        }

        public List<String> getClick() {
            return click;
        }

        public List<String> getRequest() {
            return request;
        }
    }
}
