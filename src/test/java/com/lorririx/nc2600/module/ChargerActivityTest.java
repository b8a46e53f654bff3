/*
 * Robolectric test of the per-slot program screen. It opens slot 3 from the main screen, switches
 * the mode through the mode dialog, steps values with the LongPressButtons and saves to all slots.
 * A refused save is checked before the accepted one, so the failure path (toast, spinner closed,
 * screen kept) is proven first. After the accepted save, every slot of the Charger must hold the
 * new program.
 */
package com.lorririx.nc2600.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.MyApp;
import com.lorririx.nc2600.bean.ChargerBean;
import com.lorririx.nc2600.module.charger.ChargerActivity;
import com.lorririx.nc2600.module.main.MainActivity;
import com.lorririx.nc2600.view.LongPressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class ChargerActivityTest {

    @Test
    public void aSlotsModeAndCurrentsAreSetAndSavedToAllSlots() {
        Charger charger = Screens.charger();
        MainActivity main = Screens.openMain(charger);
        // Slot buttons are labelled from 1, so "3" selects zero-based position 2.
        Screens.view(main.getWindow().getDecorView(), Button.class, "3").performClick();
        ChargerActivity screen = Phone.follow(ChargerActivity.class);
        View root = screen.getWindow().getDecorView();
        ChargerBean bean = MyApp.getInstance().getCharger();
        assertEquals(2, bean.getPosition());
        TextView mode = screen.findViewById(R.id.battery_mode_value);
        assertEquals("Charge", mode.getText().toString());

        // the mode list, last mode first
        ((View) mode.getParent()).performClick();
        Phone.pass(50);
        SDialog modes = Screens.dialog();
        Screens.view(modes.getWindow().getDecorView(), TextView.class, "Cycle").performClick();
        Phone.pass(50);
        assertEquals(4, bean.getModel());
        assertEquals("Cycle", mode.getText().toString());

        // Steppers are collected in layout order, and the indices below depend on that order, so a
        // layout change that reorders them breaks these lookups.
        List<LongPressButton> steppers = MainActivityTest.find(root, LongPressButton.class, new ArrayList<>());
        // charge current, discharge current and cycles show; capacity does not
        assertEquals(View.VISIBLE, ((View) steppers.get(0).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) steppers.get(4).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) steppers.get(6).getParent()).getVisibility());

        // One tap on the second stepper makes the charge current read 0.3A, the 300 mA later
        // checked in every slot.
        steppers.get(1).performClick();
        Phone.pass(50);
        assertTrue(MainActivityTest.texts(root).contains("0.3A"));
        // held down, a stepper repeats until its bound
        steppers.get(7).setPressed(true);
        steppers.get(7).performLongClick();
        Phone.pass(1500);
        steppers.get(7).setPressed(false);
        Phone.pass(200);
        assertEquals(12, bean.getRecycle());
        assertTrue(MainActivityTest.texts(root).contains("|12|"));

        // With all slots chosen, one save is expected to program all four slots, as the loop at
        // the end checks.
        Screens.view(root, Button.class, screen.getString(R.string.all_slots)).performClick();
        // a save the charger does not take is told, and the screen stays for another try
        charger.refuseWrites = true;
        Screens.view(root, Button.class, screen.getString(R.string.save)).performClick();
        Phone.pass(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.connectfail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        charger.refuseWrites = false;
        Screens.view(root, Button.class, screen.getString(R.string.save)).performClick();
        Phone.waitFor("the charger's ack", screen::isFinishing);
        // Byte 2 of the last frame with command 0x11 that the charger received is expected to be
        // 4.
        assertEquals(4, charger.last(0x11)[2]);
        for (Charger.Slot slot : charger.slots) {
            assertEquals(4, slot.mode);
            assertEquals(12, slot.cycles);
            assertEquals(300, slot.chargeCurrent);
        }
    }
}
