/*
 * Feeds a grid with one cell per index of three parallel arrays: an English name, a Hindi name and
 * a drawable id. getView reuses a recycled cell or inflates a new one, then sets all three values
 * for that position. getCount takes its size from the English names alone.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import liveon.does.com.bagbazzaradmin.R;

public class HomeAdapter extends BaseAdapter {

    private final Context mContext;
    private final int[] imageIds;
    private final String[] englishNames;
    private final String[] hindiName;

    /**
     * The three arrays are kept by reference and must each be at least as long as engNames, or
     * getView throws ArrayIndexOutOfBoundsException for the later positions.
     */
    public HomeAdapter(Context context, String[] engNames, String[] hindiName,
                       int[] imgIds) {
        this.mContext = context;
        this.imageIds = imgIds;
        this.englishNames = engNames;
        this.hindiName = hindiName;
    }

    @Override
    public int getCount() {
        return englishNames.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the English name at that index; getItemId is just the position.
        return englishNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            System.out.println("ARRAY_IS " + Arrays.deepToString(englishNames));
            System.out.println("ARRAY_IS " + Arrays.deepToString(hindiName));

            // The cell is inflated with no parent, so the inflater does not apply the layout
            // parameters set on the XML root.
            grid =inflater.inflate(R.layout.home_grid_custom, null);
        } else {
            grid = convertView;
        }
        // A recycled cell is bound again, so it shows this position and not the one it held.
        TextView engNameTv = (TextView) grid.findViewById(R.id.gridview_text);
        TextView hindiNameTv = (TextView) grid.findViewById(R.id.hindiNameTv);
        ImageView imageView =(ImageView)grid.findViewById(R.id.gridview_image);
        imageView.setImageResource(imageIds[position]);

        engNameTv.setText(englishNames[position]);
        hindiNameTv.setText(hindiName[position]);
        System.out.println("NAAAAAAAAAAA "+engNameTv.getText().toString());

        return grid;
    }

}
