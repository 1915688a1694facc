/*
 * A centered dialog that shows an optional cover image, title, message, notice, a single-choice
 * list and up to two buttons; the title, notice, cover and buttons are made visible only when the
 * caller supplies content for them. Callers configure the pieces with the setters, call
 * initSelections to inflate the list from the view stub, then call show with a Callback. Tapping a
 * row clears every model's selected flag and then sets the tapped one, so at most one model is
 * selected at a time. The sure button passes the selected models to the callback, or shows a toast
 * and stays open when the list has entries but none is chosen.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.SingleToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleSelectDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.root_view)
    LinearLayout root;
    @BindView(R.id.topCoverFl)
    FrameLayout topCoverFl;
    @BindView(R.id.top_cover)
    ImageView topCover;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.content_vs)
    ViewStub contentVs;
    @BindView(R.id.else_c)
    FrameLayout elseC;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.btn_ll)
    LinearLayout btnLl;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Stays null until show receives a non-null callback; while it is null, clicks on sure and
     * cancel do nothing.
     */
    private Callback mCallback;
    /**
     * Holds the caller's list itself rather than a copy, so the selected flags toggled by row taps
     * are written into the caller's own models.
     */
    private List<SelectionModel> mSelections;
    private Context mContext;
    /**
     * Every listener created while binding a row is appended here, so the list grows with each
     * bind, including rebinds after notifyDataSetChanged.
     */
    private List<NoDoubleClickListener> mNoDoubleClickListeners;
    public SimpleSelectDialog(Context context) {
        this(context, R.style.DialogCenterTheme);
    }

    private SimpleSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The content view must be set before ButterKnife.bind, because the binding looks views up
        // in the window's decor view.
        setContentView(R.layout.dialog_multi_select);
        mNoDoubleClickListeners = new ArrayList<>();
        ButterKnife.bind(this);
    }

    /**
     * 默认样式
     */
    public void setTitle(String title) {
        setTitle(title, 0, 0);
    }
    /**
     * The title view stays in its layout visibility unless the text is non-empty; a color of 0 or
     * a size of 0 or below keeps the layout's styling.
     */
    public void setTitle(String title, @ColorInt int color, int size) {
        if (!TextUtils.isEmpty(title)) {
            setView(this.title, title, color, size);
            this.title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 语句
     */
    public void setMessage(String content) {
        setMessage(content, 0, 0);
    }
    /**
     * Unlike setTitle and setNotice, this never changes the view's visibility; empty content
     * leaves the existing text in place.
     */
    public void setMessage(String content, @ColorInt int color, int size) {
        setView(this.message, content, color, size);
    }

    public void setNotice(String content) {
        setNotice(content, 0, 0);
    }
    public void setNotice(String content, @ColorInt int color, int size) {
        if (!TextUtils.isEmpty(content)) {
            setView(notice, content, color, size);
            notice.setVisibility(View.VISIBLE);
        }
    }

    public void setSureCancel(String sure, String cancel) {
        setSureCancel(sure, 0, 0, cancel, 0, 0);
    }
    /**
     * Counts how many labels were given so the divider appears only between two buttons; for
     * example setSureCancel("OK", null) gives set = 1, showing only sure and no line.
     */
    private void setSureCancel(String sure, @ColorInt int sColor, int sSize, String cancel, @ColorInt int cColor, int cSize) {
        int set = 0;
        if (!TextUtils.isEmpty(sure)) {
            ++set;
            setView(this.sure, sure, sColor, sSize);
            this.sure.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cancel)) {
            ++set;
            setView(this.cancel, cancel, cColor, cSize);
            this.cancel.setVisibility(View.VISIBLE);
        }
        // 都设置后，中间添加一条线
        if (set == 2) {
            vLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A color of 0 is treated as "not given", so fully transparent black cannot be applied here;
     * size is passed to setTextSize, which reads it as sp.
     */
    private void setView(TextView tv, String content, @ColorInt int color, int size) {
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
        if(color != 0) {
            tv.setTextColor(color);
        }
        if (size > 0) {
            tv.setTextSize(size);
        }
    }

    /**
     * The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, so top rounds both upper corners; for example (8, 0, c) rounds only the
     * top, while (0, 0, c) uses a plain color with square corners.
     */
    public void setBgTopBottomCorner(float top, float bottom, @ColorInt int color) {
        if (top == 0 && bottom == 0) {
            root.setBackgroundColor(color);
        } else {
            float[] corners = new float[]{
                    top, top,
                    top, top,
                    bottom, bottom,
                    bottom, bottom
            };
            root.setBackground(DrawableUtil.getCornerDrawable(corners, color));
        }
    }

    /**
     * Only positive resource ids are applied; the cover frame and the else_c frame are shown
     * together.
     */
    public void setTopCover(@DrawableRes int resId) {
        if (resId > 0) {
            topCover.setImageResource(resId);
            topCoverFl.setVisibility(View.VISIBLE);
            elseC.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 选项适配
     */
    public void initSelections(List<SelectionModel> selections, RecyclerView.LayoutManager manager) {
        if (selections != null && selections.size() > 0 && manager != null) {
            mSelections = selections;
            setupSelectionView(manager);
        }
    }
    private void setupSelectionView(RecyclerView.LayoutManager manager) {
        // Inflating replaces the stub in the hierarchy with its layout, which must contain a
        // RecyclerView with id content.
        View sView = contentVs.inflate();
        sView.setVisibility(View.VISIBLE);
        RecyclerView r = (RecyclerView) sView.findViewById(R.id.content);
        r.setLayoutManager(manager);
        r.setAdapter(new SelectionAdapter(mContext));
    }

    /**
     * Passing null keeps any callback set by an earlier show call.
     */
    public void show(Callback callback){
        if (callback != null) {
            mCallback = callback;
        }
        super.show();
    }

    @OnClick({R.id.sure, R.id.cancel})
    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            int id = v.getId();
            if (id == R.id.cancel) {
                // Cancel dismisses before notifying, while the sure branches notify first and then
                // dismiss.
                dismiss();
                mCallback.onCancel();
            } else if (id == R.id.sure) {
                if (mSelections == null || mSelections.isEmpty()) {
                    // No list was configured, so sure reports null instead of an empty list.
                    mCallback.onSure(null);
                    dismiss();
                } else {
                    // Because each row tap leaves at most one model selected, this list holds zero
                    // or one element in practice.
                    List<SelectionModel> selects = new ArrayList<>();
                    for (SelectionModel m : mSelections) {
                        if (m.selected) {
                            selects.add(m);
                        }
                    }
                    if (selects.isEmpty()) {
                        // Nothing is chosen yet, so the dialog stays open and the callback is not
                        // called.
                        SingleToastUtils.showToast(getContext(), getContext().getString(R.string.must_select));
                    } else {
                        mCallback.onSure(selects);
                        dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        for (int i = 0; i < mNoDoubleClickListeners.size(); i++) {
            NoDoubleClickListener listener = mNoDoubleClickListeners.get(i);
        }
    }

    static class SelectionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.item)
        TextView item;

        SelectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SelectionAdapter extends RecyclerView.Adapter<SelectionHolder> {
        private Context context;
        SelectionAdapter(Context context) {
            super();
            this.context = context;
        }
        @Override
        public SelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_dialog_selection, parent, false);
            return new SelectionHolder(v);
        }

        @Override
        public void onBindViewHolder(SelectionHolder holder, int position) {
            if (mSelections != null && mSelections.size() > 0) {
                SelectionModel model = mSelections.get(position);
                // String concatenation turns content into text, so a null content shows as the
                // text "null".
                holder.item.setText("" + model.content);
                // The icon appears only when a normal icon id is positive; the selected icon
                // replaces it only for a selected model whose selected icon id is also positive.
                if (model.normalBmpResId > 0) {
                    holder.tag.setImageResource(model.normalBmpResId);
                    if (model.selected && model.selectedBmpResId > 0) {
                        holder.tag.setImageResource(model.selectedBmpResId);
                    }
                    holder.tag.setVisibility(View.VISIBLE);
                }
                // A new listener is created and registered on every bind instead of reusing one
                // per holder.
                holder.itemView.setOnClickListener(getListener(model));
            }
        }

        /**
         * Example: with A selected and B not, tapping B clears A and B and then flips B to true;
         * tapping A when it is already selected clears it and flips it back to true, so a tap
         * never leaves the list empty. notifyDataSetChanged then rebinds every row so the icons
         * follow the flags.
         */
        private NoDoubleClickListener getListener(final SelectionModel model) {
            NoDoubleClickListener listener = new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    for (SelectionModel m : mSelections) {
                        m.selected = false;
                    }
                    model.selected = !model.selected;
                    notifyDataSetChanged();
                }
            };
            mNoDoubleClickListeners.add(listener);
            return listener;
        }

        @Override
        public int getItemCount() {
            // Reads the dialog's shared list, so the count matches what onBindViewHolder indexes
            // into.
            return mSelections == null ? 0 : mSelections.size();
        }
    }
    /**
     * onSure receives null when no list was configured, and otherwise a non-empty list of the
     * selected models.
     */
    public interface Callback {
        void onCancel();
        void onSure(List<SelectionModel> models);
    }
}
