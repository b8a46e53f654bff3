/*
 * Exercises the detail, battery settings, system settings and firmware update pages against a
 * Charger, checking both what the pages show and the frames and state the charger received. open()
 * is the shared step: tap a button, wait until an activity has been started, and follow it into a
 * running page. Native graphics mode lets the detail test read real pixels from the drawn curve.
 * The update tests use a charger whose id reports firmware 1.00 and wait for the main page's
 * update link; they check the blocks taken, the bytes written and the 0xA3 result frame, including
 * after a back press.
 */
package com.dorbero.nc2600;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldPagesTest {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Activity from, int button, Class<T> page) {
        // The start happens asynchronously, so the next started activity is polled for before
        // following it.
        from.findViewById(button).performClick();
        Phone.waitFor(page.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Phone.follow(page);
    }

    /** A curve reply for slot, one sample of 1200 mV a second, as the charger sends it late. */
    private static byte[] lateCurve(int slot) {
        byte[] curve = new byte[260];
        curve[0] = 0x0F;
        curve[1] = 0x56;
        curve[2] = (byte) slot;
        // Only the header, slot, byte 4 and the first sample are set; the rest of the 260 bytes
        // stay zero.
        curve[4] = 1;
        curve[5] = 0x04;
        curve[6] = (byte) 0xB0;
        return curve;
    }

    @Test
    public void theDetailPageDrawsASlotsCurveAndAnotherSlotsOnTap() throws Exception {
        Charger charger = OldScreens.charger();
        MainActivity main = OldScreens.openMain(charger);
        DetailActivity detail = open(main, R.id.main_detail_btn, DetailActivity.class);
        // Slot 1's curve starts with the 1300 inserted by OldScreens.charger(), and the page must
        // also show that slot's mode.
        Phone.waitFor("slot 1's curve", () -> Config.voltageArray[0][0] == 1300 && text(detail, R.id.detail_mode_value).equals("Charge"));
        // The fourth inserted sample, 1330, is at index 3.
        assertEquals(1330f, Config.voltageArray[0][3], 0);
        assertEquals("1.35V", text(detail, R.id.detail_voltage_value));
        Phone.pass(100);
        // More than 50 green pixels means the line was drawn, not just the background.
        assertTrue(Phone.greenPixels(detail.vtView) > 50);
        // the top label stands in the view, beside the top of the line
        Bitmap corner = Bitmap.createBitmap(50, 12, Bitmap.Config.ARGB_8888);
        // Drawing into a 50 by 12 bitmap keeps only the top-left corner of the view, where the
        // label goes.
        detail.vtView.draw(new Canvas(corner));
        int drawn = 0;
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 12; y++) {
                // On the transparent bitmap, alpha above 100 counts a pixel as drawn.
                drawn += Color.alpha(corner.getPixel(x, y)) > 100 ? 1 : 0;
            }
        }
        assertTrue(drawn > 10);

        detail.findViewById(R.id.detail_battery2).performClick();
        // Tapping the third battery switches to slot index 2, whose curve starts at 1250 and whose
        // mode 4 shows as Cycle.
        Phone.waitFor("slot 3's curve", () -> Config.voltageArray[2][0] == 1250 && text(detail, R.id.detail_mode_value).equals("Cycle"));
        assertEquals(2, Config.detailBid);
        assertEquals("1.28V", text(detail, R.id.detail_voltage_value));

        // a late reply for another slot does not hold the page up
        long start = System.currentTimeMillis();
        // A curve for slot index 0 arrives while slot index 2 is shown.
        charger.notifyApp(lateCurve(0));
        Phone.waitFor("the late curve", () -> Config.voltageArray[0][0] == 1200);
        Phone.pass(100);
        // The late reply must be handled within 2.5 s of real time.
        assertTrue(System.currentTimeMillis() - start < 2500);
        // closed, the page asks for nothing more, even when a reply comes after it
        Phone.controller(detail).pause().stop().destroy();
        // Cleared after destroy so only requests made from now on count.
        charger.received.clear();
        charger.notifyApp(lateCurve(2));
        Phone.pass(3500);
        // The reply after closing must not make the page ask for anything within 3.5 s.
        assertTrue(charger.received.isEmpty());
    }

    @Test
    public void aSlotsModeAndCurrentsAreSetForAllSlots() throws Exception {
        Charger charger = OldScreens.charger();
        MainActivity main = OldScreens.openMain(charger);
        BatterysetActivity page = open(main, R.id.battery2_btn, BatterysetActivity.class);
        // The third button selects nowBattery 2.
        assertEquals(2, Config.nowBattery);
        ((View) page.findViewById(R.id.battery_mode_value).getParent()).performClick();
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        // Five modes are offered; item 4 is Cycle.
        assertEquals(5, shadowOf(modes).getItems().length);
        shadowOf(modes).clickOnItem(4);
        assertEquals("Cycle", text(page, R.id.battery_mode_value));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cyclemode_layout3).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.chargemode_layout).getVisibility());

        for (int i = 0; i < 15; i++) {
            page.findViewById(R.id.cyclemode_cycle_plus_btn).performClick();
        }
        // After fifteen taps the cycle count reads 12.
        assertEquals("12", text(page, R.id.cyclemode_cycle_value));
        // held down, the charge current steps up to its bound
        longPressButton plus = page.findViewById(R.id.cyclemode_charge_plus_btn);
        // Pressed and long-clicked, the button keeps stepping while pressed; the 200 ms after
        // release let the last step settle.
        plus.setPressed(true);
        plus.performLongClick();
        Phone.pass(3000);
        plus.setPressed(false);
        Phone.pass(200);
        assertEquals("2.6A", text(page, R.id.cyclemode_charge_value));

        page.findViewById(R.id.batterysettoall_btn).performClick();
        page.findViewById(R.id.batteryset_ok_btn).performClick();
        Phone.waitFor("the charger's ack", page::isFinishing);
        // Set to all: the frame's slot byte is 4, and every slot of the charger took mode 4, 12
        // cycles and 2600 mA.
        assertEquals(4, charger.last(0x11)[2]);
        for (Charger.Slot slot : charger.slots) {
            assertEquals(4, slot.mode);
            assertEquals(12, slot.cycles);
            assertEquals(2600, slot.chargeCurrent);
        }
    }

    @Test
    public void systemSettingsAreReadSavedAndRestored() throws Exception {
        Charger charger = OldScreens.charger();
        MainActivity main = OldScreens.openMain(charger);
        SystemsetActivity page = open(main, R.id.systemsetting_btn, SystemsetActivity.class);
        // The page shows the values read from the charger: 1500 mV as 1.50V and 900 mV as 0.9V.
        assertEquals("60\u2103", text(page, R.id.system_temp_value));
        assertEquals("7mV", text(page, R.id.system_v_value));
        assertEquals("1.50V", text(page, R.id.system_cutv_value));
        assertEquals("20mA", text(page, R.id.system_trickle_value));
        assertEquals("0.9V", text(page, R.id.system_voltage_value));

        page.findViewById(R.id.system_temp_plus_btn).performClick();
        // One step down takes the trickle from 20 to 10 mA.
        page.findViewById(R.id.system_trickle_minus_btn).performClick();
        page.findViewById(R.id.system_cutv_plus_btn).performClick();
        assertEquals("61\u2103", text(page, R.id.system_temp_value));
        // turned, the page shows what it showed
        SystemsetActivity turned = (SystemsetActivity) Phone.controller(page).recreate().get();
        assertEquals("1.51V", text(turned, R.id.system_cutv_value));
        // The unedited 0.9V must come through the recreate too.
        assertEquals("0.9V", text(turned, R.id.system_voltage_value));
        turned.findViewById(R.id.system_save_btn).performClick();
        Phone.waitFor("the save's ack", turned::isFinishing);
        // the values left alone go back as they came
        assertArrayEquals(new byte[]{7, 9, (byte) 151, 61, 10}, Arrays.copyOf(charger.settings, 5));

        SystemsetActivity again = open(main, R.id.systemsetting_btn, SystemsetActivity.class);
        assertEquals("61\u2103", text(again, R.id.system_temp_value));
        again.findViewById(R.id.system_default_btn).performClick();
        // Restoring defaults takes effect only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor("the restore's ack", again::isFinishing);
        assertEquals(60, charger.settings[3]);
    }

    /** A charger with empty slots whose id carries firmware version 1.00. */
    private static Charger oldFirmware() {
        Charger charger = new Charger("Charger", "00:11:22:33:44:66");
        // Cloned so that ID_113 itself stays unchanged for other tests.
        charger.id = Charger.ID_113.clone();
        charger.id[11] = 0;
        charger.id[12] = 100;
        return charger;
    }

    private static void startUpdate(MainActivity main) {
        View update = main.findViewById(R.id.update);
        Phone.waitFor("the update link", () -> update.getVisibility() == View.VISIBLE);
        update.performClick();
    }

    private static void back(ProgressDialog progress) {
        ViewGroup window = (ViewGroup) progress.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theBundledImageIsSentAndTheChargerRestartedAlsoAfterABackOut() throws Exception {
        Charger charger = oldFirmware();
        MainActivity main = OldScreens.openMain(charger);
        startUpdate(main);
        // More than ten blocks ensures the back press lands mid-transfer.
        Phone.waitFor("some blocks", () -> charger.blocksTaken > 10);
        ProgressDialog backedOut = (ProgressDialog) ShadowDialog.getLatestDialog();
        back(backedOut);
        Phone.waitFor("the charger told", () -> charger.last(0xA3) != null);
        // Byte 2 of 0 in the 0xA3 frame reports the aborted update.
        assertEquals(0, charger.last(0xA3)[2]);
        Phone.pass(1000);
        // The progress dialog is gone a second after the back press.
        assertFalse(backedOut.isShowing());

        charger.received.clear();
        startUpdate(main);
        Phone.waitFor("the progress", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() > 0);
        Phone.waitFor("the result", () -> charger.last(0xA3) != null);
        // Byte 2 of 1 reports success.
        assertEquals(1, charger.last(0xA3)[2]);
        assertEquals(main.getString(R.string.updatesuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(1920, charger.blocksTaken);
        byte[] image;
        try (InputStream in = main.getResources().openRawResource(R.raw.dyn4112)) {
            // available() on this raw resource stream is taken as the whole image length.
            image = new byte[in.available()];
            in.read(image);
        }
        // the image, then zeros to the end of the last block
        assertArrayEquals(Arrays.copyOf(image, 1920 * 16), charger.image.toByteArray());
    }

    @Test
    public void aRefusedStartFails() throws Exception {
        Charger refusing = oldFirmware();
        refusing.refuseUpgrade = true;
        MainActivity main = OldScreens.openMain(refusing);
        startUpdate(main);
        Phone.waitFor("the refusal", () -> main.getString(R.string.updatefail).equals(ShadowToast.getTextOfLatestToast()));
        // No block is sent after the refusal.
        assertEquals(0, refusing.blocksTaken);
        // the page follows the charger again, once a second
        refusing.insert(1, 0, 1, 1350, 1000, 500);
        Phone.waitFor("the battery inserted", () -> text(main, R.id.voltage2_tv).equals("1.35V"));
        int asked = refusing.received.size();
        Phone.pass(4000);
        // At most six frames in 4 s: after the failure, polling does not pile up requests.
        assertTrue(refusing.received.size() - asked <= 6);
    }

    @Test
    public void aMisnumberedBlockFailsAndBackingOutTellsTheCharger() throws Exception {
        Charger charger = oldFirmware();
        MainActivity again = OldScreens.openMain(charger);
        startUpdate(again);
        Phone.waitFor("some blocks", () -> charger.blocksTaken > 10);
        byte[] wrong = new byte[20];
        wrong[0] = 0x0F;
        wrong[1] = (byte) 0xA2;
        wrong[2] = 0x70;
        // An 0xA2 frame with byte 2 set to 0x70 and no checksum arrives mid-transfer, and the page
        // must report the update failed.
        charger.notifyApp(wrong);
        Phone.waitFor("the failure", () -> again.getString(R.string.updatefail).equals(ShadowToast.getTextOfLatestToast()));

        // Backing out after the failure must still send the 0xA3 frame with 0.
        back((ProgressDialog) ShadowDialog.getLatestDialog());
        Phone.waitFor("the charger told", () -> charger.last(0xA3) != null);
        assertEquals(0, charger.last(0xA3)[2]);
    }
}
