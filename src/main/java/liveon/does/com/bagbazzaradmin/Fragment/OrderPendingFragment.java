/*
 * Shows a list of orders in a single-column RecyclerView, fetched from the server either by date
 * range or by search text. onCreateView reads the user and device ids from the session and the
 * caller type and customer id from the host activity's intent extras, fills both date fields with
 * today, and runs a first date-range load. getOrderListData and getSearchOrderListData post the
 * same role-dependent id plus their own filters, then turn each returned order into an
 * OrderPendingListDAO appended to the shared list the adapter shows. Picking a date, tapping
 * search or clearing the search field empties that list before the next request refills it.
 */
package liveon.does.com.bagbazzaradmin.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.OrderPendingListAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.OrderPendingListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own two calendar icons and its search icon; onClick tells
 * them apart by view id.
 */
public class OrderPendingFragment extends Fragment implements View.OnClickListener {

    private TextView fromDateTv, toDateTv;
    private ImageView fromDateIv, toDateIv, searchIv;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Used both to display the chosen dates and, through the date TextViews, to build the fromdate
     * and todate request values, so the shown text and the sent text are always the same
     * yyyy-MM-dd string.
     */
    private SimpleDateFormat sdf;
    /**
     * Set by onClick just before the shared picker opens: 0 means the picked date goes to the from
     * field, 1 to the to field.
     */
    private int choiceDate;
    private EditText searchEt;
    /**
     * The one list instance handed to every adapter this fragment creates; both requests clear and
     * refill it rather than replacing it.
     */
    private List<OrderPendingListDAO> orderPendingListDAOs;
    private OrderPendingListAdapter pendingListAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView recyclerView;
    /**
     * Holds only the row being built in the current loop pass; a new instance is made for each
     * order, so list entries are never shared.
     */
    private OrderPendingListDAO orderPendingListDAO;
    private Bundle bundle;
    SessionManager sessionManager;
    /**
     * Each defaults to an empty string, so a missing session value or extra is sent to the server
     * as empty text rather than left out.
     */
    private String deviceId = "", userId = "", comeFrom = "", custumerId = "";
    public OrderPendingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_pending, container, false);

        sessionManager = new SessionManager(getContext());
        HashMap<String, String> user;
        // The device token is read before the null check; sessionManager was just constructed, so
        // that check always passes here.
        String token = sessionManager.getDeviceidToken();
        String tokenu = null;
        if (sessionManager != null) {
            user = sessionManager.getUserDetails();
            if (user != null) {
                tokenu = user.get("user_id");
                if (tokenu != null) {
                    this.userId = tokenu;
                }
            }

            if (token != null) {
                this.deviceId = token;
            }
        }
        // Reads the extras of the host activity's intent, not this fragment's arguments, so the
        // caller type must be put on the activity's launch intent.
        this.bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            this.comeFrom = bundle.getString("come_from");

            // An employee caller needs nothing more here because its id is the session userId;
            // only a customer caller carries a separate customer_id extra.
            if (comeFrom.equals("employee")) {


            } else if (comeFrom.equals("customer")) {
                this.custumerId = bundle.getString("customer_id");

            }

        }

        fromDateTv = view.findViewById(R.id.fromDateTv);
        toDateTv = view.findViewById(R.id.toDateTv);
        fromDateIv = view.findViewById(R.id.fromDateIv);
        toDateIv = view.findViewById(R.id.toDateIv);
        searchEt = view.findViewById(R.id.searchEt);
        searchIv = view.findViewById(R.id.searchIv);

        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);

        // Both fields start at today, so the first load asks for today's orders only.
        Date date = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String strDate = sdf.format(date);
        fromDateTv.setText(strDate);
        toDateTv.setText(strDate);

        // Builds the shared date picker; it must exist before any calendar icon is tapped, since
        // onClick shows it without a null check, and it relies on sdf set just above.
        setDateTimeField();
        recyclerView = view.findViewById(R.id.recycler_view2);
        orderPendingListDAOs = new ArrayList<>();
        // The adapter wraps the same list the requests fill, so clearing the list and notifying
        // empties the screen before new data arrives.
        pendingListAdapter = new OrderPendingListAdapter(getActivity(), orderPendingListDAOs);
        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A span count of 1 makes the grid a plain single-column list.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pendingListAdapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reload the full list once the search field has been cleared
                if (i2 == 0) {
                    // The last argument counts inserted characters, so 0 means the edit only
                    // removed text. Deleting one letter of "ab" leaves "a" and no reload; deleting
                    // the final "a" leaves length 0 and triggers a full date-range reload.
                    if (searchEt.getText().toString().length() == 0) {

                        orderPendingListDAOs.clear();
                        pendingListAdapter.notifyDataSetChanged();
                        getOrderListData();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only this first load checks connectivity; later loads from date picks or search go
        // straight to the request.
        if (CheckConnection.haveNetworkConnection(getContext())) {
            getOrderListData();

        } else {
            Toast.makeText(getActivity(), "Network is not available", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Loads orders between the two dates shown in the date fields, using the caller's id filter,
     * and fills the shared list from the response.
     */
    private void getOrderListData() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading.....");
        // Not cancelable. Every branch of onSuccess and onFailure dismisses it while the screen is
        // shown.
        progressDialog.setCancelable(false);

        RequestParams requestParams = new RequestParams();
        // The status list is sent as this fixed text in both requests.
        requestParams.put("status", "1,2,3,4,5");
        // Exactly one id parameter is added for an employee or customer caller; any other caller
        // type sends no id at all.
        if (comeFrom.equals("employee")) {
            requestParams.put("empid", userId);

        } else if (comeFrom.equals("customer")) {
            requestParams.put("customerid", custumerId);

        }
        // Dates are taken from the TextViews at call time, so whatever onDateSet last wrote is
        // what gets sent.
        requestParams.put("fromdate", fromDateTv.getText().toString());
        requestParams.put("todate", toDateTv.getText().toString());
        requestParams.put("deviceid", deviceId);
        requestParams.put("actiontype", "View");
        requestParams.put("action", "orderview");
        Log.e("para_prod", requestParams.toString());

        // Responses arrive in the callbacks below; onStart shows the dialog and every later branch
        // dismisses it.
        Server.post(requestParams, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check stops a second show call on an already visible dialog.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A screen left while the request ran has nothing left to show it on.
                if (getActivity() == null) return;
                Log.d("order_list_respose", response.toString());
                try {
                    // A missing status key leaves this empty, which fails the Success test and
                    // falls to the msg branch; if msg is also missing, getString throws and the
                    // catch shows the generic error.
                    String status = "";
                    if (response.has("status")) {
                        status = response.getString("status");
                    }
                    if (status.equalsIgnoreCase("Success")) {
                        // Any order lacking one of the keys read below makes getString throw,
                        // ending the loop in the catch; rows added before that order stay in the
                        // list.
                        JSONArray orderArray = response.getJSONArray("data");
                        if (orderArray.length() > 0) {
                            for (int i = 0; i < orderArray.length(); i++) {
                                JSONObject orderObject = orderArray.getJSONObject(i);
                                orderPendingListDAO = new OrderPendingListDAO();
                                // The full order object, and below its images and ordersum arrays,
                                // are stored as JSON text for later use by whatever reads the DAO.
                                orderPendingListDAO.setOrderArray(String.valueOf(orderObject));
                                orderPendingListDAO.setOrderId(orderObject.getString("orderid"));
                                orderPendingListDAO.setBagColor(orderObject.getString("bagcolorcode"));
                                orderPendingListDAO.setCustomerId(orderObject.getString("customerid"));
                                orderPendingListDAO.setDesignColor(orderObject.getString("printcolorcode"));
                                orderPendingListDAO.setDesignColorName(orderObject.getString("printcolorname"));
                                orderPendingListDAO.setQuatity(orderObject.getString("quantity"));
                                orderPendingListDAO.setSubTotal(orderObject.getString("subtotal"));
                                orderPendingListDAO.setTotalPrice(orderObject.getString("total"));
                                orderPendingListDAO.setPayableAmount(orderObject.getString("payable"));
                                orderPendingListDAO.setShippingCharge(orderObject.getString("shippingcharg"));
                                orderPendingListDAO.setProductName(orderObject.getString("productname"));
                                orderPendingListDAO.setSegmentId(orderObject.getString("segmentcatid"));
                                orderPendingListDAO.setSegmentName(orderObject.getString("segmentname"));
                                orderPendingListDAO.setCategoryName(orderObject.getString("categoryname"));
                                orderPendingListDAO.setOrderSatus(orderObject.getString("orderstatus"));
                                orderPendingListDAO.setProductImg(orderObject.getString("mediapath"));
                                orderPendingListDAO.setBagsizeName(orderObject.getString("bagsizename"));
                                orderPendingListDAO.setDesignImage(orderObject.getString("designname"));
                                orderPendingListDAO.setFirmName(orderObject.getString("firmname"));
                                orderPendingListDAO.setImageArray(String.valueOf(orderObject.getJSONArray("images")));
                                orderPendingListDAO.setSummaryArray(String.valueOf(orderObject.getJSONArray("ordersum")));
                                // A JSON null comes back from getString as the literal text
                                // "null", so both that and an empty name are shown as "-".
                                if (!orderObject.getString("customername").equals("null") && !orderObject.getString("customername").equals("")) {
                                    orderPendingListDAO.setCustomerName(orderObject.getString("customername"));

                                } else {
                                    orderPendingListDAO.setCustomerName("-");

                                }
                                // The same "null" or empty text rule applies to the order date,
                                // which is then shown as "-".
                                if (orderObject.getString("add_date").equalsIgnoreCase("null") || orderObject.getString("add_date").equalsIgnoreCase("") || orderObject.getString("add_date") == null) {
                                    orderPendingListDAO.setOrderDate("-");
                                } else {
                                    // Turns the server's 24-hour timestamp into a day, abbreviated
                                    // month, year and 12-hour time with an AM/PM marker. Month
                                    // names and the marker follow the device's default locale.
                                    // A timestamp in another form is shown as is.
                                    SimpleDateFormat beforeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat afterDate = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
                                    String datetime = orderObject.getString("add_date");
                                    Date startDate = null;
                                    try {
                                        startDate = beforeDate.parse(datetime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // A time of 14:05:00 in the server's form comes out as 02:05
                                    // PM after the formatted day, month and year; if parsing
                                    // failed, startDate is still null and the raw server text is
                                    // kept.
                                    String newDateString = startDate == null ? datetime : afterDate.format(startDate);
                                    orderPendingListDAO.setOrderDate(newDateString);
                                }
                                orderPendingListDAOs.add(orderPendingListDAO);

                            }
                            progressDialog.dismiss();
                            // A new adapter is attached over the same filled list instead of
                            // notifying the existing one, so the RecyclerView redraws all rows
                            // from the start.
                            pendingListAdapter = new OrderPendingListAdapter(getActivity(), orderPendingListDAOs);
                            recyclerView.setAdapter(pendingListAdapter);
                        } else {
                            progressDialog.dismiss();
                            // An empty data array leaves the list as cleared before the call, so
                            // the screen shows no rows along with this message.
                            Toast.makeText(getActivity(), "Order not available in this date", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        progressDialog.dismiss();
                        // Any status other than Success shows the server's own msg text to the
                        // user.
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    // Reached for malformed JSON or a missing key; the dialog is still dismissed
                    // so the screen is not left blocked.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (getActivity() == null) return;
                // Network or HTTP failures give the same generic message as a parse error, so the
                // two cannot be told apart on screen.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Both calendar icons open the same dialog; only choiceDate differs, and onDateSet uses it
        // to pick the field to update.
        switch (view.getId()) {
            case R.id.fromDateIv:
                choiceDate = 0;
                fromDatePickerDialog.show();
                break;
            case R.id.toDateIv:
                choiceDate = 1;
                fromDatePickerDialog.show();

                break;
            case R.id.searchIv:
                // Search text shorter than two characters marks the field with an error and sends
                // no request; the list is left as it was.
                if (searchEt.getText().toString().length() < 2) {
                    searchEt.requestFocus();
                    searchEt.setError("Enter two character or number for search!");
                    return;
                } else {
                    // The list is emptied first so results from the previous load never mix with
                    // the search results.
                    orderPendingListDAOs.clear();
                    pendingListAdapter.notifyDataSetChanged();
                    getSearchOrderListData(searchEt.getText().toString());

                }

                break;
        }
    }

    /**
     * Searches orders by free text with the same caller id filter as the date-range load, but
     * sends no dates, so results are not limited to the chosen range.
     */
    public void getSearchOrderListData(String searchData) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        RequestParams requestParams = new RequestParams();
        requestParams.put("status", "1,2,3,4,5");
        if (comeFrom.equals("employee")) {
            requestParams.put("empid", userId);

        } else if (comeFrom.equals("customer")) {
            requestParams.put("customerid", custumerId);

        }
        // The search text is sent exactly as typed, with no trimming, so leading or trailing
        // spaces are part of the query.
        requestParams.put("searchdata", searchData);
        requestParams.put("deviceid", deviceId);
        requestParams.put("actiontype", "Searchorder");
        requestParams.put("action", "ordersearch");
        Log.e("para_prod", requestParams.toString());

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
                // A screen left while the request ran has nothing left to show it on.
                if (getActivity() == null) return;
                Log.d("search_order_list", response.toString());
                try {
                    String status = "";
                    if (response.has("status")) {
                        status = response.getString("status");
                    }
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray orderArray = response.getJSONArray("data");
                        if (orderArray.length() > 0) {
                            for (int i = 0; i < orderArray.length(); i++) {
                                JSONObject orderObject = orderArray.getJSONObject(i);
                                orderPendingListDAO = new OrderPendingListDAO();
                                orderPendingListDAO.setOrderArray(String.valueOf(orderObject));
                                orderPendingListDAO.setOrderId(orderObject.getString("orderid"));
                                orderPendingListDAO.setBagColor(orderObject.getString("bagcolorcode"));
                                orderPendingListDAO.setCustomerId(orderObject.getString("customerid"));
                                orderPendingListDAO.setDesignColor(orderObject.getString("printcolorcode"));
                                orderPendingListDAO.setDesignColorName(orderObject.getString("printcolorname"));
                                orderPendingListDAO.setQuatity(orderObject.getString("quantity"));
                                orderPendingListDAO.setSubTotal(orderObject.getString("subtotal"));
                                orderPendingListDAO.setTotalPrice(orderObject.getString("total"));
                                orderPendingListDAO.setPayableAmount(orderObject.getString("payable"));
                                orderPendingListDAO.setShippingCharge(orderObject.getString("shippingcharg"));
                                orderPendingListDAO.setProductName(orderObject.getString("productname"));
                                orderPendingListDAO.setSegmentId(orderObject.getString("segmentcatid"));
                                orderPendingListDAO.setSegmentName(orderObject.getString("segmentname"));
                                orderPendingListDAO.setCategoryName(orderObject.getString("categoryname"));
                                orderPendingListDAO.setOrderSatus(orderObject.getString("orderstatus"));
                                orderPendingListDAO.setProductImg(orderObject.getString("mediapath"));
                                orderPendingListDAO.setBagsizeName(orderObject.getString("bagsizename"));
                                orderPendingListDAO.setDesignImage(orderObject.getString("designname"));
                                orderPendingListDAO.setFirmName(orderObject.getString("firmname"));
                                orderPendingListDAO.setImageArray(String.valueOf(orderObject.getJSONArray("images")));
                                orderPendingListDAO.setSummaryArray(String.valueOf(orderObject.getJSONArray("ordersum")));
                                if (!orderObject.getString("customername").equals("null") && !orderObject.getString("customername").equals("")) {
                                    orderPendingListDAO.setCustomerName(orderObject.getString("customername"));

                                } else {
                                    orderPendingListDAO.setCustomerName("-");

                                }
                                if (orderObject.getString("add_date").equalsIgnoreCase("null") || orderObject.getString("add_date").equalsIgnoreCase("") || orderObject.getString("add_date") == null) {
                                    orderPendingListDAO.setOrderDate("-");
                                } else {
                                    // Same conversion as in the date-range load: a parse failure
                                    // leaves startDate null and the raw server text is shown
                                    // instead.
                                    SimpleDateFormat beforeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat afterDate = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
                                    String datetime = orderObject.getString("add_date");
                                    Date startDate = null;
                                    try {
                                        startDate = beforeDate.parse(datetime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String newDateString = startDate == null ? datetime : afterDate.format(startDate);
                                    orderPendingListDAO.setOrderDate(newDateString);
                                }
                                orderPendingListDAOs.add(orderPendingListDAO);

                            }
                            progressDialog.dismiss();
                            // As in the date-range load, a fresh adapter over the same list
                            // replaces the old one once all rows are added.
                            pendingListAdapter = new OrderPendingListAdapter(getActivity(), orderPendingListDAOs);
                            recyclerView.setAdapter(pendingListAdapter);
                        } else {
                            progressDialog.dismiss();
                            // The empty-result message differs from the date-range one because no
                            // date filter was sent.
                            Toast.makeText(getActivity(), "Order not available", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds the single picker both date icons reuse; it first opens on today's date and calls
     * back into onDateSet, which writes the chosen field and reloads.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();

        // One dialog serves both date fields; choiceDate tells which one to set
        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, as are Calendar months, so monthOfYear passes
                // straight in; the time of day is kept from now but sdf prints only the date.
                newDate.set(year, monthOfYear, dayOfMonth);
                if (choiceDate == 0) {
                    fromDateTv.setText(sdf.format(newDate.getTime()));
                    // Both fields are filled with today at creation, so this check passes and
                    // every pick clears the list and reloads with the new range; there is no check
                    // that the from date falls before the to date.
                    if (toDateTv.getText().toString().length() != 0) {
                        orderPendingListDAOs.clear();
                        pendingListAdapter.notifyDataSetChanged();
                        getOrderListData();
                    }
                } else if (choiceDate == 1) {
                    toDateTv.setText(sdf.format(newDate.getTime()));
                    if (fromDateTv.getText().toString().length() != 0) {
                        orderPendingListDAOs.clear();
                        pendingListAdapter.notifyDataSetChanged();
                        getOrderListData();
                    }
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
}
