// Host stand-in: the app's screens run in Robolectric on this machine, not on a device. This starts
// the backend stand-in once per run, points Server at it, and moves the app from screen to screen
// the way the Android system would: it runs the main looper until the network answers arrive and
// starts each activity that a screen asks for.
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import liveon.does.com.bagbazzaradmin.Activity.SplashActivity;

public class AppHost {

    public static final String SERVER_URL_PROPERTY = "bagbazzar.server.url";
    private static BackendServer backend;

    /**
     * The running backend stand-in. It must start before Server is first used, since Server reads
     * its URL once.
     */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty(SERVER_URL_PROPERTY, backend.url());
        }
        return backend;
    }

    /**
     * Runs the step with the backend stand-in stopped, as when the server can't be reached, then
     * starts it again at the same address with its data file read afresh.
     */
    public static synchronized void whileBackendDown(Runnable step) throws Exception {
        int port = new java.net.URL(backend().url()).getPort();
        backend.stop();
        try {
            step.run();
        } finally {
            backend = BackendServer.start(port);
        }
    }

    /**
     * Starts the app at its launcher, lets the splash delay pass and answers the permission request
     * as a user who allows everything.
     */
    public static SplashActivity launch() throws Exception {
        backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        return splash;
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The next screen of the app that was asked for and not started yet, or null. The system's
     * own intents, such as the permission request, are passed over.
     */
    public static Intent startedScreen(Activity from) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * Waits for the activity to start another one and starts it, resumed and visible.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = startedScreen(from)) != null);
        if (!expected.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but " + intent[0].getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }
}
