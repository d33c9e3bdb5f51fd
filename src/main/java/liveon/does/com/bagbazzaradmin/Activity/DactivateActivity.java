/*
 * Collects an employee id, a 10-digit mobile number and a reason, then posts them with the
 * session's device token as action "dactivatedevice". The request is sent only when validate
 * passes and CheckConnection reports a network. On a success status it opens OtpActivity with the
 * entered values and the server message, and finishes this screen; any other outcome shows a toast
 * and keeps the form.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class DactivateActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    SessionManager sessionManager;

    private EditText et_empiid,et_mobile,et_reason;
    private Button btn_sub;

    /**
     * Null when the session holds no device token; it is sent as is.
     */
    private String deviceid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dactivate);
        Init();
    }

    private void Init() {
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        btn_sub= (Button) findViewById(R.id.btn_sub);

        et_empiid= (EditText) findViewById(R.id.et_empid);
        et_mobile= (EditText) findViewById(R.id.et_mobile);
        et_reason= (EditText) findViewById(R.id.et_reason);
        sessionManager=new SessionManager(this);
        btn_sub.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Dactivation Request");
        // Sets the toolbar title to opaque white.
        int titleTextColor= Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(titleTextColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        if (sessionManager!=null){
            String deviceidToken = sessionManager.getDeviceidToken();
            if(deviceidToken != null)
                deviceid = deviceidToken;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sub:
                if(validate()){
                    if(CheckConnection.haveNetworkConnection(getApplicationContext())) {
                        Log.e("jay", "login");
                        submit();
                    }
                    else
                        Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }



    /**
     * Checks every field without stopping at the first failure, so all errors show together. It
     * returns true only if each check passes.
     */
    public Boolean validate() {
        boolean valid = true;

        if (et_empiid.getText().toString().trim().equalsIgnoreCase("")) {
            et_empiid.setError("field is required");
            valid = false;
        } else {
            et_empiid.setError(null);

        }
        if (et_mobile.getText().toString().trim().equals("")) {
            et_mobile.setError("mobile number is invalid");
            valid = false;
        } else {
            et_mobile.setError(null);

        }
        // length() counts the raw text, not the trimmed text. Because this check runs after the
        // empty check and also fails for an empty field, its message replaces the earlier one: ""
        // and "98765" both end with the 10-digit error, while "9876543210" clears it.
        if(et_mobile.length() !=10){
            et_mobile.setError("Mobile length is 10 Digit");
            valid = false;
        }
        else{
            et_mobile.setError(null);
        }
        if(et_reason.getText().toString().trim().equals("")){
            et_reason.setError("field is required");
            valid=false;
        }else{
            et_reason.setError(null);
        }
        return valid;
    }

    /**
     * Sends the untrimmed field text, so the values can differ from what validate checked after
     * trimming.
     */
    public void submit(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("empusername", et_empiid.getText().toString());
        params.put("mobile", et_mobile.getText().toString());
        params.put("deviceid", deviceid);
        params.put("reason", et_reason.getText().toString());
        params.put("action", "dactivatedevice");

        Log.e("para", params.toString());
        Server.post(params, new ServerResponseHandler() {
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                try {
                    // "Success" matches in any case. A missing status goes to the else branch,
                    // where a missing msg throws into the generic error toast.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        Bundle bundle = new Bundle();
                        Toast.makeText(DactivateActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                        // OtpActivity receives the same empid and mobile that were sent, along
                        // with the page tag "dactivate" and the server msg. finish() removes this
                        // form, so going back from the OTP screen does not return here.
                        Intent intent = new Intent(DactivateActivity.this, OtpActivity.class);
                        bundle.putString("ANIM_TYPE", "SLIDE");
                        bundle.putString("TYPE", "CODE");
                        bundle.putString("empid", String.valueOf(et_empiid.getText().toString()));
                        bundle.putString("mobile", String.valueOf(et_mobile.getText().toString()));
                        bundle.putString("page", "dactivate");
                        bundle.putString("msg", response.getString("msg"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(DactivateActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(DactivateActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(DactivateActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * onBackPressed finishes this activity, and HomeActivity is then started explicitly; returning
     * true marks Up as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        Intent intent=new Intent(this,HomeActivity.class);
        startActivity(intent);
        return true;
    }
}
