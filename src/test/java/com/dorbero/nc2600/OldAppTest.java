/*
 * Runs the app's screens end to end under Robolectric against Charger objects: the scan and pick,
 * the main page's slot readings and layout, leaving with the back key, a phone without Bluetooth
 * LE, and a second charger found in the same scan. Each test that opens the main page does so
 * through OldScreens.openMain, which starts from a reset Config; the no-LE test resets it itself.
 * The fixed 480 by 800 dp screen gives the position checks the same layout every run.
 */
package com.dorbero.nc2600;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
public class OldAppTest {

    private static String text(MainActivity main, int id) {
        // Reads what the TextView shows now, so waits can poll the live page.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theScanListsTheChargerAndTheMainPageFollowsItsSlots() throws Exception {
        Charger charger = OldScreens.charger();
        MainActivity main = OldScreens.openMain(charger);
        // Slot 0 of OldScreens.charger() was inserted at 1350 mV, 1000 mA and 500 mAh, shown as
        // 1.35V, 1.00A and 500mAh.
        assertEquals("Charge", text(main, R.id.mode1_tv));
        assertEquals("Working", text(main, R.id.status1_tv));
        assertEquals("500mAh", text(main, R.id.capacity1_tv));
        assertEquals("1.35V", text(main, R.id.voltage1_tv));
        assertEquals("1.00A", text(main, R.id.current1_tv));
        assertEquals("00:01:00", text(main, R.id.time1_tv));
        assertEquals("25\u2103/77\u2109", text(main, R.id.temp1_tv));
        // The second slot was never given a battery, so its mode is empty and its background is
        // hidden.
        assertEquals("", text(main, R.id.mode2_tv));
        // The third slot was inserted with mode 4, shown as Cycle.
        assertEquals("Cycle", text(main, R.id.mode3_tv));
        ImageView bg1 = main.findViewById(R.id.battery1bg_iv);
        assertEquals(View.VISIBLE, bg1.getVisibility());
        assertEquals(View.GONE, ((ImageView) main.findViewById(R.id.battery2bg_iv)).getVisibility());
        // a low battery gets the red layer
        assertEquals(View.GONE, ((ImageView) main.findViewById(R.id.battery1red_iv)).getVisibility());
        // each slot's values stand under its button
        int[] buttons = {R.id.battery0_btn, R.id.battery1_btn, R.id.battery2_btn, R.id.battery3_btn};
        int[] values = {R.id.voltage1_tv, R.id.voltage2_tv, R.id.voltage3_tv, R.id.voltage4_tv};
        for (int i = 0; i < 4; i++) {
            int[] button = new int[2];
            int[] value = new int[2];
            main.findViewById(buttons[i]).getLocationOnScreen(button);
            main.findViewById(values[i]).getLocationOnScreen(value);
            // Same screen x and same width as the button, for each of the four columns.
            assertEquals(button[0], value[0]);
            assertEquals(main.findViewById(buttons[i]).getWidth(), main.findViewById(values[i]).getWidth());
        }

        // Only the charger's reading changes; the page has to fetch the new value itself.
        charger.slots[0].voltage = 950;
        Phone.waitFor("the new reading", () -> text(main, R.id.voltage1_tv).equals("0.95V"));
        // The red layer is checked 1.1 s later, giving the page time to redraw after 950 mV.
        Phone.pass(1100);
        assertEquals(View.VISIBLE, ((ImageView) main.findViewById(R.id.battery1red_iv)).getVisibility());
    }

    private static void back(MainActivity main) {
        // A full press, down then up, as a hardware back key delivers it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceCloses() throws Exception {
        MainActivity main = OldScreens.openMain(OldScreens.charger());
        back(main);
        // The first press only warns with a toast and leaves the page open.
        assertEquals(main.getString(R.string.suretoexit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        // The second press also finishes the cover activity the main page came from.
        assertTrue(CoverActivity.startAct.isFinishing());
        Phone.controller(main).pause().stop().destroy();
        // After destroy no message 1 is left queued on the main handler.
        assertFalse(Config.mainHandler.hasMessages(1));
    }

    @Test
    public void aPhoneWithoutBluetoothLeIsToldAndTheScreenCloses() {
        OldScreens.reset();
        Application app = Phone.ready();
        // LE support is switched off before the cover activity is built, so its start-up check
        // sees it missing.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // as on a phone, unbinding what was never bound throws
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class).setup();
        assertEquals(app.getString(R.string.nosupportble), ShadowToast.getTextOfLatestToast());
        assertTrue(cover.get().isFinishing());
        cover.pause().stop().destroy();
    }

    @Test
    public void theSecondChargerPickedIsTheOneDriven() throws Exception {
        Charger first = OldScreens.charger();
        Charger second = new Charger("Charger", "00:11:22:33:44:77");
        second.insert(0, 0, 1, 1360, 1000, 500, 1300, 1310);
        second.insert(2, 1, 4, 1420, 0, 1900, 1400, 1410);
        // The picked charger comes first, the others after; they power on earlier, so second is
        // item 1 in the list.
        MainActivity main = OldScreens.openMain(second, first);
        assertEquals(1, Config.flagItem);
        // Start-up sent a 0x57 frame to the picked charger.
        assertTrue(second.last(0x57) != null);
        assertEquals("1.36V", text(main, R.id.voltage1_tv));
        assertEquals("Discharge", text(main, R.id.mode3_tv));

        OldPagesTest.open(main, R.id.battery0_btn, BatterysetActivity.class).finish();
        DetailActivity detail = OldPagesTest.open(main, R.id.main_detail_btn, DetailActivity.class);
        Phone.waitFor("slot 1's curve", () -> second.last(0x56) != null);
        // the detail page asks for its slot every second, the main page for each slot in turn
        int asked = slot1Asks(second);
        Phone.pass(4000);
        // Over 4 s the detail page alone asks for its slot about four times, so at least three
        // more requests are expected.
        assertTrue(slot1Asks(second) >= asked + 3);
        detail.finish();
        OldPagesTest.open(main, R.id.systemsetting_btn, SystemsetActivity.class);
        Phone.waitFor("the settings' frame", () -> second.last(0x0B) != null);
        // Nothing reached the charger that was not picked, at any point of the test.
        assertTrue(first.received.isEmpty());
    }

    private static int slot1Asks(Charger charger) {
        int n = 0;
        for (byte[] frame : charger.received) {
            // Counts status requests, command 0x55, for slot index 0.
            n += frame[1] == 0x55 && frame[2] == 0 ? 1 : 0;
        }
        return n;
    }
}
