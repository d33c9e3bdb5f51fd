/*
 * Supplies the two pages of an order's detail view: position 0 gets a new summary fragment and
 * position 1 a new item fragment.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import liveon.does.com.bagbazzaradmin.Fragment.OrderItemFragment;
import liveon.does.com.bagbazzaradmin.Fragment.OrderSummaryFragment;

public class OrderDetailTabAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    /**
     * NumOfTabs sets the page count; with a count above 2, getItem returns null for every page
     * past the second.
     */
    public OrderDetailTabAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                OrderSummaryFragment tab1 = new OrderSummaryFragment();
                return tab1;
            case 1:
                OrderItemFragment tab2 = new OrderItemFragment();
                return tab2;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
