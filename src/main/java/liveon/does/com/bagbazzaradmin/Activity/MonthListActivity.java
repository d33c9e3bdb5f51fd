/*
 * Base class for the per-employee monthly lists. A subclass calls initialize from onCreate with
 * its title, server action, extra key and adapter; initialize sets up the shared layout, remembers
 * the action and employee id, and loads the current month straight away. Tapping the calendar icon
 * opens a month picker, and the chosen month goes through loadMonth again, which relabels the
 * header and requests that month with the same action and employee.
 */
package liveon.does.com.bagbazzaradmin.Activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.rackspira.kristiawan.rackmonthpicker.RackMonthPicker;
import com.rackspira.kristiawan.rackmonthpicker.listener.DateMonthDialogListener;
import com.rackspira.kristiawan.rackmonthpicker.listener.OnCancelMonthDialogListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import liveon.does.com.bagbazzaradmin.R;

/**
 * One employee's rows for one month, picked the way PatrolListActivity picks it: the current month
 * first, then any month from the calendar icon. The employee id comes from the given extra.
 */
public abstract class MonthListActivity<T> extends ServerListActivity<T> implements View.OnClickListener {

    private TextView tv_date;
    private String empId = "";
    private String action;

    protected void initialize(String title, String action, String extraKey, RecyclerView.Adapter adapter) {
        initialize(R.layout.activity_patrol_list, title, R.id.expenseRv, adapter);
        // action must be set before the loadMonth call below, which sends it.
        this.action = action;
        if (getIntent().getExtras() != null) {
            // Without extras, empId stays ""; with extras but no such key, getString gives null.
            empId = getIntent().getExtras().getString(extraKey);
        }
        tv_date = (TextView) findViewById(R.id.tv_date);
        ImageView calendarIv = (ImageView) findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        Calendar now = Calendar.getInstance();
        loadMonth(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
    }

    /**
     * month runs from 1 to 12 and goes to the server as two digits, "03" for March.
     */
    private void loadMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps the date valid: on the 31st, setting February while keeping today's day
        // would roll over into March and mislabel the header.
        calendar.set(year, month - 1, 1);
        tv_date.setText(new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH).format(calendar.getTime()));
        RequestParams params = new RequestParams();
        params.put("empid", empId);
        // %02d pads to two digits: month 3 becomes "03", and month 11 stays "11".
        params.put("viewmonth", String.format(Locale.US, "%02d", month));
        params.put("viewyear", String.valueOf(year));
        load(action, params);
    }

    @Override
    public void onClick(View v) {
        new RackMonthPicker(this)
                .setLocale(Locale.ENGLISH)
                .setPositiveButton(new DateMonthDialogListener() {
                    @Override
                    public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                        loadMonth(month, year);
                    }
                })
                .setNegativeButton(new OnCancelMonthDialogListener() {
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        // Cancel only closes the dialog, and the month already shown stays loaded.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
