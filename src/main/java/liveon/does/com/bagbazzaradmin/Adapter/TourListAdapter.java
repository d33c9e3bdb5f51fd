/*
 * Binds a list of tour-plan records into RecyclerView rows and sends the server requests that
 * change them. onCreateViewHolder inflates a row, MyViewHolder looks up its views once, and
 * onBindViewHolder fills them from the record at the bound position and attaches click handlers.
 * Tapping the status opens a popup whose two buttons post a status update for that plan, and
 * tapping the delete icon calls deleteTourplan. Each of these requests goes through Server.post,
 * with a progress dialog shown on start and dismissed on the reply. After a reported success the
 * adapter starts a list or home screen instead of changing its own data, and the device and
 * employee ids come from static fields of TourPlanListActivity.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Activity.HomeActivity;
import liveon.does.com.bagbazzaradmin.Activity.TourPlanListActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Server.Server;
import liveon.does.com.bagbazzaradmin.Server.ServerResponseHandler;
import liveon.does.com.bagbazzaradmin.dao.TourListDAO;

import org.json.JSONException;
import org.json.JSONObject;

public class TourListAdapter extends RecyclerView.Adapter<TourListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied: every bind reads this list and getItemCount returns its size,
     * so changes to the caller's list appear only after the adapter is notified.
     */
    private ArrayList<TourListDAO> tourListDAOs;
    /**
     * Used to show toasts, dialogs and progress dialogs and to start activities, so it must be a
     * context that can host a dialog window, such as an activity.
     */
    private Context context;

    public TourListAdapter(Context context, ArrayList<TourListDAO> tourListDAOs) {
        this.context = context;
        this.tourListDAOs = tourListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves adding the row to RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tour_list_row, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Every text field is rewritten on each bind, because a holder is reused for other
        // positions and would otherwise keep the previous record's text.
        holder.fromDateTv.setText(tourListDAOs.get(position).getFromDate());
        holder.toDateTv.setText(tourListDAOs.get(position).getToDate());
        holder.locationTv.setText(tourListDAOs.get(position).getLocation());
        holder.purposeTv.setText(tourListDAOs.get(position).getPurpose());
        holder.remarkTv.setText(tourListDAOs.get(position).getRemark());
        // Hidden as in a new row, whatever a recycled row was left showing.
        holder.remarkTv.setVisibility(View.GONE);

        // Only the status name "Approved" is matched, in any letter case, so "APPROVED" also
        // counts; a null status name would throw here.
        if(tourListDAOs.get(position).getStatusname().equalsIgnoreCase("Approved")){
            holder.statusTv.setText(tourListDAOs.get(position).getStatusname());
            // Approved plans show their status in green and lose the delete icon, so they cannot
            // be deleted from this row.
            holder.statusTv.setTextColor(Color.parseColor("#228b22"));
            // The other branch and the listener below use deleteIv without this check, so the row
            // layout is expected to contain it.
            if (holder.deleteIv != null) {
                holder.deleteIv.setVisibility(View.GONE);
            }
        }else{
            // Other statuses show their name as given, in the row's plain text colour and with
            // the delete icon, also on a row recycled from an approved plan.
            holder.statusTv.setText(tourListDAOs.get(position).getStatusname());
            // Copying locationTv's colour list restores the default text colour on a holder that
            // was earlier tinted green for an approved plan.
            holder.statusTv.setTextColor(holder.locationTv.getTextColors());
            holder.deleteIv.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, and each one captures this bind's position, so a
        // tap acts on the record the row was bound to.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent on a single tap, with no confirmation step.
                deleteTourplan(tourListDAOs.get(position).getTourId());
            }
        });

        holder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the remark between shown and hidden.
                if(holder.remarkTv.getVisibility() == View.VISIBLE){
                    holder.remarkTv.setVisibility(View.GONE);
                }else{
                    holder.remarkTv.setVisibility(View.VISIBLE);
                }
            }
        });

        // The status text is tappable on every row, approved or not. The popup is built fresh from
        // status_popup on each tap, and that layout must hold the approve and reject buttons.
        holder.statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                View mView = layoutInflaterAndroid.inflate(R.layout.status_popup, null);
                Button approve = (Button) mView.findViewById(R.id.approve);
                Button reject = (Button) mView.findViewById(R.id.reject);

                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
                alertDialogBuilderUserInput.setView(mView);
                final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                // A tap outside closes the popup. It also closes once a status request gets a JSON
                // reply, but it stays open when the request fails.
                alertDialog.setCanceledOnTouchOutside(true);

                approve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approverReq();
                    }

                    // Posts updateplanstatus with statusid "2" for this row's plan. If the reply's
                    // status is Success in any case, the server's msg is toasted and
                    // TourPlanListActivity is started again. Otherwise msg is still shown, and a
                    // missing msg falls through to the generic error toast.
                    public void approverReq(){
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading.....");
                        // Back can dismiss the spinner, but nothing here cancels the request, so
                        // its reply is still handled.
                        progressDialog.setCancelable(true);
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("action", "updateplanstatus");
                        requestParams.put("statusid", "2");
                        requestParams.put("deviceid", TourPlanListActivity.deviceId);
                        requestParams.put("tourplanid", tourListDAOs.get(position).getTourId());
                        Log.e("detail_para", requestParams.toString());
                        Server.post(requestParams, new ServerResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (!progressDialog.isShowing())
                                    progressDialog.show();
                            }

                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.d("response.", response.toString());
                                // The popup closes for any JSON reply, success or not, before the
                                // status is read.
                                alertDialog.dismiss();
                                try {
                                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_LONG).show();
                                        Intent mIntent = new Intent(context, TourPlanListActivity.class);
                                        context.startActivity(mIntent);
                                    }else {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException exc) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                                }


                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                                progressDialog.dismiss();
                                Log.e("error..is", ".." + responseString.toString());
                                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rejectReq();
                    }

                    // Builds the same request as approverReq, but with statusid "3" and without
                    // logging the parameters.
                    public void rejectReq(){
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading.....");
                        progressDialog.setCancelable(true);
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("action", "updateplanstatus");
                        requestParams.put("deviceid", TourPlanListActivity.deviceId);
                        requestParams.put("statusid", "3");
                        requestParams.put("tourplanid", tourListDAOs.get(position).getTourId());
                        Server.post(requestParams, new ServerResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (!progressDialog.isShowing())
                                    progressDialog.show();
                            }

                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.d("response.", response.toString());
                                alertDialog.dismiss();
                                try {
                                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_LONG).show();
                                        Intent mIntent = new Intent(context, TourPlanListActivity.class);
                                        context.startActivity(mIntent);
                                    }else {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException exc) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                                }


                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                                progressDialog.dismiss();
                                Log.e("error..is", ".." + responseString.toString());
                                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                // Nothing is shown until this call, which comes after both button handlers are
                // attached.
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per record; an empty list shows no rows.
        return tourListDAOs.size();
    }

    /**
     * Caches the row's views so that binding does not search the layout each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView fromDateTv, toDateTv, locationTv, purposeTv, remarkTv, statusTv;
        ImageView editIv, deleteIv, moreIv;
        private LinearLayout editDeleteLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            fromDateTv = (TextView)itemView.findViewById(R.id.fromDateTv);
            toDateTv = (TextView)itemView.findViewById(R.id.toDateTv);
            locationTv = (TextView)itemView.findViewById(R.id.locationTv);
            purposeTv = (TextView)itemView.findViewById(R.id.purposeTv);
            remarkTv = (TextView)itemView.findViewById(R.id.remarkTv);
            moreIv = (ImageView) itemView.findViewById(R.id.moreIv);
            deleteIv = (ImageView) itemView.findViewById(R.id.deleteIv);
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
        }
    }

    /**
     * Posts a tourplan request with action_type Delete for the given plan id, sending
     * TourPlanListActivity.userId as empid along with the device id. Success is read from the key
     * "Status". On a match the server's msg is toasted and HomeActivity is started, while any
     * other value only closes the spinner, with no message. A missing key or any exception in the
     * handler shows the generic error toast.
     */
    public void deleteTourplan(String id){
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("action", "tourplan");
        requestParams.put("deviceid", TourPlanListActivity.deviceId);
        requestParams.put("empid", TourPlanListActivity.userId);
        requestParams.put("action_type", "Delete");
        requestParams.put("tourplanid", id);
        Log.e("add_param", requestParams.toString());
        Server.post(requestParams, new ServerResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("delete_tour "+response.toString());
                try {
                    // Dismissed before parsing, so the spinner closes whether or not the reply
                    // reports success.
                    progressDialog.dismiss();
                    if (response.getString("Status").equalsIgnoreCase("Success")) {
                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent in= new Intent(context, HomeActivity.class);
                        context.startActivity(in);
                    }
                } catch (Exception exc) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure only the spinner closes and a generic toast is shown; the list and
                // the screen stay as they were.
                progressDialog.dismiss();
                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
