/*
 * Shows payment records as rows. Each row has the customer name and mobile number, with "--" shown
 * when either is missing, plus payment type, amount, remark and an optional picture loaded by
 * Picasso from the image host. Rows come from payment_list_row and are bound straight from the
 * caller's list at each position.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.PaymentListDAO;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<PaymentListDAO> paymentListDAOS;

    public PaymentListAdapter(Context context, ArrayList<PaymentListDAO> paymentListDAOS) {
        this.context = context;
        this.paymentListDAOS = paymentListDAOS;
    }

    /**
     * Caches the row's text and image views so each bind avoids repeated view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView custNameTv,mobileTv,paymentTypeTv,amountTv,remarkTv;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            custNameTv = (TextView) view.findViewById(R.id.custNameTv);
            mobileTv = (TextView) view.findViewById(R.id.mobileTv);
            paymentTypeTv = (TextView) view.findViewById(R.id.paymentTypeTv);
            amountTv=(TextView) view.findViewById(R.id.amountTv);
            remarkTv=(TextView) view.findViewById(R.id.remarkTv);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one. The stored context is used only
        // for Picasso.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The literal text "null" and an empty string both count as missing and show "--". A Java
        // null name would throw here, because equals is called on it.
        if(!paymentListDAOS.get(position).getCustomerName().equals("null")&&!paymentListDAOS.get(position).getCustomerName().equals("")){
            holder.custNameTv.setText(paymentListDAOS.get(position).getCustomerName());
        }else{
            holder.custNameTv.setText("--");
        }

        if(!paymentListDAOS.get(position).getMobileNumber().equals("null")&&!paymentListDAOS.get(position).getMobileNumber().equals("")){
            holder.mobileTv.setText(paymentListDAOS.get(position).getMobileNumber());
        }else{
            holder.mobileTv.setText("--");
        }
        // These three values are shown unchanged, with no "--" substitute.
        holder.paymentTypeTv.setText(paymentListDAOS.get(position).getPaymentType());
        holder.amountTv.setText(paymentListDAOS.get(position).getAmount());
        holder.remarkTv.setText(paymentListDAOS.get(position).getRemark());


        // Unlike the order list, the path is not trimmed, so a path of spaces passes this check
        // and is appended to the host as it is.
        if(!paymentListDAOS.get(position).getImage().equals("null")&&!paymentListDAOS.get(position).getImage().equals("")){
            Picasso.with(context).load("http://images.example/"+paymentListDAOS.get(position).getImage()).into(holder.imageView, new Callback() {
                // Nothing to do here; Picasso has already set the image.
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A failed load replaces the image with the no_image drawable. With no path at
                    // all, imageView is left empty, as a new row is.
                    holder.imageView.setImageResource(R.drawable.no_image);
                }
            });
        } else {
            // The cancel keeps a load still running for this recycled row's earlier record from
            // landing after the image is cleared.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, read each time RecyclerView asks.
        return paymentListDAOS.size();
    }
}
