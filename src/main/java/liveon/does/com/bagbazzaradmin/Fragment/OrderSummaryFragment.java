/*
 * Shows an order's summary rows, taken from the host activity's intent, and lets the admin cancel
 * that order. onCreateView stores the device token and fills a SummaryAdapter. The button runs
 * onClick, which records the order id, builds a reason popup and posts "cancelreason" to fill it.
 * A picked reason reaches static onClickCalled, which posts "cancelorder" using the orderId,
 * deviceId and alertDialog that the last onCreateView and onClick left in the static fields.
 */
package liveon.does.com.bagbazzaradmin.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Activity.OrderListActivity;
import liveon.does.com.bagbazzaradmin.Adapter.CancelOrderAdapter;
import liveon.does.com.bagbazzaradmin.Adapter.SummaryAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.CancelReasonDAO;
import liveon.does.com.bagbazzaradmin.dao.SummaryDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order's summary rows from the host activity's "order_sumarry" extra, and its cancellation: a
 * popup of reasons whose rows call onClickCalled.
 */
public class OrderSummaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Static because CancelOrderAdapter reaches this screen only through the static onClickCalled;
     * onClick sets the order id from its own screen each time a cancel popup opens.
     */
    private static String orderId = "", deviceId = "";
    /**
     * Holds the popup that the last onClick built. Each click replaces it, and onClickCalled
     * dismisses it when a reply arrives.
     */
    private static AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_summary, container, false);
        String token = new SessionManager(getContext()).getDeviceidToken();
        // The static deviceId is rewritten each time a view is created; a null token becomes "".
        deviceId = token != null ? token : "";

        ArrayList<SummaryDAO> summaryDAOs = new ArrayList<>();
        // The data comes from the host activity's intent extras, not from fragment arguments. With
        // no extras the summary list stays empty.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            try {
                // A JSON error, such as an object without "title" or "description", is only
                // logged. Rows parsed before it still show.
                JSONArray jsonArray = new JSONArray(bundle.getString("order_sumarry"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SummaryDAO summaryDAO = new SummaryDAO();
                    summaryDAO.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    summaryDAO.setDescription(jsonArray.getJSONObject(i).getString("description"));
                    summaryDAOs.add(summaryDAO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SummaryAdapter(getActivity(), summaryDAOs));
        // btn_sub opens the cancel popup through onClick below.
        view.findViewById(R.id.btn_sub).setOnClickListener(this);
        return view;
    }

    /**
     * Opens the cancel popup and fills it with the reasons the server gives.
     */
    @Override
    public void onClick(View v) {
        orderId = getActivity().getIntent().getStringExtra("order_id");
        // The state_popup layout is reused for the reasons: its title is replaced and its search
        // field is hidden.
        View popup = LayoutInflater.from(getActivity()).inflate(R.layout.state_popup, null);
        ((TextView) popup.findViewById(R.id.title)).setText("Cancel reason");
        popup.findViewById(R.id.searchStateEt).setVisibility(View.GONE);
        // Declared final so the reply callback can attach the reason adapter to this list.
        final RecyclerView reasonRv = (RecyclerView) popup.findViewById(R.id.stateRv);
        reasonRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog is created before the request, so the close icon and onClickCalled can
        // dismiss it.
        alertDialog = new AlertDialog.Builder(getActivity()).setView(popup).create();
        ((ImageView) popup.findViewById(R.id.cancelIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        // Fetching the reasons needs only the device id and the action.
        params.put("action", "cancelreason");
        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The status is not checked. A reply without "data" throws and shows the error
                    // toast, and the popup stays open with no reasons.
                    JSONArray jsonArray = response.getJSONArray("data");
                    ArrayList<CancelReasonDAO> cancelReasonDAOs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CancelReasonDAO cancelReasonDAO = new CancelReasonDAO();
                        cancelReasonDAO.setReasonId(jsonArray.getJSONObject(i).getString("reasonid"));
                        cancelReasonDAO.setReasonMsg(jsonArray.getJSONObject(i).getString("reason"));
                        cancelReasonDAOs.add(cancelReasonDAO);
                    }
                    // Until this line runs, the popup's list has no adapter and shows nothing.
                    reasonRv.setAdapter(new CancelOrderAdapter(getActivity(), cancelReasonDAOs, reasonRv));
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
            }
        });
        // The popup is shown at once, before the reply, and fills in once the reasons arrive.
        alertDialog.show();
    }

    /**
     * Cancels the shown order for the picked reason. On success the order lists open again, where
     * the order now stands under completed as cancelled.
     */
    public static void onClickCalled(String reasonId, String reasonMsg, final Context context) {
        // Built on the context the caller passes, because this static method has no fragment
        // instance.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        // orderId and deviceId come from the static fields set by the last onClick and
        // onCreateView.
        params.put("orderid", orderId);
        params.put("reasonid", reasonId);
        params.put("reason", reasonMsg);
        params.put("deviceid", deviceId);
        params.put("action", "cancelorder");
        Log.e("para", params.toString());

        Server.post(params, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The guard keeps a single progress dialog on screen.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                // Both dialogs close before the reply is parsed, so even an unreadable reply
                // leaves no popup open.
                alertDialog.dismiss();
                try {
                    // The server's "msg" is shown whatever the status. If "msg" is missing,
                    // getString throws before the status check, so only the error toast appears
                    // and no list opens.
                    Toast.makeText(context, response.getString("msg"), Toast.LENGTH_LONG).show();
                    // The comparison ignores case. A reply with no "status" key shows its message
                    // and stays on this screen.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        context.startActivity(new Intent(context, OrderListActivity.class));
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure only the progress dialog closes. The reason popup stays open, so a
                // reason can be picked again.
                progressDialog.dismiss();
                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
