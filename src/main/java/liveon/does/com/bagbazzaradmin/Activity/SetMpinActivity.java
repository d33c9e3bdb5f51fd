/*
 * Lets the logged-in user choose a four-digit MPIN, confirm it, and register it with the server.
 * bindView wires the views and copies the user id and mobile number from the session into fields.
 * A button click runs validate, checks connectivity, and then calls setmpin, which posts the PIN
 * with those fields and the stored device token. On a success status the MPIN returned by the
 * server is saved to the session and MpinActivity replaces this screen; any other outcome keeps
 * the user here with a toast.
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

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMpinActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    EditText et_mpin;
    EditText et_cmpin;
    Button btn_setmpin;
    /**
     * Filled from the session in bindView; if the session lacks a key the field stays null and is
     * passed to setmpin that way.
     */
    String user_id,mobile;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mpin);
        bindView();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout; it also creates the SessionManager that onClick and setmpin later read.
     */
    public void bindView(){

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        et_mpin =(EditText)findViewById(R.id.et_pin);
        et_cmpin=(EditText)findViewById(R.id.et_cmpin);
        btn_setmpin=(Button)findViewById(R.id.btn_setmpin);
        btn_setmpin.setOnClickListener(this);
        sessionManager =new SessionManager(this);
        // The toolbar has to become the action bar before getSupportActionBar is called, so that
        // the title and up-button settings below act on it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Set Mpin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if(sessionManager!=null)
        {
            HashMap<String, String> user = sessionManager.getUserDetails();
            if (user != null) {
                String id = user.get("user_id");
                String m_no = user.get("mobile");
                // A missing key keeps the field's previous value rather than overwriting it with
                // null.
                if(id!=null)
                    user_id =id;

                if (m_no!=null)
                    mobile =m_no;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the set-MPIN button registers this listener, so any other id falls through with no
        // action.
        switch (v.getId()){


            case R.id.btn_setmpin:
            {
                // Validation runs before the connectivity check, so field errors show even when
                // offline.
                if(validate()) {
                    boolean conn = CheckConnection.haveNetworkConnection(getApplicationContext());
                    if (conn) {
                        Log.e("jay", "login");
                        // The trimmed PIN is sent; the confirm field is used only inside validate.
                        setmpin(et_mpin.getText().toString().trim(),user_id,sessionManager.getDeviceidToken(),mobile);

                    } else {
                        Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();

                    }
                }
            }
        }



    }

    /**
     * Checks both fields and returns false if either fails; each field's error is set or cleared
     * on every call so stale messages disappear. Example: "123" fails the length rule, while
     * "1234" with confirm "1243" passes length but fails the match.
     */
    public Boolean validate() {
        boolean valid = true;

        if (et_mpin.length() != 4) {
            valid = false;
            et_mpin.setError("minimum password length is 4 Digit");
        } else {
            et_mpin.setError(null);
        }

        // The match check is skipped when the PIN field is blank, so an empty PIN reports only the
        // length error.
        if (!et_mpin.getText().toString().trim().equals("")&&!et_cmpin.getText().toString().trim().equals(et_mpin.getText().toString().trim())) {
            valid = false;
            et_cmpin.setError("password didn't match");
        } else
            et_cmpin.setError(null);
        return valid;
    }

    /**
     * The dialog is created here but shown only when the request starts; each response path
     * dismisses it.
     */
    public void setmpin(final String mpin,final String empid,final String deviceid,final String mobil)
    {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();

        params.put("deviceid",deviceid);
        params.put("empid",empid);
        params.put("mobile",mobil);
        params.put("mpin",mpin);
        params.put("action","setmpin");

        Server.post(params, new ServerResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // Status is matched case-insensitively; a missing status key goes to the else
                    // branch, whose read of msg can throw into the catch.
                    if(response.has("status")&&response.getString("status").equalsIgnoreCase("Success"))
                    {
                        progressDialog.dismiss();
                        Bundle bundle = new Bundle();
                        // The server's returned value is stored, not the typed PIN; a missing mpin
                        // key throws, so the catch shows the generic toast and no navigation
                        // happens.
                        sessionManager.setMpin(response.getString("mpin"));
                        Intent call = new Intent(SetMpinActivity.this,MpinActivity.class);
                        bundle.putString("ANIM_TYPE", "SLIDE");
                        bundle.putString("TYPE", "CODE");
                        call.putExtras(bundle);
                        startActivity(call);
                        // Finishing removes this screen, so going back from MpinActivity does not
                        // return here.
                        finish();
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(SetMpinActivity.this,response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }  catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(SetMpinActivity.this,"Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(SetMpinActivity.this,"Error occured", Toast.LENGTH_LONG).show();

            }
        });
    }
}
