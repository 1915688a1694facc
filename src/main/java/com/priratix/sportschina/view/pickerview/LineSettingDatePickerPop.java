/*
 * A date-and-time picker that slides up from the bottom of an activity and has four wheels: year,
 * day of year with its weekday, hour, and minute in five-minute steps. The Builder collects the
 * settings, and the constructor copies them and calls initView, which fills each wheel's list and
 * sets its starting index. Each wheel listener stores its index in the matching *Pos field, and a
 * year change also rebuilds the day list for the new year. Confirm reads every list at its stored
 * index and passes the values to the listener, then the sheet slides out and dismisses when the
 * animation ends.
 */
package com.priratix.sportschina.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LineSettingDatePickerPop  extends PopupWindow implements
		View.OnClickListener {

	public View contentView;
	private Context mContext;
	private Button cancelBtn;
	private Button confirmBtn;

	private LoopView yearLoopView;
	private LoopView dateLoopView;
	private LoopView hourLoopView;
	private LoopView minuteLoopView;

	private View pickerContainerV;

	/**
	 * Each position is an index into the list of the same name; onClick reads list.get(pos), so
	 * these must stay within their lists.
	 */
	private int yearPos = 0;
	private int datePos = 0;
	private int hourPos = 0;
	private int minutePos = 0;

	private List<String> yearList = new ArrayList<>();
	private List<String> dateList = new ArrayList<>();
	private List<String> hourList = new ArrayList<>();
	private List<String> minuteList = new ArrayList<>();

	/**
	 * A yyyy-MM-dd string, first taken from the builder and then rewritten by the year and date
	 * wheel listeners.
	 */
	private String choseDate;
	/**
	 * hourChoose and minuteChoose are matched by exact text against the two-digit entries of
	 * hourList and minuteList.
	 */
	private String hourChoose;
	private String minuteChoose;

	private OnDatePickedListener mListener;

	/**
	 * Uses the same M月d日 pattern to build day labels in initDatePickerViews and to rebuild them
	 * for lookup in setSelectedDate, so both sides produce identical strings.
	 */
	private SimpleDateFormat dateFormat;

	private int viewTextSize;
	private int btnTextSize;

	private String textConfirm;
	private String textCancel;

	private int colorCancel;
	private int colorConfirm;

	private boolean showReverse;

	/**
	 * TO_YEAR is exclusive; the year list ends at TO_YEAR - 1.
	 */
	private final int TO_YEAR;
	private final int FROM_YEAR;
	private static final String DATE_PATTERN = "M月d日";
	private static final String SIMPLE_DATE_PATTERN = "yyyy年M月d日";

	public LineSettingDatePickerPop(Builder builder) {
		textCancel = builder.textCancel;
		textConfirm = builder.textConfirm;
		mContext = builder.context;
		mListener = builder.listener;
		colorCancel = builder.colorCancel;
		colorConfirm = builder.colorConfirm;
		btnTextSize = builder.btnTextSize;
		viewTextSize = builder.viewTextSize;
		showReverse = builder.showReverse;
		choseDate = builder.dateChose;
		FROM_YEAR = builder.fromYear;
		TO_YEAR = builder.toYear;
		// Expects timeChose as "HH:mm", e.g. "08:30" gives "08" and "30". With a null value both
		// fields stay null, and with no colon only the hour is set; the caught exception leaves
		// the missing ones null, so the wheels start at index 0.
		try {
			String[] st3 = builder.timeChose.split(":");
			hourChoose = st3[0].trim();
			minuteChoose = st3[1].trim();
		}catch (Exception e){
			e.printStackTrace();
		}

		dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
		// Runs last because initView reads every field set above.
		initView();
	}

	private void initView() {
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_line_setting_date_picker, null);

		cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
		cancelBtn.setTextColor(colorCancel);
		cancelBtn.setTextSize(btnTextSize);

		confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
		confirmBtn.setTextColor(colorConfirm);
		confirmBtn.setTextSize(btnTextSize);

		yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
		dateLoopView = (LoopView) contentView.findViewById(R.id.picker_date);
		hourLoopView = (LoopView) contentView.findViewById(R.id.picker_hour);
		minuteLoopView = (LoopView) contentView.findViewById(R.id.picker_minute);
		pickerContainerV = contentView.findViewById(R.id.container_picker);


		// On a year change the current day label is re-parsed in the new year, so the month and
		// day carry over. The trailing weekday is ignored because SimpleDateFormat.parse stops
		// after the pattern, e.g. "2025年3月1日 周五" gives the first of March.
		yearLoopView.setLoopListener(new LoopView.LoopScrollListener() {
			@Override
			public void onItemSelect(int item) {
				yearPos = item;
				if (yearPos<=0){
					yearPos=0;
				}
				long chooseDateLongTime = getLongFromMMdd(Integer.valueOf(yearList.get(yearPos)),dateList.get(datePos));
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				choseDate = sf.format(chooseDateLongTime);
				/* 更新天 */
				dateList.clear();
				initDatePickerViews(yearList.get(yearPos),choseDate);
			}
		});

		// Only choseDate changes here; the next year change reads it to keep the chosen day.
		dateLoopView.setLoopListener(new LoopView.LoopScrollListener() {
			@Override
			public void onItemSelect(int item) {
				datePos = item;
				if (datePos<=0){
					datePos=0;
				}
				long chooseDateLongTime = getLongFromMMdd(Integer.valueOf(yearList.get(yearPos)),dateList.get(datePos));
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				choseDate = sf.format(chooseDateLongTime);
			}
		});

		// The hour and minute wheels only record their index, which is read when confirm is
		// pressed.
		hourLoopView.setLoopListener(new LoopView.LoopScrollListener() {
			@Override
			public void onItemSelect(int item) {
				hourPos = item;
				if (hourPos<=0){
					hourPos=0;
				}
			}
		});

		minuteLoopView.setLoopListener(new LoopView.LoopScrollListener() {
			@Override
			public void onItemSelect(int item) {
				minutePos = item;
				if (minutePos<=0){
					minutePos=0;
				}
			}
		});

		// The year setup also builds the day list, and the hour and minute setup relies on
		// hourChoose and minuteChoose from the constructor.
		initYearPickerViews();
		initHourPickerView();
		initMinutePickerView();

		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		// The root view fills the whole window, and a click delivered to it dismisses just like
		// cancel.
		contentView.setOnClickListener(this);
		if (!TextUtils.isEmpty(textConfirm)) {
			confirmBtn.setText(textConfirm);
		}
		if (!TextUtils.isEmpty(textCancel)) {
			cancelBtn.setText(textCancel);
		}

		setTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.FadeInPopWin);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 初始化年份选择器
	 */
	private void initYearPickerViews() {
		// Adds TO_YEAR - FROM_YEAR entries; the defaults 1970 and 2046 give 76 years, from "1970"
		// to "2045".
		for (int i = 0; i < TO_YEAR - FROM_YEAR; i++) {
			yearList.add(FROM_YEAR + i + "");
		}
		yearLoopView.setDataList(yearList);
		// Runs after the list is filled because setSelectedYear finds the position with indexOf.
		setSelectedYear(choseDate);
		yearLoopView.setInitPosition(yearPos);

		initDatePickerViews(yearList.get(yearPos),choseDate); // 更新天的选项
	}

	/**
	 * 初始化日期选择器
	 * @param selectedYear 选定的年份
	 */
	private void initDatePickerViews(String selectedYear, String mChoseDate) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		long chooseTime = getLongFromyyyyMMdd(mChoseDate);
		Date chooseDate = new Date(chooseTime);
		calendar.setTime(chooseDate);
		int LAST_YEAR = Integer.valueOf(selectedYear);
		calendar.set(Calendar.YEAR,LAST_YEAR);
		
		// The year has already been set on the calendar, so this gives 365 or 366 days.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
		// This is the 1-based day of year of the chosen date, used as the loop's anchor;
		// setSelectedDate then replaces it with a list index.
		datePos = calendar.get(Calendar.DAY_OF_YEAR);
		for (int i = 1; i <= maxDays; i++) {
			// Moves i - datePos days from the chosen date to reach day-of-year i. For example,
			// when the chosen day is day 60 of a 365-day year, i=1 adds -59 days and i=365 adds
			// 305 days.
			calendar.add(Calendar.DATE, i-datePos);
			dateList.add(dateFormat.format(calendar.getTime())
					.concat(" ")
					.concat(getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK))));
			// Resets the calendar to the chosen date so each offset starts from the same point
			// instead of adding up.
			calendar.setTime(chooseDate);
		}

		dateLoopView.setDataList(dateList);
		setSelectedDate(Integer.valueOf(selectedYear),mChoseDate);
		dateLoopView.setInitPosition(datePos);
	}

	/**
	 * 初始化24个小时时间
	 */
	private void initHourPickerView() {
		if (hourList == null)
			hourList = new ArrayList<>();
		if (!hourList.isEmpty()) hourList.clear();

		hourPos = 0;
		for (int i = 0; i < 24; i++) {
			// Values below 10 get a leading zero, e.g. 7 becomes "07", so the entries match the
			// "HH" text of timeChose.
			hourList.add(i < 10 ? ("0" + i) : StringUtil.format2LenStr(i));
		}
		setSelectedHour(hourChoose);
		hourLoopView.setDataList(hourList);
		hourLoopView.setInitPosition(hourPos);
	}

	/**
	 * 设置默认 选中小时
	 */
	private void setSelectedHour(String mHour) {
		if (!TextUtils.isEmpty(mHour)) {
			if (hourList != null && !hourList.isEmpty()) {
				int lastIndex = hourList.indexOf(mHour);
				hourPos = lastIndex;
			} else {
				hourPos = 0;
			}
		} else {
			hourPos = 0;
		}
	}

	/**
	 * 初始化分钟，每5分钟一档
	 */
	private void initMinutePickerView() {
		if (minuteList == null)
			minuteList = new ArrayList<>();
		if (!minuteList.isEmpty()) minuteList.clear();

		minutePos = 0;
		for (int i = 0; i < 12; i++) {
			// Produces the 12 values 0, 5, ..., 55; for example, i=11 gives 55.
			int parseI = i*5;
			minuteList.add(parseI < 10 ? ("0" + parseI) : StringUtil.format2LenStr(parseI));
		}
		setSelectedMinute(minuteChoose);
		minuteLoopView.setDataList(minuteList);
		minuteLoopView.setInitPosition(minutePos);
	}

	/**
	 * 设置默认 选中分钟
	 */
	private void setSelectedMinute(String mMinute) {
		if (!TextUtils.isEmpty(mMinute)) {
			if (minuteList != null && !minuteList.isEmpty()) {
				int lastIndex = minuteList.indexOf(mMinute);
				minutePos = lastIndex;
			} else {
				minutePos = 0;
			}
		} else {
			minutePos = 0;
		}
	}

	
	/**
	 * 设置默认 选中年份
	 * @param selectedYear 选中的日期 yyyy-MM-dd
	 */
	private void setSelectedYear(String selectedYear) {
		// Needs exactly three dash-separated parts. Otherwise the index is computed as current
		// year minus FROM_YEAR, so year 2000 with the default 1970 gives 30.
		String[] strings = TextUtils.isEmpty(selectedYear) ? new String[0] : selectedYear.split("-");
		if (!TextUtils.isEmpty(selectedYear) && strings.length==3) {
			String lastYear = strings[0];
			int lastIndex = yearList.indexOf(lastYear);
			yearPos = lastIndex;
		} else {
			yearPos = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - FROM_YEAR;
		}
	}

	/**
	 * Builds the label exactly as initDatePickerViews does and looks it up. A label that is not
	 * found falls back to 0, an empty date sets 0, and a parse result of -1 leaves datePos
	 * unchanged.
	 */
	private  synchronized void setSelectedDate( int selectedYear ,String mDate) {
		if (!TextUtils.isEmpty(mDate)) {
			long chooseTime = getLongFromyyyyMMdd(mDate);
			if (chooseTime != -1) {
				Calendar calendar = Calendar.getInstance(Locale.CHINA);
				calendar.setTime(new Date(chooseTime));
				calendar.set(Calendar.YEAR,selectedYear);
				String dateStr = dateFormat.format(calendar.getTime())
						.concat(" ")
						.concat(getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)));
				int lastIndex = dateList.indexOf(dateStr);
				datePos = lastIndex>0?lastIndex:0;
			}

		} else {
			datePos = 0;
		}
	}

	/**
	 * 显示选择器
	 */
	public void showPopWin(Activity activity) {
		if (null != activity) {
			// Slides the container from one full height below its place up to its place.
			TranslateAnimation trans = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			
			// The window is shown first so the container is attached when its animation starts.
			showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			
			trans.setDuration(400);
			trans.setInterpolator(new AccelerateDecelerateInterpolator());
			pickerContainerV.startAnimation(trans);
		}
	}

	/**
	 * 关闭选择器
	 */
	public void dismissPopWin() {
		TranslateAnimation trans = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

		trans.setDuration(400);
		trans.setInterpolator(new AccelerateInterpolator());
		// dismiss runs only at the end of the animation, so the window stays up while the sheet
		// slides down.
		trans.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				LineSettingDatePickerPop.this.dismiss();
			}
		});

		pickerContainerV.startAnimation(trans);
	}

	@Override
	public void onClick(View v) {
		if (v == contentView || v == cancelBtn) {
			dismissPopWin();
		} else if (v == confirmBtn) {
			if (null != mListener) {
				String year = yearList.get(yearPos);
				String currentDate = dateList.get(datePos);
				// Drops the weekday: "3月1日 周五" splits into "3月1日 ", which is trimmed below.
				String[] mDate = currentDate.split("周");
				
				String hour =hourList.get(hourPos);
				String minute =  minuteList.get(minutePos);

				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				// Joins the year with the month and day and formats the result as yyyy-MM-dd, e.g.
				// 2025 with "3月1日" gives "2025-03-01".
				String selectDate = sf.format(getLongFromMMdd(Integer.valueOf(year),mDate[0].trim()));

				mListener.onDatePickCompleted(year, mDate[0].trim(), hour, minute, selectDate);
			}

			// The sheet closes after confirm whether or not a listener is set.
			dismissPopWin();
		}
	}

	/**
	 * Parses yyyy-MM-dd in the default locale and returns epoch milliseconds, or -1 on a
	 * ParseException.
	 */
	public static long getLongFromyyyyMMdd(String mDate){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date transDate = null;
		try {
			transDate = simpleDateFormat.parse(mDate);
		} catch (ParseException e){
			e.printStackTrace();
		}
		return (transDate != null) ? transDate.getTime() : -1;
	}

	/**
	 * 根据年份和 M月d日 解析出 yyyy年M月d日 的时间戳，失败返回 -1
	 */
	public static long getLongFromMMdd(int year ,String mDate){
		// Uses a fixed Chinese locale, so the 年, 月 and 日 literals parse the same way on any
		// device.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat(SIMPLE_DATE_PATTERN,Locale.CHINA);
		try {
			Date transDate =  simpleDateFormat.parse(String.valueOf(year).concat("年").concat(mDate));
			return transDate.getTime();
		} catch (ParseException e){
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Maps the Calendar constants from SUNDAY (1) to SATURDAY (7) to Chinese weekday labels; any
	 * other value gives an empty string.
	 */
	private String getDayOfWeek(int i) {
		String dayOfWeek = "";
		switch (i) {
		case 1:
			dayOfWeek = "周日";
			break;
		case 2:
			dayOfWeek = "周一";
			break;
		case 3:
			dayOfWeek = "周二";
			break;
		case 4:
			dayOfWeek = "周三";
			break;
		case 5:
			dayOfWeek = "周四";
			break;
		case 6:
			dayOfWeek = "周五";
			break;
		case 7:
			dayOfWeek = "周六";
			break;
		}
		return dayOfWeek;
	}

	public static class Builder {/** 设置取消按钮文字*/
		private String textCancel = "Cancel";
		/** 设置确认按钮文字*/
		private String textConfirm = "Confirm";
		/** 设置取消按钮文字颜色*/
		private int colorCancel = Color.parseColor("#999999");
		/** 设置确认按钮文字颜色*/
		private int colorConfirm = Color.parseColor("#303F9F");
		/** 设置按钮文字大小*/
		private int btnTextSize = 16;
		/** 设置滚轮文字大小*/
		private int viewTextSize = 30;

		private String timeChose ;
		private String dateChose;
		private boolean showReverse = false;
		/**
		 * The year range is half-open: fromYear is included and toYear is not.
		 */
		private int fromYear = 1970, toYear = 2046;
		private OnDatePickedListener listener;
		private Context context;

		/**
		 * The context is used to inflate the layout, and the listener gets the confirmed values;
		 * both are fixed at construction.
		 */
		public Builder(Context context,
				OnDatePickedListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder textCancel(String textCancel) {
			this.textCancel = textCancel;
			return this;
		}

		public Builder textConfirm(String textConfirm) {
			this.textConfirm = textConfirm;
			return this;
		}

		public Builder dateChose(String dateChose) {
			this.dateChose = dateChose;
			return this;
		}

		/** 年份 fromYear 到 toYear - 1 */
		public Builder yearRange(int fromYear, int toYear) {
			this.fromYear = fromYear;
			this.toYear = toYear;
			return this;
		}

		public Builder timeChose(String timeChose) {
			this.timeChose = timeChose;
			return this;
		}

		public Builder colorCancel(int colorCancel) {
			this.colorCancel = colorCancel;
			return this;
		}

		public Builder colorConfirm(int colorConfirm) {
			this.colorConfirm = colorConfirm;
			return this;
		}

		public Builder btnTextSize(int textSize) {
			this.btnTextSize = textSize;
			return this;
		}

		public Builder viewTextSize(int textSize) {
			this.viewTextSize = textSize;
			return this;
		}

		/**
		 * Each call creates a new popup from the current builder values.
		 */
		public LineSettingDatePickerPop build() {
			return new LineSettingDatePickerPop(this);
		}

		public Builder showDayMonthYear(boolean showReverse) {
			this.showReverse = showReverse;
			return this;
		}
	}

	/**
	 * Callback of date pick
	 */
	public interface OnDatePickedListener {
		/**
		 * date is in M月d日 form without the weekday, hour and minute are two-digit strings, and
		 * currentSelectDate is the full yyyy-MM-dd.
		 */
		void onDatePickCompleted(String year, String date, String hour, String minute, String currentSelectDate);
	}
}
