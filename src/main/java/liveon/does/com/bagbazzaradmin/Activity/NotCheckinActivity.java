/*
 * Lists the employees who have not checked in today: onCreate posts the "notcheckinemplist" action
 * with today's date, and readRow maps each JSON object to a NotCheckinDAO for NotCheckinAdapter.
 * It is the counterpart of EmployeeListActivity, with the same layout and date format.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.NotCheckinAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.NotCheckinDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Employees who have not checked in today.
 */
public class NotCheckinActivity extends ServerListActivity<NotCheckinDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_dealer_list, "Not Checked In", R.id.stockistRv, new NotCheckinAdapter(this, rows, null));
        RequestParams params = new RequestParams();
        // The date uses the device's current time zone; Locale.US keeps the yyyy-MM-dd digits
        // ASCII.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
        load("notcheckinemplist", params);
    }

    @Override
    protected NotCheckinDAO readRow(JSONObject jsonObject) throws JSONException {
        NotCheckinDAO notCheckinDAO = new NotCheckinDAO();
        // As in EmployeeListActivity, sysloginid goes to employeeId and sysloginname goes to
        // empId.
        notCheckinDAO.setEmployeeId(jsonObject.getString("sysloginid"));
        notCheckinDAO.setEmpId(jsonObject.getString("sysloginname"));
        notCheckinDAO.setEmpName(jsonObject.getString("fullname"));
        notCheckinDAO.setMobile(jsonObject.getString("mobileno"));
        return notCheckinDAO;
    }
}
