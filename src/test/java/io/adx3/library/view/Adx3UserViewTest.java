package io.adx3.library.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import io.adx3.AdxTestSupport;
import io.adx3.library.Interface.AdUserListener;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A native ("user") ad, as AdBannerItem binds the home banner: the view fills the app's own image
 * and text views from the ads UserViewControl.loadData cached, and a tap reports the click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Adx3UserViewTest {

    @Test
    public void cachedImageTextAdRendersAndReportsClick() throws Exception {
        AdxTestSupport.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalAdBean ad = AdxTestSupport.ad("u1", 1304, null);
        // The image material points at a PNG written to the cache, so no network is needed to show
        // it.
        ad.setMaterial("file://" + AdxTestSupport.png("banner"));
        ad.setTclick(new String[0]);
        UserDataManager.saveLocalData("home-banner", new ArrayList<>(Arrays.asList(ad)));

        List<String> events = new ArrayList<>();
        Adx3UserView view = new Adx3UserView(activity, 0);
        Adx3ImageItemView image = new Adx3ImageItemView(activity);
        TextView text = new TextView(activity);
        view.setImageView(image);
        view.setContentView(text);
        view.setLoadListener(new AdUserListener() {
            @Override public void loadSucess() { events.add("loadSucess"); }
            @Override public void loadFaild() { events.add("loadFaild"); }
            @Override public void clickUrl(String url) { events.add("clickUrl " + url); }
        });

        view.load(0, "home-banner");
        // The content view is expected to get the ad's describe field ("About u1"), not its title.
        assertEquals("About u1", text.getText().toString());
        assertEquals(Arrays.asList("loadSucess"), events);

        // The click is reported with the link ad() set; loadSucess stays first in events.
        image.performClick();
        assertEquals(Arrays.asList("loadSucess", "clickUrl https://landing.example/u1"), events);
    }
}
