/*
 * Lists states in a popup for TourPlanListActivity. The row whose id matches the customer state id
 * saved in SessionManager is colored, and a tapped row's id and name are passed back through
 * onEmpPopupClick. getFilter narrows mFilteredList to names containing the query and refreshes the
 * list; an empty query restores the full list.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.bagbazzaradmin.Activity.TourPlanListActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.StateSpinnerDAO;

public class EmpPopupCustAdapter extends RecyclerView.Adapter<EmpPopupCustAdapter.ViewHolder>{

    Context context1;
    StateSpinnerDAO current;
    View view1;
    private List<StateSpinnerDAO> stateDAOS;
    private List<StateSpinnerDAO> mFilteredList;
    SessionManager sessionManager;

    public EmpPopupCustAdapter(Context context1, List<StateSpinnerDAO> stateDAOS) {

        this.context1 = context1;
        this.stateDAOS = stateDAOS;
        this.mFilteredList = stateDAOS;
        // One SessionManager is created per adapter and read on every bind to find the selected
        // state.
        sessionManager = new SessionManager(context1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view1 = LayoutInflater.from(context1).inflate(R.layout.state_popup_list_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // current is a shared field overwritten on each bind; the click listener reads the list
        // again instead of using it.
        current = mFilteredList.get(position);
        holder.stateTv.setText(current.getStateName());
        // When no state id is saved, no text color is set on the row at all.
        if (sessionManager.getCustStateId() != null) {
            // Both ids are parsed as integers, so each must be a numeric string; a saved "7"
            // matches a row whose id is "07".
            int tt = Integer.parseInt(sessionManager.getCustStateId());
            if (Integer.parseInt(current.getStateId()) == tt) {
                // The matching state gets the highlight color; every other row is reset to black,
                // so a recycled row loses an old highlight.
                holder.stateTv.setTextColor(Color.parseColor("#b8860b"));
            } else {
                holder.stateTv.setTextColor(Color.parseColor("#000000"));

            }
        }
        // The context must be a TourPlanListActivity, because the click casts it to call
        // onEmpPopupClick.
        holder.stateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TourPlanListActivity) context1).onEmpPopupClick(mFilteredList.get(position).getStateId(),
                        mFilteredList.get(position).getStateName());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the popup shrinks as the query narrows.
        return mFilteredList.size();
    }

    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                List<StateSpinnerDAO> matches;
                Log.e("charString", charString);
                // An empty query returns the full source list object itself.
                if (charString.isEmpty()) {
                    matches = stateDAOS;
                } else {

                    ArrayList<StateSpinnerDAO> filteredList = new ArrayList<>();

                    for (StateSpinnerDAO studentCheckListData : stateDAOS) {
                        if (studentCheckListData.getStateName().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps the shown list on the UI thread and redraws every row.
                mFilteredList = (ArrayList<StateSpinnerDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Holds the single state-name view for each row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView stateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            stateTv = itemView.findViewById(R.id.stateTv);

        }
    }
}
