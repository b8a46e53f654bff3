package com.dorbero.nc2600;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class OldAppTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theScanListsTheChargerAndTheMainPageFollowsItsSlots() throws Exception {
        Charger charger = OldScreens.charger();
        MainActivity main = OldScreens.openMain(charger);
        assertEquals("Charge", text(main, R.id.mode1_tv));
        assertEquals("Working", text(main, R.id.status1_tv));
        assertEquals("500mAh", text(main, R.id.capacity1_tv));
        assertEquals("1.35V", text(main, R.id.voltage1_tv));
        assertEquals("1.00A", text(main, R.id.current1_tv));
        assertEquals("00:01:00", text(main, R.id.time1_tv));
        assertEquals("25\u2103/77\u2109", text(main, R.id.temp1_tv));
        assertEquals("", text(main, R.id.mode2_tv));
        assertEquals("Cycle", text(main, R.id.mode3_tv));
        ImageView bg1 = main.findViewById(R.id.battery1bg_iv);
        assertEquals(View.VISIBLE, bg1.getVisibility());
        assertEquals(View.GONE, ((ImageView) main.findViewById(R.id.battery2bg_iv)).getVisibility());
        // a low battery gets the red layer
        assertEquals(View.GONE, ((ImageView) main.findViewById(R.id.battery1red_iv)).getVisibility());

        charger.slots[0].voltage = 950;
        Phone.waitFor("the new reading", () -> text(main, R.id.voltage1_tv).equals("0.95V"));
        Phone.pass(1100);
        assertEquals(View.VISIBLE, ((ImageView) main.findViewById(R.id.battery1red_iv)).getVisibility());
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceCloses() throws Exception {
        MainActivity main = OldScreens.openMain(OldScreens.charger());
        back(main);
        assertEquals(main.getString(R.string.suretoexit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(CoverActivity.startAct.isFinishing());
    }
}
