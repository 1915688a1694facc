/*
 * Shows a two-column grid of picture options for a single-choice question and grades the tapped
 * one. The constructor reads the options, sizes the cells from the screen and then builds the
 * grid. Until updateView runs, taps only record selectedPosition and redraw. updateView then
 * grades that choice, sets submit and writes status values onto the option beans, and the adapter
 * paints the right and wrong marks from those statuses. Each image is loaded from a file in the
 * route line's folder, named by the option's value.
 */
package com.priratix.sportschina.controler.questions;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.model.RunQuestionModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.recycleview.NoScrollRecycleView;

import java.util.List;

public class RunPicChooseQuestion extends AbsQuestion<RunQuestionModel> {

    private PicSingleChooseAdapter picSingleChooseAdapter;

    private List<RunQuestionModel.SelectBean> mItems;
    private RunQuestionModel.SelectBean selectBean;
    /**
     * -1 means nothing is chosen yet, and updateView does nothing until a tap sets it.
     */
    private int selectedPosition = -1;
    private int imageWidth, leftMargin;
    private boolean hasChoose;

    public RunPicChooseQuestion(SparseArray<View> views, RunQuestionModel runQuestionModel, QuestionAboutModel about) {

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
        // Each guard returns before submit is set, so the question stays ungraded and taps still
        // work.
        if (runQuestionModel == null || selectedPosition < 0) {
            return;
        }
        if (runQuestionModel.getSelect() == null) {
            return;
        }
        if (selectedPosition > runQuestionModel.getSelect().size() - 1) {
            return;
        }
        // Set before the callback so no later tap can change the graded choice.
        submit = true;
        selectBean = runQuestionModel.getSelect().get(selectedPosition);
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
        // Redraws so the statuses set by isChooseAnswer appear on the cells.
        if (picSingleChooseAdapter != null) {
            picSingleChooseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 数据
     *
     * @param model
     */
    private void initData(RunQuestionModel model) {
        this.mItems = model.getSelect();
        DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = mDisplayMetrics.widthPixels;
        // Two cells share the screen width minus 65dp. On a 1080px screen at density 3 this is
        // (int)(1080 - 195) / 2 = 442px, with integer division after the cast.
        this.imageWidth = (int) (screenWidth - 65.0f * mDisplayMetrics.density) / 2;
        // 12.5dp gap; at density 3 this is 37.5, truncated to 37px.
        this.leftMargin = (int) (12.5f * mDisplayMetrics.density);
    }

    /**
     * 组装 界面
     *
     * @param rootView
     */
    private void setup(View rootView) {
        picSingleChooseAdapter = new PicSingleChooseAdapter();
        NoScrollRecycleView picChooseRv = (NoScrollRecycleView) rootView.findViewById(R.id.pic_choose_rv);
        picChooseRv.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        picChooseRv.setAdapter(picSingleChooseAdapter);
        int itemCount = picSingleChooseAdapter.getItemCount();
        // Rounds the row count up, so 5 options give 3 rows. It is fixed here from the option
        // count at setup time.
        final int row = itemCount % 2 == 0 ? itemCount / 2 : itemCount / 2 + 1;
        picChooseRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Even positions form the left column and get a right gap; odd positions get a
                // left gap, so neighbours end up 2 × leftMargin apart.
                if (childAdapterPosition % 2 == 0) {
                    outRect.right = leftMargin;
                } else {
                    outRect.left = leftMargin;
                }
                // The last row gets no bottom gap. With 5 options, position 4 falls in row 4 / 2 =
                // 2, which is row - 1, so its bottom is 0. Every other row gets 2 × leftMargin.
                if (childAdapterPosition / 2 == row - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = leftMargin * 2;
                }
            }
        });

    }

    /**
     * 判断 选择的 答案是否正确
     *
     * @param selectBean
     */
    private boolean isChooseAnswer(RunQuestionModel.SelectBean selectBean) {
        // The correct option is marked 1 first, so after a wrong pick both it and the chosen
        // option (marked -1) show. A correct pick is simply set to 1 twice.
        String answer = t.getAnswer();
        for (int i = 0; i < mItems.size(); i++) {
            RunQuestionModel.SelectBean item = mItems.get(i);
            if (answer.equals(item.getK())) {
                item.setStatus(1);
                break;
            }
        }
        boolean equals = answer.equals(selectBean.getK());
        selectBean.setStatus(equals ? 1 : -1);
        return equals;
    }

    /**
     * 图片 单选 题目的 item的 holder
     */
    class PicSingleChooseHolder extends RecyclerView.ViewHolder {
        ImageView chooserPicture;
        ImageView chooserTag;
        FrameLayout rootLayout;

        PicSingleChooseHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.item_pic_root);
            chooserPicture = (ImageView) itemView.findViewById(R.id.chooser_picture);
            chooserTag = (ImageView) itemView.findViewById(R.id.chooser_tag);
            itemView.getLayoutParams().width = imageWidth;
            // Height is 0.69 of the width: a 442px cell is 304px tall.
            itemView.getLayoutParams().height = (int)((imageWidth)*0.69);
            itemView.requestLayout();
        }
    }

    /**
     * 图片 单选 题目的 适配器
     */
    private class PicSingleChooseAdapter extends RecyclerView.Adapter<PicSingleChooseHolder> {

        @Override
        public PicSingleChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pic_single_choose_question, parent, false);
            PicSingleChooseHolder picSingleChooseHolder = new PicSingleChooseHolder(inflate);
            return picSingleChooseHolder;
        }

        @Override
        public void onBindViewHolder(PicSingleChooseHolder holder, int position) {
            if (mItems == null || mItems.size() <= 0) {
                return;
            }
            RunQuestionModel.SelectBean selectBean = mItems.get(position);
            if (!TextUtils.isEmpty(selectBean.getV())) {
                try {
                    // Full-width colons in the value become ASCII colons before the name is
                    // resolved to a file under the line's folder.
                    String picChooseStr = selectBean.getV().replace("：", ":");
                    String filePath = CommonUtils.getRunLinePathByLineId(mContext, about.lineId);
                    String pathByName = FileUtils.getPathByName(picChooseStr, filePath);
                    // Glide caches the source data on disk and fades the image in over 200ms.
                    Glide.with(mContext)
                            .load(pathByName)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .crossFade(200)
                            .into(holder.chooserPicture);
                } catch (Exception e) {
                    // A failure here only leaves the picture empty; the tag and the click listener
                    // below are still set.
                    e.printStackTrace();
                }

            }
            updateTag(holder, selectBean, position);
            holder.itemView.setOnClickListener(new OnSelectedListener(position));
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }

        /**
         * 更新 item 的状态
         *
         * @param holder
         * @param selectBean
         * @param position
         */
        private void updateTag(PicSingleChooseHolder holder, RunQuestionModel.SelectBean selectBean, int position) {
            int statusDrawable;
            int rootDrawable;
            // Any status other than 1 or -1 gives the untouched look: the tag is hidden and
            // cleared with resource 0, and the background is a selector driven by the selected
            // flag below.
            switch (selectBean.getStatus()) {
                case -1:// 错误
                    rootDrawable = R.drawable.bg_pic_ch_error;
                    statusDrawable = R.mipmap.icon_wrong;
                    holder.chooserTag.setVisibility(View.VISIBLE);
                    break;
                case 1:// 正确
                    statusDrawable = R.mipmap.icon_right;
                    holder.chooserTag.setVisibility(View.VISIBLE);
                    rootDrawable = R.drawable.bg_pic_ch_right;
                    break;
                default:// 默认
                    holder.chooserTag.setVisibility(View.INVISIBLE);
                    statusDrawable = 0;
                    rootDrawable = R.drawable.selector_bg_question_img;
                    break;
            }
            holder.chooserTag.setImageResource(statusDrawable);
            holder.rootLayout.setBackgroundResource(rootDrawable);
            // The selected state highlights the tapped option before grading.
            if (selectedPosition == position) {
                holder.rootLayout.setSelected(true);
            } else {
                holder.rootLayout.setSelected(false);
            }

        }

        class OnSelectedListener implements View.OnClickListener {
            int position;

            public OnSelectedListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Once graded, taps do nothing.
                if (submit) {
                    return;
                }
                selectedPosition = position;
                if (mIQuestionAnswer != null) {
                    // The callback receives the whole question model, not the tapped option.
                    mIQuestionAnswer.answerSelected(t);
                }
                // A full redraw moves the highlight from the old item to the new one before the
                // selection sound plays.
                notifyDataSetChanged();
                RunVoiceHandler.getInstance(mContext).playQuestionAnswerSelected();
            }
        }
    }

}
