/*
 * Shows a date picker popup at the bottom of a parent view and hands the chosen year, month, day,
 * hour and minute to a listener. The constructor inflates the layout and wires the confirm and
 * cancel views to this window's click handler. It then builds a WheelMain over the five wheels,
 * sizing it from screen metrics and passing it the current year as the end year. showPopupWindow
 * seeds the wheels from a calendar before showing. onClick reports the selection only for the
 * confirm view, and the window is dismissed on every click.
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.datepicker.WheelMain;
import com.priratix.sportschina.view.datepicker.WheelView;

import java.util.Calendar;

/**
 * description:日期选择器
 */
public class DatePickWindow extends PopupWindow implements View.OnClickListener {
    private final TextView sureView;
    private TextView cancelView;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelMain wheelMain;
    /**
     * Optional receiver of the confirmed selection; while it is null, confirming only closes the
     * window.
     */
    private OnClickListener listener;
    private Calendar calendar;

    public void setOnClickListener(OnClickListener onClickListener){
        listener=onClickListener;
    }
    public DatePickWindow(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_data_pick, null);
        cancelView = (TextView) view.findViewById(R.id.popup_get_cancel);
        sureView = (TextView) view.findViewById(R.id.sureView);
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_mins = (WheelView) view.findViewById(R.id.min);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        wheelMain = new WheelMain(wv_year,wv_month,wv_day,wv_hours,wv_mins);
        wheelMain.setHasSelectTime(false);
        // Integer division runs first, so a 1920 px screen gives 1920 / 5 = 384, then 384 * 4 =
        // 1536.
        wheelMain.screenHeight = getScreenHeight(context) / 5 * 4;
        // Converts 150 dp to pixels for the current density, for example 450 px at density 3.
        wheelMain.viewHeight = dip2px(context, 150);
        Calendar calendar = Calendar.getInstance();
        wheelMain.setEndYear(calendar.get(Calendar.YEAR));//设置可选的结束年份

        //设置进入退出动画
        setAnimationStyle(R.style.popwin_anim_style);
        //设置SelectPicPopupWindow的View
        setContentView(view);
        //设置SelectPicPopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置SelectPicPopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        //触摸弹出框即销毁
        view.setOnTouchListener(new View.OnTouchListener() {
            // A touch that reaches the content view itself dismisses the popup; returning false
            // leaves the event unconsumed.
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

    }
    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 150 dp at
     * density 2.625 is 393.75, plus 0.5 is 394.25, which gives 394.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Returns the full pixel height reported by the default display's metrics.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public void showPopupWindow(View parent) {
        // When no calendar has been assigned, one is created with the current time, so the wheels
        // open on today's date.
        if(calendar==null){
            calendar=Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), and it is passed to initDateTimePicker
        // unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year,month,day);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm view reports a result; the cancel view and any other id go straight to
        // dismiss.
        switch (view.getId()){
            case R.id.sureView:
                if(listener!=null){
                    listener.onFinish(wheelMain.getSelectYear(),wheelMain.getSelectMonth(),wheelMain.getSelectDay(),wheelMain.getSelectHour(),wheelMain.getSelectMinutes());
                }
                break;
        }
        dismiss();
    }
    public interface OnClickListener{
        void onFinish(int year,int month,int day,int hour,int minute);
    }
}
