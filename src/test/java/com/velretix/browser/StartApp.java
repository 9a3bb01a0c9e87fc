package com.velretix.browser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.StandInServerRule;

/**
 * The start command (README): {@code mvn test -Dtest=StartApp [-Dscreen=CLASS_OR_LINK]}. Starts the app with the server stand-in,
 * opens the screen named by -Dscreen if any, and writes what is shown to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class StartApp {
    @Rule public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void start() throws Exception {
        AppStart.screenshot(AppStart.launch(System.getProperty("screen", "")), new File("target/start.png"));
    }
}
