/*
 * Carries one question record (text, cover, answer, score, a shake time and a list of options)
 * between Android components by flattening it into a Parcel. writeToParcel writes the eight
 * strings, then shake_time, then the option list, and the Parcel constructor reads them back in
 * exactly that order, so the two must change together. CREATOR is what the platform calls to
 * rebuild instances. Setters exist only for answer, shake_time and select.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RunQuestionModel implements Parcelable {

    private String id;
    private String type;
    private String show_type;
    private String question;
    private String cover;
    private String answer;
    private String desc;
    private String score;
    private int shake_time;
    private List<SelectBean> select;

    /**
     * Reads fields in the same order writeToParcel wrote them; any mismatch shifts every later
     * read onto the wrong value.
     */
    protected RunQuestionModel(Parcel in) {
        id = in.readString();
        type = in.readString();
        show_type = in.readString();
        question = in.readString();
        cover = in.readString();
        answer = in.readString();
        desc = in.readString();
        score = in.readString();
        shake_time = in.readInt();
        int selectSize = in.readInt();
        // A count of -1 means the list was null when written, so select stays null; 0 gives an
        // empty list, and 2 means two status/v/k triples follow.
        if (selectSize >= 0) {
            select = new ArrayList<SelectBean>(selectSize);
            for (int i = 0; i < selectSize; i++) {
                SelectBean bean = new SelectBean();
                bean.status = in.readInt();
                bean.v = in.readString();
                bean.k = in.readString();
                select.add(bean);
            }
        }
    }

    /**
     * Parcelable requires this static field; the platform uses it to rebuild an instance from a
     * Parcel and to allocate arrays of them.
     */
    public static final Creator<RunQuestionModel> CREATOR = new Creator<RunQuestionModel>() {
        @Override
        public RunQuestionModel createFromParcel(Parcel in) {
            return new RunQuestionModel(in);
        }

        @Override
        public RunQuestionModel[] newArray(int size) {
            return new RunQuestionModel[size];
        }
    };

    public String getScore() {
        return score;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getQuestion() {
        return question;
    }

    public String getCover() {
        return cover;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDesc() {
        return desc;
    }

    public int getShake_time() {
        return shake_time;
    }

    public void setShake_time(int shake_time) {
        this.shake_time = shake_time;
    }

    public List<SelectBean> getSelect() {
        return select;
    }

    public void setSelect(List<SelectBean> select) {
        this.select = select;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(show_type);
        dest.writeString(question);
        dest.writeString(cover);
        dest.writeString(answer);
        dest.writeString(desc);
        dest.writeString(score);
        dest.writeInt(shake_time);
        // Writes -1 rather than a size so the reader can tell a null list from an empty one.
        if (select == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(select.size());
            // For each option, status goes first, then v, then k, matching the read loop in the
            // constructor.
            for (SelectBean bean : select) {
                dest.writeInt(bean.status);
                dest.writeString(bean.v);
                dest.writeString(bean.k);
            }
        }
    }

    /**
     * Not Parcelable itself; the outer class writes and reads its private fields inline.
     */
    public static class SelectBean {

        private int status;
        private String v;
        private String k;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getK() {
            return k;
        }


        public String getV() {
            return v;
        }

    }
}
