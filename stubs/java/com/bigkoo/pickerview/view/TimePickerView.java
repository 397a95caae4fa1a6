/* Stand-in for TimePickerView of the Android-PickerView library, which no registry here serves.
 * Written from this app's callers. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;

/** The picker that TimePickerBuilder.build makes: a date dialog shown on demand. */
public class TimePickerView {

    private final Dialog dialog;

    public TimePickerView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
