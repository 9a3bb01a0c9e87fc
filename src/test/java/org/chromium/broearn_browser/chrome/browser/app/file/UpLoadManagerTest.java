package org.chromium.broearn_browser.chrome.browser.app.file;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.velretix.browser.AppStart;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/**
 * A file the cloud screen uploads shows up in the folder listing the cloud screen reads, both
 * through the app's cloud client pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpLoadManagerTest {
    /** The folder UpLoadManager uploads into. */
    private static final String UPLOAD_FOLDER = "20355816353";

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void uploadedFileIsListedInItsFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.initApplicationContext(app);
        File file = new File(app.getCacheDir(), "trip-notes.txt");
        Files.write(file.toPath(), "Day 1: harbour, Day 2: hills".getBytes(StandardCharsets.UTF_8));

        UpLoadManager.get().upLoadFile(file);
        // The app keeps a listing for 30 s (NetCacheInterceptor): as the cloud screen does, it
        // lists the folder once the upload had its time, not while it is still being sent.
        AppStart.settle();

        List<String> names = new ArrayList<>();
        for (int round = 0; round < 40 && !names.contains("trip-notes.txt"); round++) {
            List<String> listed = new ArrayList<>();
            boolean[] answered = {false};
            UpLoadManager.get().getFolderData(UPLOAD_FOLDER, new CloudCallback<ListFolderBean>() {
                @Override
                public void success(ListFolderBean data) {
                    if (data.getResult() == 0 && data.getMetadata() != null && data.getMetadata().getContents() != null) {
                        for (ListFolderBean.MetadataBean.ContentsBean c : data.getMetadata().getContents()) {
                            listed.add(c.getName());
                        }
                    }
                    answered[0] = true;
                }
            });
            for (int i = 0; i < 200 && !answered[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            names = listed;
        }
        assertTrue("listing: " + names, names.contains("trip-notes.txt"));
    }
}
