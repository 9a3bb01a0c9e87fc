package org.chromium.broearn_browser.chrome.browser.app.ntp;

import static org.junit.Assert.assertEquals;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolWebBean;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.content_public.browser.LoadUrlParams;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/** The tools panel of the bottom bar and the tools it lets the user pick. */
@RunWith(RobolectricTestRunner.class)
public class VelretixToolsManagerTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    /**
     * Once the bar's tools button (on a web page) has opened the panel, which loads the tools,
     * adding a tool (Calculator, tool 12), as the tools page does, puts it among the user's tools.
     */
    @Test
    public void toolAddedOnceThePanelHasLoadedIsAmongTheUsersTools() {
        ChromeTabbedActivity launcher = AppStart.startApp();
        launcher.getActivityTab().loadUrl(new LoadUrlParams("https://example.org/"));
        AppStart.settle();
        VelretixBottomToolbar bar = launcher.findViewById(R.id.bottomtoolbar);
        AppStart.tap(bar.findViewById(R.id.browser_forward_btn));

        VelretixToolsManager.get().addTool(12);

        List<Integer> added = new ArrayList<>();
        for (ToolWebBean tool : VelretixToolsManager.get().getToolsBean()) added.add(tool.getTool_id());
        assertEquals(List.of(12), added);
    }
}
