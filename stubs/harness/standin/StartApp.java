/*
 * Start class, not a test: starts the launcher under Robolectric as Android would (the user has
 * granted the permissions and Bluetooth is on, and a charger named "Charger" with batteries in
 * slots 1 and 3 is near, a 145 model for which the firmware server stand-in has an image),
 * prints the texts the screen and its dialogs show
 * and writes a picture of the screen to target/start.png; then picks the charger and does the
 * same for the main screen (target/main.png). It asserts nothing; it runs on request:
 *   mvn -B -ntp test -Dtest=StartApp#start   (the old version: -Dtest=StartApp#old)
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.nc2600.module.cover.CoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Phone.ready();
        Charger charger = new Charger("Charger", "00:11:22:33:44:55");
        charger.insert(0, 0, 1, 1350, 1000, 500, 1300, 1310, 1320, 1330);
        charger.insert(2, 4, 2, 1280, 500, 1900, 1250, 1260, 1270, 1280);
        charger.id = Charger.ID_145;
        charger.powerOn();
        byte[] image = new byte[30000];
        new java.util.Random(1).nextBytes(image);
        FirmwareServer server = new FirmwareServer().put("4e432d3130303134352d303030303031", image).start();

        Activity activity = Robolectric.buildActivity(CoverActivity.class).setup().get();
        Phone.pass(1500);
        show(activity, "target/start.png");

        // the user picks the charger: the main screen
        ShadowDialog.getLatestDialog().<android.widget.LinearLayout>findViewById(com.lorririx.nc2600.R.id.lay).getChildAt(0).performClick();
        Phone.waitFor("the main screen", () -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Activity main = Phone.follow(com.lorririx.nc2600.module.main.MainActivity.class);
        Phone.pass(2500);
        show(main, "target/main.png");
        server.stop();
    }

    /**
     * The old version's screens, from their own CoverActivity: the 5 s scan, the list of chargers,
     * then the main page once the charger is picked (target/old-start.png, target/old-main.png).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
    public void old() throws Exception {
        Phone.ready();
        Phone.bindable(com.dorbero.nc2600.BluetoothLeService.class);
        Charger charger = new Charger("Charger", "00:11:22:33:44:55");
        charger.insert(0, 0, 1, 1350, 1000, 500, 1300, 1310, 1320, 1330);
        charger.insert(2, 4, 2, 1280, 500, 1900, 1250, 1260, 1270, 1280);
        charger.slots[2].type = 2;
        charger.powerOn();

        Activity cover = Robolectric.buildActivity(com.dorbero.nc2600.CoverActivity.class).setup().get();
        Phone.pass(100);
        Phone.startServices();
        Phone.waitFor("the list of chargers", () -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        show(cover, "target/old-start.png");

        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Phone.waitFor("the main page", () -> org.robolectric.Shadows.shadowOf(cover).peekNextStartedActivity() != null);
        Activity main = Phone.follow(com.dorbero.nc2600.MainActivity.class);
        Phone.waitFor("the slots", () -> com.dorbero.nc2600.Config.batteryVoltage[2] == 1280 && com.dorbero.nc2600.Config.batteryVoltage[0] == 1350);
        Phone.pass(1100);
        show(main, "target/old-main.png");
    }

    /**
     * Prints the texts of the screen and of each dialog shown on it, and draws them to png.
     */
    static void show(Activity activity, String png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getName());
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(window);
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (dialog.getWindow().getAttributes().gravity & android.view.Gravity.BOTTOM) == android.view.Gravity.BOTTOM
                    ? decor.getHeight() - window.getHeight() : (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + png);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
