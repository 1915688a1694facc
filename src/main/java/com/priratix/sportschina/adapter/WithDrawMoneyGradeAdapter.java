/*
 * Lists withdraw amount grades as tappable items. Each item shows the amount formatted into a
 * money string, outlined in the theme colour, or filled with white text when the model is marked
 * selected. addGrades replaces the whole list and redraws. Taps go to an optional listener with
 * the model and its position, and the selection state is not changed here.
 */
package com.priratix.sportschina.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.WithdrawGradeModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WithDrawMoneyGradeAdapter extends RecyclerView.Adapter<WithDrawMoneyGradeAdapter.WithDrawMoneyGradeHolder> {

    private List<WithdrawGradeModel> mMoneyGrades = new ArrayList<>();

    private OnItemViewClickListener<WithdrawGradeModel> mItemViewClickListener;

    @Override
    public WithDrawMoneyGradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_withdraw_money_grade, null);
        return new WithDrawMoneyGradeHolder(view);
    }

    @Override
    public void onBindViewHolder(WithDrawMoneyGradeHolder holder, final int position) {
        // Bind does nothing for a position past the list end, so such a holder keeps whatever it
        // last showed.
        if (mMoneyGrades.size() > position) {
            holder.grade.setText(null);
            holder.grade.setBackgroundResource(0);
            holder.itemView.setOnClickListener(null);

            final WithdrawGradeModel model = mMoneyGrades.get(position);

            holder.grade.setText(String.format(holder.grade.getContext().getString(R.string.unknown_money), model.moneyGrade));
            // The outline style is always applied first and then replaced when the grade is
            // selected, so a reused holder never keeps an earlier selected fill.
            setGradeDefaultBg(holder.grade);

            if (model.selected) {
                setGradeSelectedBg(holder.grade);
            }

            // The position is captured at bind time and is the value given to the listener on
            // click.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mItemViewClickListener != null) {
                        mItemViewClickListener.onClick(view, model, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mMoneyGrades == null ? 0 : mMoneyGrades.size();
    }

    /**
     * Outlined look: a 1dp theme-coloured stroke with 1dp corners, and text in the same colour.
     */
    private void setGradeDefaultBg(TextView view) {
        int color = view.getContext().getResources().getColor(R.color.theme_color);
        view.setBackground(DrawableUtil
                .getCornerDrawable(0.0f, CommonUtils.dip2px(1.0f), color, CommonUtils.dip2px(1.0f), Paint.Style.STROKE));
        view.setTextColor(color);
    }

    /**
     * Selected look: a shape filled with the theme colour and 1dp corners, with white text.
     */
    private void setGradeSelectedBg(TextView view) {
        int color = view.getContext().getResources().getColor(R.color.theme_color);
        view.setBackground(DrawableUtil
                .getCornerDrawable(CommonUtils.dip2px(1.0f), color));
        view.setTextColor(Color.WHITE);
    }

    /**
     * Clears and refills the existing list rather than keeping the caller's list; a null argument
     * is ignored and the old grades stay.
     */
    public void addGrades(List<WithdrawGradeModel> grades) {
        if (mMoneyGrades != null && grades != null) {
            mMoneyGrades.clear();
            mMoneyGrades.addAll(grades);

            notifyDataSetChanged();
        }
    }

    public void setItemViewClickListener(OnItemViewClickListener<WithdrawGradeModel> itemViewClickListener) {
        mItemViewClickListener = itemViewClickListener;
    }

    static class WithDrawMoneyGradeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.grade_tv)
        TextView grade;


        WithDrawMoneyGradeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
