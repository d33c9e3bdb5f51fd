/*
 * Lists cancellation reasons as tappable cards and hands the chosen reason back to the order
 * summary screen. Each row shows a reason message. Tapping its card calls the static
 * OrderSummaryFragment.onClickCalled with that reason's id, its message and the stored context.
 * The selection therefore leaves through that static method rather than through a listener held by
 * the adapter. The RecyclerView passed to the constructor is kept in a field.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Fragment.OrderSummaryFragment;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.CancelReasonDAO;

public class CancelOrderAdapter extends RecyclerView.Adapter<CancelOrderAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<CancelReasonDAO> cancelReasonDAOs;
    private RecyclerView recyclerView;

    public CancelOrderAdapter(Context context, ArrayList<CancelReasonDAO> cancelReasonDAOs, RecyclerView rvWorkStationList) {
        this.context = context;
        this.cancelReasonDAOs = cancelReasonDAOs;
        this.recyclerView = rvWorkStationList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cancel_order_row, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.classNameTv.setText(cancelReasonDAOs.get(position).getReasonMsg());
        // The listener is replaced on every bind, so a recycled card reports the reason at the
        // position it was last bound to. The list is read again when the click happens.
        myViewHolder.classCv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderSummaryFragment.onClickCalled(cancelReasonDAOs.get(position).getReasonId(),cancelReasonDAOs.get(position).getReasonMsg(),context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cancelReasonDAOs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView classNameTv;
        CardView classCv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            classNameTv = itemView.findViewById(R.id.classNameTv);
            classCv = itemView.findViewById(R.id.classCv);

        }
    }
}
