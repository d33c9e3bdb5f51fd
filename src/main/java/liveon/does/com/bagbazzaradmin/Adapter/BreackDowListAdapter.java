/*
 * Shows breakdown expense records as RecyclerView rows. Each row copies five text fields of one
 * record into matching views with no formatting or checks: head name, expense date, amount,
 * workstation and description. The adapter keeps a reference to the caller's list, so list order
 * is display order. Edits to the list appear once the caller notifies the adapter. The context
 * passed in is stored, but rows inflate from the parent view's context.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.BreakdownListDAO;

public class BreackDowListAdapter extends RecyclerView.Adapter<BreackDowListAdapter.MyViewHolder>{

    private Context context;
    private ArrayList<BreakdownListDAO> breakdownListDAOs;

    public BreackDowListAdapter(Context context, ArrayList<BreakdownListDAO> breakdownListDAOs) {
        this.context = context;
        this.breakdownListDAOs=breakdownListDAOs;
    }

    @NonNull
    @Override
    public BreackDowListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while still using
        // the parent's layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.breack_down_row, viewGroup, false);
        BreackDowListAdapter.MyViewHolder vh = new BreackDowListAdapter.MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.partTv.setText(breakdownListDAOs.get(i).getHeadname());
        myViewHolder.dateTv.setText(breakdownListDAOs.get(i).getExpDate());
        myViewHolder.amountTv.setText(breakdownListDAOs.get(i).getAmount());
        myViewHolder.workStationTv.setText(breakdownListDAOs.get(i).getWorkstation());
        myViewHolder.descriptionTv.setText(breakdownListDAOs.get(i).getExpDes());
    }

    @Override
    public int getItemCount() {
        return breakdownListDAOs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder here, so binding a recycled row only sets text.
         */
        TextView partTv,dateTv,amountTv,workStationTv,descriptionTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            partTv=(TextView)itemView.findViewById(R.id.partTv);
            dateTv=(TextView)itemView.findViewById(R.id.dateTv);
            amountTv=(TextView)itemView.findViewById(R.id.amountTv);
            workStationTv=(TextView)itemView.findViewById(R.id.workStationTv);
            descriptionTv=(TextView)itemView.findViewById(R.id.descriptionTv);

        }
    }
}
