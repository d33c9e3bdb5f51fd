/*
 * Checks the dashboard built by home(). Each grid tile opens its screen, and the tile after the
 * last one logs out. The tests then walk the checked-in list with its filter and live location,
 * the not-checked-in list, and the notifications list. Every test opens its screen through
 * openTile() with the tile's grid position, so these positions must follow the dashboard's order.
 */
package liveon.does.com.bagbazzaradmin;

import android.support.v7.widget.RecyclerView;
import android.widget.Filterable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import liveon.does.com.bagbazzaradmin.Activity.CustomerListActivity;
import liveon.does.com.bagbazzaradmin.Activity.DactivateActivity;
import liveon.does.com.bagbazzaradmin.Activity.DealerListActivity;
import liveon.does.com.bagbazzaradmin.Activity.EmployeeListActivity;
import liveon.does.com.bagbazzaradmin.Activity.HomeActivity;
import liveon.does.com.bagbazzaradmin.Activity.LiveLocationActivity;
import liveon.does.com.bagbazzaradmin.Activity.MainActivity;
import liveon.does.com.bagbazzaradmin.Activity.MessageActivity;
import liveon.does.com.bagbazzaradmin.Activity.NotCheckinActivity;
import liveon.does.com.bagbazzaradmin.Activity.OrderListActivity;
import liveon.does.com.bagbazzaradmin.Activity.PaymentListActivity;
import liveon.does.com.bagbazzaradmin.Activity.TourPlanListActivity;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The dashboard and logout, today's checked-in employees and one's live location, the employees
 * not checked in, and the notifications.
 */
public class HomeTest extends AppTest {

    @Test
    public void tilesOpenTheirScreensAndTheLastLogsOut() {
        // Listed in grid order: index i is the screen that tile i must open, from position 0 to 8.
        Class<?>[] screens = {DealerListActivity.class, EmployeeListActivity.class, NotCheckinActivity.class,
                CustomerListActivity.class, OrderListActivity.class, TourPlanListActivity.class,
                PaymentListActivity.class, MessageActivity.class, DactivateActivity.class};
        HomeActivity home = home();
        for (int i = 0; i < screens.length; i++) {
            // All taps go to the same dashboard; asSubclass gives openTile() an Activity class
            // without an unchecked cast.
            openTile(home, i, screens[i].asSubclass(android.app.Activity.class));
        }
        // The tile just after the last screen, position 9, goes back to MainActivity and ends the
        // session checked below.
        openTile(home, screens.length, MainActivity.class);
        assertFalse(new SessionManager(home).isLoggedIn());
    }

    @Test
    public void checkedInEmployeesAndOnesLiveLocation() {
        EmployeeListActivity list = openTile(home(), 1, EmployeeListActivity.class);
        RecyclerView rows = rows(list.getWindow().getDecorView(), R.id.stockistRv, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Ramesh Kumar", text(row(rows, 0), R.id.empNameTv));
        assertEquals("emp101", text(row(rows, 0), R.id.empIdTv));
        assertEquals("09:10:00", text(row(rows, 0), R.id.inTimeTv));

        ((Filterable) rows.getAdapter()).getFilter().filter("Sur");
        // The filter runs asynchronously, so the test waits until only the one matching employee
        // is left.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        ((Filterable) rows.getAdapter()).getFilter().filter("");
        // An empty query brings back both rows, so the list is whole again before the first row is
        // tapped.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        row(rows, 0).findViewById(R.id.locationIv).performClick();
        LiveLocationActivity live = AppHost.next(list, LiveLocationActivity.class);
        // The live location screen lists one entry with an address, and statusTv shows a
        // percentage.
        RecyclerView location = rows(live.getWindow().getDecorView(), R.id.leadListRv, 1);
        assertEquals(1, location.getAdapter().getItemCount());
        assertEquals("Johari Bazar, Jaipur", text(row(location, 0), R.id.addressTv));
        assertEquals("81%", text(row(location, 0), R.id.statusTv));
    }

    @Test
    public void employeesNotCheckedInFilterAndMissingNumber() {
        NotCheckinActivity list = openTile(home(), 2, NotCheckinActivity.class);
        RecyclerView rows = rows(list.getWindow().getDecorView(), R.id.stockistRv, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Anita Verma", text(row(rows, 0), R.id.empNameTv));

        ShadowToast.reset();
        row(rows, 0).findViewById(R.id.callIv).performClick();
        // The first employee not checked in has no number, so calling shows a toast instead of
        // starting an activity.
        assertEquals("Contact number not found", ShadowToast.getTextOfLatestToast());

        ((Filterable) rows.getAdapter()).getFilter().filter("VIK");
        // The upper-case query still leaves the one matching name.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows(list.getWindow().getDecorView(), R.id.stockistRv, 1);
        assertEquals("Vikram Singh", text(row(rows, 0), R.id.empNameTv));
    }

    @Test
    public void notificationsListNewestFirst() {
        MessageActivity list = openTile(home(), 7, MessageActivity.class);
        RecyclerView rows = rows(list.getWindow().getDecorView(), R.id.stockistRv, 2);
        assertEquals("Submit this week's tour plans", text(row(rows, 0), R.id.noti_title));
        // The newest notification comes first, and it is dated yesterday.
        assertEquals(day(1), text(row(rows, 0), R.id.noti_date));
    }
}
