package com.lorririx.nc2600.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.module.main.MainActivity;
import com.lorririx.nc2600.module.main.MainViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import standin.Charger;
import standin.FirmwareServer;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * The id in hex under which the server stores the image; the first test checks that the app's
     * /version request carries exactly this value.
     */
    private static final String HEX_145 = "4e432d3130303134352d303030303031";
    /**
     * Refilled from Random(7) on every open, so every run sends the same 30000 bytes.
     */
    private final byte[] image = new byte[30000];
    private FirmwareServer server;

    /**
     * Sets the server field that stopServer closes, and returns 50 ms after the click, with the
     * update dialog just shown.
     */
    private MainActivity openEmpty145(Charger charger) throws IOException {
        new Random(7).nextBytes(image);
        server = new FirmwareServer().put(HEX_145, image).start();
        charger.id = Charger.ID_145;
        charger.slots[0].voltage = 0;
        charger.slots[2].voltage = 0;
        MainActivity main = Screens.openMain(charger);
        TextView update = Screens.view(main.getWindow().getDecorView(), TextView.class, main.getString(R.string.update));
        Phone.waitFor("the update link", () -> update.getVisibility() == View.VISIBLE);
        update.performClick();
        Phone.pass(50);
        return main;
    }

    @After
    public void stopServer() {
        // Stays null when a test fails before start() runs; stop() also clears the http proxy
        // properties that start() set.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theImageIsDownloadedAndSentBlockByBlock() throws IOException {
        Charger charger = Screens.charger();
        MainActivity main = openEmpty145(charger);
        SDialog dialog = Screens.dialog();
        assertTrue(MainActivityTest.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.waitmsg)));
        Phone.waitFor("the result", () -> charger.last(0xA3) != null);
        // 1920 blocks of 16 bytes make 30720 bytes, more than the 30000-byte image, so only the
        // first image.length bytes are compared below.
        assertEquals(1920, charger.blocksTaken);
        byte[] sent = charger.image.toByteArray();
        assertArrayEquals(image, Arrays.copyOf(sent, image.length));
        // Byte 2 of the app's last 0xA3 frame is 1 after a full transfer; the cancel and damage
        // tests expect 0.
        assertEquals(1, charger.last(0xA3)[2]);
        assertEquals(main.getString(R.string.updatesuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.batteryokbtn), dialog.getCancelTv().getText().toString());
        MainViewModel model = Screens.viewModel(main);
        assertEquals(100, model.getAngle().get());
        assertEquals("/version?timestamp=" + HEX_145, server.requests.get(0));

        // closed with OK, then the screen paused: no poll is left running
        int told = charger.received.size();
        dialog.getCancelTv().performClick();
        Phone.waitFor("the link back and the slots read again", () -> charger.isConnected() && charger.received.size() > told + 2);
        Phone.controller(main).pause();
        Phone.pass(500);
        int polled = charger.received.size();
        // After a 500 ms settle, 1.5 s with no new frame means the pause stopped every poll.
        Phone.pass(1500);
        assertEquals(polled, charger.received.size());
    }

    @Test
    public void cancellingEndsTheUpdateAndReconnects() throws IOException {
        Charger charger = Screens.charger();
        // The charger stores block 100 but never replies to it, so blocksTaken stops at 101 and
        // the app waits until cancelled.
        charger.lostReply = 100;
        openEmpty145(charger);
        Phone.waitFor("the stall", () -> charger.blocksTaken == 101);
        Screens.dialog().getCancelTv().performClick();
        Phone.waitFor("the charger told", () -> charger.last(0xA3) != null);
        assertEquals(0, charger.last(0xA3)[2]);
        int told = charger.received.size();
        Phone.waitFor("the link back and the slots read again", () -> charger.isConnected() && charger.received.size() > told + 2);
    }

    @Test
    public void aRefusedStartEndsTheUpdate() throws IOException {
        Charger charger = Screens.charger();
        // The charger answers 0xA1 with 0, so 200 ms later no block has been taken and the model
        // must no longer be upgrading.
        charger.refuseUpgrade = true;
        MainActivity main = openEmpty145(charger);
        Phone.waitFor("the refusal", () -> charger.last(0xA1) != null);
        Phone.pass(200);
        assertEquals(0, charger.blocksTaken);
        assertFalse(((MainViewModel) Screens.viewModel(main)).isUpgrading());
    }

    @Test
    public void aDamagedImageFails() throws IOException {
        Charger damaging = Screens.charger();
        // The flipped bit in block 100 makes the charger's running sum differ from the announced
        // one, so it answers the last block with 0.
        damaging.damagedBlock = 100;
        MainActivity main = openEmpty145(damaging);
        Phone.waitFor("the result", () -> damaging.last(0xA3) != null);
        assertEquals(0, damaging.last(0xA3)[2]);
        assertEquals(main.getString(R.string.updatefail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a113ModelAsksNoServer() throws IOException {
        // The id is never set to ID_145, and within 500 ms the server must get no request of any
        // kind.
        server = new FirmwareServer().put(HEX_145, image).start();
        Screens.openMain(Screens.charger());
        Phone.pass(500);
        assertTrue(server.requests.isEmpty());
    }
}
