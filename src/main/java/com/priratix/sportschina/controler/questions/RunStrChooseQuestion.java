/*
 * Lists the text options of a single-choice question and grades the tapped one. Taps set
 * selectedPosition and redraw until updateView grades that choice, sets submit and writes status 1
 * or -1 onto the option beans. The adapter then colours each row from its bean status and its
 * selected state.
 */
package com.priratix.sportschina.controler.questions;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.model.RunQuestionModel;
import com.priratix.sportschina.view.listview.NoScrollListView;

import java.util.List;

public class RunStrChooseQuestion extends AbsQuestion<RunQuestionModel> {
    private StrSingleChooseAdapter strSingleChooseAdapter;
    private List<RunQuestionModel.SelectBean> mItems;
    private RunQuestionModel.SelectBean selectBean;
    /**
     * Stays -1 until a row is tapped, and updateView ignores calls until then.
     */
    private int selectedPosition = -1;
    private NoScrollListView chooseLv;

    public RunStrChooseQuestion(SparseArray<View> views, RunQuestionModel runQuestionModel, QuestionAboutModel about) {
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
        // These guards return before submit is set, so an ungraded question still accepts taps.
        if (runQuestionModel == null || selectedPosition < 0) {
            return;
        }
        if (runQuestionModel.getSelect() == null) {
            return;
        }
        if (selectedPosition > runQuestionModel.getSelect().size() - 1) {
            return;
        }
        selectBean = runQuestionModel.getSelect().get(selectedPosition);
        // From here on, clicks are ignored even when no callback is registered.
        submit = true;
        boolean result = isChooseAnswer(selectBean);
        if (result) {
            if (mIQuestionAnswer != null) {
                mIQuestionAnswer.answerRight(runQuestionModel);
            }
        } else {
            if (mIQuestionAnswer != null) {
                // The wrong record carries the chosen option's key.
                this.result.wrongResult = selectBean.getK();
                mIQuestionAnswer.answerWrong(runQuestionModel, this.result);
            }
        }
        if (strSingleChooseAdapter != null) {
            strSingleChooseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 数据
     *
     * @param model
     */
    private void initData(RunQuestionModel model) {
        this.mItems = model.getSelect();
    }

    /**
     * 组装界面
     *
     * @param rootView
     */
    private void setup(View rootView) {
        chooseLv = (NoScrollListView) rootView.findViewById(R.id.str_choose_lv);
        strSingleChooseAdapter = new StrSingleChooseAdapter();
        chooseLv.setAdapter(strSingleChooseAdapter);
    }

    /**
     * 判断 选择的 答案是否正确
     *
     * @param selectBean
     */
    private boolean isChooseAnswer(RunQuestionModel.SelectBean selectBean) {
        // The correct option is marked 1 before the chosen one gets 1 or -1, so a wrong pick shows
        // both colours at once.
        String answer = t.getAnswer();
        String key = selectBean.getK();
        for (int i = 0; i < mItems.size(); i++) {
            RunQuestionModel.SelectBean item = mItems.get(i);
            if (answer.equals(item.getK())) {
                item.setStatus(1);
                break;
            }
        }
        boolean equals = answer.equals(key);
        selectBean.setStatus(equals ? 1 : -1);
        return equals;
    }

    /**
     * 字符串 单选 题目的 item 的holder
     */
    private class StrSingleChooseHolder {
        TextView answerTv;
    }

    /**
     * 字符串 单选 题目的 适配器
     */
    private class StrSingleChooseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            StrSingleChooseHolder holder = null;
            // Rows are recycled: a new view and holder are made only when none is given; otherwise
            // the holder is read back from the view's tag.
            if (convertView == null) {
                holder = new StrSingleChooseHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_str_single_choose_question, null);
                holder.answerTv = (TextView) convertView.findViewById(R.id.item_str_single_text);
                convertView.setTag(holder);
            } else {
                holder = (StrSingleChooseHolder) convertView.getTag();
            }

            RunQuestionModel.SelectBean selectBean = mItems.get(position);
            // Row text is the key, a dot, then the value; for example, key "A" and value "Red"
            // give "A.Red".
            holder.answerTv.setText(selectBean.getK().concat(".").concat(selectBean.getV()));

            updateTag(holder, selectBean, position);
            // A fresh listener on each bind makes a recycled row report its current position.
            convertView.setOnClickListener(new ViewClickListener(position));
            return convertView;
        }

        /**
         * 更新 item 的状态
         *
         * @param holder
         * @param selectBean
         * @param position
         */
        private void updateTag(StrSingleChooseHolder holder, RunQuestionModel.SelectBean selectBean, int position) {
            int statusDrawable;
            int textColor;
            // Status 1 gives green text on the right background, -1 gives theme-coloured text on
            // the error background, and any other value gives dark text on the default selector.
            switch (selectBean.getStatus()) {
                case 1:// 正确
                    statusDrawable = R.drawable.bg_str_choose_right;
                    textColor = mContext.getResources().getColor(R.color.color_09bb07);
                    break;
                case -1:// 错误
                    statusDrawable = R.drawable.bg_str_choose_error;
                    textColor = mContext.getResources().getColor(R.color.theme_color);
                    break;
                default:// 默认
                    statusDrawable = R.drawable.selector_question_single;
                    textColor = mContext.getResources().getColor(R.color.color_333333);
                    break;
            }
            holder.answerTv.setTextColor(textColor);
            holder.answerTv.setBackgroundResource(statusDrawable);

            // The selected state drives the default selector, which highlights the tapped row
            // before grading.
            if (selectedPosition == position) {
                holder.answerTv.setSelected(true);
            } else {
                holder.answerTv.setSelected(false);
            }
        }

        class ViewClickListener implements View.OnClickListener {
            int position;

            public ViewClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Taps after grading do nothing.
                if (submit) {
                    return;
                }
                selectedPosition = position;
                if (mIQuestionAnswer != null) {
                    mIQuestionAnswer.answerSelected(t);
                }
                // Redraws every row so the highlight moves to the new position, then plays the
                // selection sound.
                notifyDataSetChanged();
                RunVoiceHandler.getInstance(mContext).playQuestionAnswerSelected();
            }
        }
    }
}
