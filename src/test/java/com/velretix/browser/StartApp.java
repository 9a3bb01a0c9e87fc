package com.velretix.browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): {@code mvn test -Dtest=StartApp [-Dscreen=CLASS_OR_LINK]}. Starts the app,
 * opens the screen named by -Dscreen if any, and writes what is shown to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppStart.screenshot(AppStart.launch(System.getProperty("screen", "")), new File("target/start.png"));
    }
}
