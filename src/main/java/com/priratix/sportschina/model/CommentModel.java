package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment with author id, nickname, avatar, text, raw and formatted times and an optional
 * nested reply, passed between Android components as a Parcelable.
 */
public class CommentModel implements Parcelable {

	/**
	 * Leaves uid at 0 and all strings and the reply null until setters fill them.
	 */
	public CommentModel() {
	}

	private String commentid;
	private String nickname;
	private String content;
	private String headface;
	private String createtime;
	private String formattime;
	private int uid;


	/**
	 * The reply goes through writeParcelable and readParcelable, so a null reply stays null across
	 * the round trip.
	 */
	private ReplyModel reply;

	public ReplyModel getReply() {
		return reply;
	}

	public void setReply(ReplyModel reply) {
		this.reply = reply;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadface() {
		return headface;
	}

	public void setHeadface(String headface) {
		this.headface = headface;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getFormattime() {
		return formattime;
	}

	public void setFormattime(String formattime) {
		this.formattime = formattime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is commentid, nickname, content, headface, createtime, formattime, uid, reply, and
		// the constructor below reads the same order. Six fields are strings, so a swap would
		// compile but mix up their values.
		dest.writeString(commentid);
		dest.writeString(nickname);
		dest.writeString(content);
		dest.writeString(headface);
		dest.writeString(createtime);
		dest.writeString(formattime);
		dest.writeInt(uid);
		dest.writeParcelable(reply,flags);
	}
	protected CommentModel(Parcel in) {
		commentid=in.readString();
		nickname=in.readString();
		content=in.readString();
		headface=in.readString();
		createtime=in.readString();
		formattime=in.readString();
		uid=in.readInt();
		// The ReplyModel class loader lets readParcelable find that type's CREATOR when it
		// rebuilds the reply.
		reply=in.readParcelable(ReplyModel.class.getClassLoader());

	}

	public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
		@Override
		public CommentModel createFromParcel(Parcel in) {
			return new CommentModel(in);
		}

		@Override
		public CommentModel[] newArray(int size) {
			return new CommentModel[size];
		}
	};
}
