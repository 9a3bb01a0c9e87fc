/*
 * Checks that a NoStickObserver attached to a LiveDataBus channel, with the launcher activity as
 * its lifecycle owner, receives only the value set after it registers and not the one set before.
 */
package org.chromium.broearn_browser.chrome.browser.app.eventbus;

import static org.junit.Assert.assertEquals;

import com.velretix.browser.AppStart;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the bus hands to the launcher's observers. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {
    @After
    public void closeApp() {
        AppStart.closeAll();
    }

    @Test
    public void noStickObserverGetsOnlyValuesSetAfterItRegisters() {
        ChromeTabbedActivity launcher = AppStart.startApp();
        LiveDataBus.BusMutableLiveData<String> key = LiveDataBus.getInstance().with("bus_test_key", String.class);
        // This value is set before observing, so a plain LiveData observer would be handed it on
        // registration; the assertion checks that this observer is not.
        key.setValue("earlier");
        List<String> got = new ArrayList<>();
        key.observe(launcher, new NoStickObserver<String>() {
            @Override
            public void onChanged(String value) {
                got.add(value);
            }
        });
        key.setValue("later");
        assertEquals(Arrays.asList("later"), got);
    }
}
