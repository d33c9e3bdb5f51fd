/*
 * Lists visit records as cards, each showing the address, status, in-time and in-date. Rows are
 * inflated from today_visit_location_card and bound straight from the caller's list at each
 * position. The list reference is kept as passed, so updates need the caller to notify the
 * adapter.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.TodayVisitLocationDAO;

public class TodayVisitLocationAdapter extends RecyclerView.Adapter<TodayVisitLocationAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<TodayVisitLocationDAO> todayVisitLocationDAOS;

    public TodayVisitLocationAdapter(Context context,ArrayList<TodayVisitLocationDAO> todayVisitLocationDAOS) {
        this.context = context;
        this.todayVisitLocationDAOS = todayVisitLocationDAOS;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
       TextView addressTv,statusTv,timeTv,dateTv;
       LinearLayout layDisc;
       ImageView read_more;

        public MyViewHolder(View view) {
            super(view);

            // Views are looked up once per card here and reused when the card is recycled.
            addressTv = (TextView) view.findViewById(R.id.addressTv);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            dateTv=(TextView) view.findViewById(R.id.dateTv);
            layDisc = (LinearLayout) view.findViewById(R.id.layDisc);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attach=false, so RecyclerView attaches the card
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.today_visit_location_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // All four text fields are set on every bind, so a recycled card shows none of the
        // previous visit's values.
        holder.addressTv.setText(todayVisitLocationDAOS.get(position).getAddress());
        holder.statusTv.setText(todayVisitLocationDAOS.get(position).getStatus());
        holder.timeTv.setText(todayVisitLocationDAOS.get(position).getInTime());
        holder.dateTv.setText(todayVisitLocationDAOS.get(position).getInDate());
    }

    @Override
    public int getItemCount() {
        // Reflects the list's current size; an empty list shows no cards.
        return todayVisitLocationDAOS.size();
    }
}
