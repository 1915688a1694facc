/*
 * Shows the words picked as an answer and lets each be tapped to report it to an optional
 * listener. Every word uses one shared text colour, curColor, which starts as the first entry of
 * the colour array. chooseError makes that colour flash between the first and second entries by
 * running an animation that redraws all items on each step. setDataList only swaps the list
 * reference, so callers must notify the adapter themselves.
 */
package com.priratix.sportschina.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.WordModel;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WordChooseAdapter extends RecyclerView.Adapter<WordChooseAdapter.WordChooseHolder> {

    private List<WordModel> mAnswerWords = new ArrayList<>();
    private int[] colors;

    private OnItemViewClickListener<WordModel> mOnItemViewClickListener;

    private int curColor;

    /**
     * The array needs at least two entries, because index 0 is read here and chooseError also
     * reads index 1.
     */
    public WordChooseAdapter(int[] colors) {
        this.colors = colors;
        curColor = colors[0];
    }

    public void setDataList(List<WordModel> list){
        mAnswerWords = list;
    }

    public void chooseError(){
        // The values 0,1,0,1,0,1,0 are used as indices into colors, so the text flips three times
        // to the second colour and ends back on the first.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1, 0, 1, 0, 1, 0);
        AnimationUtil.startValumation(valueAnimator, 1000, null, new AnimationUtil.CallBack(){
            @Override
            public void update(Object animator) {
                super.update(animator);
                curColor = colors[(int)animator];
                // Every step redraws all items, because the colour is read from curColor in each
                // bind.
                notifyDataSetChanged();
            }

            @Override
            public void end(Animator animation) {
                super.end(animation);
            }
        });
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<WordModel> onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public WordChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.way_item_question_word_choose, parent, false);
        return new WordChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(final WordChooseHolder holder, int position) {
        // No bounds check: the list must hold an item at every position below getItemCount.
        final WordModel wordModel = mAnswerWords.get(position);
        holder.wordChoose.setText(null);
        holder.itemView.setOnClickListener(null);
        if(!TextUtils.isEmpty(wordModel.word)){
            // Each item is drawn with the current shared colour, which chooseError may be
            // changing.
            holder.wordChoose.setTextColor(curColor);
            holder.wordChoose.setText(wordModel.word);
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if(mOnItemViewClickListener!=null){
                        mOnItemViewClickListener.onClick(view, wordModel, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mAnswerWords == null ? 0 :mAnswerWords.size();
    }

    static class WordChooseHolder extends RecyclerView.ViewHolder{
        TextView wordChoose;

        WordChooseHolder(View itemView) {
            super(itemView);
            wordChoose = (TextView)itemView.findViewById(R.id.word_choose_tv);
            wordChoose.setBackgroundResource(R.drawable.way_bg_item_question_word_choose);
            // Adds 8dp of space on each side of the word. The layout params are cast to
            // FrameLayout's, so the TextView must sit directly in a FrameLayout in the inflated
            // layout.
            int padding = CommonUtils.dip2px(8);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)wordChoose.getLayoutParams();
            lp.setMargins(padding, 0, padding, 0);
            wordChoose.setLayoutParams(lp);
        }
    }
}
