package standin.server;

import com.velretix.browser.AppStart;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in for the product's servers around a Robolectric test: started before it (which
 * points the app's HTTP clients at it, and puts the device on a connected Wi-Fi network, as the
 * app's clients answer from their cache alone when offline), stopped after it.
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        AppStart.onWifi();
        server = StandInServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }
}
