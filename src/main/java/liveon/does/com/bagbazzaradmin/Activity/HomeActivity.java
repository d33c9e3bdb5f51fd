/*
 * Dashboard grid: onCreate adds ten tiles in a fixed order, and onItemClick maps a tapped position
 * to the screen at the same index of SCREENS. SCREENS holds nine screens, so the tenth tile,
 * Logout, falls past its end and ends the session instead. Tile order and SCREENS order must
 * therefore change together.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import liveon.does.com.bagbazzaradmin.Adapter.HomeGridAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.Session.SessionManager;
import liveon.does.com.bagbazzaradmin.dao.HomeGridDAO;

/**
 * Dashboard: one tile for each screen, and a last tile that logs out.
 */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The screen each tile opens, in tile order. The tile after the last one logs out.
     */
    private static final Class<?>[] SCREENS = {DealerListActivity.class, EmployeeListActivity.class,
            NotCheckinActivity.class, CustomerListActivity.class, OrderListActivity.class, TourPlanListActivity.class,
            PaymentListActivity.class, MessageActivity.class, DactivateActivity.class};

    private Toolbar mToolbar;
    private ArrayList<HomeGridDAO> homeGridDAOS = new ArrayList<>();
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Dashboard");
        sessionManager = new SessionManager(this);

        // Position 0 here opens SCREENS[0], so the "Employees" tile opens DealerListActivity;
        // inserting a tile above Logout without a matching SCREENS entry shifts every later tile
        // onto the wrong screen.
        addTile(R.drawable.home_employee, "Employees", "कर्मचारी");
        addTile(R.drawable.home_checkin, "Checked In", "चेक इन");
        addTile(R.drawable.home_notcheckin, "Not Checked In", "चेक इन नहीं");
        addTile(R.drawable.home_customer, "Customers", "ग्राहक");
        addTile(R.drawable.home_order, "Orders", "ऑर्डर");
        addTile(R.drawable.home_tour, "Tour Plans", "टूर प्लान");
        addTile(R.drawable.home_payment, "Payments", "भुगतान");
        addTile(R.drawable.home_notification, "Notifications", "सूचनाएं");
        addTile(R.drawable.home_deactivate, "Deactivate Device", "डिवाइस बंद करें");
        addTile(R.drawable.home_logout, "Logout", "लॉग आउट");

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new HomeGridAdapter(this, homeGridDAOS));
        gridView.setOnItemClickListener(this);
    }

    private void addTile(int image, String engName, String hindiName) {
        HomeGridDAO homeGridDAO = new HomeGridDAO();
        // The drawable resource id is stored as its decimal string, since the DAO's image field
        // takes a String.
        homeGridDAO.setImage(String.valueOf(image));
        homeGridDAO.setEngName(engName);
        homeGridDAO.setHindiName(hindiName);
        homeGridDAOS.add(homeGridDAO);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 8 opens DactivateActivity; position 9, the Logout tile, is not below
        // SCREENS.length (9) and takes the else branch.
        if (position < SCREENS.length) {
            startActivity(new Intent(this, SCREENS[position]));
        } else {
            // logoutUser clears the session and opens the sign-in screen; finish removes the
            // dashboard so back cannot return to it.
            sessionManager.logoutUser();
            finish();
        }
    }
}
