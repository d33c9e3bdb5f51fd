/*
 * Shows a list of expense entries in a RecyclerView, one row per entry, each with a head, amount,
 * date, description and picture. onCreateViewHolder inflates a row, and MyViewHolder looks up its
 * views once. onBindViewHolder fills those views from the list entry at the given position. It
 * loads the picture by name with Picasso or shows a placeholder, and it sets a tap handler that
 * opens the row's current picture enlarged in a dialog. The list passed to the constructor is kept
 * by reference, so the row count and contents follow changes to it once the adapter is notified.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.ExpenceListDAO;

public class ExpenceListAdapter extends RecyclerView.Adapter<ExpenceListAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied: its size is the row count, and each position indexes straight
     * into it.
     */
    private ArrayList<ExpenceListDAO> expenceListDAOs;
    private Context context;


    public ExpenceListAdapter(Context context, ArrayList<ExpenceListDAO> expenceListDAOs) {
        this.context = context;
        this.expenceListDAOs = expenceListDAOs;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expense_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each text is set again on every bind, so a recycled row never keeps the previous entry's
        // values.
        holder.headTv.setText(expenceListDAOs.get(position).getHead());
        holder.amountTv.setText(expenceListDAOs.get(position).getAmount());
        holder.dateTv.setText(expenceListDAOs.get(position).getDate());
        holder.desTv.setText(expenceListDAOs.get(position).getDescription());
        // An empty image name and the literal text "null" both count as no image. The placeholder
        // is shown, the spinner is hidden, no load is started and a recycled row's earlier load
        // is cancelled. getImage() must not return null,
        // or equals throws here.
        if (expenceListDAOs.get(position).getImage().equals("") || expenceListDAOs.get(position).getImage().equals("null")) {
            holder.imgProgress.setVisibility(View.GONE);
            Picasso.with(context).cancelRequest(holder.expenseIv);
            holder.expenseIv.setImageResource(R.drawable.no_image);

        } else {
            // The image name is appended to a fixed base URL and Picasso loads it into the row's
            // picture in the background; both callbacks hide the spinner, so it stops whether the
            // load succeeds or fails.
            Picasso.with(context)
                    .load("http://media.example/expenses/" + expenceListDAOs.get(position).getImage())
                    .into(holder.expenseIv, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder. imgProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder. imgProgress.setVisibility(View.GONE);
                        }
                    });
        }


        // A new listener replaces the old one on every bind, so a tap always acts on the picture
        // the row shows now.
        holder.expenseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog holding the zoom layout; because it reuses the
                // row's current drawable, the placeholder is what gets enlarged when no picture
                // was loaded, and nothing is fetched again.
                AlertDialog.Builder imageDialog = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.image_zoom,(ViewGroup) view.findViewById(R.id.layout_root));
                ImageView img = (ImageView) layout.findViewById(R.id.fullimage);
                // show the already loaded image enlarged
                img.setImageDrawable(holder.expenseIv.getDrawable());

                imageDialog.setView(layout);
                // The Ok button only dismisses the dialog.
                imageDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                imageDialog.create();
                imageDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts rows from the live list, so it must match the data at the moment RecyclerView
        // asks.
        return expenceListDAOs.size();
    }

    /**
     * Caches the row's four text views, the picture and the spinner, so binding does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView headTv, amountTv, dateTv, desTv;
        ImageView expenseIv;
        public ProgressBar imgProgress;

        public MyViewHolder(View view) {
            super(view);
            headTv = (TextView) view.findViewById(R.id.headTv);
            amountTv = (TextView) view.findViewById(R.id.amountTv);
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            desTv = (TextView) view.findViewById(R.id.desTv);
            expenseIv = (ImageView) view.findViewById(R.id.expenseIv);
            imgProgress=(ProgressBar) view.findViewById(R.id.imgProgress);
        }
    }



}
