/*
 * Shows up to 21 candidate words as tiles that can be tapped. A word marked selected becomes a
 * blank white slot that cannot be tapped, while unselected words show their text on a word
 * background and report taps to an optional listener with the current adapter position. setWords
 * only swaps the list reference and does not redraw, so callers must notify the adapter after
 * changing data.
 */
package com.priratix.sportschina.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.WordModel;
import com.priratix.sportschina.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordHolder> {

    private List<WordModel> mWords = new ArrayList<>();

    private OnItemViewClickListener<WordModel> mOnItemViewClickListener;

    public void setWords(List<WordModel> words) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show here
        // after the next notify.
        mWords = words;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<WordModel> onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.way_item_question_word_choose, parent, false);
        return new WordHolder(view);
    }

    @Override
    public void onBindViewHolder(final WordHolder holder, int position) {
        final WordModel wordModel = mWords.get(position);
        holder.itemView.setOnClickListener(null);
        // Items with an empty word get no text, background change or click handler in this bind.
        if(!TextUtils.isEmpty(wordModel.word)){
            holder.word.setText(wordModel.word);
            // A selected word is drawn as an empty white tile, the place it left behind.
            if(wordModel.selected){
                holder.word.setText("");
                holder.word.setBackgroundColor(Color.WHITE);
            } else {
                holder.word.setBackgroundResource(R.drawable.bg_choose_word);
                holder.word.setText(wordModel.word);
            }
            if(!wordModel.selected){
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        if(mOnItemViewClickListener!=null){
                            // The position is read at click time, so it stays right if items were
                            // moved after binding.
                            mOnItemViewClickListener.onClick(view, wordModel, holder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // At most 21 items are shown: a list of 30 words yields 21 and one of 5 yields 5.
        return mWords == null ? 0 :mWords.size() > 21 ? 21 : mWords.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder{
        TextView word;

        WordHolder(View itemView) {
            super(itemView);
            word = (TextView)itemView.findViewById(R.id.word_choose_tv);
            // The holder starts with this background; bind replaces it with white or the choice
            // background.
            word.setBackgroundResource(R.drawable.way_bg_item_question_word);
        }
    }
}
