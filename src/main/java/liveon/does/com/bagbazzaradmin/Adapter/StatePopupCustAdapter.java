/*
 * Lists states in a popup and can filter them by name. It highlights the state whose id is stored
 * in the session as the customer state. Tapping a name passes its id and name to
 * CustomerListActivity.onStatePopupClick. Two lists are kept: stateDAOS, the full set that
 * filtering always searches, and mFilteredList, the rows shown. Both start as the same list, and
 * each filter result replaces mFilteredList.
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

import liveon.does.com.bagbazzaradmin.Activity.CustomerListActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.StateSpinnerDAO;

public class StatePopupCustAdapter extends RecyclerView.Adapter<StatePopupCustAdapter.ViewHolder> {
    Context context;
    private List<StateSpinnerDAO> stateDAOS;
    View itemView;

    /**
     * Overwritten on every bind and used only within that bind.
     */
    StateSpinnerDAO current;
    SessionManager sessionManager;

    private List<StateSpinnerDAO> mFilteredList;

    public StatePopupCustAdapter(Context context,List<StateSpinnerDAO> stateDAOS){
        this.context=context;
        this.stateDAOS=stateDAOS;
        this.mFilteredList=stateDAOS;

        // One SessionManager per adapter, read on each bind to get the saved state id.
        sessionManager=new SessionManager(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.state_popup_list_row, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        current=mFilteredList.get(position);
        holder.stateTv.setText(current.getStateName());

        // With no saved id, the colour is left unset, so a recycled row keeps its earlier colour.
        // Both ids go through Integer.parseInt, so "05" matches "5", and a non-numeric id throws
        // NumberFormatException. For example, with a saved id "12", the row with id "12" is gold
        // and every other row is black.
        if(sessionManager.getCustStateId()!=null){
            int stateId=Integer.parseInt(sessionManager.getCustStateId());
            if(Integer.parseInt(current.getStateId())==stateId){
                holder.stateTv.setTextColor(Color.parseColor("#b8860b"));
            }else{
                holder.stateTv.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The context must be a CustomerListActivity, or the cast fails on tap. The row is read
        // from mFilteredList at the bound position, which stays right because each filter publish
        // calls notifyDataSetChanged.
        holder.stateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CustomerListActivity)context).onStatePopupClick(mFilteredList.get(position).getStateId(),mFilteredList.get(position).getStateName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView stateTv;


        public ViewHolder(View view) {
            super(view);
            stateTv = (TextView) view.findViewById(R.id.stateTv);
        }
    }

    /**
     * Each call returns a new Filter over the adapter's lists.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                List<StateSpinnerDAO> matches;
                Log.e("charString",charString);
                // An empty query restores the full list object itself. Otherwise names are matched
                // case-insensitively by substring, so "ar" keeps "Bihar" and "Karnataka".
                if (charString.isEmpty()) {
                    matches = stateDAOS;
                } else {
                    ArrayList<StateSpinnerDAO> filteredList = new ArrayList<>();
                    for (StateSpinnerDAO bean:stateDAOS) {
                        if (bean.getStateName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(bean);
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
                // The cast needs the result to be an ArrayList. For an empty query the result is
                // stateDAOS, so this holds only if the caller passed an ArrayList.
                mFilteredList = (ArrayList<StateSpinnerDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
