/*
 * Verifies a device deactivation OTP. onCreate reads the employee, mobile number, page and prompt
 * text from the extras; onClick checks the field and the network, and verifyOtp then posts the
 * "verifyotp" action with the OTP and this device's id from the session. The server's message is
 * shown first, and only a success status logs out and closes the task's screens.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the OTP sent for a device deactivation request. A right OTP ends this device's session,
 * so the app starts over at sign-in.
 */
public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    EditText et_otp;
    Button btn_sub;
    SessionManager sessionManager;
    /**
     * These default to "" for a launch without extras; with extras, a missing key makes getString
     * return null instead.
     */
    String empId = "", mobile = "", page = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        et_otp = (EditText) findViewById(R.id.et_otp);
        btn_sub = (Button) findViewById(R.id.btn_sub);
        btn_sub.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Verify OTP");
        sessionManager = new SessionManager(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            empId = bundle.getString("empid");
            mobile = bundle.getString("mobile");
            page = bundle.getString("page");
            ((TextView) findViewById(R.id.title)).setText(bundle.getString("msg"));
        }
    }

    @Override
    public void onClick(View v) {
        // Text made only of whitespace counts as empty, and the trimmed text is what gets sent.
        if (et_otp.getText().toString().trim().equals("")) {
            et_otp.setError("field is required");
        } else if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            verifyOtp(et_otp.getText().toString().trim());
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    public void verifyOtp(String otp) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        // The "empid" extra is sent under the name empusername.
        params.put("empusername", empId);
        params.put("mobile", mobile);
        params.put("otp", otp);
        params.put("page", page);
        // The device id stored in the session at sign-in, which MainActivity sets to this device's
        // own id.
        params.put("deviceid", sessionManager.getDeviceidToken());
        params.put("action", "verifyotp");
        Log.e("para", params.toString());

        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The guard stops the dialog from being shown twice.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    // Shown before the status check, so a success reply also reports its message;
                    // a reply without "msg" throws here and skips the logout even on success.
                    Toast.makeText(OtpActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    // Status is compared ignoring case; a missing "status" counts as failure.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        // Clears the whole session and opens the sign-in screen.
                        sessionManager.logoutUser();
                        // finishAffinity closes this screen and those below it in the task, so
                        // back cannot return to the deactivation flow or the dashboard.
                        finishAffinity();
                    }
                } catch (JSONException e) {
                    Toast.makeText(OtpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                // Network and HTTP errors give the same generic text, and the OTP field keeps its
                // value for another try.
                Toast.makeText(OtpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
