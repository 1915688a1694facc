/*
 * Holds one route's detail record as public, mutable fields, including strings, integer flags, a
 * timestamp, string lists and nested parcelable models, so that it can be passed between Android
 * components in a Parcel. writeToParcel and the Parcel constructor form a pair: every value must
 * be written and read in exactly the same sequence. CREATOR rebuilds instances through that
 * constructor.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LineDetailInfoModel implements Parcelable {
    public String title;//标题
    public String sub_title;//副标题
    public String distance;//距离
    public String pay_type;//是否收费
    public String active_time;//时间
    public String price;//价格
    public String place_id;//使用id
//是否支持签到码签到  1：支持  0：不支持
    public int need_code;
//是否已报名         1：是    0：否
    public int is_team;
    public String cover;//封面

    /**
     * This flag uses 1 and 2 rather than 1 and 0, so the default int value 0 from the empty
     * constructor matches neither documented state.
     */
    public int download;//是否可下载路书 1:有 2:没有

    /**
     * Kept as a long, so it is written with writeLong and must be read back with readLong.
     */
    public long resource_updatetime;//路书更新时间 戳

    public int show_style;//show_style: 标识路线挑战赛报名   1：支持  0：不支持
    public String mark_num;//保存报名人数
    public int show_rank;//是否显示排名    1：是   0：否
    public int is_admin;
    public String rank_schema;//排名路由

    public String parent;
    public String location;
    public String map_url;
    public String h5_url;//推荐的时候h5_url有内容表示是广告，不传递路由，直接进入h5
    public String run_type;
    public String play_attr;

    public String run_type_id;
    public String remain_time;//如果是推荐，此字段保存"前往"
    public String remain_time_desc;
    public String notice;
    public String intro;
    public String longitude;
    public String latitude;
    public String city;
    public String tips;
    public String reg_time;
    public String schema;//推荐schema用
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so after a round trip
     * this list is an ArrayList.
     */
    public List<String> tags;
    public FlagModel button;
    public LineAlbumModel album;
    public List<String> thumb;
    public JoinedModel joined;
    public ShareModel shareinfo;
    public List<GroupModel> groups;
    public int show_share;
    public int pre_reg;
    public String address;



    /**
     * Leaves every field at its Java default: strings, lists and nested models are null, and the
     * int and long flags are 0.
     */
    public LineDetailInfoModel() {
    }

    /**
     * The sequence of writes here is the wire format, and it does not follow declaration order;
     * for example, address goes third, right after sub_title. Any field added here must be read at
     * the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.address);
        dest.writeString(this.distance);
        dest.writeString(this.pay_type);
        dest.writeString(this.place_id);
        dest.writeInt(this.is_team);
        dest.writeLong(this.resource_updatetime);
        dest.writeInt(this.pre_reg);
        dest.writeInt(this.show_share);
        dest.writeInt(this.show_rank);
        dest.writeInt(this.is_admin);
        dest.writeString(this.rank_schema);
        dest.writeString(this.price);
        dest.writeString(this.mark_num);
        dest.writeInt(this.need_code);
        dest.writeInt(this.show_style);
        dest.writeInt(this.download);
        dest.writeString(this.parent);
        dest.writeString(this.active_time);
        dest.writeString(this.cover);
        dest.writeString(this.location);
        dest.writeString(this.map_url);
        dest.writeString(this.h5_url);
        dest.writeString(this.run_type);
        dest.writeString(this.play_attr);
        dest.writeString(this.run_type_id);
        dest.writeString(this.remain_time);
        dest.writeString(this.remain_time_desc);
        dest.writeString(this.notice);
        dest.writeString(this.intro);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.city);
        dest.writeString(this.tips);
        dest.writeString(this.reg_time);
        dest.writeString(this.schema);
        dest.writeStringList(this.tags);
        // Each nested Parcelable is stored with its class name ahead of its contents, so the
        // reader needs a class loader to rebuild it.
        dest.writeParcelable(this.button, flags);
        dest.writeParcelable(this.album, flags);
        dest.writeStringList(this.thumb);
        dest.writeParcelable(this.joined, flags);
        dest.writeParcelable(this.shareinfo, flags);
        // A typed list stores no class names, which is why the reader must supply
        // GroupModel.CREATOR directly.
        dest.writeTypedList(this.groups);
    }

    /**
     * Reads values back in the exact sequence writeToParcel used. If one read is out of step,
     * every later field is misread; for instance, reading resource_updatetime with readInt instead
     * of readLong would push all following reads four bytes off.
     */
    protected LineDetailInfoModel(Parcel in) {
        this.title = in.readString();
        this.sub_title = in.readString();
        this.address = in.readString();
        this.distance = in.readString();
        this.pay_type = in.readString();
        this.place_id = in.readString();
        this.is_team = in.readInt();
        this.resource_updatetime = in.readLong();
        this.pre_reg = in.readInt();
        this.show_share = in.readInt();
        this.show_rank = in.readInt();
        this.is_admin = in.readInt();
        this.rank_schema = in.readString();
        this.price = in.readString();
        this.mark_num = in.readString();
        this.need_code = in.readInt();
        this.show_style = in.readInt();
        this.download = in.readInt();
        this.parent = in.readString();
        this.active_time = in.readString();
        this.cover = in.readString();
        this.location = in.readString();
        this.map_url = in.readString();
        this.h5_url = in.readString();
        this.run_type = in.readString();
        this.play_attr = in.readString();
        this.run_type_id = in.readString();
        this.remain_time = in.readString();
        this.remain_time_desc = in.readString();
        this.notice = in.readString();
        this.intro = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.city = in.readString();
        this.tips = in.readString();
        this.reg_time = in.readString();
        this.schema = in.readString();
        this.tags = in.createStringArrayList();
        // Each class loader must match the type written at the same slot in writeToParcel, or
        // rebuilding the nested model fails.
        this.button = in.readParcelable(FlagModel.class.getClassLoader());
        this.album = in.readParcelable(LineAlbumModel.class.getClassLoader());
        this.thumb = in.createStringArrayList();
        this.joined = in.readParcelable(JoinedModel.class.getClassLoader());
        this.shareinfo = in.readParcelable(ShareModel.class.getClassLoader());
        this.groups = in.createTypedArrayList(GroupModel.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * supplies typed arrays for parcelled collections.
     */
    public static final Creator<LineDetailInfoModel> CREATOR = new Creator<LineDetailInfoModel>() {
        @Override
        public LineDetailInfoModel createFromParcel(Parcel source) {
            return new LineDetailInfoModel(source);
        }

        @Override
        public LineDetailInfoModel[] newArray(int size) {
            return new LineDetailInfoModel[size];
        }
    };

    /**
     * Returns 0 because none of the written fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
