package com.lorririx.nc2600.module;

import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;

import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.MyApp;
import com.lorririx.nc2600.module.cover.CoverActivity;
import com.lorririx.nc2600.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Charger;
import standin.Phone;

/**
 * Drives the new app as its user does.
 */
class Screens {
    static final String MAC = "00:11:22:33:44:55";

    /**
     * A charger with batteries in slots 0 (charging) and 2 (discharging); 1 and 3 are empty.
     */
    static Charger charger() {
        Charger charger = new Charger("Charger", MAC);
        // the trailing voltages are the slot's stored readings, which the detail screen's curve
        // starts from
        charger.insert(0, 0, 1, 1350, 1000, 500, 1300, 1310, 1320, 1330);
        charger.insert(2, 1, 4, 1420, 0, 1900, 1400, 1410, 1420);
        return charger;
    }

    /**
     * From the launcher: scan, pick the charger, and the main screen once it shows the slots.
     */
    static MainActivity openMain(Charger charger) {
        Phone.ready();
        return launch(charger);
    }

    /**
     * From the launcher again, in the same process: scan, pick the charger, and the main screen;
     * the launcher, finished, is destroyed as Android does.
     */
    static MainActivity launch(Charger charger) {
        charger.powerOn();
        // setup takes the cover through create, start and resume, which opens the scan dialog
        ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class).setup();
        LinearLayout lay = ShadowDialog.getLatestDialog().findViewById(R.id.lay);
        Phone.waitFor("the charger's row", () -> lay.getChildCount() > 0);
        lay.getChildAt(0).performClick();
        // connecting runs in the background, so this waits until the main screen has been started
        // before following it
        Phone.waitFor("the main screen", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = Phone.follow(MainActivity.class);
        // the cover has finished by now; it is destroyed as Android would do
        cover.pause().stop().destroy();
        // waits until slots 0 and 2 show the charger's voltages, so every test starts from filled
        // columns
        Phone.waitFor("the slots' readings", () -> MyApp.getInstance().getBatterys()[0].getVoltage() == charger.slots[0].voltage
                && MyApp.getInstance().getBatterys()[2].getVoltage() == charger.slots[2].voltage);
        Phone.pass(100);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T> T viewModel(android.app.Activity screen) {
        try {
            java.lang.reflect.Field field = com.lorririx.nc2600.base.BaseActivity.class.getDeclaredField("mViewModel");
            field.setAccessible(true);
            return (T) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The view of the given type and text, in layout order.
     */
    static <T extends android.widget.TextView> T view(android.view.View root, Class<T> type, String text) {
        // the first match wins; a missing view throws AssertionError so it fails like an assert
        for (T view : MainActivityTest.find(root, type, new java.util.ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    static SDialog dialog() {
        SDialog dialog = (SDialog) ShadowDialog.getLatestDialog();
        // there is no latest dialog when none has been shown
        assertNotNull(dialog);
        return dialog;
    }
}
