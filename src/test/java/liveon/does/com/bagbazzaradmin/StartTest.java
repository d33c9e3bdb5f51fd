/*
 * Walks the app's start screens under Robolectric the way a user would: it types into EditText
 * fields, clicks buttons, follows each screen to the next through AppHost and checks what
 * SessionManager holds between steps. The first test runs the whole path from a fresh launch
 * through device registration, sign in, setting an MPIN and unlocking. The remaining tests each
 * start from one state and check the error shown on a field or in a toast. In those failure cases
 * they also check that no screen was started.
 */
package liveon.does.com.bagbazzaradmin;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import liveon.does.com.bagbazzaradmin.Activity.HomeActivity;
import liveon.does.com.bagbazzaradmin.Activity.MainActivity;
import liveon.does.com.bagbazzaradmin.Activity.MpinActivity;
import liveon.does.com.bagbazzaradmin.Activity.SetMpinActivity;
import liveon.does.com.bagbazzaradmin.Activity.SplashActivity;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Device registration and routing, sign in, set MPIN, unlock with MPIN.
 */
public class StartTest extends AppTest {

    /**
     * Replaces the field's whole text, so calling it again on the same field overwrites the
     * earlier attempt instead of appending to it.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the error set on the field, or null when none is set, which the tests use to tell a
     * cleared error from a shown one.
     */
    private static CharSequence error(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void freshInstallRegistersSignsInSetsMpinAndUnlocks() throws Exception {
        SplashActivity splash = AppHost.launch();
        assertTrue(splash.findViewById(R.id.splsh).isShown());
        MainActivity main = AppHost.next(splash, MainActivity.class);
        // The device id that the splash step stored in the session must be the same one handed to
        // the sign-in screen as the "device_id" extra.
        assertEquals(new SessionManager(splash).getDeviceidToken(), main.getIntent().getStringExtra("device_id"));

        type(main, R.id.txt_email, "admin");
        type(main, R.id.txt_pass, "admin123");
        main.findViewById(R.id.btn_signup).performClick();
        // The "admin" account has no MPIN yet, so sign in leads to setting one; the "manager"
        // account in a later test goes straight to unlocking.
        SetMpinActivity setMpin = AppHost.next(main, SetMpinActivity.class);
        assertEquals("Office Admin", new SessionManager(main).getUserDetails().get(SessionManager.KEY_NAME));

        type(setMpin, R.id.et_pin, "4321");
        type(setMpin, R.id.et_cmpin, "4321");
        setMpin.findViewById(R.id.btn_setmpin).performClick();
        MpinActivity mpin = AppHost.next(setMpin, MpinActivity.class);
        // The MPIN confirmed on this screen is what the session stores, and the unlock screen
        // checks typed pins against it.
        assertEquals("4321", new SessionManager(mpin).getMpin());

        type(mpin, R.id.et_pin, "4321");
        mpin.findViewById(R.id.btn_sub).performClick();
        AppHost.next(mpin, HomeActivity.class);

        // The next start finds the device registered and the user signed in.
        AppHost.next(AppHost.launch(), MpinActivity.class);
    }

    @Test
    public void registeredButSignedOutStartsAtSignIn() throws Exception {
        // Pre-storing a device token makes the launch see the device as registered, while no user
        // is stored, so routing stops at sign in.
        new SessionManager(RuntimeEnvironment.getApplication()).setDeviceid_Token("known-device");
        AppHost.next(AppHost.launch(), MainActivity.class);
    }

    @Test
    public void userWithMpinUnlocksOnlyWithThatMpin() throws Exception {
        MainActivity main = AppHost.next(AppHost.launch(), MainActivity.class);
        type(main, R.id.txt_email, "manager");
        type(main, R.id.txt_pass, "manager123");
        main.findViewById(R.id.btn_signup).performClick();
        MpinActivity mpin = AppHost.next(main, MpinActivity.class);

        // Three digits fail the length check before the pin is compared, so the length message
        // shows rather than "Wrong Mpin".
        type(mpin, R.id.et_pin, "123");
        mpin.findViewById(R.id.btn_sub).performClick();
        assertEquals("minimum password length is 4 Digit", error(mpin, R.id.et_pin).toString());
        type(mpin, R.id.et_pin, "0000");
        mpin.findViewById(R.id.btn_sub).performClick();
        assertEquals("Wrong Mpin", error(mpin, R.id.et_pin).toString());
        // A wrong but well-formed MPIN only sets the error and must not open any screen.
        assertNull(AppHost.startedScreen(mpin));

        type(mpin, R.id.et_pin, "1234");
        mpin.findViewById(R.id.btn_sub).performClick();
        AppHost.next(mpin, HomeActivity.class);
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() throws Exception {
        MainActivity main = AppHost.next(AppHost.launch(), MainActivity.class);
        main.findViewById(R.id.btn_signup).performClick();
        assertEquals("field is required", error(main, R.id.txt_email).toString());
        assertEquals("field is required", error(main, R.id.txt_pass).toString());

        // Clears earlier toasts so that the toast read below can only come from this failed sign
        // in.
        ShadowToast.reset();
        type(main, R.id.txt_email, "admin");
        type(main, R.id.txt_pass, "wrong");
        main.findViewById(R.id.btn_signup).performClick();
        assertEquals("Invalid user name or password", waitForToast());
        // A refused sign in must leave no user id in the session.
        assertTrue(new SessionManager(main).getUserDetails().get(SessionManager.USER_ID) == null);
    }

    @Test
    public void setMpinRefusesShortAndMismatchedMpinAndReportsServerFailure() throws Exception {
        home();
        // Built directly rather than reached through sign in, so the MPIN checks can be tested on
        // their own.
        SetMpinActivity setMpin = org.robolectric.Robolectric.buildActivity(SetMpinActivity.class).setup().get();
        type(setMpin, R.id.et_pin, "12");
        setMpin.findViewById(R.id.btn_setmpin).performClick();
        assertEquals("minimum password length is 4 Digit", error(setMpin, R.id.et_pin).toString());

        type(setMpin, R.id.et_pin, "1234");
        type(setMpin, R.id.et_cmpin, "1235");
        setMpin.findViewById(R.id.btn_setmpin).performClick();
        // The earlier length error on the first field is expected to be gone once four digits are
        // typed, leaving only the mismatch error on the confirm field.
        assertNull(error(setMpin, R.id.et_pin));
        assertEquals("password didn't match", error(setMpin, R.id.et_cmpin).toString());
        assertNull(AppHost.startedScreen(setMpin));

        type(setMpin, R.id.et_cmpin, "1234");
        failsWithServerDown(setMpin.findViewById(R.id.btn_setmpin));
        // When the server call fails, the screen must stay where it is instead of moving on to
        // unlock.
        assertNull(AppHost.startedScreen(setMpin));
    }
}
