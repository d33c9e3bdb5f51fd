/*
 * Loads one employee's expense entries for a chosen month and shows them in a list. Each entry has
 * an amount, a date, a narration, a head name, a reading and two image fields. initialize reads
 * the device token from the session and the employee id from the launching intent. It sets month
 * and cyear to the current month, attaches the adapter to the shared list and sends the first
 * request. Picking a month in the month picker updates month, cyear and the label, clears the list
 * and calls getEmployeeData again, whose handler appends the parsed rows to that same list. The
 * dateFormatter field is left on the "MM" pattern by initialize, and later callbacks reuse it to
 * turn a picked date into a two-digit month.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.rackspira.kristiawan.rackmonthpicker.RackMonthPicker;
import com.rackspira.kristiawan.rackmonthpicker.listener.DateMonthDialogListener;
import com.rackspira.kristiawan.rackmonthpicker.listener.OnCancelMonthDialogListener;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.VhicalExpListAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.VhicalExpListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the calendar icon's clicks arrive in onClick, which tells
 * views apart by id.
 */
public class PatrolListActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private RecyclerView expenseRv;
    private LinearLayoutManager layoutManager;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private VhicalExpListAdapter vhicalExpListAdapter;
    /**
     * The single list the adapter reads from. Callers clear it before a request, and onSuccess
     * appends to it, so assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<VhicalExpListDAO> vhicalExpListDAOs;
    /**
     * Reassigned to a fresh object for each response row before it is added, so rows already in
     * the list are not overwritten.
     */
    private VhicalExpListDAO vhicalExpListDAO;
    /**
     * Stays empty when the session holds no device token, and is sent as "deviceid" on every
     * request.
     */
    private String deviceId = "";
    private TextView tv_date;
    private ImageView calendarIv;
    /**
     * The two-digit month ("01" to "12") of the current query, sent as "viewmonth".
     */
    String month = "";
    /**
     * The four-digit year of the current query, sent as "viewyear". The month picker changes it
     * together with month.
     */
    String cyear = "";


    private Bundle bundle;
    SessionManager sessionManager;
    /**
     * Filled from the intent extra "user_id" and sent as "empid". It stays empty without extras
     * and becomes null if the extras lack that key, since Bundle.getString returns null then.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_list);
        initialize();
    }

    /**
     * Order matters here: the list must exist before the adapter wraps it, and dateFormatter must
     * be set before any date callback can run.
     */
    public void initialize() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Expence List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        expenseRv = (RecyclerView) findViewById(R.id.expenseRv);
        layoutManager = new LinearLayoutManager(this);
        expenseRv.setLayoutManager(layoutManager);
        tv_date = (TextView) findViewById(R.id.tv_date);
        calendarIv = (ImageView) findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        sessionManager = new SessionManager(PatrolListActivity.this);
        vhicalExpListDAOs = new ArrayList<>();

        if (sessionManager != null) {
            String deviceIdToken = sessionManager.getDeviceidToken();
            if (deviceIdToken != null) {
                deviceId = deviceIdToken;
            }
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("user_id");
        }
        // Year and month come from the same Date, so they always agree. For a current month of 3,
        // the "MM" pattern gives "03".
        Date date = Calendar.getInstance().getTime();
        dateFormatter = new SimpleDateFormat("yyyy", Locale.US);
        cyear = dateFormatter.format(date);
        // dateFormatter keeps this "MM" pattern after initialize, and the date listeners format
        // picked dates with it. Changing the pattern here changes what is sent as viewmonth.
        dateFormatter = new SimpleDateFormat("MM", Locale.US);
        month = dateFormatter.format(date);

        // This pattern has no locale argument, so the month name follows the device default,
        // giving for example "March, " plus the year. The month picker later writes "March , "
        // plus the year instead.
        SimpleDateFormat format2 = new SimpleDateFormat("MMMM, yyyy");
        tv_date.setText(format2.format(date));
        vhicalExpListAdapter = new VhicalExpListAdapter(PatrolListActivity.this, vhicalExpListDAOs);
        expenseRv.setAdapter(vhicalExpListAdapter);
        setDateTimeField();
        // Without a network the first request is skipped and the list stays empty until a month is
        // picked.
        if (CheckConnection.haveNetworkConnection(this)) {
            getEmployeeData(month, cyear);
        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Builds a day picker preset to today. Its listener changes only the month, keeps cyear,
     * clears the list and reloads.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Because dateFormatter holds "MM", only the month number is taken from the picked
                // date; its day and year do not reach the query.
                month = dateFormatter.format(newDate.getTime());

                // Cleared before requesting because onSuccess appends rather than replaces.
                vhicalExpListDAOs.clear();
                vhicalExpListAdapter.notifyDataSetChanged();

                if (CheckConnection.haveNetworkConnection(PatrolListActivity.this)) {
                    getEmployeeData(month, cyear);
                } else {
                    Toast.makeText(PatrolListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Posts the five parameters, shows a progress dialog while the request runs, and appends
     * parsed rows to vhicalExpListDAOs. It does not clear the list itself.
     */
    public void getEmployeeData(String month, String year) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The user can dismiss the dialog; dismissing it does not stop the request or its handler.
        progressDialog.setCancelable(true);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("deviceid", deviceId);
        requestParams.put("empid", userId);
        requestParams.put("viewmonth", month);
        requestParams.put("viewyear", year);
        requestParams.put("action", "view_vehicalexp");

        Log.e("para", requestParams.toString());
        Server.post(requestParams, new ServerResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Guards against calling show on a dialog that is already on screen.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("exp_emplyee_response", response.toString());
                try {
                    // A missing "status" or any value other than "success" goes to the else
                    // branch, which only dismisses the dialog: no message is shown and the list is
                    // left as it was.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        progressDialog.dismiss();
                        // A success with an empty "data" array shows "Data Not Found". The list is
                        // already empty because callers cleared it.
                        if (jsonArray.length() != 0) {

                            // Every row must carry all eight keys. A missing key throws
                            // JSONException into the catch, by which point earlier rows are
                            // already in the list but the adapter has not been notified.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                vhicalExpListDAO = new VhicalExpListDAO();
                                vhicalExpListDAO.setExpenseId(jsonObject.getString("expenseid"));
                                vhicalExpListDAO.setAmount(jsonObject.getString("amount"));
                                vhicalExpListDAO.setExpdate(jsonObject.getString("expdate"));
                                vhicalExpListDAO.setNarration(jsonObject.getString("narration"));
                                vhicalExpListDAO.setExpheadname(jsonObject.getString("expheadname"));
                                vhicalExpListDAO.setReading(jsonObject.getString("reading"));
                                vhicalExpListDAO.setMiloImage(jsonObject.getString("milo_image"));
                                vhicalExpListDAO.setRecieptImage(jsonObject.getString("reciept_image"));
                                vhicalExpListDAOs.add(vhicalExpListDAO);
                            }

                            // One notification after the loop redraws all the appended rows at
                            // once.
                            vhicalExpListAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(PatrolListActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();

                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(PatrolListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            // Runs when the request fails or the body is not a JSON object. It dismisses the
            // dialog and shows a generic error.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(PatrolListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opens a month-and-year picker. Its positive listener sets the query month and year,
            // updates the label and reloads.
            case R.id.calendarIv:

                new RackMonthPicker(this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override

                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {

                                Calendar newDate = Calendar.getInstance();
                                // The picker's month is 1-based while Calendar months are 0-based,
                                // so 3 becomes Calendar.MARCH and formats as "03". Setting day 1
                                // keeps a lenient Calendar from rolling over: with today on the
                                // 31st and a 30-day month picked, keeping the 31st would land in
                                // the next month.
                                newDate.set(year, month - 1, 1);

                                PatrolListActivity.this.month = dateFormatter.format(newDate.getTime());

                                newDate.set(Calendar.MONTH, month - 1);
                                // Without a locale argument, the month name is in the device
                                // default language even though the picker itself is set to
                                // English.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                                sdf.setCalendar(newDate);
                                String month_name = sdf.format(newDate.getTime());

                                Log.e("date", "month" + PatrolListActivity.this.month + "year" + year + "monthname" + month_name);
                                tv_date.setText(month_name + " , " + year);

                                // cyear is updated only after month, so both are current when
                                // getEmployeeData reads them below.
                                cyear = String.valueOf(year);

                                // The old month's rows are cleared and shown as gone before the
                                // new request, because onSuccess only appends.
                                vhicalExpListDAOs.clear();
                                vhicalExpListAdapter.notifyDataSetChanged();

                                if (CheckConnection.haveNetworkConnection(PatrolListActivity.this)) {
                                    getEmployeeData(PatrolListActivity.this.month, cyear);
                                } else {
                                    Toast.makeText(PatrolListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes this screen, returning to whatever launched it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
