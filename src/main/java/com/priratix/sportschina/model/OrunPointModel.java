package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路点位（/sport/api/orun_resource、/run/api/training_resource 的 points[]），
 * statusModel 为本地的打卡状态。
 */
public class OrunPointModel implements Parcelable {

    private String id;
    private String lineid;
    //1 起点 2 终点 其他 普通点
    private String type;
    private String order;
    private String play_type;
    private String file;
    private String alias;
    private String alias_type;
    private String desc;
    private String clue;
    private String title;
    private String content;
    private String pic;
    //打卡方式：0 GPS 1 扫码 2 印章 4 任务 5 AR 6 拍照 7 视频 8 答题
    private String clock_type;
    private String must_pass;
    private String qrcode;
    private String score;
    private String radius;
    private String code;
    private String alt;
    private String audit;
    private int is_team;
    private AdsBean ads;
    private BaseInfoModel basic_info;
    private TaskInfo task_info;
    private List<RunQuestionModel> questions;

    public String lat;
    public String lng;
    public ArrayList<HintModel> hint;
    public AudioBean audio;
    public IconInfo icon_info;
    public PosInfo pos_info;
    public Seal seal;
    public FailedPlan failed_plans;

    //本地打卡状态
    public RunPointStatusModel statusModel;

    //列表选中状态
    private boolean select;

    public OrunPointModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias_type() {
        return alias_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getClue() {
        return clue;
    }

    public void setClue(String clue) {
        this.clue = clue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getClock_type() {
        return clock_type;
    }

    public void setClock_type(String clock_type) {
        this.clock_type = clock_type;
    }

    public String getMust_pass() {
        return must_pass;
    }

    public void setMust_pass(String must_pass) {
        this.must_pass = must_pass;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getAudit() {
        return audit;
    }

    public int getIs_team() {
        return is_team;
    }

    public void setIs_team(int is_team) {
        this.is_team = is_team;
    }

    public AdsBean getAds() {
        return ads;
    }

    public void setAds(AdsBean ads) {
        this.ads = ads;
    }

    public BaseInfoModel getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BaseInfoModel basic_info) {
        this.basic_info = basic_info;
    }

    public TaskInfo getTask_info() {
        return task_info;
    }

    public void setTask_info(TaskInfo task_info) {
        this.task_info = task_info;
    }

    public List<RunQuestionModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<RunQuestionModel> questions) {
        this.questions = questions;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean nullStatusBean() {
        return statusModel == null;
    }

    public boolean nullAuditBean() {
        return statusModel == null || statusModel.mediaAuditBean == null;
    }

    /**
     * 打卡本点获得的基础分：有审核评分时取审核分，否则取点位分值
     */
    public int gainPointScore() {
        if (!nullAuditBean() && statusModel.getAuditScore() > 0) {
            return statusModel.getAuditScore();
        }
        if (TextUtils.isEmpty(score)) {
            return 0;
        }
        try {
            return Integer.parseInt(score.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(score.trim());
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.lineid);
        dest.writeString(this.type);
        dest.writeString(this.order);
        dest.writeString(this.play_type);
        dest.writeString(this.file);
        dest.writeString(this.alias);
        dest.writeString(this.alias_type);
        dest.writeString(this.desc);
        dest.writeString(this.clue);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.pic);
        dest.writeString(this.clock_type);
        dest.writeString(this.must_pass);
        dest.writeString(this.qrcode);
        dest.writeString(this.score);
        dest.writeString(this.radius);
        dest.writeString(this.code);
        dest.writeString(this.alt);
        dest.writeString(this.audit);
        dest.writeInt(this.is_team);
        dest.writeParcelable(this.ads, flags);
        dest.writeParcelable(this.basic_info, flags);
        dest.writeParcelable(this.task_info, flags);
        dest.writeTypedList(this.questions);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeTypedList(this.hint);
        dest.writeParcelable(this.audio, flags);
        dest.writeParcelable(this.icon_info, flags);
        dest.writeParcelable(this.pos_info, flags);
        dest.writeParcelable(this.seal, flags);
        dest.writeParcelable(this.failed_plans, flags);
        dest.writeParcelable(this.statusModel, flags);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected OrunPointModel(Parcel in) {
        this.id = in.readString();
        this.lineid = in.readString();
        this.type = in.readString();
        this.order = in.readString();
        this.play_type = in.readString();
        this.file = in.readString();
        this.alias = in.readString();
        this.alias_type = in.readString();
        this.desc = in.readString();
        this.clue = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.pic = in.readString();
        this.clock_type = in.readString();
        this.must_pass = in.readString();
        this.qrcode = in.readString();
        this.score = in.readString();
        this.radius = in.readString();
        this.code = in.readString();
        this.alt = in.readString();
        this.audit = in.readString();
        this.is_team = in.readInt();
        this.ads = in.readParcelable(AdsBean.class.getClassLoader());
        this.basic_info = in.readParcelable(BaseInfoModel.class.getClassLoader());
        this.task_info = in.readParcelable(TaskInfo.class.getClassLoader());
        this.questions = in.createTypedArrayList(RunQuestionModel.CREATOR);
        this.lat = in.readString();
        this.lng = in.readString();
        this.hint = in.createTypedArrayList(HintModel.CREATOR);
        this.audio = in.readParcelable(AudioBean.class.getClassLoader());
        this.icon_info = in.readParcelable(IconInfo.class.getClassLoader());
        this.pos_info = in.readParcelable(PosInfo.class.getClassLoader());
        this.seal = in.readParcelable(Seal.class.getClassLoader());
        this.failed_plans = in.readParcelable(FailedPlan.class.getClassLoader());
        this.statusModel = in.readParcelable(RunPointStatusModel.class.getClassLoader());
        this.select = in.readByte() != 0;
    }

    public static final Creator<OrunPointModel> CREATOR = new Creator<OrunPointModel>() {
        @Override
        public OrunPointModel createFromParcel(Parcel source) {
            return new OrunPointModel(source);
        }

        @Override
        public OrunPointModel[] newArray(int size) {
            return new OrunPointModel[size];
        }
    };

    /**
     * 点位提示
     */
    public static class HintModel implements Parcelable {
        public String title;
        public String content;
        //使用提示的扣分
        public String score;
        //0 未查看 1 已查看
        public int hasLooked;

        public HintModel() {
        }

        protected HintModel(Parcel in) {
            this.title = in.readString();
            this.content = in.readString();
            this.score = in.readString();
            this.hasLooked = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.score);
            dest.writeInt(this.hasLooked);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HintModel> CREATOR = new Creator<HintModel>() {
            @Override
            public HintModel createFromParcel(Parcel source) {
                return new HintModel(source);
            }

            @Override
            public HintModel[] newArray(int size) {
                return new HintModel[size];
            }
        };
    }

    /**
     * 任务点（脱机任务 / 暗号 / 拍照视频 / AR）信息
     */
    public static class TaskInfo implements Parcelable {
        private String title;
        private String desc;
        private String cover;
        //暗号
        private String code;
        //拍摄限时（秒）
        private int limit_time;
        //AR 识别模板
        private ArrayList<String> template;

        public TaskInfo() {
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCover() {
            return cover;
        }

        public String getCode() {
            return code;
        }

        public int getLimit_time() {
            return limit_time;
        }

        public ArrayList<String> getTemplate() {
            return template;
        }

        protected TaskInfo(Parcel in) {
            this.title = in.readString();
            this.desc = in.readString();
            this.cover = in.readString();
            this.code = in.readString();
            this.limit_time = in.readInt();
            this.template = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.cover);
            dest.writeString(this.code);
            dest.writeInt(this.limit_time);
            dest.writeStringList(this.template);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
            @Override
            public TaskInfo createFromParcel(Parcel source) {
                return new TaskInfo(source);
            }

            @Override
            public TaskInfo[] newArray(int size) {
                return new TaskInfo[size];
            }
        };
    }

    /**
     * 打卡成功后展示的广告
     */
    public static class AdsBean implements Parcelable {
        //资源包里的图片名
        private String data;
        private String schema;

        public AdsBean() {
        }

        public String getData() {
            return data;
        }

        public String getSchema() {
            return schema;
        }

        protected AdsBean(Parcel in) {
            this.data = in.readString();
            this.schema = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.data);
            dest.writeString(this.schema);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
            @Override
            public AdsBean createFromParcel(Parcel source) {
                return new AdsBean(source);
            }

            @Override
            public AdsBean[] newArray(int size) {
                return new AdsBean[size];
            }
        };
    }

    /**
     * 点位图标
     */
    public static class IconInfo implements Parcelable {
        public String icon;

        public IconInfo() {
        }

        protected IconInfo(Parcel in) {
            this.icon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<IconInfo> CREATOR = new Creator<IconInfo>() {
            @Override
            public IconInfo createFromParcel(Parcel source) {
                return new IconInfo(source);
            }

            @Override
            public IconInfo[] newArray(int size) {
                return new IconInfo[size];
            }
        };
    }

    /**
     * 打卡失败的补救方案：失败 open_cond 次后改为扫 qrcode 打卡
     */
    public static class FailedPlan implements Parcelable {
        public String open_cond;
        public String qrcode;

        public FailedPlan() {
        }

        protected FailedPlan(Parcel in) {
            this.open_cond = in.readString();
            this.qrcode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.open_cond);
            dest.writeString(this.qrcode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FailedPlan> CREATOR = new Creator<FailedPlan>() {
            @Override
            public FailedPlan createFromParcel(Parcel source) {
                return new FailedPlan(source);
            }

            @Override
            public FailedPlan[] newArray(int size) {
                return new FailedPlan[size];
            }
        };
    }

    /**
     * 印章打卡的序列
     */
    public static class Seal implements Parcelable {
        public List<String> serial;

        public Seal() {
        }

        protected Seal(Parcel in) {
            this.serial = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.serial);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Seal> CREATOR = new Creator<Seal>() {
            @Override
            public Seal createFromParcel(Parcel source) {
                return new Seal(source);
            }

            @Override
            public Seal[] newArray(int size) {
                return new Seal[size];
            }
        };
    }

    /**
     * 室内地图上的点位坐标（像素）
     */
    public static class PosInfo implements Parcelable {
        public float x;
        public float y;

        public PosInfo() {
        }

        protected PosInfo(Parcel in) {
            this.x = in.readFloat();
            this.y = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.x);
            dest.writeFloat(this.y);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PosInfo> CREATOR = new Creator<PosInfo>() {
            @Override
            public PosInfo createFromParcel(Parcel source) {
                return new PosInfo(source);
            }

            @Override
            public PosInfo[] newArray(int size) {
                return new PosInfo[size];
            }
        };
    }
}
