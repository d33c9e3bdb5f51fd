/*
 * Shows a list of orders fetched from the server, filtered either by a date range or by a search
 * term, and lets the user change both. onCreateView reads the user id and device token from the
 * session and the caller's intent extras, wires the date icons and search icon, and loads today's
 * range through getOrderListData. Picking a date in the shared DatePickerDialog, clearing the
 * search field or tapping search empties the shared orderListDAOList and refetches.
 * getSearchOrderListData sends a search term instead of dates. Both response handlers turn each
 * returned order into an OrderListDAO and install a fresh OrderListAdapter over that same list.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.Adapter.OrderListAdapter;
import liveon.does.com.bagbazzaradmin.Custom.CheckConnection;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.OrderListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompleteFragment extends Fragment implements View.OnClickListener {

    /**
     * Shows the order rows; its adapter is replaced after each successful load or search.
     */
    RecyclerView rv1;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Reassigned to a new object for each JSON element in both response handlers before it is
     * added to the list, so no two rows share one object.
     */
    private OrderListDAO orderListDAO;
    /**
     * The one backing list used by every adapter built here; it is cleared before each reload and
     * filled only inside the response handlers.
     */
    private List<OrderListDAO> orderListDAOList;
    private OrderListAdapter orderListAdapter;
    /**
     * Empty-string defaults let the request builders put these values even when the session or
     * extras lack them; comeFrom stays empty without extras, and then neither empid nor customerid
     * is sent.
     */
    private String deviceId = "", userId = "", comeFrom = "", custumerId = "";
    private Bundle bundle;
    SessionManager sessionManager;
    private TextView fromDateTv, toDateTv;
    private ImageView fromDateIv, toDateIv, searchIv;
    private EditText searchEt;
    /**
     * Formats as yyyy-MM-dd in Locale.US, both for the initial today value and for picked dates;
     * the resulting texts are sent unchanged as fromdate and todate.
     */
    private SimpleDateFormat sdf;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * 0 means the from field is being picked and 1 the to field; onClick sets it before showing
     * the dialog and onDateSet reads it.
     */
    private int choiceDate;

    public OrderCompleteFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Session values and extras are read first because getOrderListData builds its request from
     * userId, custumerId and comeFrom, and the date texts are set before the first load because
     * the request reads them from the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_complete, container, false);

        sessionManager = new SessionManager(getContext());

        // This local shadows the field; the field takes the token only when it is non-null and
        // otherwise keeps its empty default.
        String deviceId = sessionManager.getDeviceidToken();
        if (sessionManager != null) {
            HashMap<String, String> userIdStr = sessionManager.getUserDetails();

            if (userIdStr != null) {
                // Taken from the "user_id" entry of the session details; when that entry is absent
                // userId stays empty.
                String uId = userIdStr.get("user_id");

                if (uId != null) {
                    this.userId = uId;
                }
            }

            if (deviceId != null) {
                this.deviceId = deviceId;
            }
        }

        // Extras come from the host activity's intent, not from fragment arguments.
        bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {
            comeFrom = bundle.getString("come_from");
            // The employee branch needs nothing from the extras because employee requests use
            // userId from the session.
            if (comeFrom.equals("employee")) {

            } else if (comeFrom.equals("customer")) {
                // Only the customer case reads customer_id, which is sent later as customerid.
                custumerId = bundle.getString("customer_id");
            }
        }

        rv1 = (RecyclerView) view.findViewById(R.id.recycler_view2);

        orderListDAOList = new ArrayList<>();

        fromDateTv = (TextView) view.findViewById(R.id.fromDateTv);
        toDateTv = (TextView) view.findViewById(R.id.toDateTv);
        fromDateIv = (ImageView) view.findViewById(R.id.fromDateIv);
        toDateIv = (ImageView) view.findViewById(R.id.toDateIv);
        searchEt = (EditText) view.findViewById(R.id.searchEt);
        searchIv = (ImageView) view.findViewById(R.id.searchIv);

        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);

        // Both bounds start as the same day, so the first load asks for a range of a single day.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = sdf.format(date);
        fromDateTv.setText(today);
        toDateTv.setText(today);
        // Called after the text views are bound, since the dialog's callback writes into
        // fromDateTv and toDateTv.
        setDateTimeField();

        // The adapter is attached over the empty list so the RecyclerView already has an adapter
        // before any data arrives.
        orderListAdapter = new OrderListAdapter(getActivity(), orderListDAOList);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A span count of 1 lays the rows out as a single column.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        rv1.setLayoutManager(mLayoutManager);
        rv1.setItemAnimator(new DefaultItemAnimator());
        rv1.setAdapter(orderListAdapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // True when the field becomes empty, e.g. deleting "ab" down to nothing reloads the
            // date-range list using whatever dates are shown. Typing itself never refetches; a
            // search runs only from the search icon.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reload the full list once the search field has been cleared
                if (count == 0 && searchEt.getText().toString().length() == 0) {
                    orderListDAOList.clear();
                    orderListAdapter.notifyDataSetChanged();
                    getOrderListData();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the initial load checks connectivity; without a network it shows a toast and the
        // list stays empty.
        if (CheckConnection.haveNetworkConnection(getContext())) {
            getOrderListData();
        } else {
            Toast.makeText(getActivity(), "Network is not available", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Builds a request from the status value, one owner filter chosen by comeFrom, the two date
     * texts, the device id and the action names, then posts it through Server.post. Results are
     * appended to orderListDAOList, so each caller here clears the list first or has just created
     * it.
     */
    private void getOrderListData() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        RequestParams requestParams = new RequestParams();
        // Sent as one comma-separated value, the same as in the search request.
        requestParams.put("status", "6,7");

        // At most one owner filter is sent: empid for employees, customerid for customers, none
        // otherwise.
        if (comeFrom.equals("employee")) {
            requestParams.put("empid", userId);
        } else if (comeFrom.equals("customer")) {
            requestParams.put("customerid", custumerId);
        }

        // The dates are read from the text views at call time, so onDateSet updates the text
        // before calling this.
        requestParams.put("fromdate", fromDateTv.getText().toString());
        requestParams.put("todate", toDateTv.getText().toString());
        requestParams.put("deviceid", deviceId);
        requestParams.put("actiontype", "View");
        requestParams.put("action", "orderview");


        Log.e("para_prod", requestParams.toString());
        Server.post(requestParams, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // Shows the blocking dialog when the request starts, unless it is already visible.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A screen left while the request ran has nothing left to show it on.
                if (getActivity() == null) return;
                Log.d("order_cancel", response.toString());
                try {

                    // Only a status equal to "Success", ignoring case, is parsed; any other status
                    // shows the server's msg, and a response without msg throws JSONException and
                    // ends in the generic error toast.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {

                            JSONArray jsonArray = response.getJSONArray("data");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Every key read below is required: getString and getJSONArray
                                    // throw JSONException when one is missing, which leaves the
                                    // loop and ends in the catch toast.
                                    orderListDAO = new OrderListDAO();

                                    // The whole element is kept as JSON text next to the extracted
                                    // fields; the images and ordersum arrays are likewise stored
                                    // as strings.
                                    orderListDAO.setOrderArray(String.valueOf(jsonObject));

                                    orderListDAO.setOrderId(jsonObject.getString("orderid"));
                                    orderListDAO.setBagColor(jsonObject.getString("bagcolorcode"));
                                    orderListDAO.setCustomerId(jsonObject.getString("customerid"));
                                    orderListDAO.setDesignColor(jsonObject.getString("printcolorcode"));
                                    orderListDAO.setDesignColorName(jsonObject.getString("printcolorname"));
                                    orderListDAO.setQuatity(jsonObject.getString("quantity"));
                                    orderListDAO.setSubTotal(jsonObject.getString("subtotal"));
                                    orderListDAO.setTotalPrice(jsonObject.getString("total"));
                                    orderListDAO.setPayableAmount(jsonObject.getString("payable"));
                                    orderListDAO.setShippingCharge(jsonObject.getString("shippingcharg"));
                                    orderListDAO.setProductName(jsonObject.getString("productname"));
                                    orderListDAO.setSegmentId(jsonObject.getString("segmentcatid"));
                                    orderListDAO.setSegmentName(jsonObject.getString("segmentname"));
                                    orderListDAO.setCategoryName(jsonObject.getString("categoryname"));
                                    orderListDAO.setOrderSatus(jsonObject.getString("orderstatus"));
                                    orderListDAO.setProductImg(jsonObject.getString("mediapath"));
                                    orderListDAO.setBagsizeName(jsonObject.getString("bagsizename"));
                                    orderListDAO.setDesignImage(jsonObject.getString("designname"));
                                    orderListDAO.setFirmName(jsonObject.getString("firmname"));
                                    orderListDAO.setImageArray(String.valueOf(jsonObject.getJSONArray("images")));
                                    orderListDAO.setSummaryArray(String.valueOf(jsonObject.getJSONArray("ordersum")));

                                    // A JSON null read through getString gives the text "null";
                                    // both that and an empty name are shown as "-".
                                    if (!jsonObject.getString("customername").equals("null") &&
                                            !jsonObject.getString("customername").equals("")) {
                                        orderListDAO.setCustomerName(jsonObject.getString("customername"));
                                    } else {
                                        orderListDAO.setCustomerName("-");
                                    }

                                    // add_date is read as "yyyy-MM-dd HH:mm:ss" and shown as "dd
                                    // MMM yyyy, hh:mm a", so 24-hour time becomes 12-hour with a
                                    // marker, e.g. 13:05:00 shows as 01:05 PM. An absent or "null"
                                    // value shows "-", and a value in another form is shown as is.
                                    if (!jsonObject.getString("add_date").equalsIgnoreCase("null") &&
                                            !jsonObject.getString("add_date").equalsIgnoreCase("") &&
                                            jsonObject.getString("add_date") != null) {
                                        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
                                        String inputText = jsonObject.getString("add_date");
                                        Date date = null;
                                        try {
                                            date = inputFormat.parse(inputText);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String outputText = date == null ? inputText : outputFormat.format(date);
                                        orderListDAO.setOrderDate(outputText);
                                    } else {
                                        orderListDAO.setOrderDate("-");
                                    }

                                    orderListDAOList.add(orderListDAO);
                                }
                                // Dismissed before the adapter swap. Every exit path of onSuccess
                                // and onFailure dismisses the non-cancelable dialog while the
                                // screen is shown, so none may be removed.
                                progressDialog.dismiss();
                                // A new adapter over the same list is installed rather than
                                // notifying the old one.
                                orderListAdapter = new OrderListAdapter(getActivity(), orderListDAOList);
                                rv1.setAdapter(orderListAdapter);

                            } else {
                                // An empty data array is treated as no orders and only shows a
                                // toast.
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Order Not Available", Toast.LENGTH_LONG).show();
                            }
                    } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Any JSONException from parsing dismisses the dialog and shows a generic
                    // error.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Same guard as in onSuccess, for a screen left before the failure arrived.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both date icons open the one shared dialog; choiceDate records which field the picked date
     * goes to.
     */
    @Override
    public void onClick(View view) {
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
                // A search needs at least two characters, e.g. "a" sets an error on the field and
                // sends nothing.
                if (searchEt.getText().toString().length() < 2) {
                    searchEt.requestFocus();
                    searchEt.setError("Enter two character or number for search!");
                    return;
                }
                // The list is cleared before the request because the response handler only
                // appends.
                orderListDAOList.clear();
                orderListAdapter.notifyDataSetChanged();
                getSearchOrderListData(searchEt.getText().toString());
                break;
        }
    }

    /**
     * Same flow as getOrderListData, but it sends searchdata with the Searchorder and ordersearch
     * actions instead of the date range, keeping the same status and owner filter. The response is
     * parsed with the same keys and formatting, so rows from both requests look alike.
     */
    public void getSearchOrderListData(String searchData) {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        RequestParams requestParams = new RequestParams();
        requestParams.put("status", "6,7");

        if (comeFrom.equals("employee")) {
            requestParams.put("empid", userId);
        } else if (comeFrom.equals("customer")) {
            requestParams.put("customerid", custumerId);
        }

        // The date range is not sent here; the search term alone selects the orders.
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
                Log.d("searc_order_cancel", response.toString());
                try {

                    // Only a status of "Success", ignoring case, is parsed; otherwise the server's
                    // msg is shown, and a missing msg falls to the catch toast.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {

                            JSONArray jsonArray = response.getJSONArray("data");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // As in getOrderListData, any missing key throws JSONException
                                    // and ends in the catch toast.
                                    orderListDAO = new OrderListDAO();

                                    orderListDAO.setOrderArray(String.valueOf(jsonObject));

                                    orderListDAO.setOrderId(jsonObject.getString("orderid"));
                                    orderListDAO.setBagColor(jsonObject.getString("bagcolorcode"));
                                    orderListDAO.setCustomerId(jsonObject.getString("customerid"));
                                    orderListDAO.setDesignColor(jsonObject.getString("printcolorcode"));
                                    orderListDAO.setDesignColorName(jsonObject.getString("printcolorname"));
                                    orderListDAO.setQuatity(jsonObject.getString("quantity"));
                                    orderListDAO.setSubTotal(jsonObject.getString("subtotal"));
                                    orderListDAO.setTotalPrice(jsonObject.getString("total"));
                                    orderListDAO.setPayableAmount(jsonObject.getString("payable"));
                                    orderListDAO.setShippingCharge(jsonObject.getString("shippingcharg"));
                                    orderListDAO.setProductName(jsonObject.getString("productname"));
                                    orderListDAO.setSegmentId(jsonObject.getString("segmentcatid"));
                                    orderListDAO.setSegmentName(jsonObject.getString("segmentname"));
                                    orderListDAO.setCategoryName(jsonObject.getString("categoryname"));
                                    orderListDAO.setOrderSatus(jsonObject.getString("orderstatus"));
                                    orderListDAO.setProductImg(jsonObject.getString("mediapath"));
                                    orderListDAO.setBagsizeName(jsonObject.getString("bagsizename"));
                                    orderListDAO.setDesignImage(jsonObject.getString("designname"));
                                    orderListDAO.setFirmName(jsonObject.getString("firmname"));
                                    orderListDAO.setImageArray(String.valueOf(jsonObject.getJSONArray("images")));
                                    orderListDAO.setSummaryArray(String.valueOf(jsonObject.getJSONArray("ordersum")));

                                    // A "null" or empty customer name is shown as "-".
                                    if (!jsonObject.getString("customername").equals("null") &&
                                            !jsonObject.getString("customername").equals("")) {
                                        orderListDAO.setCustomerName(jsonObject.getString("customername"));
                                    } else {
                                        orderListDAO.setCustomerName("-");
                                    }

                                    // Same add_date handling as in getOrderListData: a parsed
                                    // value is shown in the 12-hour form, an unparsable one as is,
                                    // and "null" or empty as "-".
                                    if (!jsonObject.getString("add_date").equalsIgnoreCase("null") &&
                                            !jsonObject.getString("add_date").equalsIgnoreCase("") &&
                                            jsonObject.getString("add_date") != null) {
                                        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
                                        String inputText = jsonObject.getString("add_date");
                                        Date date = null;
                                        try {
                                            date = inputFormat.parse(inputText);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String outputText = date == null ? inputText : outputFormat.format(date);
                                        orderListDAO.setOrderDate(outputText);
                                    } else {
                                        orderListDAO.setOrderDate("-");
                                    }

                                    orderListDAOList.add(orderListDAO);
                                }
                                // The dialog is dismissed before the adapter swap, as in
                                // getOrderListData.
                                progressDialog.dismiss();
                                orderListAdapter = new OrderListAdapter(getActivity(), orderListDAOList);
                                rv1.setAdapter(orderListAdapter);
                            } else {
                                // An empty result is reported with a toast and the cleared list
                                // stays empty.
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Order Not Available", Toast.LENGTH_LONG).show();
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
                // Same guard as in onSuccess, so no toast is shown once the screen is gone.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Creates the shared date dialog once, with today's date as its initial selection; both icons
     * reuse it, so its selection is not reset between uses.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        // One dialog serves both date fields; choiceDate tells which one is being picked
        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it passes straight through;
                // the time of day is kept but only the date is formatted.
                newDate.set(year, monthOfYear, dayOfMonth);

                // The picked date goes to the from field or the to field according to choiceDate.
                if (choiceDate == 0) {
                    fromDateTv.setText(sdf.format(newDate.getTime()));
                    // A reload runs only when the other bound has text, so a request is never sent
                    // with one date missing.
                    if (toDateTv.getText().toString().length() != 0) {
                        orderListDAOList.clear();
                        orderListAdapter.notifyDataSetChanged();
                        getOrderListData();
                    }
                } else if (choiceDate == 1) {
                    toDateTv.setText(sdf.format(newDate.getTime()));
                    // Mirrors the from-date case: the list is cleared and reloaded only when the
                    // from field has text.
                    if (fromDateTv.getText().toString().length() != 0) {
                        orderListDAOList.clear();
                        orderListAdapter.notifyDataSetChanged();
                        getOrderListData();
                    }
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
