package com.priratix.sportschina.activity.setting;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * 点位类型说明(跑步设置 - 完成任务得分): 各种打卡方式(OrunPointModel.clock_type)的图标与做法,
 * 图标与地图上的点位图标(MarkerViewProducer)一致。
 */
public class PointTypeListActivity extends BaseActivity {

    private static final int[] ICONS = {
            R.mipmap.ic_point_must_pass,
            R.mipmap.ic_point_gps,
            R.mipmap.ic_point_scan,
            R.mipmap.ic_point_seal,
            R.mipmap.ic_point_task,
            R.mipmap.ic_point_ar,
            R.mipmap.ic_point_pic,
            R.mipmap.ic_point_video,
            R.mipmap.ic_point_question,
    };

    private static final String[] NAMES = {
            "必经点",
            "定位点",
            "扫码点",
            "印章点",
            "任务点",
            "AR点",
            "拍照点",
            "录像点",
            "答题点",
    };

    private static final String[] DESCS = {
            "必须到达并完成打卡, 否则成绩无效",
            "到达点位范围内即可自动打卡得分",
            "到达点位后扫描点位上的二维码完成打卡",
            "到达点位后在打卡卡片上盖章完成打卡",
            "到达点位后按提示完成任务, 填写口令或确认后得分",
            "到达点位后打开相机, 找到 AR 目标完成打卡",
            "到达点位后按要求拍摄照片并上传, 审核通过后得分",
            "到达点位后按要求在限定时长内录制视频并上传, 审核通过后得分",
            "到达点位后回答问题, 答对即可得分",
    };

    private CommonTitle titleBar;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_type_list;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listView);
        titleBar.setTitleText(getString(R.string.task_points));
        listView.setAdapter(new PointTypeAdapter());
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    private class PointTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent);
            row.icon.setImageResource(ICONS[position]);
            row.name.setText(NAMES[position]);
            row.desc.setText(DESCS[position]);
            return row;
        }
    }

    private class Row extends LinearLayout {
        final ImageView icon;
        final TextView name;
        final TextView desc;

        Row(ViewGroup parent) {
            super(parent.getContext());
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = CommonUtils.dip2px(15);
            setPadding(padding, padding, padding, padding);
            icon = new ImageView(getContext());
            int size = CommonUtils.dip2px(40);
            addView(icon, new LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            textsParams.leftMargin = padding;
            addView(texts, textsParams);
            name = new TextView(getContext());
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            texts.addView(name);
            desc = new TextView(getContext());
            desc.setTextColor(Color.parseColor("#999999"));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(desc);
        }
    }
}
