/*
 * Checks the grid cell against ads cached under one unit with CustomDataManager. The cell is built
 * in code with an image child and a text child, then setData binds a unit and a position. A
 * position inside the cached list shows that ad's shop name and a tap reports its link; a position
 * past the end, or a list left empty after expired ads are dropped, calls loadByUser instead.
 * events records listener calls in order.
 */
package io.adx3.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import io.adx3.AdxTestSupport;
import io.adx3.library.Interface.CustomItemListener;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.CustomDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A custom ("king-kong") grid cell, as VelretixToolsManager and DappsSubItem bind it: the cell
 * shows the cached ad at its position, falls back to the app's own item where there is none, and
 * a tap hands the ad's link back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Adx3CustomLayoutAdviewTest {
    static final String UNIT = "dapp-grid";
    final List<String> events = new ArrayList<>();
    Activity activity;
    /**
     * Path to a real PNG in the app's cache, written once per test and shared by every cached ad.
     */
    String icon;

    @Before
    public void setUp() throws Exception {
        AdxTestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        icon = AdxTestSupport.png("grid");
    }

    @Test
    public void cellShowsCachedAdAndFallsBackPastTheList() {
        CustomDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(
                AdxTestSupport.ad("g1", 1605, icon), AdxTestSupport.ad("g2", 1605, icon),
                AdxTestSupport.ad("g3", 1605, icon))));
        // All three fresh ads survive getList.
        assertEquals(3, Adx3CustomAdView.getList(UNIT).size());

        Adx3TextItemView name = new Adx3TextItemView(activity);
        Adx3CustomLayoutAdview cell = cell(name);
        // Position 1 is the second ad, g2, so the text child shows its shop name "Shop g2" rather
        // than its title.
        cell.setData(UNIT, 1, listener());
        assertEquals("Shop g2", name.getText().toString());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 100 ms apart make a tap; the listener gets g2's link,
        // which ad() builds as the landing address plus the id.
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Arrays.asList("loadUrl https://landing.example/g2"), events);

        events.clear();
        // Position 3 is one past the last index (0 to 2), so the cell has no ad to show and hands
        // back to the app.
        cell(new Adx3TextItemView(activity)).setData(UNIT, 3, listener());
        assertEquals(Arrays.asList("loadByUser"), events);
    }

    @Test
    public void expiredAdsAreDropped() {
        NormalAdBean old = AdxTestSupport.ad("g-old", 1605, icon);
        // Exactly 24 hours old: getList is expected to drop it, so a day-old ad already counts as
        // expired.
        old.setLoadtime(System.currentTimeMillis() - 24L * 3600 * 1000);
        CustomDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(old)));

        assertTrue(Adx3CustomAdView.getList(UNIT).isEmpty());
        cell(new Adx3TextItemView(activity)).setData(UNIT, 0, listener());
        assertEquals(Arrays.asList("loadByUser"), events);
    }

    /**
     * Each call makes a new cell; the name view passed in is the one the test reads back.
     */
    private Adx3CustomLayoutAdview cell(Adx3TextItemView name) {
        Adx3CustomLayoutAdview cell = new Adx3CustomLayoutAdview(activity, Robolectric.buildAttributeSet().build());
        cell.addView(new Adx3ImageItemView(activity));
        cell.addView(name);
        return cell;
    }

    /**
     * Turns each callback into a string in events, with the url appended for loadUrl.
     */
    private CustomItemListener listener() {
        return new CustomItemListener() {
            @Override public void loadByUser() { events.add("loadByUser"); }
            @Override public void loadUrl(String url) { events.add("loadUrl " + url); }
        };
    }
}
