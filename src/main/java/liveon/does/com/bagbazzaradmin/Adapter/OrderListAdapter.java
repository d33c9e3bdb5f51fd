/*
 * Shows orders as cards in a RecyclerView and opens an order's detail screen when its card is
 * tapped. onBindViewHolder fills the card's texts from the entry at the position and turns status
 * codes "7" and "6" into the words Cancelled and Completed with their colours. It also loads the
 * product picture by name with Picasso or clears it. The tap handler copies the order's id, names,
 * date, and its order and summary data into Intent extras for OrderDetailActivity.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import liveon.does.com.bagbazzaradmin.dao.OrderListDAO;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /**
     * Held by reference; each position indexes straight into it, and its size is the row count.
     */
    private List<OrderListDAO> orderListDAOList ;

    Context context1;
    int lastPosition = -1;
    View view1;



    /**
     * Looks up the card's text views, three icons, card and spinner once per inflated card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView orderIv, paymentIv, designIv;
        public TextView custNameTv,circleTv, statusTv, order_id, price, quantity, dateTv;
        public CardView order_card;
        public ProgressBar imgProgress;

        public ViewHolder(View view) {
            super(view);

            order_id = (TextView) view.findViewById(R.id.order_id);
            price = (TextView) view.findViewById(R.id.price);
            quantity = (TextView) view.findViewById(R.id.quantity);
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            order_card = (CardView) view.findViewById(R.id.order_card);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
            circleTv=(TextView) view.findViewById(R.id.circleTv);
            orderIv=(ImageView)view.findViewById(R.id.orderIv);
            designIv=(ImageView)view.findViewById(R.id.designIv);
            paymentIv=(ImageView)view.findViewById(R.id.paymentIv);
            custNameTv=(TextView) view.findViewById(R.id.custNameTv);
            imgProgress = (ProgressBar) view.findViewById(R.id.imgProgress);

        }}


    public OrderListAdapter(Context context1,List<OrderListDAO> orderListDAOList) {
        this.context1=context1;
        this.orderListDAOList = orderListDAOList;


    }

    /**
     * Inflates with the adapter's context rather than the parent's, without attaching to the
     * parent, and keeps the last inflated card in view1.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        view1 = LayoutInflater.from(context1).inflate(R.layout.order_card_view, parent, false);
        return new ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {

        Vholder.order_id.setText(orderListDAOList.get(position).getOrderId());
        Vholder.custNameTv.setText(orderListDAOList.get(position).getCustomerName());
        Vholder.price.setText(orderListDAOList.get(position).getPayableAmount());
        Vholder.quantity.setText(orderListDAOList.get(position).getQuatity());
        // The raw status code is shown first and is replaced below by a word for "7" or "6";
        // getOrderSatus() must not be null, as equals is called on it.
        Vholder.statusTv.setText(orderListDAOList.get(position).getOrderSatus());
        Vholder.dateTv.setText(orderListDAOList.get(position).getOrderDate());

        Log.e("cliecked...1","...");
       // Shown unless the order is cancelled, also on a row recycled from a cancelled order.
       Vholder.paymentIv.setVisibility(View.VISIBLE);
       // Any code other than "7" or "6" keeps the raw code as the status text and leaves the text
       // colour and circle background as they were.
       if(orderListDAOList.get(position).getOrderSatus().equals("7")) {
           Vholder.statusTv.setText("Cancelled");
           Vholder.statusTv.setTextColor(Color.parseColor("#ff0000"));
           Vholder.circleTv.setBackgroundResource(R.drawable.order_cancel_back);
           Vholder.paymentIv.setVisibility(View.GONE);
       }else if(orderListDAOList.get(position).getOrderSatus().equals("6")){
           Vholder.statusTv.setText("Completed");
           Vholder.statusTv.setTextColor(Color.parseColor("#32cd32"));
           Vholder.circleTv.setBackgroundResource(R.drawable.order_success_back);
       }

       // The image name is trimmed before both checks and before building the URL, so " null "
       // also counts as missing: no load is started, a recycled row's earlier load is cancelled
       // and its picture cleared, and the spinner hidden. getProductImg() must not return null.
       if (!orderListDAOList.get(position).getProductImg().trim().equals("null") && !orderListDAOList.get(position).getProductImg().trim().equals("")) {
           // The trimmed name is appended to a fixed base URL, so " a.png " loads as .../a.png;
           // both callbacks hide the spinner, so it stops on success and on failure alike.
           Picasso.with(context1)
                   .load("http://shop.example/" + orderListDAOList.get(position).getProductImg().trim())
                   .into(Vholder.orderIv, new Callback() {
                       @Override
                       public void onSuccess() {
                           Vholder.imgProgress.setVisibility(View.GONE);
                       }

                       @Override
                       public void onError() {
                           Vholder.imgProgress.setVisibility(View.GONE);
                       }
                   });
       } else {
           // Cancelling first stops a load started for this card's previous order from landing
           // after the picture is cleared.
           Picasso.with(context1).cancelRequest(Vholder.orderIv);
           Vholder.orderIv.setImageDrawable(null);
           Vholder.imgProgress.setVisibility(View.GONE);
       }
        // A new listener replaces the old one on each bind; it reads the list at tap time with the
        // position bound here.
        Vholder.order_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("cliecked","...");
                Intent intent=new Intent(context1, OrderDetailActivity.class);
                // The extra keys are spelled exactly as here, order_sumarry included, so any
                // reader must use the same spelling.
                intent.putExtra("order_id",orderListDAOList.get(position).getOrderId());
                intent.putExtra("cust_name",orderListDAOList.get(position).getCustomerName());
                intent.putExtra("firm_name",orderListDAOList.get(position).getFirmName());
                intent.putExtra("order_date",orderListDAOList.get(position).getOrderDate());
                intent.putExtra("order_array",orderListDAOList.get(position).getOrderArray());
                intent.putExtra("order_sumarry",orderListDAOList.get(position).getSummaryArray());
                context1.startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {
        // Counts rows from the live list, so items added to it show only after the adapter is
        // notified.
        return orderListDAOList.size();
    }


}
