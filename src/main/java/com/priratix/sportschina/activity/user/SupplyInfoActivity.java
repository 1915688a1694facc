/*
 * Shows the first step's layout with a fixed birthday text and opens a date picker on tap. The
 * picked date is only shown in a toast; nothing is stored or sent. initData sets the title bar
 * listener and records the current year, which caps the picker's range.
 */
package com.priratix.sportschina.activity.user;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.pickerview.DatePickerPopWin;

import java.util.Calendar;
import java.util.Date;

/**
 * USER COMPLETE INFO
 */
public class SupplyInfoActivity extends BaseActivity{
        @BindView(R.id.supply_info_title)
        CommonTitle mCommonTitle;

        @BindView(R.id.birthday_tv)
        TextView mBirthdayTv;

        /**
         * Current calendar year, used as the picker's highest year.
         */
        private int mCurrentYear;


        @Override
        protected int getLayoutId() {
                return R.layout.activity_supply_userinfo;
        }

        @Override
        protected void setEvent() {

        }

        @Override
        protected void initData() {
                mCommonTitle.setTitleBarClickListener(barClickListener);
                initDate();
                initView();
        }

        private void initDate(){
                Date curDate = new Date(System.currentTimeMillis());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                mCurrentYear = calendar.get(Calendar.YEAR);
        }


        private void initView(){
                // Fixed text in the same spaced year-month-day style as the first step; picking a
                // date does not change it.
                mBirthdayTv.setText("1995    12    22");
        }


        @OnClick(R.id.birthday_tv)
        void onClick(View view){
                // Only birthday_tv is bound to this handler.
                switch (view.getId()){
                        case R.id.birthday_tv:
                                popDateChooser();
                                break;
                        default:
                                break;
                }
        }


        /**
         * Shows the birthday date picker.
         */
        private void popDateChooser(){
                // Years run from 1970 through the current year, and the picker preselects today's
                // date as given by TimeUtils.getDate; the callback only toasts dateDesc.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(getContext(), new DatePickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                                Toast.makeText(getContext(),dateDesc,Toast.LENGTH_SHORT).show();
                        }
                }).textConfirm(getResources().getString(R.string.sure))
                        .textCancel(getResources().getString(R.string.cancel))
                        .btnTextSize(16)
                        .viewTextSize(25)
                        .colorCancel(getResources().getColor(R.color.theme_color))
                        .colorConfirm(getResources().getColor(R.color.theme_color))
                        .minYear(1970)
                        .maxYear(mCurrentYear)
                        .dateChose(TimeUtils.getDate(System.currentTimeMillis()))
                        .build();
                pickerPopWin.showPopWin(SupplyInfoActivity.this);
        }


}
