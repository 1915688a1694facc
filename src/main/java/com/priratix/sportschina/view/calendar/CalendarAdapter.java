package com.priratix.sportschina.view.calendar;

import android.view.View;

/**
 * Makes the view of one day cell (reusing {@code convertView} when it is not null).
 */
public interface CalendarAdapter {
    View getView(View convertView, CalendarView parent, CalendarBean bean);
}
