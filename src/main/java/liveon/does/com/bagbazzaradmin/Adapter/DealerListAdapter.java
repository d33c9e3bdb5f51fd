/*
 * Backs a searchable RecyclerView of staff rows. Each row shows a name, number, address, id,
 * check-in value and initial, plus buttons that call or text the number, open a web URI built from
 * it, or start the attendance, location, patrol, expense and breakdown screens for that person.
 * Rows are read from mFilteredList, which starts as the same list object passed in. getFilter
 * swaps it for the rows whose name contains the query, or back to the full list, then refreshes
 * the view.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Activity.AttendanceActivity;
import liveon.does.com.bagbazzaradmin.Activity.BrackdownActivity;
import liveon.does.com.bagbazzaradmin.Activity.EmpLocationActivity;
import liveon.does.com.bagbazzaradmin.Activity.ExpenseListActivity;
import liveon.does.com.bagbazzaradmin.Activity.PatrolListActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.DealerListDAO;

/**
 * Filterable so a search box can narrow the rows by name through getFilter.
 */
public class DealerListAdapter extends RecyclerView.Adapter<DealerListAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * Full source list; the filter always searches this, never the subset currently shown.
     */
    private ArrayList<DealerListDAO> stockistListDAOS;
    /**
     * List actually bound and counted; it is the same object as stockistListDAOS until a filter
     * result replaces it, so changes to the caller's list show through while the two are shared.
     */
    private ArrayList<DealerListDAO> mFilteredList;
    private EditText result;
    private int visibleThreshold = 5;

    /**
     * Keeps the caller's list by reference rather than copying it, so both list fields start as
     * one object.
     */
    public DealerListAdapter(Context context, ArrayList<DealerListDAO> stockistListDAOS, RecyclerView recyclerView) {
        this.context = context;
        this.stockistListDAOS = stockistListDAOS;
        this.mFilteredList = stockistListDAOS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stockist_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every value here comes from the filtered list at this adapter position, not from the
        // source list.
        holder.stcNameTv.setText(mFilteredList.get(position).getEmpName());
        // A number equal to the empty string or the literal text "null" counts as missing and
        // blanks the field, so a recycled row does not keep the previous person's number.
        if(!mFilteredList.get(position).getEmpNumber().equals("") && !mFilteredList.get(position).getEmpNumber().equals("null")) {
            holder.stcNumTv.setText(mFilteredList.get(position).getEmpNumber());
        } else {
            holder.stcNumTv.setText("");
        }
        // A missing address hides the view with GONE so the row collapses that space; the
        // visibility is set in both branches because a recycled holder may carry either state.
        if(!mFilteredList.get(position).getEmpAddress().equals("") && !mFilteredList.get(position).getEmpAddress().equals("null")) {
            holder.stkAddressTv.setText(mFilteredList.get(position).getEmpAddress());
            holder.stkAddressTv.setVisibility(View.VISIBLE);
        } else {
            holder.stkAddressTv.setVisibility(View.GONE);
        }


        // Shows getEmployeeId(), while the screen-launching clicks below pass getEmpId(); these
        // are two distinct getters.
        holder.empIdTv.setText(mFilteredList.get(position).getEmployeeId());
        // The initial is the name's first character, so the name must be non-empty here.
        holder.latterTv.setText(String.valueOf(mFilteredList.get(position).getEmpName().charAt(0)));
        holder.checkInTv.setText(mFilteredList.get(position).getCheckIn());

        holder.callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Same missing-number rule as the display check, applied again at click time.
                if(!mFilteredList.get(position).getEmpNumber().equals("") && !mFilteredList.get(position).getEmpNumber().equals("null")) {
                    // ACTION_CALL dials straight away instead of opening the dialer, which is why
                    // CALL_PHONE is checked before starting it.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+mFilteredList.get(position).getEmpNumber()));
                    // Without the permission granted, the click returns with no call and no
                    // message.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.smsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!mFilteredList.get(position).getEmpNumber().equals("") && !mFilteredList.get(position).getEmpNumber().equals("null")) {
                    // Adds a +91 prefix that the tel: URI does not, so a stored 12345 becomes
                    // smsto:+9112345.
                    Uri smsUri = Uri.parse("smsto:"+"+91" + mFilteredList.get(position).getEmpNumber());
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    context.startActivity(smsIntent);
                } else  {
                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.whatsappIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mFilteredList.get(position).getEmpNumber().equals("") && !mFilteredList.get(position).getEmpNumber().equals("null")) {
                    // Prefixes 91 with no plus sign and opens the resulting web URI with
                    // ACTION_VIEW, so any app or browser that handles it takes over.
                    Uri uri = Uri.parse("https://wa.me/91"+mFilteredList.get(position).getEmpNumber());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(i);
                } else {
                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.attendaceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attendance and location screens receive the id under "emp_id"; the patrol,
                // expense and breakdown screens below receive the same getEmpId() value under
                // "user_id".
                Intent intent = new Intent(context, AttendanceActivity.class);
                intent.putExtra("emp_id", mFilteredList.get(position).getEmpId());
                context.startActivity(intent);

            }
        });

        // The initial letter also acts as the button for the location screen.
        holder.latterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EmpLocationActivity.class);
                intent.putExtra("emp_id", mFilteredList.get(position).getEmpId());
                context.startActivity(intent);

            }
        });

        holder.patrolIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatrolListActivity.class);
                intent.putExtra("user_id", mFilteredList.get(position).getEmpId());
                context.startActivity(intent);

            }
        });

        holder.expenseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpenseListActivity.class);
                intent.putExtra("user_id", mFilteredList.get(position).getEmpId());
                context.startActivity(intent);

            }
        });

        holder.breakDownIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrackdownActivity.class);
                intent.putExtra("user_id", mFilteredList.get(position).getEmpId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count shrinks with the search.
        return mFilteredList.size();
    }

    /**
     * Looks up each row's views once per inflation so rebinding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView stcNameTv, stcNumTv, stkAddressTv, empIdTv, latterTv, checkInTv;
        CardView stockistCv;
        ImageView callIv, smsIv, whatsappIv, attendaceIv, expenseIv, patrolIv, breakDownIv;
        Button verifyButton;
        TextView collectionTv;

        public MyViewHolder(View itemView) {
            super(itemView);

            stcNameTv = itemView.findViewById(R.id.stcNameTv);
            stcNumTv = itemView.findViewById(R.id.stcNumTv);
            stkAddressTv = itemView.findViewById(R.id.stkAddressTv);
            stockistCv = itemView.findViewById(R.id.stockistCv);
            latterTv = itemView.findViewById(R.id.latterTv);
            empIdTv = itemView.findViewById(R.id.empIdTv);
            callIv = itemView.findViewById(R.id.callIv);
            smsIv = itemView.findViewById(R.id.smsIv);
            whatsappIv = itemView.findViewById(R.id.whatsappIv);
            checkInTv = itemView.findViewById(R.id.checkInTv);
            attendaceIv = itemView.findViewById(R.id.attendaceIv);
            expenseIv = itemView.findViewById(R.id.expenseIv);
            patrolIv = itemView.findViewById(R.id.patrolIv);
            breakDownIv = itemView.findViewById(R.id.breakDownIv);


        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<DealerListDAO> matches;
                Log.e("charString", charString);
                // An empty query restores the whole source list object rather than a copy.
                if (charString.isEmpty()) {
                    matches = stockistListDAOS;
                } else {

                    ArrayList<DealerListDAO> filteredList = new ArrayList<>();

                    // Items are tested in source order, so matches keep that order; for query
                    // "Ra", "Ravi" and "Karan" pass because both contain "ra", and "Sunil" does
                    // not.
                    for (DealerListDAO studentCheckListData : stockistListDAOS) {
                        // Match is a substring test of the lowercased query against the lowercased
                        // name.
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
                // Runs on the UI thread; replacing the reference and calling notifyDataSetChanged
                // redraws every row from the new list and updates getItemCount.
                mFilteredList = (ArrayList<DealerListDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
