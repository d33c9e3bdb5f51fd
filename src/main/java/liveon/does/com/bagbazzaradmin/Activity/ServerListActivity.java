/*
 * A base screen that posts one server action and shows the rows of the reply's "data" array in a
 * RecyclerView. A subclass calls initialize with its layout, title, list id and an adapter built
 * over rows, then calls load with an action and its params. readRow turns each JSON object into
 * one row. load and its callbacks share rows and adapter: load empties the list, and a successful
 * reply appends rows and notifies the adapter. A search box appears in the menu only when that
 * adapter is Filterable.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.widget.Filterable;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen with a Toolbar that posts one action and lists the rows of its "data" array through an
 * adapter. Subclasses give the layout, title, adapter and how one row is read.
 */
public abstract class ServerListActivity<T> extends AppCompatActivity {

    /**
     * The list shared with the subclass's adapter. load only clears this same instance and appends
     * to it, so an adapter holding it sees every change.
     */
    protected ArrayList<T> rows = new ArrayList<>();
    /**
     * Null until initialize stores the subclass's adapter. load and onCreateOptionsMenu both read
     * it.
     */
    protected RecyclerView.Adapter adapter;
    /**
     * Device token sent as "deviceid"; it stays "" when the session holds no token.
     */
    protected String deviceId = "";

    /**
     * Called once for each element of "data", in array order. A JSONException here stops the loop
     * and shows the generic error toast, and rows read before the failing element stay in the
     * list.
     */
    protected abstract T readRow(JSONObject jsonObject) throws JSONException;

    /**
     * Sets the content view, toolbar title and list, with the adapter the subclass built over rows.
     */
    protected void initialize(int layout, String title, int listId, RecyclerView.Adapter adapter) {
        setContentView(layout);
        // The layout given to initialize must contain R.id.toolbar. The toolbar has to be
        // installed before getSupportActionBar is called on the next lines.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String token = new SessionManager(this).getDeviceidToken();
        if (token != null) {
            deviceId = token;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(listId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stored so that load and the search listener can reach the same adapter the RecyclerView
        // uses.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the list and posts the given action with the device id. Rows are read in order; a
     * missing key ends in the generic error toast.
     */
    public void load(String action, RequestParams params) {
        // The list is emptied and redrawn before the network check, so an offline reload shows an
        // empty list rather than the old rows.
        rows.clear();
        adapter.notifyDataSetChanged();
        // With no connection, only a toast is shown and nothing is posted.
        if (!CheckConnection.haveNetworkConnection(this)) {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Back can close the dialog, but no listener cancels the request, so a late reply still
        // fills the list.
        progressDialog.setCancelable(true);
        // Both keys go into the caller's own params object, after whatever the caller already put
        // there.
        params.put("deviceid", deviceId);
        params.put("action", action);
        Log.e("para", params.toString());

        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The guard keeps a single dialog on screen if onStart fires while it is already
                // showing.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    // The comparison ignores case, so "success" and "SUCCESS" both pass. A reply
                    // with no "status" key goes to the else branch, which then needs "msg".
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        // A missing or non-array "data" throws here and ends in the generic error
                        // toast.
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            rows.add(readRow(jsonArray.getJSONObject(i)));
                        }
                        // The adapter is notified once, after every row has been added.
                        adapter.notifyDataSetChanged();
                        // An empty "data" array leaves the list blank and adds the "Data not
                        // Found" toast.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(ServerListActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ServerListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Catches a missing key from either branch and any JSONException that readRow
                    // throws.
                    Toast.makeText(ServerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                // The list stays empty after a failure, because it was cleared before posting.
                Toast.makeText(ServerListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A filterable adapter gets the search view of menu_main, filtering on every keystroke.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu, so screens with an adapter that is not Filterable get no
        // search box.
        if (!(adapter instanceof Filterable)) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.menu_all).setVisible(false);
        // The search item's action view is cast to the support SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                ((Filterable) adapter).getFilter().filter(newText);
                // Returning true marks the change as handled. Filtering already happens on every
                // change of the text.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView take its default submit action, since the
                // query is already filtered.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }
}
