/*
 * Shows a searchable list of cities in a popup and reports the picked city to
 * CustomerListActivity. Two lists are kept: the full list from the constructor and the shown list.
 * The shown list starts as that same list and is swapped by the Filter from getFilter. Binding
 * highlights the city whose id matches the customer city id stored in SessionManager. A tap passes
 * the city id and name to the activity's onCityPopupClick, so the context must be a
 * CustomerListActivity for the cast to succeed.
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
import liveon.does.com.bagbazzaradmin.dao.CitySpinnerDAO;

public class CityPopupCustAdapter  extends RecyclerView.Adapter<CityPopupCustAdapter.ViewHolder> {
    /**
     * mFilteredList is what positions index and getItemCount counts. citySpinnerDAOS stays the
     * source every search starts from.
     */
    private  List<CitySpinnerDAO> citySpinnerDAOS,mFilteredList;
    CitySpinnerDAO current;
    Context context1;
    View view1;
    SessionManager sessionManager;

    public CityPopupCustAdapter(Context context, List<CitySpinnerDAO> citySpinnerData) {
        this.context1=context;
        this.citySpinnerDAOS=citySpinnerData;
        this.mFilteredList=citySpinnerData;
        sessionManager = new SessionManager(context1);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        view1 = LayoutInflater.from(context1).inflate(R.layout.city_popup_list_row, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        current = mFilteredList.get(position);
        holder.cityTv.setText(current.getCityName());
        // Both ids are parsed as integers, so "07" and "7" count as the same city, and both must
        // be numeric strings. When no city id is stored, no colour is set here.
        if(sessionManager.getCustCityId()!=null)
        {
            int districtValue =Integer.parseInt(sessionManager.getCustCityId());
            if(Integer.parseInt(current.getCityId())==districtValue){
                holder.cityTv.setTextColor(Color.parseColor("#b8860b"));
            }
            else {
                holder.cityTv.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The click reads the shown list at this position when tapped, so after a search it
        // reports the filtered city rather than the one at that index in the full list.
        holder.cityTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    ((CustomerListActivity)context1).onCityPopupClick(mFilteredList.get(position).getCityId(),mFilteredList.get(position).getCityName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView cityTv;

        public ViewHolder(View itemView) {
            super(itemView);

            cityTv = (TextView) itemView.findViewById(R.id.cityTv);

        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                List<CitySpinnerDAO> matches;
                Log.e("charString",charString);


                // An empty query restores the full list itself instead of a copy. Otherwise each
                // city whose lower-cased name contains the lower-cased query is kept, so "UN"
                // matches "Pune".
                if (charString.isEmpty()) {
                    matches = citySpinnerDAOS;
                }
                else {
                    ArrayList<CitySpinnerDAO> filteredList = new ArrayList<>();
                    for (CitySpinnerDAO item : citySpinnerDAOS) {
                        if (item.getCityName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(item);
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
                // publishResults runs on the main thread, so swapping the list and calling
                // notifyDataSetChanged keeps positions and getItemCount in step.
                mFilteredList = (ArrayList<CitySpinnerDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
