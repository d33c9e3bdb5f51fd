/*
 * Shows one employee's expenses for a chosen month, taking the employee id from the "user_id"
 * extra and requesting the "view_expense" action; readRow maps each JSON object to an
 * ExpenceListDAO that ExpenceListAdapter displays.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;

import liveon.does.com.bagbazzaradmin.Adapter.ExpenceListAdapter;
import liveon.does.com.bagbazzaradmin.dao.ExpenceListDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One employee's expenses for a month. The employee comes from the "user_id" extra.
 */
public class ExpenseListActivity extends MonthListActivity<ExpenceListDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize("Expense List", "view_expense", "user_id", new ExpenceListAdapter(this, rows));
    }

    @Override
    protected ExpenceListDAO readRow(JSONObject jsonObject) throws JSONException {
        ExpenceListDAO expenceListDAO = new ExpenceListDAO();
        expenceListDAO.setHead(jsonObject.getString("headname"));
        expenceListDAO.setAmount(jsonObject.getString("amount"));
        expenceListDAO.setDate(jsonObject.getString("expdate"));
        expenceListDAO.setDescription(jsonObject.getString("description"));
        // image is kept as the string the server sent; if the key is missing, getString throws
        // JSONException as it does for the other fields.
        expenceListDAO.setImage(jsonObject.getString("image"));
        return expenceListDAO;
    }
}
