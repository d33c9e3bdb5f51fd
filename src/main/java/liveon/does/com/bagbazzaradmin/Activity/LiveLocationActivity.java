/*
 * Shows where an employee was last tracked: onCreate reuses the emp_location layout, replaces its
 * date header with a fixed label, and hides the calendar icon since there is no date to pick. It
 * then posts the "adminemplivelocation" action with the employee id from the "emp_id" extra, and
 * readRow maps each JSON object to a TodayVisitLocationDAO.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import liveon.does.com.bagbazzaradmin.Adapter.TodayVisitLocationAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.TodayVisitLocationDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An employee's latest tracked position: address, date, time and battery status. The employee
 * comes from the "emp_id" extra.
 */
public class LiveLocationActivity extends ServerListActivity<TodayVisitLocationDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_emp_location, "Live Location", R.id.leadListRv, new TodayVisitLocationAdapter(this, rows));
        ((TextView) findViewById(R.id.tv_date)).setText("Latest position");
        findViewById(R.id.calendarIv).setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        // getStringExtra returns null when the extra is absent, and that null is what is passed as
        // empid.
        params.put("empid", getIntent().getStringExtra("emp_id"));
        load("adminemplivelocation", params);
    }

    @Override
    protected TodayVisitLocationDAO readRow(JSONObject jsonObject) throws JSONException {
        TodayVisitLocationDAO todayVisitLocationDAO = new TodayVisitLocationDAO();
        todayVisitLocationDAO.setInDate(jsonObject.getString("indate"));
        todayVisitLocationDAO.setInTime(jsonObject.getString("intime"));
        todayVisitLocationDAO.setAddress(jsonObject.getString("taddress"));
        // battery_status is stored in the DAO's status field.
        todayVisitLocationDAO.setStatus(jsonObject.getString("battery_status"));
        return todayVisitLocationDAO;
    }
}
