/*
 * Shows the admin's employee list fetched from the server, lets a search box filter it, and sends
 * a typed message through a popup. initialize reads the device id from the session, attaches the
 * adapter to the shared dealerListDAOS list and calls dealerlist. The success handler of
 * dealerlist appends one entry per returned row and also rebuilds a comma-joined id string in
 * global storage under notification_all. The menu_all item opens notificationPopup, which reads
 * that string and then calls sendNotificationData. messageEt is kept as a field so the send
 * request can read the popup's text. Back and up navigation both lead to HomeActivity.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import liveon.does.com.bagbazzaradmin.Adapter.DealerListAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.DealerListDAO;
import liveon.does.com.bagbazzaradmin.utility.CommonUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerListActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private LinearLayoutManager layoutManager;
    private RecyclerView stockistRv;
    /**
     * Backing list shared by reference with the adapter; dealerlist appends to it in place, so the
     * adapter has to be notified after each batch.
     */
    private ArrayList<DealerListDAO> dealerListDAOS;
    private DealerListAdapter stockistListAdapter;
    /**
     * Stays empty unless the session holds a device token; it is sent as deviceid in both
     * requests.
     */
    private String deviceId = "";
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    DealerListDAO dealerListDAO;
    /**
     * Assigned each time the popup is built and read later by sendNotificationData, so a send can
     * only follow notificationPopup.
     */
    EditText messageEt;
    private AlertDialog alertDialog;
    private int count = 0;
    private String user_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_list);
        initialize();
    }

    /**
     * Order matters here: the session values must be read before dealerlist builds its request,
     * and the adapter must be attached to the same list instance that dealerlist later fills.
     */
    public void initialize() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Employee List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get id from ui
        stockistRv = (RecyclerView) findViewById(R.id.stockistRv);

        // set layout manager of recycler view
        layoutManager = new LinearLayoutManager(DealerListActivity.this);
        stockistRv.setLayoutManager(layoutManager);
        sessionManager = new SessionManager(this);
        dealerListDAOS = new ArrayList<>();

        // Each session value keeps its empty default when the session returns null for it.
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

        stockistListAdapter = new DealerListAdapter(DealerListActivity.this, dealerListDAOS, stockistRv);
        stockistRv.setAdapter(stockistListAdapter);

        dealerlist(count);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Only menu_all opens the popup; the superclass result is returned for every item,
        // including after the popup opens.
        if (id == R.id.menu_all) {
            notificationPopup();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search item's action view is a support SearchView, and its listener is attached each
        // time the menu is built.
        SearchView sv = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        search(sv);
        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (stockistListAdapter != null) {
                    stockistListAdapter.getFilter().filter(newText);
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }
        });
    }

    /**
     * Posts the adminemplist action with the device id; returned rows are appended to
     * dealerListDAOS rather than replacing its contents.
     */
    public void dealerlist(final int i) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("action", "adminemplist");

        Log.e("para", params.toString());
        Server.post(params, new ServerResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                // The dialog appears when the request starts, and each handler path below
                // dismisses it.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("emplyee_response", response.toString());
                progressDialog.dismiss();
                try {
                    // Any status other than a case-insensitive Success goes to the else branch,
                    // which shows the server's msg text. A missing data key or row field throws
                    // JSONException, which leads to the generic error toast instead.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {

                        JSONArray jsonArray = response.getJSONArray("data");


                        if (jsonArray.length() != 0) {
                            // notification_all is reset once per non-empty reply and then grows by
                            // a comma and the sysloginid for each row. For ids 5 and 9 it becomes
                            // ",5" and then ",5,9".
                            CommonUtility.setGlobalString(DealerListActivity.this, "notification_all", "");

                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(j);

                                dealerListDAO = new DealerListDAO();
                                String str = CommonUtility.getGlobalString(DealerListActivity.this, "notification_all") + "," + jsonObject.getString("sysloginid");
                                CommonUtility.setGlobalString(DealerListActivity.this, "notification_all", str);
                                // Mapping: sysloginid sets the emp id, sysloginname the employee
                                // id, fullname the name, mobileno the number, eaddress the address
                                // and instatus the check-in value.
                                dealerListDAO.setEmpId(jsonObject.getString("sysloginid"));
                                dealerListDAO.setEmployeeId(jsonObject.getString("sysloginname"));
                                dealerListDAO.setEmpName(jsonObject.getString("fullname"));
                                dealerListDAO.setEmpNumber(jsonObject.getString("mobileno"));
                                dealerListDAO.setEmpAddress(jsonObject.getString("eaddress"));
                                dealerListDAO.setCheckIn(jsonObject.getString("instatus"));

                                dealerListDAOS.add(dealerListDAO);
                            }
                            // A single notify after the loop redraws the whole list for the batch.
                            stockistListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(DealerListActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                        }
                        Log.e("Success", String.valueOf(dealerListDAOS.size()));
                    } else {
                        // Hide loader image here.
                        progressDialog.dismiss();
                        Toast.makeText(DealerListActivity.this, response.getString("msg") + "hii", Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(DealerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(int statuscode, Header[] headers, String res, Throwable t) {
                super.onFailure(statuscode, headers, res, t);
                progressDialog.dismiss();

                Log.e("error...is..", ".." + res.toString());
                Toast.makeText(DealerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Builds a fresh dialog from notification_popup on each call and keeps it in alertDialog so
     * the close icon can dismiss it. Touches outside the dialog do not cancel it.
     */
    public void notificationPopup() {
        final LayoutInflater inflater = LayoutInflater.from(DealerListActivity.this);
        final View myView = inflater.inflate(R.layout.notification_popup, null);

        final RelativeLayout main_layout;
        final Button sendBtn;
        final ImageView closeIv;

        main_layout = (RelativeLayout) myView.findViewById(R.id.notificationLayout);
        messageEt = (EditText) myView.findViewById(R.id.messageEt);
        sendBtn = (Button) myView.findViewById(R.id.sendButton);
        closeIv = (ImageView) myView.findViewById(R.id.cancelIv);

        AlertDialog.Builder builder = new AlertDialog.Builder(DealerListActivity.this);
        builder.setView(myView);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);


        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty message stops the send and puts an error on the field; text made only
                // of spaces still counts as a message.
                if (messageEt.getText().toString().length() == 0) {
                    messageEt.requestFocus();
                    messageEt.setError("Enter some message first!");
                } else {
                    // replaceFirst removes only the leading comma, turning ",5,9" into "5,9". That
                    // string is shown as a toast, while the request carries only the message,
                    // device id and action.
                    String employeeIds = CommonUtility.getGlobalString(DealerListActivity.this, "notification_all").replaceFirst(",", "");
                    Toast.makeText(DealerListActivity.this, employeeIds, Toast.LENGTH_LONG).show();
                    sendNotificationData();
                }
            }
        });
        alertDialog.show();

    }


    /**
     * Posts the notifistudent action with the popup's current text as msg. It reads messageEt, so
     * it depends on notificationPopup having set that field.
     */
    public void sendNotificationData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("msg", messageEt.getText().toString());
        params.put("deviceid", deviceId);
        params.put("action", "notifistudent");
        Log.e("noti_para", params.toString());

        Server.post(params, new ServerResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                // the loader is not shown for this request
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("notifi_res ", response.toString());

                try {
                    // On success the server's msg is shown and a new instance of this screen is
                    // started, which loads the list from the server again.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        Toast.makeText(DealerListActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(DealerListActivity.this, DealerListActivity.class);
                        startActivity(intent);

                    } else {
                        // Hide loader image here.
                        progressDialog.dismiss();
                        Toast.makeText(DealerListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(DealerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(int statuscode, Header[] headers, String res, Throwable t) {
                super.onFailure(statuscode, headers, res, t);
                progressDialog.dismiss();
                Toast.makeText(DealerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Replaces the default back behaviour: HomeActivity is started, and finishAffinity then closes
     * this activity together with those below it in the task that share its affinity.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Up navigation reuses the back path above, so it also ends at HomeActivity.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

}
