/*
 * Shows one employee's tracked locations for a chosen day. onCreate reads the device id from the
 * session and the employee id from the intent's emp_id extra before initialize runs, because both
 * go into every request. initialize sets the day to today in yyyy-MM-dd form, attaches the adapter
 * to the shared list, builds the date picker and fetches that day when a network is available.
 * Picking another date through the calendar icon clears the list and fetches again through
 * getLocationData, which appends one entry per returned row.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.TodayVisitLocationAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.TodayVisitLocationDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmpLocationActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private RecyclerView rv;
    private RecyclerView.LayoutManager layoutManager;
    private Bundle bundle;
    private ImageView calendarIv;
    private TodayVisitLocationAdapter todayVisitLocationAdapter;
    private TodayVisitLocationDAO todayVisitLocationDAO;
    /**
     * Shared by reference with the adapter. onDateSet is the only place that clears it, while
     * getLocationData only appends.
     */
    private ArrayList<TodayVisitLocationDAO> todayVisitLocationDAOS;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    TextView tv_date;

    String month = "";
    String cyear = "";
    String user_id = "";
    String deviceId = "";
    /**
     * The selected day in yyyy-MM-dd form, shown in tv_date and sent as fromdate.
     */
    String changeDate="";
    /**
     * Stays empty when the intent has no extras. When extras exist but lack emp_id,
     * Bundle.getString makes it null.
     */
    String empId="";

    SessionManager sessionManager;
    /**
     * One formatter serves both the starting day and every picked day, so it must be created
     * before the picker listener can fire.
     */
    private SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_location);

        sessionManager = new SessionManager(this);
        if (sessionManager != null) {

            String deviceid_token = sessionManager.getDeviceidToken();
            HashMap<String, String> hashMap = sessionManager.getUserDetails();
            if (hashMap != null) {
                String userId = hashMap.get("user_id");
                if (userId != null) {
                    user_id = userId;
                }
            }
            if (deviceid_token != null) {
                deviceId = deviceid_token;
            }
        }

        bundle = getIntent().getExtras();

        if (bundle != null) {
            // An employee id read here is sent as empid on every location request.
            empId = bundle.getString("emp_id");
        }

        initialize();
    }

    public void initialize() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Tracking List");
        // Sets the toolbar title colour to white.
        int color1 = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_date = (TextView) findViewById(R.id.tv_date);
        rv = (RecyclerView) findViewById(R.id.leadListRv);
        calendarIv = (ImageView) findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);

        // set layout manager of recycler view
        layoutManager = new LinearLayoutManager(EmpLocationActivity.this);
        rv.setLayoutManager(layoutManager);

        todayVisitLocationDAOS = new ArrayList<>();

        // Today's date comes from the device clock, and the formatter's fixed Locale.US keeps the
        // text independent of the device locale.
        Date findDate = Calendar.getInstance().getTime();

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        changeDate = sdf.format(findDate);
        tv_date.setText(changeDate);
        todayVisitLocationAdapter = new TodayVisitLocationAdapter(EmpLocationActivity.this, todayVisitLocationDAOS);
        rv.setAdapter(todayVisitLocationAdapter);

        setDateTimeField();

        // Without a network nothing is fetched, and the list stays empty until a date is picked
        // while connected.
        if (CheckConnection.haveNetworkConnection(EmpLocationActivity.this)) {
            getLocationData(changeDate);
        } else {
            Toast toast = Toast.makeText(EmpLocationActivity.this, "Network is not available", Toast.LENGTH_LONG);
            toast.show();
        }


    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow closes this screen; every item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Up runs the back handling and then finish, closing this screen.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {

        // The dialog is created in setDateTimeField during onCreate, so it already exists before
        // any click reaches this method.
        if (v.getId() == R.id.calendarIv) {
            fromDatePickerDialog.show();
        }
    }


    private void setDateTimeField() {
        // The picker is built once and starts at today's year, month and day.
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's month index is zero-based like Calendar's, so it passes through
                // unchanged. The MM pattern then prints it one-based, so the first month prints as
                // 01.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                tv_date.setText(changeDate);
                // Clearing and notifying before the request removes the previous day's rows, which
                // would otherwise mix with the new day's rows because getLocationData appends.
                todayVisitLocationDAOS.clear();
                todayVisitLocationAdapter.notifyDataSetChanged();

                if (CheckConnection.haveNetworkConnection(EmpLocationActivity.this)) {
                    getLocationData(changeDate);
                } else {
                    Toast toast = Toast.makeText(EmpLocationActivity.this, "Network is not available", Toast.LENGTH_LONG);
                    toast.show();
                }

            }



        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Posts adminemplocation with the device id, employee id, the given day as fromdate and a
     * fixed from value of "0".
     */
    public void getLocationData(final String str) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("action", "adminemplocation");
        params.put("empid", empId);
        params.put("fromdate", str);
        params.put("from", "0");
        Log.e("para", params.toString());

        Server.post(params, new ServerResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                // The dialog appears when the request starts, and every handler path below
                // dismisses it.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("location_response", response.toString());

                try {
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        // The dialog is dismissed only after the data array is read. A missing
                        // data key throws first, and the catch then dismisses it instead.
                        JSONArray jsonArray = response.getJSONArray("data");
                        progressDialog.dismiss();

                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                todayVisitLocationDAO = new TodayVisitLocationDAO();
                                // Each row supplies indate, intime, taddress and battery_status;
                                // the battery value is stored through setStatus.
                                todayVisitLocationDAO.setInDate(jsonObject.getString("indate"));
                                todayVisitLocationDAO.setInTime(jsonObject.getString("intime"));
                                todayVisitLocationDAO.setAddress(jsonObject.getString("taddress"));
                                todayVisitLocationDAO.setStatus(jsonObject.getString("battery_status"));

                                todayVisitLocationDAOS.add(todayVisitLocationDAO);

                            }
                                // A single notify after the loop redraws the list once for the
                                // whole batch.
                                todayVisitLocationAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(EmpLocationActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                        }

                        Log.e("Success", String.valueOf(todayVisitLocationDAOS.size()));

                    } else {
                        // Hide loader image here.
                        progressDialog.dismiss();
                        // A non-success status shows the server's msg. A reply that also lacks msg
                        // throws, and the catch shows the generic error.
                        Toast.makeText(EmpLocationActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(EmpLocationActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(int statuscode, Header[] headers, String res, Throwable t) {
                super.onFailure(statuscode, headers, res, t);
                // Hide loader image here.
                progressDialog.dismiss();
                Toast.makeText(EmpLocationActivity.this, "Error occured", Toast.LENGTH_LONG).show();


            }

        });
    }


}
