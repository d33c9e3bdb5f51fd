// Stand-in for the RackMonthPicker library (com.rackspira.kristiawan.rackmonthpicker), which no
// registry serves: called when the month dialog is cancelled.
package com.rackspira.kristiawan.rackmonthpicker.listener;

import android.support.v7.app.AlertDialog;

public interface OnCancelMonthDialogListener {

    void onCancel(AlertDialog dialog);
}
