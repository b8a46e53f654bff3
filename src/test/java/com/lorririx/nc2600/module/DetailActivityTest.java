/*
 * Robolectric tests of the detail screen's voltage curve, run with native graphics so the chart's
 * pixels can be counted. The two helpers read the curve from the view model and the status
 * requests from the frames the Charger received. The first test checks that the curve loads a
 * slot's history, grows with live readings and switches to another slot's own data. The second
 * checks that no status polling outlives a closed detail screen.
 */
package com.lorririx.nc2600.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lorririx.nc2600.module.detail.DetailActivity;
import com.lorririx.nc2600.module.detail.DetailViewModel;
import com.lorririx.nc2600.module.main.MainActivity;
import com.lorririx.nc2600.view.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {

    /**
     * Counts the leading non-zero entries, treating the first 0 as the end of the samples; a real
     * reading of 0 would end the count early.
     */
    private static int samples(float[] datas) {
        int n = 0;
        while (n < datas.length && datas[n] != 0) {
            n++;
        }
        return n;
    }

    /**
     * Counts status requests for one slot: frames whose byte 1 is 0x55 and whose byte 2 is the
     * zero-based slot.
     */
    private static int statusAsks(Charger charger, int slot) {
        int n = 0;
        for (byte[] frame : charger.received) {
            n += frame[1] == 0x55 && frame[2] == slot ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theFirstSlotsCurveIsDrawnThenGrowsAndAnotherSlotLoadsItsOwn() {
        Charger charger = Screens.charger();
        charger.slots[2].state = 2;
        MainActivity main = Screens.openMain(charger);
        Screens.view(main.getWindow().getDecorView(), Button.class, "Detail").performClick();
        DetailActivity detail = Phone.follow(DetailActivity.class);
        DetailViewModel model = Screens.viewModel(detail);
        ChartView chart = MainActivityTest.find(detail.getWindow().getDecorView(), ChartView.class, new ArrayList<>()).get(0);

        Phone.waitFor("slot 1's curve", () -> model.getDatas().get() != null);
        assertEquals(0, model.getSelectPosition().get());
        // Slot 1's history holds 1300, 1310, 1320 and 1330 mV, so the first point is 1.30. The
        // fifth point, the live 1350 mV reading, is 1.35.
        assertEquals(1.30f, model.getDatas().get()[0], 0.001f);
        Phone.pass(50);
        // More than 50 green pixels shows the curve was actually drawn, not just that data
        // arrived.
        assertTrue(Phone.greenPixels(chart) > 50);
        // slot 1 is charging: its readings are added to the curve
        Phone.waitFor("a live reading", () -> samples(model.getDatas().get()) > 4);
        assertEquals(1.35f, model.getDatas().get()[4], 0.001f);

        Screens.view(detail.getWindow().getDecorView(), Button.class, "3").performClick();
        // Slot 3 (position 2) holds 1400, 1410 and 1420 mV, so its curve starts at 1.40 and its
        // fourth point, the first live one, is 1.42.
        Phone.waitFor("slot 3's curve", () -> model.getDatas().get()[0] == 1.40f);
        // Baselines are taken, then slot 1 is asked for at least three more times. Growth beyond
        // slot 3's new requests plus one reply already in flight would mean slot 1's readings
        // reached slot 3's curve.
        int asked1 = statusAsks(charger, 0);
        int asked3 = statusAsks(charger, 2);
        int had = samples(model.getDatas().get());
        Phone.waitFor("readings of slot 1", () -> statusAsks(charger, 0) > asked1 + 2);
        Phone.pass(100);
        // only slot 3's own readings are added, none for slot 1 (one of slot 3's may have been on its way)
        assertTrue(samples(model.getDatas().get()) - had <= statusAsks(charger, 2) - asked3 + 1);
        Phone.waitFor("a reading of slot 3", () -> samples(model.getDatas().get()) > 3);
        assertEquals(1.42f, model.getDatas().get()[3], 0.001f);
    }

    @Test
    public void aClosedDetailScreenLeavesNoPollRunning() {
        Charger charger = Screens.charger();
        MainActivity main = Screens.openMain(charger);
        for (int visit = 0; visit < 2; visit++) {
            Screens.view(main.getWindow().getDecorView(), Button.class, "Detail").performClick();
            Phone.controller(main).pause();
            DetailActivity detail = Phone.follow(DetailActivity.class);
            DetailViewModel model = Screens.viewModel(detail);
            Phone.waitFor("slot 1's curve", () -> model.getDatas().get() != null);
            Phone.pass(600);
            // the toolbar's back icon
            MainActivityTest.find(detail.getWindow().getDecorView(), android.widget.ImageView.class, new ArrayList<>()).get(0).performClick();
            // These calls follow the order Android uses when going back from detail to main:
            // detail paused, main resumed, then detail stopped and destroyed.
            Phone.controller(detail).pause();
            Phone.controller(main).resume();
            Phone.controller(detail).stop().destroy();
        }
        Phone.controller(main).pause();
        // After a 600 ms settle with main paused too, the request total over all four slots must
        // stay the same through the next 2000 ms.
        Phone.pass(600);
        int asked = statusAsks(charger, 0) + statusAsks(charger, 1) + statusAsks(charger, 2) + statusAsks(charger, 3);
        Phone.pass(2000);
        assertEquals(asked, statusAsks(charger, 0) + statusAsks(charger, 1) + statusAsks(charger, 2) + statusAsks(charger, 3));
    }
}
