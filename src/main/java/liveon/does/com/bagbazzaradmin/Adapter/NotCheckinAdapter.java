/*
 * Lists employees in a RecyclerView with a name search, and lets the user call, text or WhatsApp
 * each one, or open their location screen. Rows are always bound from mFilteredList, which starts
 * as the full list. The Filter from getFilter builds the matching list off the UI thread, and
 * publishResults swaps it in and redraws. Each row's tap handlers read mFilteredList at tap time,
 * using the position captured when the row was bound, so they act on the entry shown.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Activity.EmpLocationActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.NotCheckinDAO;

public class NotCheckinAdapter extends RecyclerView.Adapter<NotCheckinAdapter.MyViewHolder> implements Filterable {
    private ArrayList<NotCheckinDAO> notCheckinDAOs;
    /**
     * The list rows are bound from and getItemCount counts: either the very list given to the
     * constructor or a new list of matches.
     */
    private ArrayList<NotCheckinDAO> mFilteredList;
    private EditText result;

    private Context context;
    private int visibleThreshold = 5;

    public NotCheckinAdapter(Context context, ArrayList<NotCheckinDAO> notCheckinDAOs, RecyclerView recyclerView) {
        this.context = context;
        this.notCheckinDAOs = notCheckinDAOs;
        mFilteredList = notCheckinDAOs;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.not_chekin_employee_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.empNameTv.setText(mFilteredList.get(position).getEmpName());
        holder.empIdTv.setText(mFilteredList.get(position).getEmpId());
        // The round initial is the name's first character, so "abc" shows "a", and an empty name
        // throws StringIndexOutOfBoundsException here.
        holder.latterTv.setText(String.valueOf(mFilteredList.get(position).getEmpName().charAt(0)));
        holder.empNumTv.setText(mFilteredList.get(position).getMobile());

        holder.callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty number or the text "null" gives a toast and no call; getMobile() must
                // not be null, as equals is called on it.
                if (mFilteredList.get(position).getMobile().equals("") || mFilteredList.get(position).getMobile().equals("null")) {
                    Toast.makeText(context, "Contact number not found", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL dials at once instead of opening the dialer, which is why the
                    // CALL_PHONE permission is checked before it is started.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+mFilteredList.get(position).getMobile()));
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // without the call permission nothing happens
                        return;
                    }
                    context.startActivity(intent);
                }


            }
        });

        holder.whatsappIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFilteredList.get(position).getMobile().equals("") || mFilteredList.get(position).getMobile().equals("null")) {
                    Toast.makeText(context, "Contact number not found", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is prefixed with country code 91 and opened as a web URI for
                    // whatever app handles it; 12345 becomes a URI ending in /9112345.
                    Uri uri = Uri.parse("https://wa.me/91" + mFilteredList.get(position).getMobile());
                    Intent whatsIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(whatsIntent);
                }
            }
        });
        holder.smsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mFilteredList.get(position).getMobile().equals("") || mFilteredList.get(position).getMobile().equals("null")) {
                    Toast.makeText(context, "Contact number not found", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to +91 plus
                    // the number; 12345 gives smsto:+9112345.
                    Uri uri = Uri.parse("smsto:" + "+91" + mFilteredList.get(position).getMobile());
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    context.startActivity(smsIntent);
                }
            }
        });
        holder.latterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location screen gets getEmployeeId() as emp_id, not the getEmpId() value
                // shown in the row.
                Intent intent=new Intent(context, EmpLocationActivity.class);
                intent.putExtra("emp_id",mFilteredList.get(position).getEmployeeId());
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // A null constraint would throw here; an empty one restores the full list.
                String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<NotCheckinDAO> matches;
                Log.e("charString", charString);

                if (charString.isEmpty()) {

                    // The full list itself is reused, so clearing the search shows the original
                    // entries in their original order.
                    matches = notCheckinDAOs;
                } else {

                    ArrayList<NotCheckinDAO> filteredList = new ArrayList<>();

                    for (NotCheckinDAO employee : notCheckinDAOs) {

                        // Case-insensitive substring match on the name: query "ab" keeps "Abc" and
                        // "xaBy".
                        if (employee.getEmpName().toLowerCase().contains(charString.toLowerCase())) {
                            Log.e("searchname", employee.getEmpName());
                            filteredList.add(employee);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; swapping the list and calling notifyDataSetChanged
                // rebinds every row, so positions captured in tap handlers match the new list.
                mFilteredList = (ArrayList<NotCheckinDAO>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Caches the row's four text views and three action icons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView empNameTv, empIdTv, latterTv, empNumTv;
        ImageView callIv, smsIv, whatsappIv;

        public MyViewHolder(View view) {
            super(view);
            empNameTv = (TextView) view.findViewById(R.id.empNameTv);
            empIdTv = (TextView) view.findViewById(R.id.empIdTv);
            latterTv = (TextView) view.findViewById(R.id.latterTv);
            callIv = (ImageView) view.findViewById(R.id.callIv);
            smsIv = (ImageView) view.findViewById(R.id.smsIv);
            empNumTv = (TextView) view.findViewById(R.id.empNumTv);
            whatsappIv = (ImageView) view.findViewById(R.id.whatsappIv);
        }
    }


}
