/*
 * Data holder for an entry card with a cover, titles, summary, flag and tag objects, a content
 * target, an int display flag and two link strings. The two link getters back each other up. When
 * either field is null or empty on read, the getter copies the other field into it. After such a
 * read, both fields may hold the same value.
 */
package com.priratix.sportschina.model;

import android.text.TextUtils;

import basicinfo.model.Target;

import java.util.ArrayList;

public class ApplyModel {
	private String cover;// 封面图
	private String title;
	private String sub_title;// 副标题
	private String desc; // 摘要
	private String schema;
	private String more_schema;
	private String sub_desc;
	private String track_event;
	private FlagModel flag;
	private ArrayList<FlagModel> tags;//标签
	private Target target;//图文对象
	private int show_flag;


	public String getTrack_event() {
		return track_event;
	}

	public void setTrack_event(String track_event) {
		this.track_event = track_event;
	}

	/**
	 * Falls back to schema when more_schema is null or empty, and writes that value back into the
	 * field. Later reads keep returning it even if schema changes afterwards. If both fields are
	 * empty, the result is whatever schema holds, possibly null.
	 */
	public String getMore_schema() {
		if (TextUtils.isEmpty(more_schema)) {
			more_schema = schema;
		}
		return more_schema;
	}

	public void setMore_schema(String more_schema) {
		this.more_schema = more_schema;
	}

	/**
	 * Mirror of getMore_schema: an empty schema is replaced by more_schema and stored back.
	 */
	public String getSchema() {
		if (TextUtils.isEmpty(schema)) {
			schema = more_schema;
		}
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getSub_desc() {
		return sub_desc;
	}

	public void setSub_desc(String sub_desc) {
		this.sub_desc = sub_desc;
	}

	public FlagModel getFlag() {
		return flag;
	}

	public void setFlag(FlagModel flag) {
		this.flag = flag;
	}

	public ArrayList<FlagModel> getTags() {
		return tags;
	}

	public void setTags(ArrayList<FlagModel> tags) {
		this.tags = tags;
	}

	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public int getShow_flag() {
		return show_flag;
	}

	public void setShow_flag(int show_flag) {
		this.show_flag = show_flag;
	}
}
