/*
 * Lists the notifications sent to employees: onCreate posts the "notificationlist" action with no
 * extra parameters, and readRow maps each returned JSON object to a MessageDAO for MessageAdapter.
 * Nothing in this class sorts the rows.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;

import liveon.does.com.bagbazzaradmin.Adapter.MessageAdapter;
import liveon.does.com.bagbazzaradmin.R;
import liveon.does.com.bagbazzaradmin.dao.MessageDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notifications sent to employees, newest first.
 */
public class MessageActivity extends ServerListActivity<MessageDAO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_dealer_list, "Notifications", R.id.stockistRv, new MessageAdapter(this, rows));
        load("notificationlist", new RequestParams());
    }

    @Override
    protected MessageDAO readRow(JSONObject jsonObject) throws JSONException {
        MessageDAO messageDAO = new MessageDAO();
        messageDAO.setTitle(jsonObject.getString("title"));
        // date and time arrive as separate strings and are stored as sent, without parsing.
        messageDAO.setNotification_type(jsonObject.getString("notification_type"));
        messageDAO.setDate(jsonObject.getString("date"));
        messageDAO.setTime(jsonObject.getString("time"));
        return messageDAO;
    }
}
