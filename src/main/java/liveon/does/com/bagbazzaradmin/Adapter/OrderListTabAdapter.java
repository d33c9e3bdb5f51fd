/*
 * Supplies the pages of a two-tab order pager: position 0 yields a new OrderPendingFragment and
 * position 1 a new OrderCompleteFragment. The page count is whatever the caller passes in, while
 * getItem has fragments only for positions 0 and 1.
 */
package liveon.does.com.bagbazzaradmin.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import liveon.does.com.bagbazzaradmin.Fragment.OrderCompleteFragment;
import liveon.does.com.bagbazzaradmin.Fragment.OrderPendingFragment;

public class OrderListTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned as is by getCount.
     */
    int mNumOfTabs;

    public OrderListTabAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                OrderPendingFragment tab1 = new OrderPendingFragment();
                return tab1;
            case 1:
                OrderCompleteFragment tab2 = new OrderCompleteFragment();
                return tab2;

            default:
                // Any position other than 0 or 1 gets no fragment.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
