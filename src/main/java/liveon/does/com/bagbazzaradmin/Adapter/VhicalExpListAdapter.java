/*
 * Binds vehicle expense records into RecyclerView rows. Each row shows the head name, reading,
 * amount, date and narration, plus two images loaded with Picasso from an upload path built from
 * the record's image names. onCreateViewHolder inflates milometer_row, MyViewHolder caches its
 * views, and onBindViewHolder fills them and attaches tap handlers that open the current image in
 * an enlarged dialog. The adapter only displays data: it sends no requests and never changes its
 * list.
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
import liveon.does.com.bagbazzaradmin.dao.VhicalExpListDAO;

public class VhicalExpListAdapter extends RecyclerView.Adapter<VhicalExpListAdapter.MyViewHolder> {

    /**
     * Held by reference: getItemCount and every bind read it directly, so the caller must notify
     * the adapter after changing it.
     */
    private ArrayList<VhicalExpListDAO> vhicalExpListDAOs;
    private Context context;

    public VhicalExpListAdapter(Context context, ArrayList<VhicalExpListDAO> vhicalExpListDAOs) {
        this.context = context;
        this.vhicalExpListDAOs = vhicalExpListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.milometer_row, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // All five text fields are set on each bind, so a recycled row shows none of its previous
        // record's text.
        holder.typeTv.setText(vhicalExpListDAOs.get(position).getExpheadname());
        holder.readingTv.setText(vhicalExpListDAOs.get(position).getReading());
        holder.amountTv.setText(vhicalExpListDAOs.get(position).getAmount());
        holder.dateTv.setText(vhicalExpListDAOs.get(position).getExpdate());
        holder.discTv.setText(vhicalExpListDAOs.get(position).getNarration());

        // An empty name or the literal text "null" means no image. Then a recycled row's earlier
        // load is cancelled, the placeholder is shown and the spinner hidden. The getter must not return null, or binding throws.
        if( vhicalExpListDAOs.get(position).getMiloImage().equals("") || vhicalExpListDAOs.get(position).getMiloImage().equals("null")){
            holder.imgProgress.setVisibility(View.GONE);
            Picasso.with(context).cancelRequest(holder.miloIv);
            holder.miloIv.setImageResource(R.drawable.no_image);
        }else {
            // The image name is appended as is to a fixed upload path. Picasso cancels any earlier
            // load into the same view, and both callbacks hide the spinner, whether the load
            // succeeds or fails.
            Picasso.with(context).load("http://images.example/uploads/" + vhicalExpListDAOs.get(position).getMiloImage()).into(holder.miloIv, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imgProgress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.imgProgress.setVisibility(View.GONE);
                }
            });
        }

        // The second image follows the same rules as the first, with its own spinner,
        // imgProgressTwo.
        if( vhicalExpListDAOs.get(position).getRecieptImage().equals("") || vhicalExpListDAOs.get(position).getRecieptImage().equals("null")){
            holder.imgProgressTwo.setVisibility(View.GONE);
            Picasso.with(context).cancelRequest(holder.reciptIv);
            holder.reciptIv.setImageResource(R.drawable.no_image);
        }else {
            Picasso.with(context).load("http://images.example/uploads/" + vhicalExpListDAOs.get(position).getRecieptImage()).into(holder.reciptIv, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imgProgressTwo.setVisibility(View.GONE);

                }

                @Override
                public void onError() {
                    holder.imgProgressTwo.setVisibility(View.GONE);
                }
            });
        }

        // The dialog reuses the tapped view's current drawable instead of loading the image again.
        // A tap before loading finishes therefore shows whatever the view holds at that moment,
        // such as the no_image placeholder.
        holder.miloIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The lookup runs on the tapped ImageView itself rather than on a layout that
                // contains layout_root, so the image_zoom view is inflated for the dialog without
                // being added to any parent.
                View layout = inflater.inflate(R.layout.image_zoom, (ViewGroup) v.findViewById(R.id.layout_root));
                ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
                image.setImageDrawable(holder.miloIv.getDrawable());
                builder.setView(layout);
                // The Ok button only dismisses; the dialog offers no other action.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }

        });

        // Opens the same enlarged view for the second image, using reciptIv's current drawable.
        holder.reciptIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.image_zoom, (ViewGroup) v.findViewById(R.id.layout_root));
                ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
                image.setImageDrawable(holder.reciptIv.getDrawable());
                builder.setView(layout);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }

        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the moment RecyclerView asks for it.
        return vhicalExpListDAOs.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView typeTv, readingTv, amountTv, dateTv, discTv;
        ImageView miloIv, reciptIv;
        public ProgressBar imgProgress, imgProgressTwo;
        public MyViewHolder(View itemView) {
            super(itemView);
            typeTv =(TextView)itemView.findViewById(R.id.typeTv);
            readingTv =(TextView)itemView.findViewById(R.id.readingTv);
            amountTv =(TextView)itemView.findViewById(R.id.amountTv);
            dateTv =(TextView)itemView.findViewById(R.id.dateTv);
            discTv =(TextView)itemView.findViewById(R.id.discTv);
            miloIv =(ImageView)itemView.findViewById(R.id.miloIv);
            reciptIv =(ImageView)itemView.findViewById(R.id.reciptIv);
            imgProgress = (ProgressBar) itemView.findViewById(R.id.imgProgress);
            imgProgressTwo = (ProgressBar) itemView.findViewById(R.id.imgProgressTwo);
        }
    }
}
