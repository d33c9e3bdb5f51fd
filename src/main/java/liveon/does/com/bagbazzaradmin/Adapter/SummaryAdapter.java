/*
 * Shows title and description pairs from summary_list_row, one pair per row. Rows are bound
 * straight from the caller's list at each position. That list is kept as passed, so changes show
 * only after the caller notifies the adapter.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.SummaryDAO;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<SummaryDAO> summaryDAOs;

    public SummaryAdapter(Context context, ArrayList<SummaryDAO> summaryDAOs) {
        this.context = context;
        this.summaryDAOs = summaryDAOs;
    }

    /**
     * Holds the two text views found once per row and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv,descriptionTv;

        public MyViewHolder(View view) {
            super(view);

            titleTv = (TextView) view.findViewById(R.id.titleTv);
            descriptionTv = (TextView) view.findViewById(R.id.descriptionTv);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.summary_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both texts are set on every bind, so a recycled row never keeps text from an earlier
        // item.
        holder.titleTv.setText(summaryDAOs.get(position).getTitle());
        holder.descriptionTv.setText(summaryDAOs.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        // The count is read from the list each time, so it tracks additions once notified.
        return summaryDAOs.size();
    }
}
