/*
 * Backs a searchable RecyclerView of employee attendance rows. Each row shows name, id, initial,
 * date, in and out times and number, with buttons to call or text the number, open a web URI built
 * from it, or open EmpLocationActivity or LiveLocationActivity. Rows come from mFilteredList,
 * which starts as the very list passed in. getFilter replaces it with the name matches, or the
 * full list on an empty query, and refreshes the view.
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
import liveon.does.com.bagbazzaradmin.Activity.LiveLocationActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.EmployeeListDAO;

/**
 * Filterable so a search field can narrow rows by employee name.
 */
public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * Source list that the filter searches; nothing in this adapter adds to it or removes from it.
     */
    private ArrayList<EmployeeListDAO> employeeListDAOs;
    /**
     * Rows actually bound and counted; this is the same object as employeeListDAOs until a
     * non-empty query replaces it.
     */
    private ArrayList<EmployeeListDAO> mFilteredList;
    private EditText result;
    private int visibleThreshold = 5;

    /**
     * Stores the caller's list by reference, not as a copy.
     */
    public EmployeeListAdapter(Context context, ArrayList<EmployeeListDAO> employeeListDAOs, RecyclerView recyclerView) {
        this.context = context;
        this.employeeListDAOs = employeeListDAOs;
        this.mFilteredList = employeeListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.empNameTv.setText(mFilteredList.get(position).getEmpName());
        // The id shown is getEmpId(), but both location screens receive getEmployeeId() under
        // "emp_id"; these are two distinct getters.
        holder.empIdTv.setText(mFilteredList.get(position).getEmpId());
        // Needs a non-empty name because the initial is its first character.
        holder.latterTv.setText(String.valueOf(mFilteredList.get(position).getEmpName().charAt(0)));
        holder.atDateTv.setText(mFilteredList.get(position).getAttenDate());
        holder.inTimeTv.setText(mFilteredList.get(position).getInTime());
        holder.outTimeTv.setText(mFilteredList.get(position).getOutTime());
        // The number is shown as it is, even when empty or the text "null"; only the buttons treat
        // those values as missing.
        holder.empNumTv.setText(mFilteredList.get(position).getMobileNum());


        holder.callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An empty number or the literal "null" counts as missing and shows a toast
                // instead of dialing.
                if(!mFilteredList.get(position).getMobileNum().equals("") && !mFilteredList.get(position).getMobileNum().equals("null")) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+mFilteredList.get(position).getMobileNum()));
                    // ACTION_CALL places the call directly, so without CALL_PHONE granted the
                    // click returns and does nothing.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context,"Contact number not found", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.smsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!mFilteredList.get(position).getMobileNum().equals("") && !mFilteredList.get(position).getMobileNum().equals("null")) {
                    // The SMS URI adds a +91 prefix that the tel: URI lacks, so 12345 becomes
                    // smsto:+9112345.
                    Uri smsUri = Uri.parse("smsto:"+"+91" + mFilteredList.get(position).getMobileNum());
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    context.startActivity(smsIntent);
                } else  {
                    Toast.makeText(context,"Contact number not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the initial opens the location screen for this employee.
        holder.latterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EmpLocationActivity.class);
                intent.putExtra("emp_id", mFilteredList.get(position).getEmployeeId());
                context.startActivity(intent);

            }
        });

        holder.locationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LiveLocationActivity receives the same id under the same extra key as the
                // initial's click.
                Intent intent = new Intent(context, LiveLocationActivity.class);
                intent.putExtra("emp_id", mFilteredList.get(position).getEmployeeId());
                context.startActivity(intent);

            }
        });

        holder.whatsappIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mFilteredList.get(position).getMobileNum().equals("") && !mFilteredList.get(position).getMobileNum().equals("null")) {
                    // Prepends 91 with no plus sign and hands the web URI to whatever handles
                    // ACTION_VIEW.
                    Uri uri = Uri.parse("https://wa.me/91"+mFilteredList.get(position).getMobileNum());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(i);
                } else {
                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the visible count follows the search.
        return mFilteredList.size();
    }

    /**
     * Looks up each view once per inflated row so rebinding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView empNameTv, empIdTv, atDateTv, inTimeTv, outTimeTv, latterTv, empNumTv;
        ImageView callIv, smsIv, locationIv, whatsappIv;

        public MyViewHolder(View itemView) {
            super(itemView);

            empNameTv = itemView.findViewById(R.id.empNameTv);
            empIdTv = itemView.findViewById(R.id.empIdTv);
            atDateTv = itemView.findViewById(R.id.atDateTv);
            inTimeTv = itemView.findViewById(R.id.inTimeTv);
            outTimeTv = itemView.findViewById(R.id.outTimeTv);
            latterTv = itemView.findViewById(R.id.latterTv);
            callIv = itemView.findViewById(R.id.callIv);
            smsIv = itemView.findViewById(R.id.smsIv);
            empNumTv = itemView.findViewById(R.id.empNumTv);
            locationIv = itemView.findViewById(R.id.locationIv);
            whatsappIv = itemView.findViewById(R.id.whatsappIv);

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<EmployeeListDAO> matches;
                Log.e("charString", charString);
                // An empty query restores the full source list object, not a copy.
                if (charString.isEmpty()) {
                    matches = employeeListDAOs;
                } else {

                    ArrayList<EmployeeListDAO> filteredList = new ArrayList<>();

                    // Items are checked in source order, so matches stay in that order; query "an"
                    // keeps "Anil" and "Karan" but not "Ravi".
                    for (EmployeeListDAO studentCheckListData : employeeListDAOs) {
                        // Match is a substring test against the lowercased name, with the query
                        // lowercased too.
                        if (studentCheckListData.getEmpName().toLowerCase().contains(charString.toLowerCase())) {
                            Log.e("searchname", studentCheckListData.getEmpName());
                            filteredList.add(studentCheckListData);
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
                // On the UI thread, this swaps the shown list and redraws all rows, and
                // getItemCount then reports the new size.
                mFilteredList = (ArrayList<EmployeeListDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
