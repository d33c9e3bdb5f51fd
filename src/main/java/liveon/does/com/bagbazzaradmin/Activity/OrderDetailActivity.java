/*
 * Shows one order: onCreate fills the header from the order_id, cust_name, firm_name and
 * order_date extras, and builds the Summary and Items tabs through OrderListActivity.setupTabs.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import liveon.does.com.bagbazzaradmin.Adapter.OrderDetailTabAdapter;
import liveon.does.com.bagbazzaradmin.R;

/**
 * One order: its id, customer, firm and date above a summary tab and an items tab. The fragments
 * read order_array, order_sumarry and order_id from this screen's intent.
 */
public class OrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Order Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // With no extras, the header keeps the layout's own text; if only order_id is missing, the
        // header shows "Order #null".
        if (bundle != null) {
            ((TextView) findViewById(R.id.order_id)).setText("Order #" + bundle.getString("order_id"));
            ((TextView) findViewById(R.id.custNameTv)).setText(bundle.getString("cust_name"));
            ((TextView) findViewById(R.id.firmNameTv)).setText(bundle.getString("firm_name"));
            ((TextView) findViewById(R.id.dateTv)).setText(bundle.getString("order_date"));
        }
        // The adapter is given 2 pages to match the two tab titles; changing one without the other
        // leaves the tabs and pages out of step.
        OrderListActivity.setupTabs(this, new String[]{"Summary", "Items"}, new OrderDetailTabAdapter(getSupportFragmentManager(), 2));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back, returning to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}
