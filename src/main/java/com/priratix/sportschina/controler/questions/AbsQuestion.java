/*
 * Shared base for a question bound to a set of views. The constructor takes the root from key 0,
 * reads the context from it and starts an empty wrong-answer record. answer() installs the
 * callback through which subclasses report right, wrong or selected choices.
 */
package com.priratix.sportschina.controler.questions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;

public abstract class AbsQuestion<T> {

    protected SparseArray<View> views;
    protected View rootView;
    protected T t;
    protected Context mContext;
    protected QuestionAboutModel about;
    protected QuestionWrongModel result;
    protected IQuestionAnswer<T> mIQuestionAnswer;

    /**
     * Subclasses set this when updateView grades an answer; the choice-question click handlers
     * then ignore taps.
     */
    protected boolean submit = false;

    /**
     * Key 0 of views must hold the root view, because the context is read from it.
     */
    AbsQuestion(@NonNull SparseArray<View> views, T t, @NonNull QuestionAboutModel about) throws NullPointerException {
        this.t = t;
        this.views = views;
        this.about = about;
        this.rootView = views.get(0);
        this.mContext = rootView.getContext();
        this.result = new QuestionWrongModel();
    }

    public void answer(IQuestionAnswer<T> mIQuestionAnswer) {
        this.mIQuestionAnswer = mIQuestionAnswer;
    }

    public abstract void updateView(T t);

    public interface IQuestionAnswer<T> {
        void answerRight(T t);

        void answerWrong(T t, QuestionWrongModel result);

        void answerSelected(T t);
    }

    public static class QuestionAboutModel {
        private int remain;
        public boolean last;
        public String lineId;

        public QuestionAboutModel(String lineId, boolean last) {
            this.lineId = lineId;
            this.last = last;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }
    }

    public static class QuestionWrongModel {
        /**
         * Remaining tries; in the shown code only the word question counts it down.
         */
        public int elseOpportunity;

        /**
         * Holds the chosen option's key for the choice questions, or null for the word question.
         */
        public Object wrongResult;
    }
}
