package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import liveon.does.com.bagbazzaradmin.Adapter.OrderListTabAdapter;
import liveon.does.com.bagbazzaradmin.R;

/**
 * Pending and completed orders in two tabs. The fragments read come_from and customer_id from this
 * screen's intent: no extras lists every order, come_from=customer one customer's.
 */
public class OrderListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupTabs(this, new String[]{"Pending", "Completed"}, new OrderListTabAdapter(getSupportFragmentManager(), 2));
    }

    /**
     * Gives the layout's TabLayout one tab per title and keeps it and the ViewPager in step.
     */
    static void setupTabs(AppCompatActivity activity, String[] titles, PagerAdapter pagerAdapter) {
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tabLayout);
        final ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
