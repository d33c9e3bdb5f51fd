/*
 * Signs an administrator in. bindView gathers the device details that arrive as extras, falling
 * back to the Firebase token for the device id. onClick validates both fields and checks the
 * network, and login then posts the "adminlogin" action. A success reply creates the session from
 * the returned user data and replaces this screen with MpinActivity, or with SetMpinActivity when
 * the server returns no MPIN; any other reply shows the server's message.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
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
 * Sign-in screen. It posts the user name and password with the device details that SplashActivity
 * hands over, stores the session and goes on to MpinActivity, or to SetMpinActivity while the user
 * has no MPIN.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    EditText etUserName, etPassword;
    Button btnLogin;
    SessionManager sessionManager;
    /**
     * Device details sent with the login; each one stays null unless the launching intent carries
     * it.
     */
    String brand, model, product, myNetwork, deviceId, version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindView();
    }

    public void bindView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        etUserName = (EditText) findViewById(R.id.txt_email);
        etPassword = (EditText) findViewById(R.id.txt_pass);
        btnLogin = (Button) findViewById(R.id.btn_signup);
        btnLogin.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Sign In");
        sessionManager = new SessionManager(this);

        // SessionManager opens this screen with no extras after a logout; the device id is then
        // the same Firebase token SplashActivity registers.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            brand = bundle.getString("brand");
            model = bundle.getString("model");
            product = bundle.getString("product");
            myNetwork = bundle.getString("myNetwork");
            deviceId = bundle.getString("device_id");
            version = bundle.getString("version");
        }
        // This also covers extras that exist but lack device_id; getToken itself can return null
        // before Firebase has issued a token.
        if (deviceId == null) {
            deviceId = FirebaseInstanceId.getInstance().getToken();
        }
    }

    @Override
    public void onClick(View v) {
        // validate runs before the network check, so field errors appear even when offline.
        if (v.getId() == R.id.btn_signup && validate()) {
            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                // The user name is trimmed, but the password is sent exactly as typed, spaces
                // included.
                login(etUserName.getText().toString().trim(), etPassword.getText().toString());
            } else {
                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Both fields are checked, so both can show an error at once.
     */
    public boolean validate() {
        boolean valid = true;
        // A name made only of spaces counts as empty, matching the trim used when it is sent.
        if (etUserName.getText().toString().trim().equals("")) {
            etUserName.setError("field is required");
            valid = false;
        } else {
            // Clearing the error removes a mark left by an earlier failed attempt.
            etUserName.setError(null);
        }
        if (etPassword.getText().toString().equals("")) {
            etPassword.setError("field is required");
            valid = false;
        } else {
            etPassword.setError(null);
        }
        return valid;
    }

    public void login(String userName, String password) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // setCancelable(true) lets back dismiss the dialog, but the request still runs and its
        // reply is still handled.
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        params.put("deviceid", deviceId);
        params.put("brand", brand);
        params.put("model", model);
        params.put("product", product);
        params.put("myNetwork", myNetwork);
        params.put("version", version);
        params.put("action", "adminlogin");
        Log.e("para", params.toString());

        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only once the request starts, and the guard stops it from
                // being shown twice.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing, so the dialog closes whatever the reply holds.
                progressDialog.dismiss();
                try {
                    // Status is compared ignoring case; a reply without "status" is treated as a
                    // failure, and its "msg" is shown.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        JSONObject user = response.getJSONObject("data");
                        // The last value stored is this device's own id, not the server's
                        // userdeviceid, which is stored separately.
                        sessionManager.createLoginSession(user.getString("userid"), user.getString("username"),
                                user.getString("fullname"), user.getString("userdeviceid"), user.getString("mobile"), deviceId);
                        // An empty or null MPIN means the user has not set one yet.
                        String mpin = user.getString("mpin");
                        Intent call;
                        // "null" is the text getString returns for a JSON null value.
                        if (mpin.equals("") || mpin.equals("null")) {
                            call = new Intent(MainActivity.this, SetMpinActivity.class);
                        } else {
                            // The MPIN is cached in the session so MpinActivity can compare
                            // against it without a request.
                            sessionManager.setMpin(mpin);
                            call = new Intent(MainActivity.this, MpinActivity.class);
                        }
                        startActivity(call);
                        // finish takes sign-in off the back stack, so back from the next screen
                        // does not return here.
                        finish();
                    } else {
                        Toast.makeText(MainActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Reached when any expected key is missing from the reply or from its data
                    // object, including "msg" on a failure reply.
                    Toast.makeText(MainActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                // Network and HTTP errors get the same generic message; the server text in
                // responseString is not shown.
                Toast.makeText(MainActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
