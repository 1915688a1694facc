/*
 * Shows a read-only summary of one person's application and hands control back to the hosting
 * activity when the user continues. The view is inflated first, then onActivityCreated binds its
 * widgets and subscribes the fragment to the default EventBus. Each ApplyInfo event delivered on
 * the main thread fills the labels and loads the health-certificate image through Glide. The next
 * button forwards to PersonApplyActivity.moveToNext, and the bus subscription is dropped in
 * onDestroy.
 */
package com.priratix.sportschina.fragment.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.PersonApplyActivity;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.event.ApplyInfo;

import de.greenrobot.event.EventBus;

public class PayFragment extends Fragment implements View.OnClickListener {


    private ExpandableListView mExtendableListView;
    private PersonApplyActivity personApplyActivity;
    private Button btn_next;

    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_blood_type;
    private TextView tv_height;
    private TextView tv_phone;
    private TextView tv_fast_name;
    private TextView tv_fast_phone;
    private ImageView iv_health;
    private TextView tv_note;
    private TextView tv_competition_time;
    private TextView tv_apply_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View.inflate with a null root does not attach to the container, so the fragment manager
        // can add the returned view itself.
        View view = View.inflate(getContext(), R.layout.fragment_person_pay, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // onClick calls through this reference, so a host of any other type leaves it null.
            if (activity instanceof PersonApplyActivity) {
                personApplyActivity = (PersonApplyActivity) activity;
            }
        }
        // Views are bound before registering because onEventMainThread writes to them as soon as
        // an event is delivered.
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onActivityCreated; without it the bus
        // keeps a reference to the destroyed fragment and keeps delivering events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // getView is set here because onActivityCreated runs only after onCreateView has returned
        // the inflated view.
        View view = getView();
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_blood_type = (TextView) view.findViewById(R.id.tv_blood_type);
        tv_height = (TextView) view.findViewById(R.id.tv_height);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_fast_name = (TextView) view.findViewById(R.id.tv_fast_name);
        tv_fast_phone = (TextView) view.findViewById(R.id.tv_fast_phone);
        iv_health = (ImageView) view.findViewById(R.id.iv_health);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        tv_competition_time = (TextView) view.findViewById(R.id.tv_competition_time);
        tv_apply_type = (TextView) view.findViewById(R.id.tv_apply_type);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

    }


    /**
     * EventBus calls methods of this name on the UI thread, which the view updates below require.
     */
    public void onEventMainThread(ApplyInfo event) {
        PersonApplyEntity applyEntity = event.getApplyEntity();
        if (applyEntity != null) {
            tv_name.setText("姓名：" + applyEntity.getRealName());
            tv_age.setText("年龄：" + applyEntity.getAge());
            // Only the exact value "F" selects the female label; any other value shows the male
            // label.
            tv_sex.setText("性别：" + (applyEntity.getSex().equals("F") ? "女" : "男"));
            tv_blood_type.setText("血型：" + applyEntity.getBlood());
            // The height is appended with a unit, so a height of 175 is shown as the label
            // followed by "175cm".
            tv_height.setText("身高：" + applyEntity.getHeight() + "cm");
            tv_phone.setText("手机号：" + applyEntity.getPhone());
            tv_fast_name.setText("紧急联系人：" + applyEntity.getEmerPerson());
            tv_fast_phone.setText("紧急联系人电话：" + applyEntity.getEmerPhone());
            // Glide loads the certificate source asynchronously as a bitmap, centre-cropped to
            // fill iv_health.
            Glide.with(getContext()).load(applyEntity.getHealthCert()).asBitmap().centerCrop().into(iv_health);
            tv_note.setText("备注：" + applyEntity.getDescription());
        }

    }

    @Override
    public void onClick(View v) {
        // Only btn_next is wired to this listener; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_next:
                personApplyActivity.moveToNext();
                break;
            default:
                break;
        }
    }
}
