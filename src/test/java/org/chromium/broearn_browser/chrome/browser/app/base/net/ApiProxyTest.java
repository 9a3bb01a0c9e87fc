package org.chromium.broearn_browser.chrome.browser.app.base.net;

import static org.junit.Assert.assertFalse;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnApi;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServerRule;

/** The REST clients that ApiProxy hands out. */
@RunWith(RobolectricTestRunner.class)
public class ApiProxyTest {
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void setUp() {
        ContextUtils.initApplicationContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Before the user agent is added each getApi builds a new client; an api got earlier still
     * reads from the cache what one got later stored there.
     */
    @Test
    public void earlierApiReadsWhatALaterOneCached() {
        VpnApi first = ApiProxy.getInstance().getApi(VpnApi.class);
        first.getVpnMatchConf().blockingFirst();
        ApiProxy.getInstance().getApi(VpnApi.class).getVpnNodes(ApiProxy.ONLY_NET).blockingFirst();

        assertFalse(first.getVpnNodes(ApiProxy.ONLY_CACHE).blockingFirst().getData().isEmpty());
    }
}
