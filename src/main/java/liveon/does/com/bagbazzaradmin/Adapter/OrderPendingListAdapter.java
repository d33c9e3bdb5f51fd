/*
 * Binds a list of order records to card rows in a RecyclerView. Each row shows the order id,
 * customer, payable amount, quantity and date, plus a status label, colour and circle background
 * picked from a numeric status code. A product picture is loaded by Picasso from a fixed image
 * host. Tapping a card opens OrderDetailActivity with the order's fields as intent extras. The
 * adapter keeps the caller's list object itself, so later edits to that list show only after the
 * caller notifies the adapter.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import liveon.does.com.bagbazzaradmin.Activity.OrderDetailActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.OrderPendingListDAO;

public class OrderPendingListAdapter extends RecyclerView.Adapter<OrderPendingListAdapter.ViewHolder> {
    private List<OrderPendingListDAO> orderPendingListDAOs;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View itemView;

    Context context;
    int lastPosition = -1;

    public OrderPendingListAdapter(Context context, List<OrderPendingListDAO> orderPendingListDAOs){
        this.context=context;
        this.orderPendingListDAOs=orderPendingListDAOs;
    }

    @Override
    public OrderPendingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row the parent's layout params but leaves
        // attaching it to RecyclerView.
        itemView = LayoutInflater.from(context).inflate(R.layout.order_card_view, parent, false);

        return new OrderPendingListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderPendingListAdapter.ViewHolder holder, final int position) {
        holder.order_id.setText(orderPendingListDAOs.get(position).getOrderId());
        holder.custNameTv.setText(orderPendingListDAOs.get(position).getCustomerName());
        holder.price.setText(orderPendingListDAOs.get(position).getPayableAmount());
        holder.quantity.setText(orderPendingListDAOs.get(position).getQuatity());
        holder.dateTv.setText(orderPendingListDAOs.get(position).getOrderDate());

        // Codes "1" to "5" each set a label, text colour and circle drawable, e.g. "3" gives
        // "Printing" in blue with order_printing_back. For any other code no branch runs, so a
        // recycled row keeps the previous order's status look. getOrderSatus must not return null,
        // because equals is called on it.
        if(orderPendingListDAOs.get(position).getOrderSatus().equals("1")){
            holder.statusTv.setText("Pending");
            holder.statusTv.setTextColor(Color.parseColor("#b8860b"));
            holder.circleTv.setBackgroundResource(R.drawable.order_pending_back);
        }else if(orderPendingListDAOs.get(position).getOrderSatus().equals("2")){
            holder.statusTv.setText("Design");
            holder.statusTv.setTextColor(Color.parseColor("#8a2be2"));
            holder.circleTv.setBackgroundResource(R.drawable.order_design_back);
        }else if(orderPendingListDAOs.get(position).getOrderSatus().equals("3")){
            holder.statusTv.setText("Printing");
            holder.statusTv.setTextColor(Color.parseColor("#0000ff"));
            holder.circleTv.setBackgroundResource(R.drawable.order_printing_back);
        }else if(orderPendingListDAOs.get(position).getOrderSatus().equals("4")){
            holder.statusTv.setText("Packed");
            holder.statusTv.setTextColor(Color.parseColor("#00bfff"));
            holder.circleTv.setBackgroundResource(R.drawable.order_pack_back);
        }else if(orderPendingListDAOs.get(position).getOrderSatus().equals("5")){
            holder.statusTv.setText("Dispacth");
            holder.statusTv.setTextColor(Color.parseColor("#778899"));
            holder.circleTv.setBackgroundResource(R.drawable.order_dispach_back);
        }


        // The image path is trimmed first. The literal text "null" counts the same as an empty
        // path. In both cases no load starts, a recycled row's earlier load is cancelled and its
        // picture cleared, and imgProgress is hidden.
        if(!orderPendingListDAOs.get(position).getProductImg().trim().equals("null")&&!orderPendingListDAOs.get(position).getProductImg().trim().equals("")){
            // The URL is the fixed host prefix plus the trimmed path, so a path " a.jpg " loads
            // the prefix followed by "a.jpg".
            Picasso.with(context)
                    .load("http://images.example/"+orderPendingListDAOs.get(position).getProductImg().trim())
                    .into(holder.orderIv, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imgProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imgProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Cancelling first stops a slower load begun for the row's earlier order from drawing
            // into it after the clear.
            Picasso.with(context).cancelRequest(holder.orderIv);
            holder.orderIv.setImageDrawable(null);
            holder.imgProgress.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind. It reads the list at the position
        // captured when the row was bound, so it depends on rows being rebound after the list
        // changes.
        holder.order_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent orderDetailIntent = new Intent(context, OrderDetailActivity.class);
                // These extra keys must match the ones OrderDetailActivity reads.
                orderDetailIntent.putExtra("order_id", orderPendingListDAOs.get(position).getOrderId());
                orderDetailIntent.putExtra("cust_name",orderPendingListDAOs.get(position).getCustomerName());
                orderDetailIntent.putExtra("firm_name",orderPendingListDAOs.get(position).getFirmName());
                orderDetailIntent.putExtra("order_date",orderPendingListDAOs.get(position).getOrderDate());
                orderDetailIntent.putExtra("order_array",orderPendingListDAOs.get(position).getOrderArray());
                orderDetailIntent.putExtra("order_sumarry",orderPendingListDAOs.get(position).getSummaryArray());
                // Started from the adapter's context. A context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, and this intent does not set it.
                context.startActivity(orderDetailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderPendingListDAOs.size();
    }

    /**
     * Finds each child view once when the row is created, so binding only sets values on cached
     * views.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView order_id,price,quantity,dateTv;
        public CardView order_card;
        public TextView statusTv;
        public ImageView orderIv,designIv;
        public TextView custNameTv,circleTv;
        public ProgressBar imgProgress;
        public ImageView paymentIv;
        public ViewHolder(View view) {
            super(view);
            order_id = (TextView) view.findViewById(R.id.order_id);
            price = (TextView) view.findViewById(R.id.price);
            quantity = (TextView) view.findViewById(R.id.quantity);
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            order_card=(CardView) view.findViewById(R.id.order_card);
            statusTv=(TextView) view.findViewById(R.id.statusTv);
            orderIv=(ImageView)view.findViewById(R.id.orderIv);
            designIv=(ImageView)view.findViewById(R.id.designIv);
            imgProgress=(ProgressBar)view.findViewById(R.id.imgProgress);
            circleTv=(TextView)view.findViewById(R.id.circleTv);
            paymentIv=(ImageView)view.findViewById(R.id.paymentIv);
            custNameTv=(TextView)view.findViewById(R.id.custNameTv);

        }
    }
}
