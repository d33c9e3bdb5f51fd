/*
 * Shows an admin list of customers for one city, loaded from the server with action "allcustomer".
 * The city is chosen through two popup dialogs: the state popup fills from an action "state"
 * request, and the city popup from an action "city" request for the chosen stateId. Both choices
 * are saved in SessionManager, so initialize restores them on the next launch and loads the list
 * at once. Picking a city clears the list and loads it again, and the toolbar SearchView filters
 * the loaded rows through the adapter's Filter. The alertDialog field holds whichever popup is
 * open, and the public click callbacks dismiss it through that field.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import liveon.does.com.bagbazzaradmin.Adapter.CityPopupCustAdapter;
import liveon.does.com.bagbazzaradmin.Adapter.CustomerListAdapter;
import liveon.does.com.bagbazzaradmin.Adapter.StatePopupCustAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.CitySpinnerDAO;
import liveon.does.com.bagbazzaradmin.dao.CustomerDAO;
import liveon.does.com.bagbazzaradmin.dao.StateSpinnerDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;

    TextView toolbar_title;

    private TextView stateSpinnerTv, citySpinnerTv;

    private RecyclerView customerRv;
    private FloatingActionButton floatinButton;

    private RecyclerView.LayoutManager layoutManager;

    private StateSpinnerDAO stateSpinnerDAO;
    private CitySpinnerDAO citySpinnerDAO;
    private ArrayList<StateSpinnerDAO> stateSpinnerDAOs;
    private ArrayList<CitySpinnerDAO> citySpinnerDAOs;

    private ArrayList<CustomerDAO> customerDAOs;

    private CustomerDAO customerDAO;

    private StatePopupCustAdapter statePopupAdapter;
    private CityPopupCustAdapter cityPopupAdapter;

    /**
     * stateId and cityId start empty and are set either from the session in initialize or by the
     * popup callbacks; they are the values sent in the city and customer requests.
     */
    private String stateId = "", cityId = "", userId = "";

    /**
     * Holds the popup created most recently; each popup builder overwrites it, and the cancel
     * icons and both click callbacks dismiss through it.
     */
    private AlertDialog alertDialog;

    private SessionManager sessionManager;
    /**
     * Sent as deviceid in every request here; stays null if the session holds no device token.
     */
    private String deviceId;

    /**
     * Built in initialize so that search and onCityPopupClick can call it before any data arrives;
     * it is attached to customerRv only after a successful non-empty fetch, and each such fetch
     * replaces it.
     */
    private CustomerListAdapter customerListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        sessionManager = new SessionManager(this);
        if(sessionManager != null){
            String deviceidToken = sessionManager.getDeviceidToken();
            // user_id is copied only when present, so userId keeps its empty default otherwise.
            HashMap<String, String> userDetails = sessionManager.getUserDetails();
            if(userDetails != null){
                String userIdStr = userDetails.get("user_id");
                if(userIdStr != null)
                    userId = userIdStr;
            }
            if (deviceidToken != null)
                deviceId = deviceidToken;
        }
        // Runs after deviceId is read, because initialize may call getCustomerListData straight
        // away and that request sends deviceId.
        initialize();
    }



    public void initialize() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title =(TextView)findViewById(R.id.toolbar_title);
        this.setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        stateSpinnerTv = (TextView) findViewById(R.id.stateSpinnerTv);
        citySpinnerTv = (TextView) findViewById(R.id.citySpinnerTv);
        customerRv = (RecyclerView) findViewById(R.id.customerRv);

        layoutManager = new LinearLayoutManager(this);
        customerRv.setLayoutManager(layoutManager);
        stateSpinnerTv.setOnClickListener(this);
        citySpinnerTv.setOnClickListener(this);

        customerDAOs = new ArrayList<>();
        // Wraps the same customerDAOs list that later adapters also wrap, so clearing that list in
        // onCityPopupClick empties whichever adapter is current.
        customerListAdapter = new CustomerListAdapter(this, customerDAOs);

        System.out.println("CUST_SATE_ID "+sessionManager.getCustStateId());
        System.out.println("CUST_SATE_ID_CITY "+sessionManager.getCustCityId());
        // A saved selection is restored only when both the state id and the city id are stored;
        // otherwise the list stays empty until the user picks a state and a city.
        if(sessionManager.getCustStateId() != null && sessionManager.getCustCityId() != null){
            cityId = sessionManager.getCustCityId();
            stateId = sessionManager.getCustStateId();
            stateSpinnerTv.setText(sessionManager.getCustStateName());
            citySpinnerTv.setText(sessionManager.getCustCityName());
            getCustomerListData();
        }
    }

    /**
     * Posts deviceid, cityid and action "allcustomer", then appends each returned customer to
     * customerDAOs. Because it appends rather than replaces, a caller must clear the list first,
     * as onCityPopupClick does, or the rows would repeat. The progress dialog cannot be cancelled,
     * so the screen stays blocked until one of the handlers dismisses it.
     */
    private void getCustomerListData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("cityid", cityId);
        params.put("action", "allcustomer");



        Log.e("para_prod", params.toString());
        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only if it is not already up.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("cust_list_respose", response.toString());
                try {
                    // The status is compared ignoring case. A missing status falls into the else
                    // branch, and if msg is missing too, getString throws and the catch shows the
                    // generic error.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("success")) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = response.getJSONArray("data");
                        // An empty data array leaves the list unchanged and only shows a not-found
                        // toast; the dialog was already dismissed above.
                        if(jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each entry gets a fresh object, so the list never holds the same
                                // instance twice. A missing key in any entry throws JSONException,
                                // which stops the loop and shows the generic error; entries added
                                // before that point stay in customerDAOs.
                                customerDAO = new CustomerDAO();
                                customerDAO.setCustomerId(jsonObject.getString("customerid"));
                                customerDAO.setCustomerName(jsonObject.getString("customername"));
                                customerDAO.setAddress(jsonObject.getString("address"));
                                customerDAO.setMobileNumber(jsonObject.getString("mobile"));
                                customerDAO.setEmail(jsonObject.getString("email"));
                                customerDAO.setGstNum(jsonObject.getString("gstno"));
                                customerDAO.setFirmName(jsonObject.getString("firmname"));
                                customerDAO.setStateId(jsonObject.getString("stateid"));
                                customerDAO.setCityId(jsonObject.getString("cityid"));
                                customerDAO.setStateName(jsonObject.getString("statename"));
                                customerDAO.setCityName(jsonObject.getString("cityname"));

                                customerDAOs.add(customerDAO);
                            }
                            // The new adapter wraps the same list and replaces the field, so later
                            // searches filter through this instance.
                            customerListAdapter = new CustomerListAdapter(CustomerListActivity.this, customerDAOs);
                            customerRv.setAdapter(customerListAdapter);
                        }
                        else
                            Toast.makeText(CustomerListActivity.this, "Customer not found in this city", Toast.LENGTH_LONG).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(CustomerListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(CustomerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure the list is left as it was.
                progressDialog.dismiss();
                Toast.makeText(CustomerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both spinner-like TextViews open a popup only when CheckConnection reports a network;
        // otherwise a toast is the only effect.
        switch (v.getId()) {
            case R.id.stateSpinnerTv:
                if (CheckConnection.haveNetworkConnection(this)) {
                    // Each opening builds a new empty list and adapter, so no states are kept from
                    // an earlier popup; showStatePopup attaches this adapter and then fills the
                    // list from the response.
                    stateSpinnerDAOs = new ArrayList<>();
                    statePopupAdapter = new StatePopupCustAdapter(this, stateSpinnerDAOs);
                    stateSpinnerDAOs.clear();
                    statePopupAdapter.notifyDataSetChanged();
                    showStatePopup();
                } else
                    Toast.makeText(CustomerListActivity.this, "Network is not available", Toast.LENGTH_SHORT).show();
                break;
            case R.id.citySpinnerTv:
                // The city popup needs a state label. That label comes from a restored session or
                // from onStatePopupClick, which also blanks the city label.
                if(stateSpinnerTv.getText().toString().length() == 0){
                    stateSpinnerTv.setError("Select state first!");
                    Toast.makeText(CustomerListActivity.this, "Select state first", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    if (CheckConnection.haveNetworkConnection(this)) {
                        // A fresh empty list and adapter for each opening, as for states;
                        // showCityPopup loads cities for the current stateId.
                        citySpinnerDAOs = new ArrayList<>();
                        cityPopupAdapter = new CityPopupCustAdapter(this, citySpinnerDAOs);
                        citySpinnerDAOs.clear();
                        cityPopupAdapter.notifyDataSetChanged();
                        showCityPopup();
                    } else
                        Toast.makeText(CustomerListActivity.this, "Network is not available", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The menu's search item carries a SearchView as its action view, which search() then
        // wires to the customer adapter.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        search(searchView);
        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, because filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke through the current adapter's Filter; returning true
                // marks the change as handled.
                if (customerListAdapter != null) {
                    customerListAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    /**
     * Builds the state dialog, starts the "state" request and shows the dialog at once, so the
     * rows appear when the response arrives. This handler reads the response as a bare JSONArray
     * of objects with stateid and statename. The city handler instead expects an object with
     * status and data.
     */
    public void showStatePopup() {
        final View view = LayoutInflater.from(this).inflate(R.layout.state_popup, null);
        final ImageView cancelView = (ImageView) view.findViewById(R.id.cancelIv);
        final EditText searchEditText = (EditText) view.findViewById(R.id.searchStateEt);
        final RecyclerView stateRv = (RecyclerView) view.findViewById(R.id.stateRv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        stateRv.setLayoutManager(layoutManager);
        stateRv.setItemAnimator(new DefaultItemAnimator());
        stateRv.setAdapter(statePopupAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        // Tapping outside closes the popup without a selection, leaving stateId unchanged.
        alertDialog.setCanceledOnTouchOutside(true);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Unlike the customer load, this loading dialog can be cancelled by the user.
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("action", "state");

        Log.e("para", params.toString());
        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                Log.d("state_spiner_res ", response.toString());
                try {
                    // Entries are appended to the list that the adapter from onClick wraps. A
                    // missing key stops the loop and shows the generic error.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        stateSpinnerDAO = new StateSpinnerDAO();
                        stateSpinnerDAO.setStateId(jsonObject.getString("stateid"));
                        stateSpinnerDAO.setStateName(jsonObject.getString("statename"));

                        stateSpinnerDAOs.add(stateSpinnerDAO);
                    }
                    // A non-empty response gets a new adapter over the filled list and stores it
                    // in the field, so the search box below filters the adapter that is shown. An
                    // empty array leaves the empty adapter in place.
                    if (response.length() > 0) {
                        progressDialog.dismiss();
                        statePopupAdapter = new StatePopupCustAdapter(CustomerListActivity.this, stateSpinnerDAOs);
                        stateRv.setAdapter(statePopupAdapter);
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(CustomerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(CustomerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Only onTextChanged acts; each change filters the adapter currently held in
        // statePopupAdapter.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (statePopupAdapter != null) {
                    statePopupAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        alertDialog.show();
    }

    /**
     * Same flow as showStatePopup, but it sends the current stateId. The response must be an
     * object whose status is "success", ignoring case, with a data array of cityid and cityname
     * objects.
     */
    public void showCityPopup() {
        final View view = LayoutInflater.from(this).inflate(R.layout.city_popup, null);
        final ImageView cancelView = (ImageView) view.findViewById(R.id.cancelIv);
        final EditText searchEditText = (EditText) view.findViewById(R.id.searchCityEt);
        final RecyclerView cityRv = (RecyclerView) view.findViewById(R.id.cityRv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        cityRv.setLayoutManager(layoutManager);
        cityRv.setItemAnimator(new DefaultItemAnimator());
        cityRv.setAdapter(cityPopupAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("stateid", stateId);
        params.put("deviceid", deviceId);
        params.put("action", "city");

        Log.e("para", params.toString());
        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                Log.d("city_spiner_res ", response.toString());
                try {
                    // getString throws if status is absent, which ends in the generic error toast
                    // instead of the msg toast.
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        JSONArray jsonArray = response.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            citySpinnerDAO = new CitySpinnerDAO();
                            citySpinnerDAO.setCityId(jsonObject.getString("cityid"));
                            citySpinnerDAO.setCityName(jsonObject.getString("cityname"));

                            citySpinnerDAOs.add(citySpinnerDAO);
                        }
                        // As with states, an empty data array keeps the empty adapter that onClick
                        // attached.
                        if (jsonArray.length() > 0) {
                            progressDialog.dismiss();
                            cityPopupAdapter = new CityPopupCustAdapter(CustomerListActivity.this, citySpinnerDAOs);
                            cityRv.setAdapter(cityPopupAdapter);
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(CustomerListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(CustomerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(CustomerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Filters the adapter held in cityPopupAdapter, which the success handler replaces when it
        // attaches a filled adapter.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cityPopupAdapter != null) {
                    cityPopupAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        alertDialog.show();
    }

    /**
     * Public callback that receives the chosen state's id and name. It saves them to the fields
     * and the session and closes the open popup. It blanks only the city label: cityId, the saved
     * city and the customer list keep their previous values until a city is picked.
     */
    public void onStatePopupClick(String stateId, String stateName) {
        this.stateId = stateId;
        sessionManager.setCustStateId(this.stateId);
        sessionManager.setCustStateName(stateName);
        stateSpinnerTv.setText(stateName);
        alertDialog.dismiss();
        citySpinnerTv.setText("");
    }
    /**
     * Public callback for a chosen city. It saves the city, clears the shared list and notifies
     * the adapter before reloading, because getCustomerListData appends. For example, if 5
     * customers are shown and the new city returns 3, the screen ends with 3 rows, not 8.
     */
    public void onCityPopupClick(String cityId, String cityName) {
        this.cityId = cityId;
        sessionManager.setCustCityId(this.cityId);
        sessionManager.setCustCityName(cityName);
        citySpinnerTv.setText(cityName);
        alertDialog.dismiss();
        customerDAOs.clear();
        customerListAdapter.notifyDataSetChanged();
        getCustomerListData();
    }

    /**
     * Back always starts HomeActivity and then finishes this activity together with the activities
     * below it in the same task.
     */
    public void onBackPressed(){
        startActivity(new Intent(this,HomeActivity.class));
        ActivityCompat.finishAffinity(this);
    }
    /**
     * Up navigation goes through the same path as back.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
