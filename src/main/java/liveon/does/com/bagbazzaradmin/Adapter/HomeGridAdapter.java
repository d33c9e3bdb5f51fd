/*
 * Feeds a grid from a list of entries, each holding an image resource id as text plus English and
 * Hindi names. On a cell's first use, getView inflates it and stores its three views in a
 * ViewHolder set as the view's tag. Recycled cells reuse that holder and are filled from the entry
 * at the position.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.HomeGridDAO;

public class HomeGridAdapter extends BaseAdapter {
    private ArrayList<HomeGridDAO> homeGridDAOS;
    private HomeGridDAO homeGridDAO;
    private Context context;
    LayoutInflater inflater;

    public HomeGridAdapter(Context context, ArrayList<HomeGridDAO> homeGridDAOS) {
        this.context = context;
        this.homeGridDAOS = homeGridDAOS;
        inflater=LayoutInflater.from(this.context);
    }
    /**
     * Caches the cell's views, so recycled cells skip findViewById.
     */
    private static class ViewHolder {

        private TextView engNameTv,hindiNameTv;
        private ImageView imageView;

    }

    @Override
    public int getCount() {
        return homeGridDAOS.size();
    }

    @Override
    public Object getItem(int i) {
        return homeGridDAOS.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the first index whose entry is equal under equals() to the one at i; with equal
        // entries at 0 and 3, position 3 gets id 0.
        return homeGridDAOS.indexOf(getItem(i));
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            view = inflater.inflate(R.layout.home_grid_custom, null);
            holder = new ViewHolder();
            holder.imageView=(ImageView) view.findViewById(R.id.gridview_image);
            holder.engNameTv =(TextView) view.findViewById(R.id.gridview_text);
            holder.hindiNameTv=(TextView) view.findViewById(R.id.hindiNameTv);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // getImage() is parsed as a decimal resource id. If it is not a number, the exception is
        // swallowed before the names are set, so that cell keeps whatever text and picture it had.
        try {
            homeGridDAO = homeGridDAOS.get(i);
            holder.imageView.setImageResource(Integer.parseInt(homeGridDAOS.get(i).getImage()));
            holder.engNameTv.setText(homeGridDAOS.get(i).getEngName());
            holder.hindiNameTv.setText(homeGridDAOS.get(i).getHindiName());

        } catch (Exception e) {
        }

        return view;
    }

}
