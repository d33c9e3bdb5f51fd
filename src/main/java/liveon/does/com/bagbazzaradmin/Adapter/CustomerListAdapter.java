/*
 * Shows customers as RecyclerView rows with shortcuts to call, text, open a WhatsApp chat or view
 * the customer's orders, plus a name search. The constructor's list is kept as the full source and
 * also as the first shown list. getFilter replaces the shown list, and binds and clicks read from
 * the shown list by the bound position. Each contact shortcut first checks that the mobile number
 * is neither empty nor the text "null"; otherwise it shows a "Contact number not found" toast.
 * Tapping the initial letter opens OrderListActivity for that customer.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Activity.OrderListActivity;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.CustomerDAO;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder>{

    private Context context;
    /**
     * customerDAOs is the unfiltered source each search scans. mFilteredList is what rows, clicks
     * and getItemCount use, and it is the same list object as customerDAOs whenever no query is
     * active.
     */
    private ArrayList<CustomerDAO> customerDAOs,mFilteredList;
    private AlertDialog alertDialog;
    private CustomerDAO current;

    public CustomerListAdapter(Context context, ArrayList<CustomerDAO> customerDAOs) {
        this.context = context;
        this.customerDAOs = customerDAOs;
        this.mFilteredList=customerDAOs;
    }

    @NonNull
    @Override
    public CustomerListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.customer_list_row, viewGroup, false);
        CustomerListAdapter.MyViewHolder vh = new CustomerListAdapter.MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        current= mFilteredList.get(position);
        myViewHolder.firmNameTv.setText(mFilteredList.get(position).getFirmName());
        myViewHolder.custNameTv.setText(mFilteredList.get(position).getCustomerName());
        myViewHolder.addressTv.setText(mFilteredList.get(position).getAddress());
        myViewHolder.mobileNumTv.setText(mFilteredList.get(position).getMobileNumber());
        // The round badge shows only the first character of the customer name, so the name needs
        // at least one character or charAt(0) throws.
        myViewHolder.latterTv.setText(String.valueOf(mFilteredList.get(position).getCustomerName().charAt(0)));
        myViewHolder.retCallIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The literal text "null" is treated like an empty number, so neither starts a
                // call.
                if(!mFilteredList.get(position).getMobileNumber().equals("")&&!mFilteredList.get(position).getMobileNumber().equals("null")) {
                    // ACTION_CALL dials straight away instead of opening the dialer, which is why
                    // the CALL_PHONE permission is checked before the intent is started.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" +mFilteredList.get(position).getMobileNumber() ));

                    // Without CALL_PHONE granted, the click ends here with no call and no message;
                    // no permission request is made from this adapter.
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Contact number not found", Toast.LENGTH_SHORT).show();
               }

            }
        });

        myViewHolder.retSmsIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!mFilteredList.get(position).getMobileNumber().equals("")&&!mFilteredList.get(position).getMobileNumber().equals("null")) {
                    // The SMS address adds a "+91" country prefix to the stored digits, so a
                    // stored number N becomes smsto:+91N. ACTION_SENDTO with this URI opens a
                    // messaging app addressed to that number.
                    Uri smsUri = Uri.parse("smsto:" + "+91" + mFilteredList.get(position).getMobileNumber());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Contact number not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        myViewHolder.retWhatsappIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!mFilteredList.get(position).getMobileNumber().equals("")&&!mFilteredList.get(position).getMobileNumber().equals("null")) {
                    // The wa.me address takes the number in international form without a plus
                    // sign, so only "91" is prepended to the stored digits. ACTION_VIEW hands the
                    // resulting address to whatever app handles it.
                    String url = "https://wa.me/" + "91" + mFilteredList.get(position).getMobileNumber();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                }
                else {
                    Toast.makeText(context, "Contact number not found", Toast.LENGTH_SHORT).show();
                }

            }

        });

        // The letter badge, not the whole card, opens the customer's orders. The customer id goes
        // in the "customer_id" extra and "customer" in the "come_from" extra of the intent for
        // OrderListActivity.
        myViewHolder.latterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, OrderListActivity.class);
                intent.putExtra("customer_id",mFilteredList.get(position).getCustomerId());
                intent.putExtra("come_from","customer");
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView latterTv,custNameTv,addressTv,mobileNumTv,firmNameTv;
        ImageView retCallIv,retSmsIv,retWhatsappIv,meetingIv,editIv;
        CardView customerCv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            latterTv=(TextView)itemView.findViewById(R.id.latterTv);
            custNameTv=(TextView)itemView.findViewById(R.id.custNameTv);
            addressTv=(TextView)itemView.findViewById(R.id.addressTv);
            mobileNumTv=(TextView)itemView.findViewById(R.id.mobileNumTv);
            retCallIv=(ImageView)itemView.findViewById(R.id.retCallIv);
            retSmsIv=(ImageView)itemView.findViewById(R.id.retSmsIv);
            retWhatsappIv=(ImageView)itemView.findViewById(R.id.retWhatsappIv);
            customerCv=(CardView)itemView.findViewById(R.id.customerCv);
            firmNameTv=(TextView)itemView.findViewById(R.id.firmNameTv);
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<CustomerDAO> matches;
                Log.e("charString",charString);
                // An empty query brings back the full source list. Otherwise a customer is kept
                // when either the customer name or the firm name contains the query, ignoring
                // case, so "an" keeps both a customer "Anand" and a firm "Sanjay Stores".
                if (charString.isEmpty()) {
                    matches = customerDAOs;
                } else {
                    ArrayList<CustomerDAO> filteredList = new ArrayList<>();
                    for (CustomerDAO item : customerDAOs) {
                        // Both names are lower-cased before matching, so each customer must have a
                        // non-null customer name and firm name.
                        if ((item.getCustomerName().toLowerCase().contains(charString.toLowerCase()))||(item.getFirmName().toLowerCase().contains(charString.toLowerCase()))) {

                            Log.e("searchname",item.getCustomerName());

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
                // Replacing the reference and notifying on the main thread keeps getItemCount and
                // newly bound positions in step with the new list.
                mFilteredList = (ArrayList<CustomerDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
