package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velretix.browser.AppStart;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.UploadImageEntity;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.contract.IFeedBackContract;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.StandInServerRule;

/**
 * Feedback sent from the feedback screen's presenter reaches the server with its picture, through
 * the app's own HTTP client pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackPresenterTest {
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /** Records the outcome the presenter reports to its screen. */
    private static class Screen implements IFeedBackContract.View {
        boolean done;
        boolean success;
        int errorType;
        String error;

        @Override public void showLoading() {}
        @Override public void hideLoading() {}
        @Override public void startActivity(Intent intent, int requestCode) {}

        @Override
        public void uploadSuccess() {
            done = true;
            success = true;
        }

        @Override
        public void uploadError(int type, String err) {
            done = true;
            errorType = type;
            error = err;
        }
    }

    @Test
    public void feedbackWithPictureIsReadBackFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.initApplicationContext(app);
        File photo = new File(app.getCacheDir(), "screen.png");
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, Color.BLUE.getRGB());
        ImageIO.write(image, "png", photo);
        // The screen's list holds the pictures and, last, the "add picture" cell.
        List<UploadImageEntity> photos = Arrays.asList(
                new UploadImageEntity(UploadImageEntity.IMAGE, null, photo.getPath()),
                new UploadImageEntity(UploadImageEntity.ADD_IMAGE, null, null));
        Screen screen = new Screen();
        FeedBackPresenter presenter = new FeedBackPresenter();
        presenter.attachView(screen);

        presenter.uploadFeedBack(app, "Pages load slowly on mobile data", "reader@stand-in.test", "0xfeed01", photos);
        AppStart.waitFor(() -> screen.done);

        assertTrue("presenter did not finish", screen.done);
        assertNull(screen.error);
        assertTrue(screen.success);
        List<JsonElement> posted = standIn.server().store().postedTo("v1/feedback");
        assertEquals(1, posted.size());
        JsonObject feedback = posted.get(0).getAsJsonObject();
        assertEquals("Pages load slowly on mobile data", feedback.get("content").getAsString());
        assertEquals("reader@stand-in.test", feedback.get("email").getAsString());
        assertEquals("0xfeed01", feedback.get("address").getAsString());
        assertEquals(1, feedback.getAsJsonArray("imgs").size());
        String picture = feedback.getAsJsonArray("imgs").get(0).getAsString();
        assertTrue(picture, picture.endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), standIn.server().store().upload(picture));
    }
}
