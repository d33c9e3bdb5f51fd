/*
 * Launch screen that waits two seconds, asks for runtime permissions on Android 6.0 and later, and
 * then calls show whatever the user answers. show gathers device details and the Firebase token
 * into fields and then routes. With no stored device token it registers the device through
 * Devicereg, which saves the token and opens MainActivity on success. With a token and a logged-in
 * session it opens MpinActivity; otherwise it opens MainActivity with the device details as
 * extras. tunonGps runs a location-settings check, and either a passing check or an accepted
 * settings dialog also leads to show.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.thebrownarrow.permissionhelper.ActivityManagePermission;
import com.thebrownarrow.permissionhelper.PermissionResult;

import cz.msebera.android.httpclient.Header;

import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import org.json.JSONObject;

/**
 * Extends a permission-helper activity to get askCompactPermissions; the animation and Google API
 * client callbacks it implements have empty bodies.
 */
public class   SplashActivity extends ActivityManagePermission implements Animation.AnimationListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
    MediaPlayer mySong;
    EditText etemail,etpass;
    Button login;
    private LocationRequest mLocationRequest;
    private GoogleApiClient googleApiClient;
    FrameLayout splashFrame;
    RelativeLayout relativeLayout;
    String KEY_TITLE;
    String KEY_ANIM_TYPE;
    Animation animFadeOut, animFadeIn;
    /**
     * All of these are requested in one prompt, and show runs on grant, denial or permanent
     * denial, so none of them is required to continue.
     */
    String[] permissionAsk = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.GET_ACCOUNTS

    };
    /**
     * Static fields holding the last values show read from Build and the telephony service; the
     * registration success path reads them for its extras.
     */
    public static String DETAILS="";
    public static String BRAND="";
    public static String MODEL="";
    public static String PRODUCT="";
    public static String myNetwork="";
    /**
     * Firebase token set by show; it is sent as deviceid, saved as the device token after
     * registration, and passed on as the device_id extra.
     */
    public String ID="";
    ProgressDialog progressDialog;
    SessionManager sessionManager;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The 2000 ms delay keeps the splash layout on screen before permissions and routing
        // begin; bindView below runs first, so the dialog and session manager exist by the time
        // show is reached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runtime permissions exist only from API 23, so older versions go straight to
                // show.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    System.out.println("MYSERVICE_IF");
                    askCompactPermissions(permissionAsk, new PermissionResult() {
                        @Override
                        public void permissionGranted() {
                            show();
                        }

                        @Override
                        public void permissionDenied() {
                            show();
                        }

                        @Override
                        public void permissionForeverDenied() {
                            show();
                        }
                    });
                } else {
                    System.out.println("MYSERVICE_ELSE");
                    show();
                }
            }
        }, 2000);
        bindView();
    }

    /**
     * Runs only once per activity, because a non-null client skips the whole body. It builds a
     * high-accuracy request with a 30 s interval and a 5 s fastest interval, and uses it only to
     * ask the settings API whether the device can satisfy it.
     */
    public void tunonGps(){
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getApplication()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            googleApiClient.connect();

            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(30 * 1000);
            mLocationRequest.setFastestInterval(5 * 1000);

            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            builder.setAlwaysShow(true);

            // The check is queued right after connect, and its result arrives asynchronously in
            // the callback below.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

                    final Status status = locationSettingsResult.getStatus();

                    // The status code alone picks the path; only SUCCESS calls show here, and the
                    // other two branches return without it.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:

                            // All location settings are satisfied.
                            Log.e("jay","yes");
                            show();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            Log.e("jay","cancle");
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(SplashActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the result of the location dialog started with request code 1000 is handled, and
        // show runs only when the user accepted it.
        if(requestCode == 1000){
            if(resultCode == RESULT_OK){
                data.getStringExtra("result");
                show();
            }

        }
    }
    /**
     * Called from onCreate so that the progress dialog and SessionManager are ready before the
     * delayed show runs.
     */
    public void bindView(){
        etemail = (EditText) findViewById(R.id.txt_email);
        etpass = (EditText) findViewById(R.id.txt_pass);
        login = (Button) findViewById(R.id.btn_signup);
        splashFrame = (FrameLayout) findViewById(R.id.splsh);
        relativeLayout = (RelativeLayout) findViewById(R.id.lin_lay);

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        // The exit animation reports to this activity's listener, whose callbacks have empty
        // bodies.
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.dialogue_scale_anim_exit);
        animFadeOut.setAnimationListener(this);

        sessionManager =new SessionManager(this);
    }

    private void StartAnimations2() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();

        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim2.reset();

        splashFrame.clearAnimation();
        splashFrame.startAnimation(anim2);

        Animation logoanimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        logoanimation.reset();
    }

    /**
     * Makes the frame visible before starting the translate animation; clearAnimation first drops
     * any animation already running on the frame.
     */
    private void StartAnimations() {
        splashFrame.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();

        splashFrame.clearAnimation();
        splashFrame.startAnimation(anim);

    }

    /**
     * Posts action devicereg with the device details. The shared dialog shows when the request
     * starts and is dismissed on success and on both failure forms.
     */
    public void Devicereg(final String brand,
                          final String model,
                          final String product,
                          final String device_network,
                          final String device_id,
                          final String version){
        RequestParams params = new RequestParams();
        params.put("action","devicereg");
        params.put("brand",brand);
        params.put("model",model);
        params.put("product",product);
        params.put("myNetwork",device_network);
        params.put("deviceid",device_id);
        params.put("version",version);

        Log.e("params_device",params.toString());

        Server.post(params, new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("response_device_reg", response.toString());
                progressDialog.dismiss();

                try {
                    // Only a success status saves the token and moves on. Any other status leaves
                    // the splash showing with the dialog already dismissed, and exceptions are
                    // swallowed by the catch.
                    if(response.has("status")&&response.getString("status").equalsIgnoreCase("Success"))
                    {

                       // Once the token is saved, the next launch's show skips registration and
                       // routes by login state.
                       sessionManager.setDeviceid_Token(ID);

                        Bundle bundle = new Bundle();
                        Intent call = new Intent(SplashActivity.this,MainActivity.class);
                        bundle.putString("ANIM_TYPE", "SLIDE");
                        bundle.putString("TYPE", "CODE");
                        bundle.putString("brand",BRAND);
                        bundle.putString("model",MODEL);
                        bundle.putString("product",PRODUCT);
                        // The network type comes from the argument, while the other extras read
                        // fields that show set just before calling this method.
                        bundle.putString("myNetwork",device_network);
                        bundle.putString("device_id",ID);
                        bundle.putString("version",DETAILS);
                        call.putExtras(bundle);
                        startActivity(call);
                        finish();
                    }
                }  catch (Exception e)
                {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(SplashActivity.this,"try again later", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();

            }
        });
    }


    /**
     * Routing step reached from the permission callbacks, the location check and the location
     * dialog result. Example: on a first launch with a connection, it posts devicereg; with no
     * connection it only logs false and stays on the splash.
     */
    public void show()
    {
            Log.e("jay", "shoecall");

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            DETAILS = Build.VERSION.RELEASE;
            BRAND=Build.BRAND;
            MODEL=Build.MODEL;
            PRODUCT=Build.PRODUCT;

            // Classifies the current radio technology: five types map to 2G, nine to 3G and LTE to
            // 4G. Any other value leaves myNetwork as it was before this call.
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    myNetwork="2G";
                    System.out.println("My_Newtwork  2G");
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    System.out.println("My_Newtwork  3G");
                    myNetwork="3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    myNetwork="4G";
                    System.out.println("My_Newtwork  4G");
                    break;
                default:
            }

           // Read on every call and sent whatever it holds, including null if Firebase has not
           // issued a token yet.
           ID = FirebaseInstanceId.getInstance().getToken();
            System.out.println("My_Device id firebase " + ID);


            System.out.println("jay_My_Devi " + sessionManager.getDeviceidToken());
            // A null stored token marks an unregistered device, and registration is attempted only
            // when a connection exists.
            if(sessionManager.getDeviceidToken()==null)
            {
                boolean conn = CheckConnection.haveNetworkConnection(getApplicationContext());
                Log.e("Connection",String.valueOf(conn));
                if (conn)    Devicereg(BRAND,MODEL,PRODUCT,myNetwork,ID,DETAILS);

            }
            else if(sessionManager.isLoggedIn()) {
                Bundle bundle = new Bundle();
                Intent call = new Intent(SplashActivity.this,MpinActivity.class);
                bundle.putString("ANIM_TYPE", "SLIDE");
                bundle.putString("TYPE", "CODE");
                call.putExtras(bundle);
                startActivity(call);
                finish();
            }
            else {
                // A registered device with no login opens MainActivity with the same extras the
                // registration success path sends.
                Bundle bundle = new Bundle();
                Intent call = new Intent(SplashActivity.this,MainActivity.class);
                bundle.putString("ANIM_TYPE", "SLIDE");
                bundle.putString("TYPE", "CODE");
                bundle.putString("brand",BRAND);
                bundle.putString("model",MODEL);
                bundle.putString("product",PRODUCT);
                bundle.putString("myNetwork",myNetwork);
                bundle.putString("device_id",ID);
                bundle.putString("version",DETAILS);
                call.putExtras(bundle);
                startActivity(call);
                finish();

            }
        }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The settings check in tunonGps uses its own result callback, so nothing here takes part in
     * routing.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
