/*
 * Turns a list of attendance records into RecyclerView rows, one row per list element in list
 * order. The adapter keeps a reference to the caller's list rather than a copy, so the caller's
 * edits appear only once it notifies the adapter. Each bound row shows the date, the in and out
 * times, and a status cell. A dash stands in for an unset time, and the status cell's background
 * depends on whether the status is exactly "P".
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.AttedaceDAO;

public class AttedaceAdapter extends RecyclerView.Adapter<AttedaceAdapter.MyViewHolder> {


    private Context context;
    private ArrayList<AttedaceDAO> attedaceDAOS;

    public AttedaceAdapter(Context context, ArrayList<AttedaceDAO> attedaceDAOS) {
        this.context = context;
        this.attedaceDAOS=attedaceDAOS;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.attendace_row, viewGroup, false);
        AttedaceAdapter.MyViewHolder vh = new AttedaceAdapter.MyViewHolder(itemView);
        return vh;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.dateTv.setText(attedaceDAOS.get(i).getDate());
        // An out time of "00:00:00" or an empty string counts as not recorded and is shown as "-".
        // Any other text, including a partial time, is shown unchanged.
        if(attedaceDAOS.get(i).getOutTime().equals("00:00:00")||attedaceDAOS.get(i).getOutTime().equals(""))
        {
            myViewHolder.outTimeTv.setText("-");
        }
        else
        {
            myViewHolder.outTimeTv.setText(attedaceDAOS.get(i).getOutTime());
        }

        // The in time follows the same rule as the out time, so a row can show "-" for one time
        // and a real value for the other.
        if(attedaceDAOS.get(i).getInTime().equals("00:00:00")||attedaceDAOS.get(i).getInTime().equals(""))
        {
            myViewHolder.inTimeTv.setText("-");
        }
        else
        {
            myViewHolder.inTimeTv.setText(attedaceDAOS.get(i).getInTime());
        }
        myViewHolder.statusTv.setText(attedaceDAOS.get(i).getStatus());
        // The match is exact and case-sensitive, so "p" or "P " gets the second colour. Every
        // status other than "P" shares that second background colour.
        if(attedaceDAOS.get(i).getStatus().equals("P"))
        {
            myViewHolder.statusTv.setBackgroundColor(Color.parseColor("#32cd32"));
        }
        else
        {
            myViewHolder.statusTv.setBackgroundColor(Color.parseColor("#E64A19"));
        }
    }

    @Override
    public int getItemCount() {
        return attedaceDAOS.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dateTv,inTimeTv,outTimeTv,statusTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTv=(TextView)itemView.findViewById(R.id.dateTv);
            inTimeTv=(TextView)itemView.findViewById(R.id.inTimeTv);
            outTimeTv=(TextView)itemView.findViewById(R.id.outTimeTv);
            statusTv=(TextView)itemView.findViewById(R.id.statusTv);
        }
    }
}
