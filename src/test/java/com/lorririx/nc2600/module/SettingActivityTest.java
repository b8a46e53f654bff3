/*
 * Robolectric test of the charger settings screen, reached through the main toolbar's right icon.
 * One helper opens the screen and waits for the discharge voltage text 0.90V, another answers the
 * confirm dialog. The test covers a refused read, then reading, changing, saving and restoring
 * defaults, checked against the Charger's settings bytes.
 */
package com.lorririx.nc2600.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.module.main.MainActivity;
import com.lorririx.nc2600.module.setting.SettingActivity;
import com.lorririx.nc2600.view.LongPressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity follow(MainActivity main) {
        // the toolbar's right icon
        MainActivityTest.find(main.getWindow().getDecorView(), ImageView.class, new ArrayList<>()).get(1).performClick();
        return Phone.follow(SettingActivity.class);
    }

    static SettingActivity open(MainActivity main) {
        SettingActivity screen = follow(main);
        Phone.waitFor("the charger's settings", () -> MainActivityTest.texts(screen.getWindow().getDecorView()).contains("0.90V"));
        return screen;
    }

    private static void confirm(SettingActivity screen) {
        // The pass lets the confirm dialog show. Its title is checked first so that a different
        // dialog is not answered.
        Phone.pass(50);
        SDialog ask = Screens.dialog();
        assertTrue(MainActivityTest.texts(ask.getWindow().getDecorView()).contains(screen.getString(R.string.tipstitle)));
        Screens.view(ask.getWindow().getDecorView(), TextView.class, screen.getString(R.string.systemyes)).performClick();
    }

    @Test
    public void settingsAreReadChangedSavedAndRestored() {
        Charger charger = Screens.charger();
        MainActivity main = Screens.openMain(charger);
        // a read the charger does not take is told, with no spinner left
        charger.refuseWrites = true;
        SettingActivity refused = follow(main);
        Phone.pass(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(refused.getString(R.string.connectfail), ShadowToast.getTextOfLatestToast());
        Phone.controller(refused).pause().stop().destroy();
        charger.refuseWrites = false;

        SettingActivity screen = open(main);
        View root = screen.getWindow().getDecorView();
        String texts = MainActivityTest.texts(root);
        // The values as read: 60 ℃, deltaV 7 mV, the charge voltage byte 150 as 1.50V, and trickle
        // 20 mA.
        assertTrue(texts, texts.contains("|60\u2103|") && texts.contains("|7mV|") && texts.contains("|1.50V|") && texts.contains("|20mA|"));
        // a 113 model has no timer or capacity rows
        assertEquals(View.GONE, ((View) Screens.view(root, TextView.class, "30min").getParent().getParent()).getVisibility());

        // temperature up by one, trickle down by ten
        MainActivityTest.find(root, LongPressButton.class, new ArrayList<>()).get(1).performClick();
        MainActivityTest.find(root, LongPressButton.class, new ArrayList<>()).get(6).performClick();
        Phone.pass(50);
        assertTrue(MainActivityTest.texts(root), MainActivityTest.texts(root).contains("|61\u2103|"));
        Screens.view(root, Button.class, screen.getString(R.string.save)).performClick();
        confirm(screen);
        Phone.waitFor("the save's ack", screen::isFinishing);
        // Settings bytes 3 and 4 hold temperature and trickle: 60 + 1 = 61 and 20 − 10 = 10.
        assertEquals(61, charger.settings[3]);
        assertEquals(10, charger.settings[4]);

        screen = open(main);
        // Restoring defaults also asks for confirmation, and afterwards temperature is back at 60.
        Screens.view(screen.getWindow().getDecorView(), TextView.class, screen.getString(R.string.systemdefault)).performClick();
        confirm(screen);
        SettingActivity restoring = screen;
        Phone.waitFor("the restore's ack", restoring::isFinishing);
        assertEquals(60, charger.settings[3]);
    }
}
