// Stand-in for the RackMonthPicker library (com.rackspira.kristiawan.rackmonthpicker), which no
// registry serves: called with the month (1 to 12), its first and last day, the year and a label.
package com.rackspira.kristiawan.rackmonthpicker.listener;

public interface DateMonthDialogListener {

    void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
}
