/* Stand-in for TimePickerBuilder of the Android-PickerView library, which no registry here serves.
 * Written from this app's callers. */
package com.bigkoo.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Builds a date dialog that opens on the given date, keeps the choice within the range and hands the chosen
 * day (at midnight) to the listener on submit. The dialog has no wheels, time fields or labels, so
 * setType, setContentTextSize, isCyclic, setLabel, isCenterLabel and isDialog find no part to change.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String titleText;
    private String submitText;
    private String cancelText;
    private int titleSize;
    private Integer titleColor;
    private Integer titleBgColor;
    private Integer submitColor;
    private Integer cancelColor;
    private Integer bgColor;
    private boolean outSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The library uses this array to choose which wheels (year, month, day, hour, minute, second)
     * appear; this stub ignores it, because its dialog only picks a day.
     */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /**
     * The library shows the picker as a dialog only when this is true; this stub ignores the flag
     * and always builds a platform date dialog.
     */
    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public TimePickerView build() {
        Calendar initial = date != null ? date : Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // The library also passes the chosen hour, minute and second; here the day
                    // always comes at midnight in the default time zone.
                    listener.onTimeSelect(new GregorianCalendar(year, month, dayOfMonth).getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        if (bgColor != null) {
            picker.setBackgroundColor(bgColor);
        }
        if (titleText != null) {
            TextView title = new TextView(context);
            title.setText(titleText);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            if (titleSize > 0) {
                title.setTextSize(titleSize);
            }
            if (titleColor != null) {
                title.setTextColor(titleColor);
            }
            if (titleBgColor != null) {
                title.setBackgroundColor(titleBgColor);
            }
            dialog.setCustomTitle(title);
        }
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (submitColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
                }
                if (cancelColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
                }
            }
        });
        return new TimePickerView(dialog);
    }
}
