package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Full record for one circle post: text fields, counters, states, media, author, share data, flag,
 * likes, comments, topics and a relation object. It travels between Android components as a
 * Parcelable. writeToParcel flattens every field in one fixed sequence, and the protected
 * constructor reads them back in that same sequence using each nested type's CREATOR or class
 * loader. Setters exist only for the share, like and comment counts, the like and collect states,
 * and the likes and comments lists. The other private fields can only be set by parcel reads or
 * reflection.
 */
public class CircleInfoModel implements Parcelable {

	/**
	 * Leaves every int at 0 and every object null, so list getters return null rather than empty
	 * lists until filled.
	 */
	public CircleInfoModel(){

	}

	private String tid;
	private String title;
	private int type;
	private String formattime;
	private String cover;
	private String addr;
	private String position;
	private String track_event;
	/**
	 * Counters and states are plain ints stored as given, with no range check. A caller toggling
	 * isliked must adjust like_cnt itself.
	 */
	private int share_cnt;
	private int like_cnt;
	private int view_cnt;
	private int cmt_cnt;
	private int isliked;
	private int is_collect;
	private VideoModel videofile;
	private ArrayList<VideoModel> imgfile;
	private AuthorModel author;
	private ShareModel shareinfo;
	private FlagModel flag;
	private String schema;
	public RelationModel getRelation() {
		return relation;
	}

	private RelationModel relation;

	public int getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	private ArrayList<PriseUserModel> likes;

	public ArrayList<PriseUserModel> getLikes() {
		return likes;
	}

	public void setLikes(ArrayList<PriseUserModel> likes) {
		this.likes = likes;
	}

	public ArrayList<TagModel> getTopics() {
		return topics;
	}

	public void setCmt_cnt(int cmt_cnt) {
		this.cmt_cnt = cmt_cnt;
	}

	public void setComments(ArrayList<CommentModel> comments) {
		this.comments = comments;
	}

	public void setShare_cnt(int share_cnt) {
		this.share_cnt = share_cnt;
	}

	private ArrayList<TagModel> topics;

	private ArrayList<CommentModel> comments;

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getFormattime() {
		return formattime;
	}

	public String getCover() {
		return cover;
	}

	public String getAddr() {
		return addr;
	}

	public String getPosition() {
		return position;
	}

	public String getTrack_event() {
		return track_event;
	}

	public int getShare_cnt() {
		return share_cnt;
	}

	public int getLike_cnt() {
		return like_cnt;
	}

	public int getView_cnt() {
		return view_cnt;
	}

	public void setIsliked(int isliked) {
		this.isliked = isliked;
	}

	public void setLike_cnt(int like_cnt) {
		this.like_cnt = like_cnt;
	}

	public int getCmt_cnt() {
		return cmt_cnt;
	}

	public int getIsliked() {
		return isliked;
	}

	public VideoModel getVideofile() {
		return videofile;
	}

	public ArrayList<VideoModel> getImgfile() {
		return imgfile;
	}

	public AuthorModel getAuthor() {
		return author;
	}

	public ShareModel getShareinfo() {
		return shareinfo;
	}

	public FlagModel getFlag() {
		return flag;
	}

	public ArrayList<CommentModel> getComments() {
		return comments;
	}

	public String getSchema() {
		return schema;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write sequence is a contract with the Parcel constructor below. Adding, removing or
		// moving a field must be mirrored there, or every later read takes the wrong value.
		dest.writeString(tid);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(formattime);
		dest.writeString(cover);
		dest.writeString(addr);
		dest.writeString(position);
		dest.writeString(track_event);
		dest.writeInt(share_cnt);
		dest.writeInt(like_cnt);
		dest.writeInt(view_cnt);
		dest.writeInt(cmt_cnt);
		dest.writeInt(isliked);
		dest.writeInt(is_collect);
		// writeParcelable also records the nested object's class so readParcelable can pick its
		// CREATOR; a null value comes back as null.
		dest.writeParcelable(videofile,flags);
		// writeTypedList writes a size and then each element. A null list is written as size -1,
		// and createTypedArrayList turns that back into null.
		dest.writeTypedList(imgfile);
		dest.writeParcelable(author,flags);
		dest.writeParcelable(shareinfo,flags);
		dest.writeParcelable(flag,flags);
		dest.writeString(schema);
		dest.writeTypedList(likes);
		dest.writeTypedList(comments);
		dest.writeTypedList(topics);
		dest.writeParcelable(relation,flags);


	}
	protected CircleInfoModel(Parcel in) {
		tid=in.readString();
		title=in.readString();
		type=in.readInt();
		formattime=in.readString();
		cover=in.readString();
		addr=in.readString();
		position=in.readString();
		track_event=in.readString();
		share_cnt=in.readInt();
		like_cnt=in.readInt();
		view_cnt=in.readInt();
		cmt_cnt=in.readInt();
		isliked=in.readInt();
		is_collect=in.readInt();
		// The nested type's class loader lets readParcelable find its CREATOR.
		videofile=in.readParcelable(VideoModel.class.getClassLoader());
		imgfile=in.createTypedArrayList(VideoModel.CREATOR);
		author=in.readParcelable(AuthorModel.class.getClassLoader());
		shareinfo=in.readParcelable(ShareModel.class.getClassLoader());
		flag=in.readParcelable(FlagModel.class.getClassLoader());
		schema=in.readString();
		likes=in.createTypedArrayList(PriseUserModel.CREATOR);
		comments=in.createTypedArrayList(CommentModel.CREATOR);
		topics=in.createTypedArrayList(TagModel.CREATOR);
		relation=in.readParcelable(RelationModel.class.getClassLoader());
	}

	public static final Creator<CircleInfoModel> CREATOR = new Creator<CircleInfoModel>() {
		@Override
		public CircleInfoModel createFromParcel(Parcel in) {
			return new CircleInfoModel(in);
		}

		@Override
		public CircleInfoModel[] newArray(int size) {
			return new CircleInfoModel[size];
		}
	};
}
