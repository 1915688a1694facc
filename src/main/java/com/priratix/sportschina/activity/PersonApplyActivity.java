package com.priratix.sportschina.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.priratix.sportschina.R;
import com.priratix.sportschina.event.PickImageEvent;
import com.priratix.sportschina.fragment.person.PayFragment;
import com.priratix.sportschina.fragment.person.SelectGroupFragment;
import com.priratix.sportschina.fragment.person.WriteApplyTableFragment;
import com.mumu.common.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 个人报名：选组别、填写报名表、支付三步，每步的页面做完后调用 {@link #moveToNext()}
 */
public class PersonApplyActivity extends BaseActivity {

    /** 填写报名表页选健康证明图片的请求码 */
    private static final int REQUEST_IMAGE = 2;
    private final Fragment[] steps = {new SelectGroupFragment(), new WriteApplyTableFragment(), new PayFragment()};
    private int step;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_apply;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, steps[step]).commit();
    }

    public void moveToNext() {
        if (++step < steps.length) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, steps[step]).commit();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            if (paths != null && !paths.isEmpty()) {
                EventBus.getDefault().post(new PickImageEvent(paths.get(0)));
            }
        }
    }
}
