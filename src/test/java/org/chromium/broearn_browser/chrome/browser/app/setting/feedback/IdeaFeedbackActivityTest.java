/*
 * Checks that the feedback screen posts its problem text, contact and a picked picture to the
 * server, and that it refuses incomplete input. A StandInServerRule serves requests during each
 * test and records them, so tests read the v1/feedback posts and stored uploads from its store.
 * Before each test image reading is granted and the saved feedback preference is reset to an empty
 * string. The screen is always reached from the settings list's feedback row.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.StandInServerRule;

/** Feedback written on the feedback screen, with a picked picture, reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class IdeaFeedbackActivityTest {
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void setUp() {
        // Grants the image-reading permission in Robolectric before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Resets the value stored under the feedback key, so every test starts with the same
        // stored feedback.
        VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_FEEDBACK_SAVE", "");
    }

    @After
    public void closeApp() {
        AppStart.closeAll();
    }

    /** The feedback screen, from its row of the settings list. */
    private static IdeaFeedbackActivity openFeedback() throws Exception {
        Activity settings = AppStart.launch("velretix://native/settings");
        return AppStart.openBy(settings.findViewById(R.id.rl_idea_feedback), IdeaFeedbackActivity.class);
    }

    private static void write(Activity screen, String problem, String contact) {
        ((EditText) screen.findViewById(R.id.et_problems)).setText(problem);
        ((EditText) screen.findViewById(R.id.et_contact)).setText(contact);
    }

    @Test
    public void feedbackWithAPictureIsSent() throws Exception {
        // Writes a real 24 by 24 PNG with one red pixel into the app cache, so the picked file
        // decodes as an image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 6, Color.RED.getRGB());
        ImageIO.write(image, "png", photo);
        IdeaFeedbackActivity screen = openFeedback();

        androidx.recyclerview.widget.RecyclerView pictures = screen.findViewById(R.id.rv_upload);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 400);
        // Tapping the first cell of the picture list must start an ACTION_PICK request, which is
        // checked next.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the PNG's file Uri and RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        write(screen, "Video pages freeze after ten minutes", "reader@mail.test");
        screen.findViewById(R.id.tv_right).performClick();
        // Polls until the screen is finishing before reading what the server received.
        AppStart.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<com.google.gson.JsonElement> posted = standIn.server().store().postedTo("v1/feedback");
        // Exactly one post, so the picture upload did not produce a second feedback post.
        assertEquals(1, posted.size());
        JsonObject feedback = posted.get(0).getAsJsonObject();
        assertEquals("Video pages freeze after ten minutes", feedback.get("content").getAsString());
        assertEquals("reader@mail.test", feedback.get("email").getAsString());
        // The first entry of imgs names an upload, and the server must hold non-empty bytes under
        // that name.
        String picture = feedback.getAsJsonArray("imgs").get(0).getAsString();
        assertTrue(standIn.server().store().upload(picture).length > 0);
    }

    /** Feedback without a problem text or with a contact that is not an email address is not sent. */
    @Test
    public void incompleteFeedbackIsNotSent() throws Exception {
        IdeaFeedbackActivity screen = openFeedback();
        // First an empty problem with a valid contact, then a problem text with a contact not in
        // email form. Neither tap may close the screen or post.
        write(screen, "", "reader@mail.test");
        screen.findViewById(R.id.tv_right).performClick();
        write(screen, "Tabs vanish", "reader at mail");
        screen.findViewById(R.id.tv_right).performClick();
        // Lets pending work run, so a send that had started would be recorded before the checks.
        AppStart.settle();

        assertFalse(screen.isFinishing());
        assertTrue(standIn.server().store().postedTo("v1/feedback").isEmpty());
    }
}
