/*
 * Robolectric tests of the main screen and the connection's life, plus view helpers that other
 * tests share: find collects views of a type, texts joins their texts, and level reads a battery
 * picture's fill. The tests check the slot columns against the Charger's readings and the
 * double-back exit with its disconnect. They also check a second launch next to a 145 model,
 * including reconnection after a drop, and frames for a slot that does not exist.
 */
package com.lorririx.nc2600.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.MyApp;
import com.lorririx.nc2600.module.main.MainActivity;
import com.lorririx.nc2600.view.CustomClipLoading;
import com.lorririx.nc2600.view.MainDeviceInfoView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The search is depth-first in layout order. A view that matches is added and its children are
     * not searched, so matches inside a matching ViewGroup are skipped.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Each text is followed by a bar, so a test can match a whole value with "|value|" without
     * hitting a longer one.
     */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        for (TextView tv : find(view, TextView.class, new ArrayList<>())) {
            text.append(tv.getText()).append('|');
        }
        return text.toString();
    }

    /**
     * Drawable levels run from 0 to 10000, so 10000 is a full picture.
     */
    private static int level(CustomClipLoading clip) {
        return ((ImageView) clip.findViewById(R.id.iv_progress)).getDrawable().getLevel();
    }

    @Test
    public void theSlotsShowTheChargersReadingsAndEmptySlotsHide() {
        Charger charger = Screens.charger();
        MainActivity main = Screens.openMain(charger);
        assertEquals("4e432d3130303131332d303030303031", MyApp.getInstance().getSetting().getHex());

        View root = main.getWindow().getDecorView();
        // There are five columns: index 0 holds the labels, and slots 1 to 4 are at indices 1 to
        // 4.
        List<MainDeviceInfoView> columns = find(root, MainDeviceInfoView.class, new ArrayList<>());
        assertEquals(5, columns.size());
        assertTrue(texts(columns.get(0)).contains("Voltage"));
        // Slot 1 shows 1350 mV as 1.35V, 1000 mA as 1.00A, and 25 ℃ also as 77 ℉ (25 × 9/5 + 32).
        assertEquals("Charge|Working|500mAh|1.35V|1.00A|60s|25\u2103/77\u2109|30m\u03A9|", texts(columns.get(1)));
        // Slot 2 is empty, so its column's content is invisible rather than gone and still takes
        // its place in the layout.
        assertEquals(View.INVISIBLE, columns.get(2).getChildAt(0).getVisibility());
        assertEquals("Discharge|Full|1900mAh|1.42V|0.00A|60s|25\u2103/77\u2109|30m\u03A9|", texts(columns.get(3)));

        // Battery pictures have no label column, so index 0 is slot 1. Slot 1 is working and
        // visible, slot 2 is hidden, and slot 3 is full at level 10000.
        List<CustomClipLoading> clips = find(root, CustomClipLoading.class, new ArrayList<>());
        assertEquals(View.VISIBLE, clips.get(0).getVisibility());
        assertEquals(View.INVISIBLE, clips.get(1).getVisibility());
        assertEquals(10000, level(clips.get(2)));
        // a working slot fills up step by step
        int before = level(clips.get(0));
        Phone.pass(300);
        assertTrue(level(clips.get(0)) != before);

        // a battery taken out empties its column
        charger.slots[2].voltage = 0;
        Phone.waitFor("slot 3 to empty", () -> columns.get(3).getChildAt(0).getVisibility() == View.INVISIBLE);
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceDisconnectsAndClosesAndTheNextStartReadsTheNewChargersId() throws java.io.IOException {
        Charger charger = Screens.charger();
        MainActivity main = Screens.openMain(charger);
        // The first back only warns with a toast; the second finishes the screen and disconnects.
        back(main);
        assertEquals(main.getString(R.string.suretoexit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        Phone.waitFor("the disconnect", () -> !charger.isConnected());
        CustomClipLoading working = find(main.getWindow().getDecorView(), CustomClipLoading.class, new ArrayList<>()).get(0);
        Phone.controller(main).pause().stop().destroy();
        charger.powerOff();
        // closed, its battery pictures stand still
        int stopped = level(working);
        Phone.pass(300);
        // Once main is destroyed and the charger is off, the fill animation must not move over 300
        // ms.
        assertEquals(stopped, level(working));

        // started again, next to a 145 model
        Charger other = new Charger("Charger", "00:11:22:33:44:66");
        // The 145 id selects the other model's bounds and rows. Its settings byte 1 of 90 is read
        // in 10 mV units as the 0.90V that SettingActivityTest.open waits for.
        other.id = Charger.ID_145;
        // a 145 model holds its discharge voltage in 10 mV
        other.settings[1] = 90;
        other.insert(0, 0, 1, 1340, 1000, 500);
        other.insert(2, 1, 4, 1410, 0, 1900);
        // The firmware server runs only across the launch, which for a 145 model includes a
        // firmware query.
        standin.FirmwareServer server = new standin.FirmwareServer().start();
        main = Screens.launch(other);
        server.stop();
        // The first frame the new charger receives carries 0x57 at byte 1.
        assertEquals(0x57, other.received.get(0)[1]);
        View settings = SettingActivityTest.open(main).getWindow().getDecorView();
        // The timer row, showing 30min, is visible for the 145 model, unlike for the 113.
        assertEquals(View.VISIBLE, ((View) Screens.view(settings, TextView.class, "30min").getParent().getParent()).getVisibility());

        // its link dropped, the app takes it up again, with no error left undelivered
        List<Throwable> undelivered = new ArrayList<>();
        // Collecting undelivered RxJava errors lets the test fail if the reconnect leaves any. The
        // finally block restores the default handler so later tests are not affected.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            int asked = other.received.size();
            other.powerOff();
            // Reconnection is judged by the link being up and more than two new frames received.
            Phone.waitFor("the link taken up again", () -> other.isConnected() && other.received.size() > asked + 2);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(undelivered.toString(), undelivered.isEmpty());
    }

    @Test
    public void framesForAMissingSlotAreIgnoredAndTheIdTellsThe145Model() throws java.io.IOException {
        Charger charger = Screens.charger();
        charger.id = Charger.ID_145;
        // a 145 model asks the firmware server, here one with no image for it
        standin.FirmwareServer server = new standin.FirmwareServer().start();
        Screens.openMain(charger);
        server.stop();
        assertFalse(MyApp.getInstance().getSetting().isIs113());
        assertFalse(MyApp.getInstance().getCharger().isIs113());

        // A 20-byte status frame (0x55 at byte 1) for slot 7, which has no battery bean; it must
        // change none of slots 0–3.
        byte[] slot7 = new byte[20];
        slot7[0] = 0x0F;
        slot7[1] = 0x55;
        slot7[2] = 7;
        slot7[7] = 0x05;
        charger.notifyApp(slot7);
        Phone.pass(100);
        for (int i = 0; i < 4; i++) {
            assertEquals(charger.slots[i].voltage, MyApp.getInstance().getBatterys()[i].getVoltage());
        }
    }
}
