/*
 * Shows one employee's vehicle breakdown entries for a chosen month: the employee id comes from
 * the "user_id" extra, the month request uses the "view_breakdown" action, and readRow maps each
 * JSON object to a BreakdownListDAO that BreackDowListAdapter displays.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;

import liveon.does.com.bagbazzaradmin.Adapter.BreackDowListAdapter;
import liveon.does.com.bagbazzaradmin.dao.BreakdownListDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One employee's vehicle breakdowns for a month. The employee comes from the "user_id" extra.
 */
public class BrackdownActivity extends MonthListActivity<BreakdownListDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize("Breakdown List", "view_breakdown", "user_id", new BreackDowListAdapter(this, rows));
    }

    @Override
    protected BreakdownListDAO readRow(JSONObject jsonObject) throws JSONException {
        // All six keys are required; one missing key makes getString throw JSONException instead
        // of leaving that field empty.
        BreakdownListDAO breakdownListDAO = new BreakdownListDAO();
        breakdownListDAO.setBreakdownId(jsonObject.getString("breakdownid"));
        breakdownListDAO.setHeadname(jsonObject.getString("headname"));
        breakdownListDAO.setAmount(jsonObject.getString("amount"));
        breakdownListDAO.setExpDate(jsonObject.getString("expdate"));
        breakdownListDAO.setExpDes(jsonObject.getString("expdes"));
        breakdownListDAO.setWorkstation(jsonObject.getString("workstation"));
        return breakdownListDAO;
    }
}
