/*
 * Author summary of id, nickname and avatar string that travels between Android components as a
 * Parcelable. The public no-arg constructor leaves uid at 0 and both strings null until the
 * setters run.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorModel implements Parcelable {
	private int uid;
	private String nick;
	private String headface;

	public AuthorModel(){

	}
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeadface() {
		return headface;
	}

	public void setHeadface(String headface) {
		this.headface = headface;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(uid);
		dest.writeString(nick);
		dest.writeString(headface);
	}
	/**
	 * Must read uid, nick and headface in exactly the order writeToParcel writes them. Because
	 * both strings share a type, a swap would compile but put each value in the wrong field.
	 */
	protected AuthorModel(Parcel in) {
		uid=in.readInt();
		nick=in.readString();
		headface=in.readString();
	}

	public static final Creator<AuthorModel> CREATOR = new Creator<AuthorModel>() {
		@Override
		public AuthorModel createFromParcel(Parcel in) {
			return new AuthorModel(in);
		}

		@Override
		public AuthorModel[] newArray(int size) {
			return new AuthorModel[size];
		}
	};
}
