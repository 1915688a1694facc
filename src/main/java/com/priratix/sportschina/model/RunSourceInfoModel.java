/*
 * Carries the setup for one run activity (play mode, capture radius, map rotation, daily limits,
 * team chat details, jigsaw tasks and the texts shown for each outcome) and moves it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must list the
 * fields in exactly the same order and with the same types, so a new field has to go in at the
 * same position in both. Radius and rotation are kept as strings and become ints only in their
 * getters, which fall back to 0.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 拼图跑动
 */
public class RunSourceInfoModel implements Parcelable {

    private String title; // 标题

    private String run_type; // 跑步类型
    private String env_type; // 跑步环境类型
    public int play_mode; // 玩法模式

    /*
     * 夺点模式下使用
     */
    private String radius; // 夺点半径
    private String rotate_degree; // 地图需要旋转角度
    private String ad_voice; // 广告语
    public String updatetime; // 更新时间
    public long polling_time; // 坐标发送频率

    /*
     每日限制，额外信息类型
     */
    private String limit_time; // 每日限制时长
    private String limit_point; // 各限制点
    private String deduct_score; // 限制扣分
    private String info; // 每日限制轮播提示语

    /**
     * 战队跑
     */
    private String notice; // 多人跑fm滚动公告
    private long im_gid; // fm聊天群id
    public int is_team; // 是否是战队活动 1 为是, 0 为否
    public int show_camera; // 分享页是否显示照相

    /*
     * 拼图跑动参数
     */
    public List<RunJigsawTaskModel> task;
    private List<String> failed_tips; // 日常负分Tips
    private List<String> succ_tips; // 正分tips
    private String limit_nums; // 挑战者个数限制

    private String bg_url; // 地图背景图路径

    private String icon_unclock_3x; // 未点亮默认图标地址
    private String icon_clocked_3x; // 点亮后默认图标地址

    private String finish_msg; // 完成后跳转的文案
    private String stop_msg; // 异常中断的文案
    private String failed_msg; // 活动失败后跳转的文案
    private String failed_order_msg; // 活动未开始不允许经过符点
    private String failed_limit_point_msg; // 各限制点出现的弹窗文案
    private String succ_msg; // 正分弹窗文案

    public String circle_txt;


    private int show_sns;// 是否显示sns(1 为是,0为否)

    public int show_report;// 是否显示report(1 为是,0为否)

    private List<String> cancel_reason; // 取消活动的原因
    // 摇一摇的感应度
    public String open_shake;


    public int getShow_sns() {
        return show_sns;
    }

    public String getNotice() {
        return notice;
    }

    public String getAd_voice() {
        return ad_voice;
    }

    public String getInfo() {
        return info;
    }

    public long getIm_gid() {
        return im_gid;
    }

    /**
     * Parses rotate_degree as whole degrees: "90" gives 90 and "-45" gives -45. Null, empty or the
     * literal text "null" give 0. Text that Integer.valueOf rejects, such as "12.5", also gives 0,
     * because the exception is caught and only printed.
     */
    public int getRotate_degree() {
        int rotate = 0;
        try {
            if (!TextUtils.isEmpty(rotate_degree) && !"null".equals(rotate_degree)) {
                rotate = Integer.valueOf(rotate_degree);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    public String getFailed_limit_point_msg() {
        return failed_limit_point_msg;
    }

    /**
     * Parses radius the same way as getRotate_degree: "50" yields 50, while "", "null" or "50.5"
     * yield 0. A result of 0 therefore cannot tell a zero radius from missing or bad data.
     */
    public int getScope() {
        int scope = 0;
        try {
            if (!TextUtils.isEmpty(radius) && !"null".equals(radius)) {
                scope = Integer.valueOf(radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scope;
    }

    public String getLimit_point() {
        return limit_point;
    }

    /**
     * Restores the fields in the exact order writeToParcel emits them. A read out of step shifts
     * every later value into the wrong field, and a readInt that lands on a string slot returns a
     * wrong number rather than an error.
     */
    protected RunSourceInfoModel(Parcel in) {
        title = in.readString();
        run_type = in.readString();
        env_type = in.readString();
        play_mode = in.readInt();

        radius = in.readString();
        rotate_degree = in.readString();
        ad_voice = in.readString();
        updatetime = in.readString();
        polling_time = in.readLong();

        limit_time = in.readString();
        limit_point = in.readString();
        deduct_score = in.readString();
        info = in.readString();

        notice = in.readString();
        // A task list that was written as null comes back as null here, not as an empty list.
        task = in.createTypedArrayList(RunJigsawTaskModel.CREATOR);
        limit_nums = in.readString();

        bg_url = in.readString();

        icon_unclock_3x = in.readString();
        icon_clocked_3x = in.readString();

        finish_msg = in.readString();
        stop_msg = in.readString();
        failed_msg = in.readString();
        failed_order_msg = in.readString();
        failed_limit_point_msg = in.readString();
        succ_msg = in.readString();

        // The tip lists sit after the message texts here and in writeToParcel, not where they are
        // declared; what matters is that the two methods agree.
        failed_tips = in.createStringArrayList();
        succ_tips = in.createStringArrayList();
        im_gid = in.readLong();
        show_sns = in.readInt();

        is_team = in.readInt();
        show_report = in.readInt();
        show_camera = in.readInt();
        open_shake = in.readString();
        circle_txt = in.readString();
        cancel_reason = in.createStringArrayList();


    }

    /**
     * Writes every field, including private ones that have no getter, so a round trip through a
     * Parcel keeps the whole model. The flags argument is not used for any field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(run_type);
        dest.writeString(env_type);
        dest.writeInt(play_mode);
        dest.writeString(radius);
        dest.writeString(rotate_degree);
        dest.writeString(ad_voice);
        dest.writeString(updatetime);
        dest.writeLong(polling_time);

        dest.writeString(limit_time);
        dest.writeString(limit_point);
        dest.writeString(deduct_score);
        dest.writeString(info);

        dest.writeString(notice);
        dest.writeTypedList(task);
        dest.writeString(limit_nums);
        dest.writeString(bg_url);

        dest.writeString(icon_unclock_3x);
        dest.writeString(icon_clocked_3x);

        dest.writeString(finish_msg);
        dest.writeString(stop_msg);
        dest.writeString(failed_msg);
        dest.writeString(failed_order_msg);
        dest.writeString(failed_limit_point_msg);
        dest.writeString(succ_msg);

        dest.writeStringList(failed_tips);
        dest.writeStringList(succ_tips);
        dest.writeLong(im_gid);
        dest.writeInt(show_sns);

        dest.writeInt(is_team);
        dest.writeInt(show_report);
        dest.writeInt(show_camera);
        dest.writeString(open_shake);
        dest.writeString(circle_txt);
        dest.writeStringList(cancel_reason);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<RunSourceInfoModel> CREATOR = new Creator<RunSourceInfoModel>() {
        @Override
        public RunSourceInfoModel createFromParcel(Parcel in) {
            return new RunSourceInfoModel(in);
        }

        @Override
        public RunSourceInfoModel[] newArray(int size) {
            return new RunSourceInfoModel[size];
        }
    };

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * The only setter in the class; other fields change only through the Parcel constructor or,
     * for public ones, by direct assignment.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取跑步类型
     *
     * @return
     */
    public String getRun_type() {
        return run_type;
    }

    /**
     * 获取环境类型
     *
     * @return
     */
    public String getEnv_type() {
        return env_type;
    }

    /**
     * 获取拼图未点亮默认图标url
     *
     * @return
     */
    public String getIcon_unclock_3x() {
        return icon_unclock_3x;
    }

    /**
     * 获取拼图点亮默认图标url
     *
     * @return
     */
    public String getIcon_clocked_3x() {
        return icon_clocked_3x;
    }

    /**
     * 各限制点扣分
     *
     * @return
     */
    public String getDeduct_score() {
        return deduct_score;
    }

    /**
     * 获取限制个数
     *
     * @return
     */
    public String getLimit_nums() {
        return limit_nums;
    }

    /**
     * 每日限制的时间
     *
     * @return
     */
    public String getLimit_time() {
        return limit_time;
    }

    /**
     * 获取完成的文案
     *
     * @return
     */
    public String getFinish_msg() {
        return finish_msg;
    }

    /**
     * 获取中断的文案
     *
     * @return
     */
    public String getStop_msg() {
        return stop_msg;
    }

    /**
     * 获取失败的文案
     *
     * @return
     */
    public String getFailed_msg() {
        return failed_msg;
    }

    /**
     * 活动未开始不允许经过符点
     *
     * @return
     */
    public String getFailed_order_msg() {
        return failed_order_msg;
    }

    /**
     * 正分弹窗文案
     *
     * @return
     */
    public String getSucc_msg() {
        return succ_msg;
    }

    /**
     * 日常负分Tips
     *
     * @return
     */
    public List<String> getFailed_tips() {
        // Returns the held list itself, so a caller that modifies it changes this model.
        return failed_tips;
    }

    /**
     * 正分tips
     *
     * @return
     */
    public List<String> getSucc_tips() {
        return succ_tips;
    }


    /**
     * May be null when no reasons were supplied; the Parcel round trip keeps that null.
     */
    public List<String> getCancel_reason() {
        return cancel_reason;
    }

    /**
     * 获取背景图路径
     *
     * @return
     */
    public String getBg_url() {
        return bg_url;
    }

}
