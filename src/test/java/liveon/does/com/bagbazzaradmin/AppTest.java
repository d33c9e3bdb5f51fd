package liveon.does.com.bagbazzaradmin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import host.AppHost;
import liveon.does.com.bagbazzaradmin.Activity.HomeActivity;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Shared steps of the tests: a fresh backend stand-in for each test, a signed-in admin at the
 * dashboard, and reading what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshBackend() throws Exception {
        AppHost.backend().reload();
    }

    /**
     * The dashboard of admin 1, signed in and unlocked on this device the way MainActivity and
     * SplashActivity leave the session.
     */
    protected HomeActivity home() {
        SessionManager sessionManager = new SessionManager(org.robolectric.RuntimeEnvironment.getApplication());
        String token = FirebaseInstanceId.getInstance().getToken();
        sessionManager.setDeviceid_Token(token);
        sessionManager.createLoginSession("1", "admin", "Office Admin", "1", "9812345678", token);
        sessionManager.setMpin("1234");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    protected <T extends Activity> T openTile(HomeActivity home, int position, Class<T> screen) {
        GridView gridView = home.findViewById(R.id.gridView);
        gridView.performItemClick(null, position, position);
        return AppHost.next(home, screen);
    }

    /**
     * Waits for the list to hold at least the given number of rows and lays it out.
     */
    protected static RecyclerView rows(View parent, int listId, int count) {
        RecyclerView recyclerView = parent.findViewById(listId);
        AppHost.waitUntil(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() >= count);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        return recyclerView;
    }

    protected static View row(RecyclerView recyclerView, int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String waitForToast() {
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps the view with the backend stand-in down, and checks that the screen reports the failure
     * and closes its loading dialog.
     */
    protected static void failsWithServerDown(View view) throws Exception {
        ShadowToast.reset();
        AppHost.whileBackendDown(() -> {
            view.performClick();
            assertEquals("Error occured", waitForToast());
        });
        assertFalse(latestDialog().isShowing());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Answers the open DatePickerDialog with the day that many days ago.
     */
    protected static void pickDate(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog dialog = (DatePickerDialog) latestDialog();
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Answers the open month picker with the month of the day that many days ago.
     */
    protected static void pickMonth(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        AlertDialog dialog = (AlertDialog) latestDialog();
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class)).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(calendar.get(Calendar.MONTH) + 1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(calendar.get(Calendar.YEAR));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
