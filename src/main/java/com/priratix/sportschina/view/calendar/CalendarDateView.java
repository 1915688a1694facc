package com.priratix.sportschina.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.StepModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Month calendar that swipes month by month, without end either way. The page shown first is
 * the current month; each day carries the steps saved for it on the phone.
 */
public class CalendarDateView extends ViewPager {
    /** page of the current month */
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final LinkedList<CalendarView> cache = new LinkedList<>();
    private final Map<Integer, CalendarView> pages = new HashMap<>();
    private Map<String, Integer> steps;
    private CalendarAdapter calendarAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setAdapter(new MonthAdapter());
        setCurrentItem(CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.calendarAdapter = adapter;
        PagerAdapter pagerAdapter = getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (CalendarView view : pages.values()) {
            view.setOnItemClickListener(onItemClickListener);
        }
    }

    /** Lets go of the recycled month views and the step numbers read from the phone. */
    public void cleanCache() {
        cache.clear();
        steps = null;
    }

    /** the month page on screen */
    CalendarView getCurrentCalendarView() {
        return pages.get(getCurrentItem());
    }

    private int stepsOf(String date) {
        if (steps == null) {
            steps = new HashMap<>();
            try {
                ArrayList<StepModel> list = SportChinaHelper.getHelper().getStepList();
                if (list != null) {
                    for (StepModel model : list) {
                        if (model.getToday() != null) {
                            steps.put(model.getToday(), model.getStep());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Integer step = steps.get(date);
        return step == null ? 0 : step;
    }

    /** the days shown for the month {@code offset} months away from this one */
    private List<CalendarBean> monthOf(int offset, int[] selected) {
        Calendar today = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        month.add(Calendar.MONTH, offset);
        int year = month.get(Calendar.YEAR);
        int monthIndex = month.get(Calendar.MONTH);
        int leading = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = ((leading + days + 6) / 7) * 7;

        List<CalendarBean> beans = new ArrayList<>(cells);
        Calendar cursor = (Calendar) month.clone();
        cursor.add(Calendar.DAY_OF_MONTH, -leading);
        selected[0] = leading; // the 1st, unless today is in this month
        for (int i = 0; i < cells; i++) {
            int y = cursor.get(Calendar.YEAR);
            int m = cursor.get(Calendar.MONTH);
            int d = cursor.get(Calendar.DAY_OF_MONTH);
            int flag = (y * 12 + m) < (year * 12 + monthIndex) ? -1 : (y == year && m == monthIndex) ? 0 : 1;
            CalendarBean bean = new CalendarBean(y, m + 1, d, flag);
            bean.setStep(stepsOf(bean.getDate()));
            beans.add(bean);
            if (flag == 0 && y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH)
                    && d == today.get(Calendar.DAY_OF_MONTH)) {
                selected[0] = i;
            }
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return beans;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // as high as the month on screen
            int height = 0;
            CalendarView current = getCurrentCalendarView();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (current == null || child == current) {
                    height = Math.max(height, child.getMeasuredHeight());
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarView view = cache.isEmpty() ? new CalendarView(container.getContext()) : cache.removeFirst();
            view.setAdapter(calendarAdapter);
            view.setOnItemClickListener(onItemClickListener);
            if (calendarAdapter != null) {
                int[] selected = new int[1];
                List<CalendarBean> beans = monthOf(position - CENTER, selected);
                view.setData(beans, selected[0]);
            }
            container.addView(view);
            pages.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CalendarView view = (CalendarView) object;
            container.removeView(view);
            pages.remove(position);
            cache.addLast(view);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
