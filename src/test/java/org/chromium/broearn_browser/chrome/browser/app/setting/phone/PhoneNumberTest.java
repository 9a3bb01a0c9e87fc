/*
 * Walks the phone-number flow from the settings list through the list screen, the add screen, and
 * the country picker fed by the server's country list. The stored phone_list preference is emptied
 * before the test, so the list starts hidden and the only saved number is the one added here.
 * Screens started for a result are built with Robolectric from the captured intent, and their
 * results are handed back by hand. Taps go through tap, which waits longer than the app's 600 ms
 * tap guard.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

/**
 * A phone number added on the add screen, with a country from the server's list, is listed on the
 * phone number screen; an empty number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void noNumbers() {
        // An empty string as the stored list, so the list screen starts with no numbers.
        VelretixSharedPreferencesManager.getInstance().writeString("phone_list", "");
    }

    /** Taps like a person: the app ignores a tap within 600 ms of the last one. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(650);
        view.performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void addedNumberIsListedAndAnEmptyOneIsRefused() throws Exception {
        Activity settings = AppStart.launch("velretix://native/settings");
        ActivityController<PhoneNumberListActivity> list = AppStart.controllerOf(
                AppStart.openBy(settings.findViewById(R.id.rl_set_phone), PhoneNumberListActivity.class));
        // With no numbers stored, the number list is gone from the layout.
        assertEquals(View.GONE, list.get().findViewById(R.id.rv_phone).getVisibility());
        tap(list.get().findViewById(R.id.ll_add_phone));
        Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
        AddPhoneNumberActivity add = Robolectric.buildActivity(AddPhoneNumberActivity.class, addIntent).setup().get();
        // The prefix is set only after the add screen has loaded, so the test polls for non-empty
        // text. +1 is the expected default.
        AppStart.waitFor(() -> !text(add, R.id.tv_pre).isEmpty());
        assertEquals("+1", text(add, R.id.tv_pre));

        // The country comes from the server's list: India, picked on the country screen.
        tap(add.findViewById(R.id.ll_select));
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectCountryActivity pick = Robolectric.buildActivity(SelectCountryActivity.class, pickIntent).setup().get();
        RecyclerView countries = pick.findViewById(R.id.recycler_list);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 3000);
        // Position 4 is taken as the country named in the comment above. Its code and telecom name
        // are checked after the result is handed back.
        countries.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Hands the picker's own result code and intent back to the add screen, as if the picker
        // had returned.
        shadowOf(add).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("+91", text(add, R.id.tv_pre));
        assertEquals("Deccan Tel", text(add, R.id.tv_telecom));

        tap(add.findViewById(R.id.btn_save));
        // Saving with no number shows the phone hint as a toast, keeps the screen open and stores
        // nothing.
        assertEquals(add.getString(R.string.phone_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("", VelretixSharedPreferencesManager.getInstance().readString("phone_list", ""));

        ((EditText) add.findViewById(R.id.et_phone)).setText("9876543210");
        tap(add.findViewById(R.id.btn_save));
        // A filled number makes save close the add screen.
        assertTrue(add.isFinishing());

        // This pause and resume is the only step between the save and the checks, so the list
        // screen must show the stored number after resuming.
        list.pause().resume();
        RecyclerView numbers = list.get().findViewById(R.id.rv_phone);
        assertEquals(View.VISIBLE, numbers.getVisibility());
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1000, 2000);
        assertEquals(1, numbers.getAdapter().getItemCount());
        View row = numbers.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the country code and the number joined by one space.
        assertEquals("+91 9876543210", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("Deccan Tel", ((TextView) row.findViewById(R.id.tv_phone_country)).getText().toString());
    }
}
