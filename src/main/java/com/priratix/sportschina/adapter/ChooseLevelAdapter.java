/*
 * Binds a list of NearLevel entries into RecyclerView rows and animates a single selection among
 * them. Tapping a row's title notifies the external click listener, clears the select flag on
 * every other entry, and then flips the tapped title while sliding it left and fades in that row's
 * second layout. The restore animations for the previously chosen row are started from the forward
 * animation's start callback, using the views held in previousView and previousNearView. Two
 * shared flags, set by the animation listeners, make taps and rebinds skip the animation while
 * either kind is running. Until setValue supplies a list, getItemCount reports zero rows.
 */
package com.priratix.sportschina.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.NearLevel;

import java.util.ArrayList;

public class ChooseLevelAdapter extends RecyclerView.Adapter<ChooseLevelAdapter.ViewHolder> {

    private OnItemViewClickListener itemClickListener;
    /**
     * Adapter position of the row last animated into the selected state; -1 means none yet, so the
     * first selection passes the repeat check.
     */
    private int previousIndex = -1;
    /**
     * Title view and second layout of the last selected row, which restView and resetAlpha animate
     * back; set when the forward animation ends or when a selected model is bound.
     */
    private View previousView = null;
    private View previousNearView = null;
    private ArrayList<NearLevel> value;
    /**
     * Durations in milliseconds: 200 for the slide and flip sets, 150 for the alpha-only sets.
     */
    private long duration = 200;
    private long alphaDuration = 150;

    private boolean transIsRunning = false; //记录动画状态
    private boolean resetIsRunning = false; // 记录还原动画运行状态

    /**
     * left is the horizontal distance in pixels a selected title shifts left; y is the scaleY its
     * flip starts from.
     */
    float left;
    float y;

    public ChooseLevelAdapter(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Half of the screen width left after 140dp and 56dp, e.g. 1080px wide at density 3 gives
        // (1080 - 420 - 168) / 2 = 246px.
        left = (dm.widthPixels - 140 * dm.density - 56 * dm.density) / (float) 2;

        // 136 / 196 is about 0.694, so the title starts at roughly 69% height and grows to full
        // height.
        y = 136 / (float) 196;
    }

    /**
     * Attached to the forward set: its start launches the restore sets for the previous row so
     * both rows animate together, and its end makes the animated holder the new previous row and
     * re-enables its title.
     */
    class ViewAnimationListener implements Animator.AnimatorListener {

        private ViewHolder holder;

        private AnimatorSet reset;//还原动画
        private AnimatorSet restAlphaAnim;

        public ViewAnimationListener(ViewHolder holder, AnimatorSet reset, AnimatorSet restAlphaAnim) {
            this.holder = holder;
            this.reset = reset;
            this.restAlphaAnim = restAlphaAnim;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            transIsRunning = true;

            // 开启还原动画
            if (reset != null) {
                // AnimatorSet.setDuration returns the set itself, so restSet is the same object as
                // reset.
                AnimatorSet restSet = reset.setDuration(duration);
                if (restSet != null) {
                    try {
                        restSet.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 开启还原透明度动画
            if (restAlphaAnim != null) {
                AnimatorSet restAlphaSet = restAlphaAnim.setDuration(alphaDuration);
                if (restAlphaSet != null) {
                    try {
                        restAlphaSet.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Updating here rather than at click time keeps the older row as the restore target
            // while the forward animation runs.
            previousView = holder.titleView;
            previousNearView = holder.secondLayout;
            holder.titleView.setClickable(true);
            transIsRunning = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Keeps resetIsRunning true while a restore set plays, which makes taps and viewTranslation
     * return early.
     */
    class RestAnimationListener implements Animator.AnimatorListener {

        public RestAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            resetIsRunning = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            resetIsRunning = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }


    public void setItemClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ChooseLevelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_near_choose, parent, false);
        ChooseLevelAdapter.ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ChooseLevelAdapter.ViewHolder holder, final int position) {
        final NearLevel model = value.get(position);
        holder.secondTitle.setText(model.getName());
        holder.desView.setText(model.getDesc());
        holder.titleView.setText(model.getName());

        // An entry already flagged selected is animated and remembered at bind time; previousIndex
        // stops the same position from animating again on later rebinds.
        if (model.isSelect()) {
            viewTranslation(holder, position);
            previousView = holder.titleView;
            previousNearView = holder.secondLayout;
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external listener is told before the busy check, so it hears every tap,
                // including ones whose animation is skipped; the view argument is null.
                if (itemClickListener != null) itemClickListener.onClick(null, model, position);
                if (transIsRunning || resetIsRunning) { // 还原动画或者掀开动画运行中
                    return;
                }
                // Turned back on by ViewAnimationListener.onAnimationEnd.
                holder.titleView.setClickable(false);

                resetSelection(position);
                viewTranslation(holder, position);
            }
        });
    }

    /**
     * Clears select on every entry except position, leaving the tapped entry's own flag as it is;
     * notifyDataSetChanged makes visible rows rebind.
     */
    private void resetSelection(int position) {
        for (int i = 0; i < value.size(); i++) {
            if (i != position) {
                value.get(i).setSelect(false);
                notifyDataSetChanged();
            }
        }
    }

    // title 翻转并平移到左边
    private void viewTranslation(final ViewHolder holder, int position) {
        // 多次点击 一个
        if (position == previousIndex) return;

        // 当上一个的动画还没有执行完毕时，不做动画操作
        if (transIsRunning || resetIsRunning) {
            // Same guard as the click handler, so calls coming from onBindViewHolder are covered
            // as well.
            return;
        }
        // Recorded before the sets start, so a rebind of this row during the animation stops at
        // the repeat check.
        previousIndex = position;
        // 翻转合并的平移动画
        AnimatorSet anim = viewTranslation(holder);

        // 还原的动画
        AnimatorSet restSet = restView(holder);

        // 掀开透明度动画
        AnimatorSet alphaSet = alphaAnimation(holder);

        // 还原透明度动画
        AnimatorSet resetRest = resetAlpha(holder);

        if (anim.isRunning() || restSet.isRunning()) return;
        // 翻转动画的监听
        if (anim != null) {
            // This listener starts restSet and resetRest when anim starts, so they are not started
            // separately below.
            anim.addListener(new ViewAnimationListener(holder, restSet, resetRest));

            AnimatorSet setDuration = anim.setDuration(duration);
            if (setDuration != null) {
                try {
                    setDuration.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // The second layout's fade-in runs alongside the title animation but with the shorter
        // alpha duration.
        if (alphaSet != null) {
            AnimatorSet setDuration = alphaSet.setDuration(alphaDuration);
            if (setDuration != null) {
                try {
                    setDuration.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // track the running state of the reset animations
        if (restSet != null) {
            restSet.addListener(new RestAnimationListener());
        }

        if (resetRest != null) {
            resetRest.addListener(new RestAnimationListener());
        }


    }

    /**
     * 翻转的同时向左平移
     */
    @NonNull
    private AnimatorSet viewTranslation(final ViewHolder holder) {
        AnimatorSet animationSet = new AnimatorSet();//组合动画

        // Without a holder or title the set stays empty, so starting it animates nothing.
        if (holder == null || holder.titleView == null) return animationSet;

        // scaleY from y to 1, translationX from 0 to -left and alpha from 0 to 1, all played
        // together on the title.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(holder.titleView, "scaleY", y, 1f);
        ObjectAnimator translFloat = ObjectAnimator.ofFloat(holder.titleView,
                "translationX", 0, -left);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(holder.titleView,
                "alpha", 0f, 1);


        animationSet.play(transAnim)
                .with(translFloat)
                .with(alphaAnim);//三个动画同时开始

        return animationSet;
    }

    /**
     * The alpha animation of the second layout
     */
    @NonNull
    private AnimatorSet alphaAnimation(final ViewHolder holder) {
        AnimatorSet animationSet = new AnimatorSet();//组合动画
        if (holder == null || holder.secondLayout == null) return animationSet;
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(holder.secondLayout,
                "alpha", 0f, 1);
        animationSet.play(alphaAnim);
        return animationSet;
    }

    /**
     * The alpha animation of previous view
     */
    @NonNull
    private AnimatorSet resetAlpha(final ViewHolder holder) {
        AnimatorSet animationSet = new AnimatorSet();//组合动画
        // With no previous selection both restore builders return empty sets.
        if (previousNearView == null) return animationSet;
        ObjectAnimator resetAlpha = ObjectAnimator.ofFloat(previousNearView,
                "alpha", 1, 0);
        animationSet.play(resetAlpha);
        return animationSet;
    }

    /**
     * 还原上一个选项
     */
    @NonNull
    private AnimatorSet restView(ViewHolder holder) {
        AnimatorSet animation = new AnimatorSet();
        if (previousNearView == null) return animation;

        // Moves the previous title from -left back to 0 while fading it from 0 to 1, undoing its
        // earlier slide.
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(previousView, "translationX", -left, 0);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(previousView, "alpha", 0, 1);

        animation.play(leftAnim).with(alphaAnim);
        return animation;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return value == null ? 0 : value.size();
    }

    /**
     * Stores the list reference without notifying observers.
     */
    public void setValue(ArrayList<NearLevel> value) {
        this.value = value;
    }


    /**
     * Row views are looked up once per inflated row and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView desView;
        RelativeLayout secondLayout;
        TextView secondTitle;
        RelativeLayout nearFirstView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_choose_level_title);
            desView = (TextView) itemView.findViewById(R.id.item_choose_level_des);
            secondLayout = (RelativeLayout) itemView.findViewById(R.id.item_choose_level_second_layout);
            secondTitle = (TextView) itemView.findViewById(R.id.item_choose_level_second_title);
            nearFirstView = (RelativeLayout) itemView.findViewById(R.id.item_near_first);
        }
    }
}
