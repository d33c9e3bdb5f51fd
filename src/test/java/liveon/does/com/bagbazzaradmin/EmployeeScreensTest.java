/*
 * Drives the employee list opened from the dashboard's first tile and the screens reached from a
 * row's icons. The tests check the rows, the contact intents, the notify-all popup, and the month
 * or day pickers that reload each screen. Each test starts from home() and openEmployees().
 * openFromFirstRow() taps one icon on the first row and waits for the next screen's list. The
 * expected names, counts and texts are those the backend serves after the reload that runs before
 * each test.
 */
package liveon.does.com.bagbazzaradmin;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import liveon.does.com.bagbazzaradmin.Activity.AttendanceActivity;
import liveon.does.com.bagbazzaradmin.Activity.BrackdownActivity;
import liveon.does.com.bagbazzaradmin.Activity.DealerListActivity;
import liveon.does.com.bagbazzaradmin.Activity.EmpLocationActivity;
import liveon.does.com.bagbazzaradmin.Activity.ExpenseListActivity;
import liveon.does.com.bagbazzaradmin.Activity.MessageActivity;
import liveon.does.com.bagbazzaradmin.Activity.PatrolListActivity;
import liveon.does.com.bagbazzaradmin.utility.CommonUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The employee list with its contact shortcuts and notify-all, and each employee's attendance,
 * tracked locations, vehicle expenses, expenses and breakdowns.
 */
public class EmployeeScreensTest extends AppTest {

    /**
     * Set by openEmployees(); any helper or test that reads list or rows must call it first.
     */
    private DealerListActivity list;
    private RecyclerView rows;

    private void openEmployees() {
        list = openTile(home(), 0, DealerListActivity.class);
        // Waits for four rows, the whole list the tests expect, before any row is read.
        rows = rows(list.getWindow().getDecorView(), R.id.stockistRv, 4);
    }

    /**
     * icon is the view id on the first employee's row that starts screen; the returned list is
     * read only after it holds count rows.
     */
    private <T extends android.app.Activity> RecyclerView openFromFirstRow(int icon, Class<T> screen, int listId, int count) {
        openEmployees();
        row(rows, 0).findViewById(icon).performClick();
        return rows(AppHost.next(list, screen).getWindow().getDecorView(), listId, count);
    }

    /**
     * Gives the drawable resource the image view was set from, through the Robolectric shadow, so
     * a missing picture can be compared with R.drawable.no_image.
     */
    private static int imageOf(ImageView imageView) {
        return Shadows.shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void employeeListSearchAndContactShortcuts() {
        openEmployees();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Ramesh Kumar", text(row(rows, 0), R.id.stcNameTv));
        assertEquals("emp101", text(row(rows, 0), R.id.empIdTv));
        assertEquals("Checked In", text(row(rows, 0), R.id.checkInTv));
        // The list screen stores every employee id for notify-all as one string, each id preceded
        // by a comma, so the string starts with a comma.
        assertEquals(",11,12,13,14", CommonUtility.getGlobalString(list, "notification_all"));

        // The permission is granted first so the tap below goes straight to an ACTION_CALL intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(rows, 0).findViewById(R.id.callIv).performClick();
        Intent call = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
        row(rows, 0).findViewById(R.id.smsIv).performClick();
        // The SMS target carries the number with a +91 prefix, while the WhatsApp link at the next
        // step uses 91 without the plus.
        assertEquals("smsto:+919876543210", Shadows.shadowOf(list).getNextStartedActivity().getDataString());
        row(rows, 0).findViewById(R.id.whatsappIv).performClick();
        assertEquals("https://wa.me/919876543210", Shadows.shadowOf(list).getNextStartedActivity().getDataString());

        ShadowToast.reset();
        // The third employee has no contact number, so the tap shows a toast instead of starting
        // an activity.
        row(rows, 2).findViewById(R.id.whatsappIv).performClick();
        assertEquals("Contact number not found", ShadowToast.getTextOfLatestToast());

        ((Filterable) rows.getAdapter()).getFilter().filter("Sur");
        // The filter runs asynchronously, so the test waits until only the one matching employee
        // is left.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Laid out again so that the one remaining row has a view holder to read.
        rows(list.getWindow().getDecorView(), R.id.stockistRv, 1);
        assertEquals("Suresh Sharma", text(row(rows, 0), R.id.stcNameTv));
    }

    @Test
    public void notifyAllEmployees() {
        openEmployees();
        // Opens the notify-all popup; sending with an empty message puts an error on the field.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_all));
        Dialog popup = latestDialog();
        popup.findViewById(R.id.sendButton).performClick();
        assertEquals("Enter some message first!", ((EditText) popup.findViewById(R.id.messageEt)).getError().toString());

        ((EditText) popup.findViewById(R.id.messageEt)).setText("Meeting at 10 tomorrow");
        ShadowToast.reset();
        popup.findViewById(R.id.sendButton).performClick();
        // The send toasts the ids it targets, without the leading comma of the stored string.
        assertEquals("11,12,13,14", ShadowToast.getTextOfLatestToast());
        AppHost.next(list, DealerListActivity.class);
        // After the send the list screen is started again, and the last toast counts the four
        // employees.
        assertEquals("Notification sent to 4 employees", ShadowToast.getTextOfLatestToast());

        // A fresh messages screen lists at least three notifications, with the text just sent
        // first.
        MessageActivity messages = org.robolectric.Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("Meeting at 10 tomorrow", text(row(rows(messages.getWindow().getDecorView(), R.id.stockistRv, 3), 0), R.id.noti_title));
    }

    @Test
    public void attendanceOfAnEmployeeByMonth() {
        RecyclerView days = openFromFirstRow(R.id.attendaceIv, AttendanceActivity.class, R.id.expenseRv, 1);
        assertEquals(day(0), text(row(days, 0), R.id.dateTv));
        // Today's entry has no out time yet, so that cell shows a dash.
        assertEquals("-", text(row(days, 0), R.id.outTimeTv));
        assertEquals("P", text(row(days, 0), R.id.statusTv));

        days.getRootView().findViewById(R.id.calendarIv).performClick();
        // Forty days back is always another month.
        pickMonth(40);
        // Picking a month reloads the list, which then holds the one day recorded in that month.
        AppHost.waitUntil(() -> days.getAdapter().getItemCount() == 1);
        assertEquals(day(40), text(row(rows(days.getRootView(), R.id.expenseRv, 1), 0), R.id.dateTv));
    }

    @Test
    public void trackedLocationsOfAnEmployeeByDay() {
        // On this screen latterTv is the icon that opens the tracked locations; today is loaded
        // first, with two places.
        RecyclerView places = openFromFirstRow(R.id.latterTv, EmpLocationActivity.class, R.id.leadListRv, 2);
        assertEquals(2, places.getAdapter().getItemCount());
        assertEquals("MI Road, Jaipur", text(row(places, 0), R.id.addressTv));

        places.getRootView().findViewById(R.id.calendarIv).performClick();
        // Picking yesterday reloads the list with the one place recorded that day.
        pickDate(1);
        AppHost.waitUntil(() -> places.getAdapter().getItemCount() == 1);
        assertEquals("Sindhi Camp, Jaipur", text(row(rows(places.getRootView(), R.id.leadListRv, 1), 0), R.id.addressTv));
    }

    @Test
    public void vehicleExpensesOfAnEmployeeByMonth() {
        RecyclerView expenses = openFromFirstRow(R.id.patrolIv, PatrolListActivity.class, R.id.expenseRv, 1);
        assertEquals("Petrol", text(row(expenses, 0), R.id.typeTv));
        // The row has no pictures, so both of its images show no_image.
        assertEquals(R.drawable.no_image, imageOf(row(expenses, 0).findViewById(R.id.miloIv)));
        assertEquals(R.drawable.no_image, imageOf(row(expenses, 0).findViewById(R.id.reciptIv)));

        expenses.getRootView().findViewById(R.id.calendarIv).performClick();
        pickMonth(40);
        AppHost.waitUntil(() -> expenses.getAdapter().getItemCount() == 1);
        assertEquals("Tyre change", text(row(rows(expenses.getRootView(), R.id.expenseRv, 1), 0), R.id.discTv));

        ShadowToast.reset();
        expenses.getRootView().findViewById(R.id.calendarIv).performClick();
        // More than a year back the backend holds no vehicle expenses, so the screen toasts and
        // its list ends up empty.
        pickMonth(400);
        assertEquals("Data Not Found", waitForToast());
        assertEquals(0, expenses.getAdapter().getItemCount());
    }

    @Test
    public void expensesOfAnEmployee() {
        RecyclerView expenses = openFromFirstRow(R.id.expenseIv, ExpenseListActivity.class, R.id.expenseRv, 1);
        assertEquals("Food", text(row(expenses, 0), R.id.headTv));
        assertEquals("180", text(row(expenses, 0), R.id.amountTv));
        // This expense has no picture, so the row shows no_image.
        assertEquals(R.drawable.no_image, imageOf(row(expenses, 0).findViewById(R.id.expenseIv)));
    }

    @Test
    public void breakdownsOfAnEmployee() {
        RecyclerView breakdowns = openFromFirstRow(R.id.breakDownIv, BrackdownActivity.class, R.id.expenseRv, 1);
        assertEquals("Clutch plate", text(row(breakdowns, 0), R.id.partTv));
        assertEquals("Sharma Motors, Jaipur", text(row(breakdowns, 0), R.id.workStationTv));
        // Only the start of the cell is checked, so whatever follows today's date does not matter.
        assertTrue(text(row(breakdowns, 0), R.id.dateTv).startsWith(day(0)));
    }
}
