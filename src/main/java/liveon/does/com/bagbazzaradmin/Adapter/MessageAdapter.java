/*
 * Shows notification messages in a RecyclerView, each row filled with a title, type, date and time
 * from the list entry at its position. ViewHolder finds the four text views once per inflated row,
 * and onBindViewHolder copies the entry's values into them.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.MessageDAO;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Held by reference; its size is the row count.
     */
    private List<MessageDAO> notificationList ;

    /**
     * Overwritten on each bind with the entry being bound; it carries no meaning between binds.
     */
    MessageDAO current;
    Context context1;




    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView date;
        public TextView noti_type;
        public TextView noti_time;
        public ImageView notification_pic;

        public ViewHolder(View view) {
            super(view);

            this.title = (TextView) view.findViewById(R.id.noti_title);
            this.noti_type = (TextView) view.findViewById(R.id.noti_type);
            this.date = (TextView) view.findViewById(R.id.noti_date);
            this.noti_time = (TextView) view.findViewById(R.id.noti_time);
        }}


    public MessageAdapter(Context context1,List<MessageDAO> notificationList) {
        this.notificationList = notificationList;

        this.context1=context1;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // All four fields are set on every bind, so a recycled row shows only the new entry.
        current = notificationList.get(position);

        holder.title.setText(current.getTitle());
        holder.noti_type.setText(current.getNotification_type());

        holder.date.setText(current.getDate());
        holder.noti_time.setText(current.getTime());

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }


}
