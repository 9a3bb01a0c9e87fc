package standin.server;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in for the product's servers around a test: started before it (which points the
 * app's HTTP clients at it), stopped after it.
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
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
