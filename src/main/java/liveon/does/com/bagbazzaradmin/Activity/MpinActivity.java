/*
 * Gates the dashboard behind the MPIN: onClick compares the typed PIN with the one SessionManager
 * holds and, on a match, opens HomeActivity and finishes.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

/**
 * Unlocks the app with the 4-digit MPIN stored in the session and opens HomeActivity.
 */
public class MpinActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    EditText et_pin;
    Button btn_sub;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        et_pin = (EditText) findViewById(R.id.et_pin);
        btn_sub = (Button) findViewById(R.id.btn_sub);
        btn_sub.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Enter Mpin");
        sessionManager = new SessionManager(this);
    }

    @Override
    public void onClick(View v) {
        // Any length other than 4, shorter or longer, gets the length error before the stored MPIN
        // is compared.
        if (et_pin.length() != 4) {
            et_pin.setError("minimum password length is 4 Digit");
        } else if (!et_pin.getText().toString().equals(sessionManager.getMpin())) {
            et_pin.setError("Wrong Mpin");
        } else {
            startActivity(new Intent(MpinActivity.this, HomeActivity.class));
            // finish keeps the PIN screen off the back stack, so back from the dashboard does not
            // return here.
            finish();
        }
    }
}
