/*
 * Admin screen that lists one employee's tour plans between two dates and lets the user change the
 * employee or either date. onCreate loads the user and device ids from SessionManager, then
 * initialize restores the saved dates and employee from the session and fetches the plans when an
 * employee is set. The employee popup loads names from the server, and picking one
 * (onEmpPopupClick) saves it and reloads. One DatePickerDialog serves both date icons, with
 * choiceDate telling onDateSet which field to update. getTourplanData appends rows to the shared
 * tourListDAOs list, so every caller after startup clears that list first.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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

import liveon.does.com.bagbazzaradmin.Adapter.EmpPopupCustAdapter;
import liveon.does.com.bagbazzaradmin.Adapter.TourListAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.StateSpinnerDAO;
import liveon.does.com.bagbazzaradmin.dao.TourListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourPlanListActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView tourListRv;
    private RecyclerView.LayoutManager layoutManager;
    private TourListAdapter tourListAdapter;
    private ArrayList<TourListDAO> tourListDAOs;
    private TourListDAO tourListDAO;
    private SessionManager sessionManager;
    /**
     * Static and public, so they outlive this activity; onCreate only overwrites them when the
     * session returns a non-null value, otherwise the earlier value stays. deviceId is sent with
     * every server request made here.
     */
    public  static  String userId, deviceId;
    private Toolbar mToolbar;

    private TextView fromDateTv, toDateTv, toolbar_title,empSpinnerTv;
    private ImageView fromDateIv,toDateIv;
    /**
     * Rebuilt each time the employee picker is opened, then filled from the server response inside
     * showEmpPopup.
     */
    private ArrayList<StateSpinnerDAO> empSpinnerDAOs;
    private AlertDialog alertDialog;
    private EmpPopupCustAdapter empPopupAdapter;
    private StateSpinnerDAO empSpinnerDAO;
    /**
     * Formats dates as a four-digit year, then month and day padded to two digits, joined by
     * dashes. Locale.US keeps the digits Western whatever the device locale is. The same format is
     * used for the default dates and the picked dates, so the strings sent to the server always
     * match.
     */
    private SimpleDateFormat sdf;
    /**
     * One dialog for both date fields; it is built in setDateTimeField and must exist before
     * either date icon is tapped.
     */
    private DatePickerDialog fromDatePickerDialog;
    // 0 = picking the from date, 1 = picking the to date
    private int choiceDate;
    /**
     * An empty string means no employee has been chosen yet; the first fetch in initialize is
     * skipped while it is empty.
     */
    private String empId="";
    /**
     * Starting values for the from and to text views, taken from the session or else today's date.
     */
    String formattedDate = null;
    String todate = null;
    String employeename ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_plan_list);

        sessionManager = new SessionManager(TourPlanListActivity.this);
        // Each id is copied only when the session returns one, so a missing value never replaces
        // an id already held in the static field.
        if(sessionManager != null) {
            String tempDeviceId = sessionManager.getDeviceidToken();
            HashMap<String, String> user = sessionManager.getUserDetails();
            String tempUserId = user.get("user_id");
            if (tempUserId != null) {
                userId = tempUserId;
            }
            if (tempDeviceId != null) {
                deviceId = tempDeviceId;
            }
        }

        // Runs after the session read because getTourplanData sends deviceId.
        initialize();
    }
    /**
     * Binds the views, restores the saved filter state, builds the date picker and, given a
     * network and an employee, loads the first page of results.
     */
    public void initialize() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        empSpinnerTv = (TextView) findViewById(R.id.empSpinnerTv);
        tourListRv = (RecyclerView) findViewById(R.id.tourListRv);
        layoutManager = new LinearLayoutManager(this);
        tourListRv.setLayoutManager(layoutManager);
        // This list is shared with every TourListAdapter made here; it is cleared and refilled in
        // place rather than replaced.
        tourListDAOs = new ArrayList<>();

        fromDateTv = (TextView)findViewById(R.id.fromDateTv);
        toDateTv = (TextView)findViewById(R.id.toDateTv);
        fromDateIv = (ImageView)findViewById(R.id.fromDateIv);
        toDateIv = (ImageView)findViewById(R.id.toDateIv);

        empSpinnerTv.setOnClickListener(this);
        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);

        Date dNow = Calendar.getInstance ().getTime ();
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        System.out.println("SESSTION_DATE_FROM " +sessionManager.getTourFromDateId() );
        System.out.println("SESSTION_DATE_TO "+ sessionManager.getTourToDateId() );

        // A date saved by an earlier pick wins over today's date, so the screen reopens on the
        // last range used.
        if(sessionManager.getTourFromDateId()!= null){
            formattedDate = sessionManager.getTourFromDateId();
        }else {
            formattedDate = sdf.format(dNow);
        }
        if(sessionManager.getTourToDateId()!= null){
            todate = sessionManager.getTourToDateId();
        }else {
            todate = sdf.format(dNow);
        }
        // A saved employee is accepted only if its id is not null, not empty and not the text
        // "null" in any case; only then is the stored name shown as well.
        if(sessionManager.getTempEmpId() != null && !sessionManager.getTempEmpId().equalsIgnoreCase("") && !sessionManager.getTempEmpId().equalsIgnoreCase("null")){
            empId = sessionManager.getTempEmpId();
            employeename = sessionManager.getTempEmpName();
        }

        fromDateTv.setText(formattedDate);
        toDateTv.setText(todate);
        Log.e("Data...is..",".."+employeename);
        empSpinnerTv.setText(employeename);
        // This adapter is not attached to tourListRv; the list only gets an adapter after a fetch
        // returns at least one row.
        tourListAdapter = new TourListAdapter(this,tourListDAOs);

        // Must run before the date icons can be tapped, because onClick calls show() on the dialog
        // built here.
        setDateTimeField();

        if (CheckConnection.haveNetworkConnection(TourPlanListActivity.this)) {
            // Without an employee no request is sent and a prompt is shown instead.
            if(!empId.equalsIgnoreCase("") && !empId.equalsIgnoreCase("null") && empId != null) {
                getTourplanData();
            }else{
                Toast.makeText(this, "Please Select Employee", Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(TourPlanListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fromDateIv:
                // choiceDate is set before showing the dialog; onDateSet reads it later to decide
                // which field and session key receive the date.
                choiceDate = 0;
                fromDatePickerDialog.show();
                break;
            case R.id.toDateIv:
                choiceDate = 1;
                fromDatePickerDialog.show();
                break;
            case R.id.empSpinnerTv:
                if( CheckConnection.haveNetworkConnection(TourPlanListActivity.this)) {
                    // A fresh list and adapter are made on each opening, so names from an earlier
                    // opening are never shown twice.
                    empSpinnerDAOs = new ArrayList<>();
                    empPopupAdapter = new EmpPopupCustAdapter(TourPlanListActivity.this, empSpinnerDAOs);
                    empSpinnerDAOs.clear();
                    empPopupAdapter.notifyDataSetChanged();
                    showEmpPopup();
                }else
                {
                    Toast.makeText(TourPlanListActivity.this,"Network is not available",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Builds the employee dialog from the state popup layout, starts the employee list request,
     * wires the cancel icon and the search box, then shows the dialog at once while the request is
     * still running.
     */
    public void showEmpPopup() {
        View alertLayout = LayoutInflater.from(TourPlanListActivity.this).inflate(R.layout.state_popup, null);

        TextView title = (TextView)alertLayout.findViewById(R.id.title);
        title.setText("Employees");
        ImageView cancelIv = (ImageView) alertLayout.findViewById(R.id.cancelIv);
        EditText searchEt = (EditText)alertLayout.findViewById(R.id.searchStateEt);

        final RecyclerView stateRv = (RecyclerView)alertLayout.findViewById(R.id.stateRv);
        RecyclerView.LayoutManager theLayoutManager = new LinearLayoutManager(TourPlanListActivity.this);
        stateRv.setLayoutManager(theLayoutManager);
        stateRv.setItemAnimator(new DefaultItemAnimator());
        stateRv.setAdapter(empPopupAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(TourPlanListActivity.this);
        builder.setView(alertLayout);
        alertDialog = builder.create();
        // Tapping outside the dialog closes it without choosing an employee.
        alertDialog.setCanceledOnTouchOutside(true);

        final ProgressDialog progressDialog = new ProgressDialog(TourPlanListActivity.this);
        progressDialog.setMessage("Loading.....");

        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        // Only the device id and the action name are sent; the server returns every employee for
        // this admin.
        params.put("action", "adminemplist");

        Log.e("para", params.toString());
        Server.post( params, new ServerResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // called before request is started
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                try {
                    // Rows are read only when status equals "success" ignoring case; any other
                    // status leaves the popup empty with no message.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("success")) {
                        JSONArray purposeJsonArray = response.getJSONArray("data");
                        if (purposeJsonArray.length() > 0) {
                            for (int i = 0; i < purposeJsonArray.length(); i++) {
                                JSONObject purposeDetailJsonObject = purposeJsonArray.getJSONObject(i);
                                // Employees reuse the state DAO: sysloginid becomes the id and
                                // fullname the shown name.
                                empSpinnerDAO = new StateSpinnerDAO();
                                empSpinnerDAO.setStateId(purposeDetailJsonObject.getString("sysloginid"));
                                empSpinnerDAO.setStateName(purposeDetailJsonObject.getString("fullname"));
                                empSpinnerDAOs.add(empSpinnerDAO);
                            }
                            // The filled list gets a new adapter, stored back in the field so that
                            // the search watcher filters this one.
                            empPopupAdapter = new EmpPopupCustAdapter(TourPlanListActivity.this, empSpinnerDAOs);
                            stateRv.setAdapter(empPopupAdapter);
                        }

                    }
                } catch (JSONException e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Toast.makeText(TourPlanListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    }

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    Toast.makeText(TourPlanListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

        });
        // The cancel icon only closes the dialog; empId and the session stay as they were.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The null check covers typing before any adapter exists; filtering is left to the
                // adapter's own Filter.
                if(empPopupAdapter != null){
                    empPopupAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        alertDialog.show();

    }

    /**
     * Stores the chosen id and name in the session so initialize restores them on the next visit,
     * then closes the popup and reloads the plans for this employee.
     */
    public void onEmpPopupClick(String emplid, String empName) {
        empId = emplid;
        sessionManager.setTempEmpId(empId);
        sessionManager.setTempEmpName(empName);
        empSpinnerTv.setText(empName);
        alertDialog.dismiss();

        if( CheckConnection.haveNetworkConnection(TourPlanListActivity.this)) {
            // The list is cleared first because getTourplanData appends to it; without this the
            // new employee's plans would follow the old ones.
            tourListDAOs.clear();
            tourListAdapter.notifyDataSetChanged();
            getTourplanData();
        }else{
            Toast.makeText(TourPlanListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the date range and employee and fills tourListDAOs from the reply. The dates are read
     * from the text views rather than the fields, so the range sent is always the one on screen.
     */
    public void getTourplanData()
    {
        final ProgressDialog progressDialog = new ProgressDialog(TourPlanListActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("todate", toDateTv.getText().toString());
        params.put("fromdate", fromDateTv.getText().toString()  );
        params.put("empid", empId);
        // The server tells the request type apart by action "tourplan" together with action_type
        // "View".
        params.put("action_type", "View");
        params.put("deviceid", deviceId);
        params.put("action", "tourplan");

        Log.e("para", params.toString());
        Server.post(params, new ServerResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // called before request is started
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                try{
                    Log.d("purpose_spiner_res ", response.toString());
                    // Each object becomes one TourListDAO; every key read here must be present or
                    // getString throws and the catch below runs.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject purposeDetailJsonObject = response.getJSONObject(i);
                        tourListDAO = new TourListDAO();
                        tourListDAO.setTourId(purposeDetailJsonObject.getString("tourplanid"));
                        tourListDAO.setFromDate(purposeDetailJsonObject.getString("fromdate"));
                        tourListDAO.setToDate(purposeDetailJsonObject.getString("todate"));
                        tourListDAO.setRemark(purposeDetailJsonObject.getString("remark"));
                        // Location joins city and state with a comma and space, so cityname "A"
                        // with statename "B" gives "A, B"; both names are also stored apart.
                        tourListDAO.setLocation(purposeDetailJsonObject.getString("cityname")+", "+purposeDetailJsonObject.getString("statename"));
                        tourListDAO.setStateId(purposeDetailJsonObject.getString("stateid"));
                        tourListDAO.setCityId(purposeDetailJsonObject.getString("cityid"));
                        tourListDAO.setPurposeId(purposeDetailJsonObject.getString("purposeid"));
                        tourListDAO.setPurpose(purposeDetailJsonObject.getString("purposename"));
                        tourListDAO.setStatusname(purposeDetailJsonObject.getString("statusname"));
                        tourListDAO.setStateName(purposeDetailJsonObject.getString("statename"));
                        tourListDAO.setCityName(purposeDetailJsonObject.getString("cityname"));
                        tourListDAOs.add(tourListDAO);
                    }
                    // A new adapter is attached on every non-empty reply; an empty array only
                    // shows "Data Not Found", leaving the list as the caller cleared it.
                    if(response.length() > 0) {
                        progressDialog.dismiss();
                        tourListAdapter = new TourListAdapter(TourPlanListActivity.this,tourListDAOs);
                        tourListRv.setAdapter(tourListAdapter);
                    }
                    else
                    {
                        Toast.makeText(TourPlanListActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Toast.makeText(TourPlanListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    }

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    Toast.makeText(TourPlanListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }


        });

    }
    /**
     * Builds the shared picker, which always opens on today's date rather than on the date already
     * shown.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(TourPlanListActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The picker gives a zero-based month, as Calendar.set expects, so January arrives
                // as 0 and formats as "01".
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The picked from date is shown and saved; a reload happens only when the to field
                // already has text.
                if(choiceDate == 0){
                    fromDateTv.setText(sdf.format(newDate.getTime()));
                    sessionManager.setTourFromDate(sdf.format(newDate.getTime()));
                    if(toDateTv.getText().toString().length() != 0){
                        tourListDAOs.clear();
                        tourListAdapter.notifyDataSetChanged();
                        getTourplanData();
                    }

                }else if(choiceDate == 1){
                    // Same steps for the to date, with the reload gated on the from field having
                    // text.
                    toDateTv.setText(sdf.format(newDate.getTime()));
                    sessionManager.setTourToDate(sdf.format(newDate.getTime()));
                    if(fromDateTv.getText().toString().length() != 0){

                        // Clearing before the reload keeps rows from the old range out of the new
                        // result.
                        tourListDAOs.clear();
                        tourListAdapter.notifyDataSetChanged();
                        getTourplanData();
                    }
                }

            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens HomeActivity and finishes this activity along with those under it in the same task, so
     * back never returns here.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(TourPlanListActivity.this,HomeActivity.class);
        startActivity(home);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * The toolbar's up arrow takes the same path as back; returning false leaves no further
     * navigation to the support library.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
