/*
 * The phone around the app under Robolectric (test scope): what its user grants and switches on,
 * and the wait for what the app does on its own threads and the main looper.
 */
package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.lorririx.nc2600.data.ble.BleDataSourceImpl;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class Phone {
    private static final java.util.Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();
    public static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A fresh phone: what an earlier run in this JVM left (its links, its timers on the Rx
     * threads, the app's singletons) is dropped, the phone has Bluetooth LE, and the user has
     * granted the permissions and switched Bluetooth on.
     */
    public static Application ready() {
        try {
            java.lang.reflect.Field instance = BleDataSourceImpl.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                ((BleDataSourceImpl) instance.get(null)).disconnectBle();
            }
            java.lang.reflect.Field links = BleManager.class.getDeclaredField("mLinks");
            links.setAccessible(true);
            ((java.util.Map<?, ?>) links.get(BleManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Schedulers.shutdown();
        Schedulers.start();
        for (String[] field : new String[][]{{"com.lorririx.nc2600.data.Repository", "INSTANCE"},
                {"com.lorririx.nc2600.data.ble.BleDataSourceImpl", "instance"}}) {
            try {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return app;
    }

    /**
     * Lets time pass, in steps of 5 ms on both the real clock and the main looper's, until the
     * condition holds; fails after 60 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pass(5);
        }
    }

    /**
     * Lets time pass, in steps of at most 50 ms on both clocks.
     */
    public static void pass(long millis) {
        for (long left = millis; left > 0; left -= 50) {
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
        }
    }

    /**
     * How many pixels of the view, drawn as the screen shows it, are clearly green: the curves
     * the app draws.
     */
    public static int greenPixels(android.view.View view) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        int green = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                green += android.graphics.Color.alpha(p) > 0 && android.graphics.Color.green(p) > android.graphics.Color.red(p) + 40
                        && android.graphics.Color.green(p) > android.graphics.Color.blue(p) + 40 ? 1 : 0;
            }
        }
        return green;
    }

    /**
     * Makes service bindable as Android would: created, and its binder handed to whoever binds it.
     */
    public static void bindable(Class<? extends Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, service);
        IBinder binder = Robolectric.buildService(service, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service), binder);
    }

    /**
     * Creates and starts the services the app has asked to start since the last call.
     */
    @SuppressWarnings("unchecked")
    public static void startServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1);
        }
    }

    /**
     * Starts the screen that the app last asked for, as Android would, and returns it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            fail(type.getSimpleName() + " was not started");
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * What moves a screen that follow started through the rest of its life: pause, stop, destroy.
     */
    public static ActivityController<?> controller(Activity screen) {
        return CONTROLLERS.get(screen);
    }
}
