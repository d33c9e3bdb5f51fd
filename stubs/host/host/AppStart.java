// Host stand-in: the README's start command. It runs the app from its launcher, SplashActivity, in
// Robolectric against the backend stand-in and prints the screen the app reaches.
package host;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import liveon.does.com.bagbazzaradmin.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = AppHost.launch();
        final Intent[] next = new Intent[1];
        AppHost.waitUntil(() -> (next[0] = AppHost.startedScreen(splash)) != null);
        System.out.println("The app reached " + next[0].getComponent().getShortClassName()
                + " (backend stand-in at " + AppHost.backend().url() + ")");
    }
}
