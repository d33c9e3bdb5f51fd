/*
 * Runs the office tiles of the dashboard. These cover the customer list chosen by state and then
 * city, the tour plans of a chosen employee with approve, reject and delete, the payments between
 * two dates with their total, and the deactivation request followed by its OTP. Popups that list
 * choices are driven by choose(), which waits until the wanted row exists before tapping it.
 * Several steps run once with the backend down through failsWithServerDown() and then again with
 * it up, so a screen must stay usable after a failed call.
 */
package liveon.does.com.bagbazzaradmin;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import liveon.does.com.bagbazzaradmin.Adapter.CustomerListAdapter;
import liveon.does.com.bagbazzaradmin.Activity.CustomerListActivity;
import liveon.does.com.bagbazzaradmin.Activity.DactivateActivity;
import liveon.does.com.bagbazzaradmin.Activity.HomeActivity;
import liveon.does.com.bagbazzaradmin.Activity.MainActivity;
import liveon.does.com.bagbazzaradmin.Activity.OrderListActivity;
import liveon.does.com.bagbazzaradmin.Activity.OtpActivity;
import liveon.does.com.bagbazzaradmin.Activity.PaymentListActivity;
import liveon.does.com.bagbazzaradmin.Activity.TourPlanListActivity;
import liveon.does.com.bagbazzaradmin.Fragment.OrderPendingFragment;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Customers by state and city, tour plans, payments, and device deactivation with its OTP.
 */
public class OfficeTest extends AppTest {

    /**
     * Finds the popup's list again by its own id from the root view and waits for position + 1
     * rows, so the wanted row has a view holder, then taps the view rowId inside it.
     */
    private static void choose(View popupList, int position, int rowId) {
        RecyclerView list = rows(popupList.getRootView(), popupList.getId(), position + 1);
        row(list, position).findViewById(rowId).performClick();
    }

    @Test
    public void customersByStateAndCityWithSearchAndOrders() {
        CustomerListActivity customers = openTile(home(), 3, CustomerListActivity.class);
        ShadowToast.reset();
        customers.findViewById(R.id.citySpinnerTv).performClick();
        // The city picker only toasts until a state has been chosen.
        assertEquals("Select state first", ShadowToast.getTextOfLatestToast());

        customers.findViewById(R.id.stateSpinnerTv).performClick();
        choose(latestDialog().findViewById(R.id.stateRv), 0, R.id.stateTv);
        // Choosing the first state writes its name into the state field.
        assertEquals("Rajasthan", text(customers.getWindow().getDecorView(), R.id.stateSpinnerTv));
        customers.findViewById(R.id.citySpinnerTv).performClick();
        choose(latestDialog().findViewById(R.id.cityRv), 0, R.id.cityTv);
        // Customers load only once both state and city are chosen; this pair has two.
        RecyclerView rows = rows(customers.getWindow().getDecorView(), R.id.customerRv, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Lal Bag House", text(row(rows, 0), R.id.firmNameTv));

        ShadowToast.reset();
        row(rows, 1).findViewById(R.id.retSmsIv).performClick();
        // The second customer has no number, so the SMS icon shows a toast.
        assertEquals("Contact number not found", ShadowToast.getTextOfLatestToast());

        // On a customer row latterTv opens the order list for that customer, whose pending page
        // holds a single order.
        row(rows, 0).findViewById(R.id.latterTv).performClick();
        OrderListActivity orders = AppHost.next(customers, OrderListActivity.class);
        RecyclerView customerOrders = rows(OrdersTest.page(orders, OrderPendingFragment.class), R.id.recycler_view2, 1);
        assertEquals(1, customerOrders.getAdapter().getItemCount());
        assertEquals("1001", text(row(customerOrders, 0), R.id.order_id));

        ((CustomerListAdapter) rows.getAdapter()).getFilter().filter("JAIN");
        // The search narrows the customers to one.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1);

        // The chosen state and city come back on the next visit.
        CustomerListActivity again = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        assertEquals("Jaipur", text(again.getWindow().getDecorView(), R.id.citySpinnerTv));
        rows(again.getWindow().getDecorView(), R.id.customerRv, 2);
    }

    @Test
    public void tourPlansApproveAndDelete() throws Exception {
        ShadowToast.reset();
        TourPlanListActivity plans = openTile(home(), 5, TourPlanListActivity.class);
        assertEquals("Please Select Employee", ShadowToast.getTextOfLatestToast());

        plans.findViewById(R.id.empSpinnerTv).performClick();
        // The employee popup uses the same list and search ids as the state popup; typing in its
        // search box narrows four employees to one.
        RecyclerView employees = rows(latestDialog().getWindow().getDecorView(), R.id.stateRv, 4);
        ((EditText) employees.getRootView().findViewById(R.id.searchStateEt)).setText("Rame");
        AppHost.waitUntil(() -> employees.getAdapter().getItemCount() == 1);
        choose(employees, 0, R.id.stateTv);
        // Choosing the employee loads that employee's two plans.
        RecyclerView rows = rows(plans.getWindow().getDecorView(), R.id.tourListRv, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Pending", text(row(rows, 0), R.id.statusTv));
        assertEquals("Jodhpur, Rajasthan", text(row(rows, 1), R.id.locationTv));
        assertEquals(Color.parseColor("#228b22"), ((TextView) row(rows, 1).findViewById(R.id.statusTv)).getCurrentTextColor());
        // An approved plan's status has its own colour, and its delete icon is hidden.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.deleteIv).getVisibility());

        // Tapping a pending plan's status opens the approve or reject popup.
        row(rows, 0).findViewById(R.id.statusTv).performClick();
        Dialog popup = latestDialog();
        // Both buttons are first tried with the backend down; each must toast the error and close
        // the loading dialog, and the popup stays for the real approve.
        failsWithServerDown(popup.findViewById(R.id.reject));
        failsWithServerDown(popup.findViewById(R.id.approve));
        ShadowToast.reset();
        popup.findViewById(R.id.approve).performClick();
        assertEquals("Tour plan approved", waitForToast());
        // Approving starts the plan list again, where the first plan now reads Approved.
        TourPlanListActivity again = AppHost.next(plans, TourPlanListActivity.class);
        RecyclerView approved = rows(again.getWindow().getDecorView(), R.id.tourListRv, 2);
        assertEquals("Approved", text(row(approved, 0), R.id.statusTv));

        again.findViewById(R.id.fromDateIv).performClick();
        // Moving the from date three days back widens the range to three plans, the last of them
        // rejected.
        pickDate(3);
        AppHost.waitUntil(() -> approved.getAdapter().getItemCount() == 3);
        rows(again.getWindow().getDecorView(), R.id.tourListRv, 3);
        assertEquals("Rejected", text(row(approved, 2), R.id.statusTv));
        ShadowToast.reset();
        // A rejected plan keeps its delete icon; deleting toasts and returns to the dashboard.
        row(approved, 2).findViewById(R.id.deleteIv).performClick();
        assertEquals("Tour plan deleted", waitForToast());
        AppHost.next(again, HomeActivity.class);
    }

    @Test
    public void paymentsBetweenTwoDatesWithTotal() {
        PaymentListActivity payments = openTile(home(), 6, PaymentListActivity.class);
        View screen = payments.getWindow().getDecorView();
        RecyclerView rows = rows(screen, R.id.paymentRv, 2);
        // The total reads 2500 for the opening range and 4500.50 once the range widens to four
        // payments.
        assertEquals("2500", text(screen, R.id.totalTv));
        // A payment without a mobile number shows two dashes, and the same holds for a missing
        // customer name below.
        assertEquals("--", text(row(rows, 1), R.id.mobileTv));

        payments.findViewById(R.id.fromDateIv).performClick();
        pickDate(3);
        AppHost.waitUntil(() -> screen.<RecyclerView>findViewById(R.id.paymentRv).getAdapter().getItemCount() == 4);
        assertEquals("4500.50", text(screen, R.id.totalTv));
        assertEquals("--", text(row(rows(screen, R.id.paymentRv, 4), 2), R.id.custNameTv));
    }

    @Test
    public void deviceDeactivationWithOtp() throws Exception {
        DactivateActivity request = openTile(home(), 8, DactivateActivity.class);
        // Submitting with every field empty puts an error on each field; the empty mobile gets the
        // length message.
        request.findViewById(R.id.btn_sub).performClick();
        assertEquals("field is required", ((EditText) request.findViewById(R.id.et_empid)).getError().toString());
        assertEquals("Mobile length is 10 Digit", ((EditText) request.findViewById(R.id.et_mobile)).getError().toString());
        assertEquals("field is required", ((EditText) request.findViewById(R.id.et_reason)).getError().toString());

        ((EditText) request.findViewById(R.id.et_empid)).setText("admin");
        ((EditText) request.findViewById(R.id.et_mobile)).setText("9999999999");
        ((EditText) request.findViewById(R.id.et_reason)).setText("Phone lost");
        // The filled form is first sent with the backend down, and must fail before the real
        // tries.
        failsWithServerDown(request.findViewById(R.id.btn_sub));
        ShadowToast.reset();
        request.findViewById(R.id.btn_sub).performClick();
        // An employee id sent with a mobile number that is not its own is refused.
        assertEquals("Employee id and mobile number do not match", waitForToast());

        ((EditText) request.findViewById(R.id.et_mobile)).setText("9812345678");
        request.findViewById(R.id.btn_sub).performClick();
        OtpActivity otp = AppHost.next(request, OtpActivity.class);
        assertEquals("OTP sent to your mobile number", text(otp.getWindow().getDecorView(), R.id.title));

        // Reads the code the backend issued for admin, then types a code that is sure to differ
        // from it.
        String sent = AppHost.backend().sentOtp("admin");
        ((EditText) otp.findViewById(R.id.et_otp)).setText(sent.equals("0000") ? "0001" : "0000");
        ShadowToast.reset();
        otp.findViewById(R.id.btn_sub).performClick();
        assertEquals("Wrong OTP", waitForToast());

        ((EditText) otp.findViewById(R.id.et_otp)).setText(sent);
        otp.findViewById(R.id.btn_sub).performClick();
        AppHost.next(otp, MainActivity.class);
        // The right code ends the session and returns to the sign-in screen.
        assertFalse(new SessionManager(otp).isLoggedIn());
    }
}
