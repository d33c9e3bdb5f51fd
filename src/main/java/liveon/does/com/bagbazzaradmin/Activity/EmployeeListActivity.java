/*
 * Lists the employees who checked in today: onCreate sets up the list, posts the "checkinemplist"
 * action with today's date, and readRow turns each returned JSON object into an EmployeeListDAO
 * for EmployeeListAdapter. It uses the activity_dealer_list layout and its stockistRv list, as the
 * other plain lists here do.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.EmployeeListAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.EmployeeListDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Employees who checked in today, with their in and out times.
 */
public class EmployeeListActivity extends ServerListActivity<EmployeeListDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_dealer_list, "Checked In Today", R.id.stockistRv, new EmployeeListAdapter(this, rows, null));
        RequestParams params = new RequestParams();
        // Today's date in the device's time zone, formatted yyyy-MM-dd with Locale.US so the
        // digits stay ASCII whatever the device language.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
        load("checkinemplist", params);
    }

    @Override
    protected EmployeeListDAO readRow(JSONObject jsonObject) throws JSONException {
        EmployeeListDAO employeeListDAO = new EmployeeListDAO();
        // sysloginid goes to employeeId and sysloginname goes to empId, so the two similar setter
        // names hold different keys.
        employeeListDAO.setEmployeeId(jsonObject.getString("sysloginid"));
        employeeListDAO.setEmpId(jsonObject.getString("sysloginname"));
        employeeListDAO.setEmpName(jsonObject.getString("fullname"));
        employeeListDAO.setMobileNum(jsonObject.getString("mobileno"));
        employeeListDAO.setAttenDate(jsonObject.getString("attdate"));
        employeeListDAO.setInTime(jsonObject.getString("intime"));
        employeeListDAO.setOutTime(jsonObject.getString("outtime"));
        return employeeListDAO;
    }
}
