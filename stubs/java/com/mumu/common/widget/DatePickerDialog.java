/* Stand-in for the date picker dialog of the com.mumu.common library, which no registry serves: Android's date
 * picker, opened on today; the chosen date goes to the callback with the month counted from 1 (hour and minutes 0). */
package com.mumu.common.widget;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog {

    private final Context mContext;

    public DatePickerDialog(Context context) {
        mContext = context;
    }

    public void show(final DatePickerCallBack callBack) {
        Calendar today = Calendar.getInstance();
        new android.app.DatePickerDialog(mContext, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                callBack.onFinish(year, month + 1, dayOfMonth, 0, 0);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface DatePickerCallBack {
        void onFinish(int year, int month, int day, int hour, int minutes);
    }
}
