/*
 * Lists the payments recorded for the logged-in employee between two dates and shows the sum of
 * their amounts. onCreate reads the user id and device token from the session, then calls
 * initialize, which sets both date fields to today in yyyy-MM-dd and requests the list. The text
 * of the two date TextViews is the query state: getPaymentListData reads them as "fromdate" and
 * "todate". Each date icon sets choiceDate and opens the one shared date dialog, whose listener
 * writes the matching field and reloads. Each successful response rebuilds the list and the total,
 * and for non-empty data attaches a new adapter.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.PaymentListAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.PaymentListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentListActivity extends AppCompatActivity implements View.OnClickListener {


    private Toolbar mToolbar;
    private TextView toolbar_title;
    private TextView totalTv;
    private TextView toDateTv;
    private TextView fromDateTv;
    private RecyclerView paymentRv;
    /**
     * Holds an exact decimal sum so that amounts like "250.50" add without floating-point
     * rounding. It is reset to zero in each successful response.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private String deviceId;
    private String userId;
    private SessionManager sessionManager;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<PaymentListDAO> paymentListDAOS;
    private PaymentListDAO paymentListDAO;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat sdf;
    private ImageView fromDateIv;
    private ImageView toDateIv;

    /**
     * Set to 0 for the from-date icon or 1 for the to-date icon by onClick before the shared
     * dialog opens. The dialog's listener reads it to decide which field to write.
     */
    private int choiceDate;
    /**
     * Replaced by a new adapter each time a response brings rows.
     */
    private PaymentListAdapter paymentListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // The session is read before initialize because initialize sends the first request, which
        // needs userId and deviceId.
        sessionManager = new SessionManager(this);
        if (sessionManager != null) {
            String deviceidToken = sessionManager.getDeviceidToken();
            HashMap<String, String> userDetail = sessionManager.getUserDetails();
            if (userDetail != null) {
                String userId1 = userDetail.get("user_id");
                if (userId1 != null) {
                    userId = userId1;
                }
            }
            if (deviceidToken != null) {
                deviceId = deviceidToken;
            }

        }
        initialize();
    }

    public void initialize() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        paymentRv = (RecyclerView) findViewById(R.id.paymentRv);
        totalTv = (TextView) findViewById(R.id.totalTv);
        layoutManager = new LinearLayoutManager(this);
        paymentRv.setLayoutManager(layoutManager);
        paymentListDAOS = new ArrayList<>();
        fromDateTv = (TextView) findViewById(R.id.fromDateTv);
        toDateTv = (TextView) findViewById(R.id.toDateTv);
        fromDateIv = (ImageView) findViewById(R.id.fromDateIv);
        toDateIv = (ImageView) findViewById(R.id.toDateIv);
        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);
        Date date = Calendar.getInstance().getTime();
        // Shared with the date listener. This yyyy-MM-dd text is exactly what the server receives,
        // and Locale.US keeps the digits ASCII.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = sdf.format(date);
        // Both bounds start at today, so the first request covers a single day.
        fromDateTv.setText(formattedDate);
        toDateTv.setText(formattedDate);
        // This adapter is not attached to the RecyclerView here. It exists so the notify calls in
        // the date listener and in onSuccess have a target before any response has attached one.
        paymentListAdapter = new PaymentListAdapter(this, paymentListDAOS);
        setDateTimeField();

        if (CheckConnection.haveNetworkConnection(PaymentListActivity.this)) {
            getPaymentListData();
        } else {
            Toast.makeText(PaymentListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reads both dates from the TextViews at call time, so the fields must hold the wanted range
     * before this is called.
     */
    public void getPaymentListData() {

        final ProgressDialog progressDialog = new ProgressDialog(PaymentListActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("todate", toDateTv.getText().toString());
        requestParams.put("fromdate", fromDateTv.getText().toString());
        requestParams.put("deviceid", deviceId);
        requestParams.put("empid", userId);
        requestParams.put("action", "paymentlist");
        Log.e("para", requestParams.toString());

        Server.post(requestParams, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed as soon as any JSON reply arrives; the later dismiss calls are then
                // no-ops.
                progressDialog.dismiss();
                Log.d("payment_list_res", response.toString());
                try {
                    // A reply without "status" throws JSONException and ends in the generic error
                    // toast.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        JSONArray jsonArray = response.getJSONArray("data");
                        // Reset per response so the list and total reflect only the current date
                        // range, even when an earlier request answers after a later one.
                        paymentListDAOS.clear();
                        paymentListAdapter.notifyDataSetChanged();
                        totalAmount = BigDecimal.ZERO;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            paymentListDAO = new PaymentListDAO();
                            paymentListDAO.setCustomerName(jsonObject.getString("customername"));
                            paymentListDAO.setMobileNumber(jsonObject.getString("mobile"));
                            paymentListDAO.setPaymentType(jsonObject.getString("paymenttypename"));
                            paymentListDAO.setAmount(jsonObject.getString("amount"));
                            paymentListDAO.setImage(jsonObject.getString("mediapath"));
                            paymentListDAO.setRemark(jsonObject.getString("remark"));
                            // org.json's getString returns the text "null" for a JSON null, so
                            // null and empty amounts are skipped. Amounts "100", "null" and "250.50"
                            // total 350.50.
                            if (!jsonObject.getString("amount").equals("null") && !jsonObject.getString("amount").equals("")) {
                                totalAmount = totalAmount.add(new BigDecimal(jsonObject.getString("amount")));
                            }

                            paymentListDAOS.add(paymentListDAO);
                        }

                        // With rows, a fresh adapter over the same list is attached. With none,
                        // the toast shows and whatever adapter is attached has already been told
                        // of the clear, so the list appears empty.
                        if (jsonArray.length() > 0) {
                            progressDialog.dismiss();
                            paymentListAdapter = new PaymentListAdapter(PaymentListActivity.this, paymentListDAOS);
                            paymentRv.setAdapter(paymentListAdapter);
                        } else {
                            Toast.makeText(PaymentListActivity.this, "Data not found on this date", Toast.LENGTH_LONG).show();
                        }
                        // Written in both cases, so an empty range shows "0".
                        totalTv.setText(String.valueOf(totalAmount));
                    } else {
                        progressDialog.dismiss();
                        // Shows the server's "msg". If that key is missing, the JSONException
                        // lands in the catch below.
                        Toast.makeText(PaymentListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    progressDialog.dismiss();
                    Toast.makeText(PaymentListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(PaymentListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Both icons open the same dialog; only choiceDate tells the listener which bound is being
        // edited.
        switch (view.getId()) {
            case R.id.fromDateIv:
                choiceDate = 0;
                fromDatePickerDialog.show();
                break;
            case R.id.toDateIv:
                choiceDate = 1;
                fromDatePickerDialog.show();
                break;
        }
    }

    /**
     * Creates one date dialog for both bounds, preset to today. Its listener formats the picked
     * day with sdf into the chosen field, then clears and reloads.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker's monthOfYear is 0-based like Calendar's, so it is passed through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                if (choiceDate == 0) {
                    fromDateTv.setText(sdf.format(newDate.getTime()));
                    // Reloads only when the other bound already has text. initialize fills both,
                    // so after startup every pick reloads.
                    if (toDateTv.getText().toString().length() != 0) {
                        // Cleared here as well as in onSuccess, so the old range's rows disappear
                        // while the request is in flight.
                        paymentListDAOS.clear();
                        paymentListAdapter.notifyDataSetChanged();
                        getPaymentListData();
                    }
                } else if (choiceDate == 1) {
                    toDateTv.setText(sdf.format(newDate.getTime()));
                    if (fromDateTv.getText().toString().length() != 0) {
                        paymentListDAOS.clear();
                        paymentListAdapter.notifyDataSetChanged();
                        getPaymentListData();
                    }
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Back does not return to the previous screen. It launches HomeActivity and finishes this
     * activity together with the ones below it in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PaymentListActivity.this, HomeActivity.class));
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
