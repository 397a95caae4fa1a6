/* Stand-in for OnTimeSelectListener of the Android-PickerView library, which no registry here serves.
 * Written from this app's callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date chosen in a TimePickerView when the user submits. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
