/*
 * Shows one employee's attendance for a chosen month: MonthListActivity reads the employee id from
 * the "emp_id" extra and posts the "adminempattendance" action, and readRow turns each JSON object
 * into an AttedaceDAO for AttedaceAdapter.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;

import liveon.does.com.bagbazzaradmin.Adapter.AttedaceAdapter;
import liveon.does.com.bagbazzaradmin.dao.AttedaceDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One employee's attendance for a month. The employee comes from the "emp_id" extra.
 */
public class AttendanceActivity extends MonthListActivity<AttedaceDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize("Attendance", "adminempattendance", "emp_id", new AttedaceAdapter(this, rows));
    }

    @Override
    protected AttedaceDAO readRow(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException if any of these four keys is absent, and returns the text
        // "null" for a JSON null.
        AttedaceDAO attedaceDAO = new AttedaceDAO();
        attedaceDAO.setDate(jsonObject.getString("attdate"));
        attedaceDAO.setInTime(jsonObject.getString("intime"));
        attedaceDAO.setOutTime(jsonObject.getString("outtime"));
        attedaceDAO.setStatus(jsonObject.getString("status"));
        return attedaceDAO;
    }
}
