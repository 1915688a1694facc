/*
 * Collects gender and birthday as the first step of completing the user's profile, then passes
 * both to the second step. It closes itself once that step reports success. initData wires the
 * title bar and calls initSomeThing. That method sets defaults (the first gender option and a
 * birthday 28 years before mCurrentYear), then replaces them with values from the locally stored
 * UserModel when it has any. Gender taps and the date picker update genderValue and birthdayStr,
 * the two fields goSecondStep packs into the Intent. A RESULT_OK from the second step is passed on
 * to this activity's own caller through onActivityResult.
 */
package com.priratix.sportschina.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.pickerview.DatePickerPopWin;

import java.util.Calendar;
import java.util.Date;

/**
 * USER COMPLETE INFO
 */
public class SupplyFirstStepActivity extends BaseActivity{
        @BindView(R.id.supply_info_title)
        CommonTitle mCommonTitle;
        @BindView(R.id.gender_layout)
        LinearLayout mGenderChooseLl;
        @BindView(R.id.birthday_tv)
        TextView mBirthdayTv;

        /**
         * One more than the current calendar year; the default birthday year and the picker's year
         * range are both computed from it.
         */
        private int mCurrentYear;
        /**
         * Request code for the second step; onActivityResult acts only on results carrying it.
         */
        private final int REQUEST_CODE = 1101 ;
        /**
         * Birthday as year-month-day joined by dashes; sent as-is to the second step and used to
         * preselect the picker.
         */
        private String birthdayStr;
        /**
         * Gender code sent to the second step: 1 for the first option, 2 for the second.
         */
        private int genderValue = 1;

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
                setTopBackgroundColor(mCommonTitle);
                initSomeThing();
        }

        private void initSomeThing(){
                Date curDate = new Date(System.currentTimeMillis());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                // With calendar year Y, mCurrentYear is Y+1, so the default birthday year
                // mCurrentYear - 28 is Y-27 and the picker's top year is Y+1.
                mCurrentYear = calendar.get(Calendar.YEAR) + 1;

                //init gender
                chooseGender(0);
                //init birthday tv
                String defaultBirthday = getResources().getString(R.string.supply_default_birthday);
                // The resource string is a format with one placeholder filled by the default year;
                // birthdayStr is set to January 1st of that same year so the shown text and the
                // sent value agree.
                mBirthdayTv.setText(String.format(defaultBirthday, (mCurrentYear - 28)));
                birthdayStr = (mCurrentYear - 28) + "-01-01";

                // Stored profile values, when present, overwrite the defaults above; with no model
                // the defaults stay.
                UserModel userModel = CommonUtils.getUserModel();//get from local user MODEL
                if(userModel != null){
                        String gender = userModel.getGender();
                        if(!TextUtils.isEmpty(gender) && gender.length() > 0){
                                // Only "1" and "2" are recognised; any other string keeps
                                // genderValue at 1 with the first option selected.
                                if(gender.equals("1")){
                                        genderValue = 1;
                                        chooseGender(0);
                                }else if(gender.equals("2")){
                                        genderValue = 2;
                                        chooseGender(1);
                                }
                        }

                        String birthday = userModel.getBirthday();
                        if(!TextUtils.isEmpty(birthday) && birthday.length() > 0){
                                birthdayStr = birthday;
                                // Expects at least three dash-separated parts; the display joins
                                // them with two spaces, e.g. "1990-05-20" shows as "1990  05  20".
                                String[] datas = birthdayStr.split("-");
                                String year = datas[0];
                                String month = datas[1];
                                String day = datas[2];
                                mBirthdayTv.setText(year + "  " + month + "  " + day);
                        }
                }
        }

        /**
         * choose gender
         * @param position
         */
        private void chooseGender(int position){
                // Each child of the gender layout must be a FrameLayout whose first child is an
                // ImageView; the selected state of that ImageView marks the chosen option.
                for (int i = 0; i < mGenderChooseLl.getChildCount(); i++) {
                        final FrameLayout layout = (FrameLayout) mGenderChooseLl.getChildAt(i);
                        ImageView item = (ImageView) layout.getChildAt(0);
                        // The child's index is stored as its view id so the click listener can
                        // tell which option was tapped.
                        layout.setId(i);
                        item.setSelected(false);
                        if(i == position)
                                item.setSelected(true);
                        // The listener clears every option, then selects the tapped one and sets
                        // genderValue by index: index 0 gives 1, index 1 gives 2, any other index
                        // leaves genderValue unchanged.
                        layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        for (int j = 0; j < mGenderChooseLl.getChildCount(); j++) {
                                                View v1 = mGenderChooseLl.getChildAt(j);
                                                ImageView img = (ImageView) ((FrameLayout) v1).getChildAt(0);
                                                img.setSelected(false);
                                                if(j == layout.getId()) {
                                                        // first child maps to gender value 1, second to 2
                                                        if(j == 0){
                                                                genderValue = 1;
                                                        }else if(j == 1){
                                                                genderValue = 2;
                                                        }
                                                        img.setSelected(true);
                                                }
                                        }
                                }
                        });
                }
        }

        @OnClick({R.id.birthday_tv , R.id.next_tv})
        void onClick(View view){
                // Both the birthday text and the next button are routed here by the click binding.
                switch (view.getId()){
                        case R.id.birthday_tv:
                                popDateChooser();
                                break;
                        case R.id.next_tv:
                                goSecondStep();
                                break;
                        default:
                                break;
                }
        }

        /**
         * Opens the second step with the chosen gender and birthday.
         */
        private void goSecondStep(){
                Bundle bundle = new Bundle();
                // Gender travels as a string, e.g. genderValue 2 becomes "2".
                bundle.putString("gender",genderValue + "");
                bundle.putString("birthday",birthdayStr);

                Intent intent = new Intent(SupplyFirstStepActivity.this, SupplySecondStepActivity.class);
                intent.putExtras(bundle);
                // Started for a result so that a successful second step can also close this
                // screen.
                startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Any other result, such as the user backing out of the second step, leaves this
                // screen open.
                if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
                        setResult(Activity.RESULT_OK);
                        finish();
                }
        }


        /**
         * Shows the birthday date picker.
         */
        private void popDateChooser(){
                // The callback stores month and day unpadded but displays them padded: picking
                // 1990, 3, 7 stores "1990-3-7" and shows "1990  03  07". Years offered run from
                // mCurrentYear - 101 to mCurrentYear, and the current birthdayStr is preselected.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(getContext(), new DatePickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                                birthdayStr = year + "-" + month + "-" + day;
                                mBirthdayTv.setText(year + "  " + format2LenStr(month) + "  " + format2LenStr(day));
                        }
                }).textConfirm(getResources().getString(R.string.sure))
                        .textCancel(getResources().getString(R.string.cancel))
                        .btnTextSize(16)
                        .viewTextSize(25)
                        .colorCancel(getResources().getColor(R.color.theme_color))
                        .colorConfirm(getResources().getColor(R.color.theme_color))
                        .minYear(mCurrentYear - 101)
                        .maxYear(mCurrentYear)
                        .dateChose(birthdayStr)
                        .build();
                pickerPopWin.showPopWin(SupplyFirstStepActivity.this);
        }

        /**
         * Pads to two digits for display: 7 gives "07", 12 gives "12".
         */
        public static String format2LenStr(int num) {
                return (num < 10) ? "0" + num : String.valueOf(num);
        }

}
