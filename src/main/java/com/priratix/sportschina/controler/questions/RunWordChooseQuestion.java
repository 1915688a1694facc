/*
 * Runs a spell-the-answer question. Letters from the first option's value fill a seven-column
 * grid. Tapping a letter fills the answer row from the left, one slot per answer character, and
 * tapping a filled slot empties it again. chooseWords counts the filled slots against answerWords,
 * and the callback receives the model only when they match. updateView compares the joined letters
 * with the answer; on a miss it spends one remaining try and either clears the row or, at zero,
 * removes both click listeners.
 */
package com.priratix.sportschina.controler.questions;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.WordAdapter;
import com.priratix.sportschina.adapter.WordChooseAdapter;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.RunQuestionModel;
import com.priratix.sportschina.model.WordModel;

import java.util.ArrayList;
import java.util.List;

public class RunWordChooseQuestion extends AbsQuestion<RunQuestionModel> {

    private WordAdapter mWordAdapter;
    private WordChooseAdapter mWordChooseAdapter;
    private String answer;
    private List<WordModel> mWordList, mWordChooseList;
    private WordModel mNullWordModel;

    /**
     * chooseWords counts the filled answer slots; answerWords is the answer's length and never
     * changes after initData.
     */
    private int chooseWords = 0, answerWords;
    private TextView errorHint;

    public RunWordChooseQuestion(SparseArray<View> views, RunQuestionModel runQuestionModel, QuestionAboutModel about) {
        super(views, runQuestionModel, about);
        initData(t);
        setup(rootView);
    }

    /**
     * 更新 界面
     *
     * @param runQuestionModel
     */
    @Override
    public void updateView(RunQuestionModel runQuestionModel) {
        submit = true;
        // Nothing is graded unless every slot is filled.
        if (chooseWords == answerWords) {
            if (TextUtils.equals(returnResult(mWordChooseList), answer)) {
                if (mIQuestionAnswer != null) {
                    mIQuestionAnswer.answerRight(runQuestionModel);
                }
            } else {
                // With 3 tries, the first miss leaves 2, which the hint shows, and the row is
                // cleared. The third miss reaches 0, and all further input stops.
                result.elseOpportunity--;
                if (result.elseOpportunity > 0) {
                    errorHint.setText(String.format(mContext.getString(R.string.remaining_opportunity), result.elseOpportunity));
                    mWordChooseAdapter.chooseError();
                    errorHint.setVisibility(View.VISIBLE);
                    cleanSelected();
                } else {
                    mWordAdapter.setOnItemViewClickListener(null);
                    mWordChooseAdapter.setOnItemViewClickListener(null);
                    errorHint.setText(mContext.getString(R.string.no_opportunity));
                    errorHint.setVisibility(View.VISIBLE);
                }
                // For this question the wrong record carries no chosen value, only the remaining
                // tries.
                result.wrongResult = null;
                if (mIQuestionAnswer != null) {
                    mIQuestionAnswer.answerWrong(runQuestionModel, result);
                }
            }
        }
    }

    /**
     * 清除 选择的 单词
     */
    private void cleanSelected() {
        if (mWordChooseList == null || mWordChooseList.isEmpty()) {
            return;
        }
        // Works on a copy because handleChooseAnswer changes mWordChooseList; each copied entry i
        // is turned back into the empty slot i.
        List<WordModel> mChooseWords = new ArrayList<>();
        mChooseWords.addAll(mWordChooseList);
        for (int i = 0; i < mChooseWords.size(); i++) {
            WordModel wordModel = mChooseWords.get(i);
            handleChooseAnswer(wordModel, i);
        }
        if (mIQuestionAnswer != null) {
            // Tells the callback that the row is no longer complete.
            mIQuestionAnswer.answerSelected(null);
        }
    }

    /**
     * 初始化 数据 答案 选择 的 单词
     *
     * @param model
     */
    private void initData(RunQuestionModel model) {
        // A remain of 0 starts a fresh 3 tries. Otherwise the carried-over count is used; for
        // example, 2 makes setup show the hint at once.
        result.elseOpportunity = about.getRemain() == 0 ? 3 : about.getRemain();
        mNullWordModel = new WordModel(null);
        mWordChooseList = new ArrayList<>();
        mWordList = new ArrayList<>();

        List<RunQuestionModel.SelectBean> selectBeans = model.getSelect();
        String value = selectBeans.get(0).getV();
        answer = model.getAnswer();
        answerWords = answer.length();
        // 答案区 先用 空单词 占位
        for (int i = 0; i < answerWords; i++) {
            // Every empty slot holds the one shared placeholder, whose word is null, so a slot
            // counts as empty when its word is empty.
            mWordChooseList.add(mNullWordModel);
        }
        // Takes at most 21 letters, which is three full rows of the 7-column grid; each character
        // becomes its own WordModel.
        for (int i = 0; i < value.length() && i < 21; i++) {
            WordModel wordModel = new WordModel(String.valueOf(value.charAt(i)));
            mWordList.add(wordModel);
        }
    }

    /**
     * 组装界面
     *
     * @param rootView
     */
    private void setup(View rootView) {
        try {
            RecyclerView mAnswerAreaView = (RecyclerView) rootView.findViewById(R.id.answer_area_lv);
            RecyclerView mWordsView = (RecyclerView) rootView.findViewById(R.id.words_area_rv);
            errorHint = (TextView) rootView.findViewById(R.id.error_hint_tv);
            // 选择的答案
            mAnswerAreaView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            int[] wordTextColors = {mContext.getResources().getColor(R.color.theme_color),
                    mContext.getResources().getColor(R.color.pure_black)};
            mWordChooseAdapter = new WordChooseAdapter(wordTextColors);
            mWordChooseAdapter.setDataList(mWordChooseList);
            mWordChooseAdapter.setOnItemViewClickListener(mWordChooseItemClickListener);
            mAnswerAreaView.setAdapter(mWordChooseAdapter);
            // 可 挑选的 单词
            mWordsView.setLayoutManager(new GridLayoutManager(mContext, 7, GridLayoutManager.VERTICAL, false));
            mWordAdapter = new WordAdapter();
            mWordAdapter.setWords(mWordList);
            mWordAdapter.setOnItemViewClickListener(mWordsItemClickListener);
            mWordsView.setAdapter(mWordAdapter);
            // 剩余 机会 不足3次 时 显示提示
            if (result.elseOpportunity < 3) {
                // Shown only when fewer than 3 tries remain from a previous attempt.
                errorHint.setVisibility(View.VISIBLE);
                errorHint.setText(String.format(mContext.getString(R.string.remaining_opportunity), result.elseOpportunity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 单词 点击监听
     */
    private OnItemViewClickListener<WordModel> mWordsItemClickListener = new OnItemViewClickListener<WordModel>() {
        @Override
        public void onClick(View view, WordModel wordModel, int position) {
            // Grid taps are ignored once every slot is filled.
            if (chooseWords < answerWords) {
                handleWords(wordModel, position);
            }
        }
    };

    /**
     * 答案 单词 的 点击监听
     */
    private OnItemViewClickListener<WordModel> mWordChooseItemClickListener = new OnItemViewClickListener<WordModel>() {
        @Override
        public void onClick(View view, WordModel wordModel, int position) {
            // Any edit to the row hides the miss hint.
            errorHint.setVisibility(View.INVISIBLE);
            handleChooseAnswer(wordModel, position);
            if (mIQuestionAnswer != null) {
                mIQuestionAnswer.answerSelected(null);
            }
        }
    };

    /**
     * 处理 可选的 单词的 点击事件
     *
     * @param wordModel 点击的 单词对象
     * @param position  点击的位置
     */
    private void handleWords(WordModel wordModel, int position) {
        if (position < 0) {
            return;
        }
        for (int i = 0; i < mWordChooseList.size(); i++) {
            WordModel chooseWordModel = mWordChooseList.get(i);
            // Puts the tapped letter into the first empty slot and marks the grid letter as used.
            // If no slot is empty, nothing changes, but both adapters still redraw.
            if (TextUtils.isEmpty(chooseWordModel.word)) {
                chooseWords++;
                mWordList.get(position).selected = true;
                mWordChooseList.remove(chooseWordModel);
                mWordChooseList.add(i, wordModel);
                break;
            }
        }
        mWordChooseAdapter.notifyDataSetChanged();
        mWordAdapter.notifyDataSetChanged();
        if (mIQuestionAnswer != null) {
            if (chooseWords == answerWords) {
                // The callback gets the model only when the row is complete, and null otherwise.
                mIQuestionAnswer.answerSelected(t);
            } else {
                mIQuestionAnswer.answerSelected(null);
            }
        }
        RunVoiceHandler.getInstance(mContext).playQuestionAnswerSelected();
    }

    /**
     * 处理 选择答案单词的 点击事件
     *
     * @param wordModel 点击的 单词对象
     * @param position  点击的位置
     */
    private void handleChooseAnswer(WordModel wordModel, int position) {
        // Only a word present in the row is removed. Its slot gets the placeholder back at the
        // same position, so the later letters keep their places.
        if (mWordChooseList.contains(wordModel)) {
            chooseWords--;
            wordModel.selected = false;
            mWordChooseList.remove(wordModel);
            mWordChooseList.add(position, mNullWordModel);
        }
        mWordChooseAdapter.notifyDataSetChanged();
        mWordAdapter.notifyDataSetChanged();
    }

    /**
     * 选择的 所有单词 组成的答案
     *
     * @param wordModels 选择的 所有单词
     */
    private String returnResult(List<WordModel> wordModels) {
        StringBuilder builder = new StringBuilder();
        for (WordModel model : wordModels) {
            // Joins the slot words in order; for example, slots "c", "a" and "t" give "cat".
            builder.append(model.word);

        }
        return builder.toString();
    }
}
