/*
 * Builds a centred dialog with an optional title, message, notice, top image, two buttons and a
 * list of toggleable choices shown in a RecyclerView. Callers set the texts and call
 * initSelections before show(Callback). The adapter reads the same static list the dialog holds,
 * so toggling a row flips the model's selected flag in place. The sure button later gathers the
 * flagged entries for the callback. The setters here only make views visible and never hide them.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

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

    private Callback mCallback;
    /**
     * Static, so it is shared by every instance of the dialog and by the static SelectionAdapter,
     * which reads it directly instead of holding its own list.
     */
    private static List<SelectionModel> mSelections;

    public interface Callback {
        void onSure(List<SelectionModel> selections);

        void onCancel();
    }

    public MultiSelectDialog(Context context) {
        this(context, R.style.DialogCenterTheme);
    }

    /**
     * The layout is set before binding so every bound view exists; the one-argument constructor
     * supplies the centred theme.
     */
    private MultiSelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.dialog_multi_select);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        setTitle(title, 0, 0);
    }

    /**
     * An empty or null title leaves the view untouched; a color of 0 and a non-positive size keep
     * the layout's own styling.
     */
    public void setTitle(String title, int color, int size) {
        if (!TextUtils.isEmpty(title)) {
            setView(this.title, title, color, size);
            this.title.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        setMessage(message, 0, 0);
    }

    public void setMessage(String message, int color, int size) {
        // Unlike title and notice, the message view's visibility is never changed here.
        setView(this.message, message, color, size);
    }

    public void setNotice(String message) {
        setNotice(message, 0, 0);
    }

    public void setNotice(String message, int color, int size) {
        if (!TextUtils.isEmpty(message)) {
            setView(this.notice, message, color, size);
            this.notice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置确认取消显示
     */
    public void setSureCancel(String sure, String cancel) {
        setSureCancel(sure, 0, 0, cancel, 0, 0);
    }

    /**
     * 设置确认取消显示
     */
    public void setSureCancel(String sure, int color, int size, String cancel, int color2, int size2) {
        // Counts how many buttons received text; the divider appears only when both did, so a lone
        // button has no separating line.
        int buttonShow = 0;
        if (!TextUtils.isEmpty(sure)) {
            buttonShow++;
            setView(this.sure, sure, color, size);
            this.sure.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(cancel)) {
            buttonShow++;
            setView(this.cancel, cancel, color2, size2);
            this.cancel.setVisibility(View.VISIBLE);
        }

        if (buttonShow == 2) {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    private void setView(TextView view, String message, int color, int size) {
        if (!TextUtils.isEmpty(message)) {
            view.setText(message);
        }
        // 0 表示使用默认颜色；不透明的 ARGB 颜色为负数
        if (color != 0) {
            view.setTextColor(color);
        }
        // TextView.setTextSize(float) treats the value as scaled pixels, so 16 means 16sp.
        if (size > 0) {
            view.setTextSize(size);
        }
    }

    /**
     * 设置背景圆角
     */
    public void setBgTopBottomCorner(float topCorner, float bottomCorner, int color) {
        // With both radii zero a flat color is used. Otherwise the first four array entries take
        // the top radius and the last four the bottom one, so (12, 0) rounds only the top edge.
        if (topCorner == 0 && bottomCorner == 0) {
            root.setBackgroundColor(color);
        } else {
            float c = topCorner;
            float c1 = bottomCorner;
            float[] corners = {c, c, c, c, c1, c1, c1, c1};
            root.setBackground(DrawableUtil.getCornerDrawable(corners, color));
        }
    }


    /**
     * 设置顶部背景图
     */
    public void setTopCover(int topCover) {
        // Zero or negative ids are treated as no image; a valid id also reveals elseC alongside
        // the cover frame.
        if (topCover > 0) {
            this.topCover.setImageResource(topCover);
            topCoverFl.setVisibility(View.VISIBLE);
            elseC.setVisibility(View.VISIBLE);
        }
    }

    public void initSelections(List<SelectionModel> selections, RecyclerView.LayoutManager layoutManager) {
        // A null or empty list, or a missing layout manager, skips setup entirely, leaving the
        // stub uninflated and mSelections as it was.
        if (selections != null && selections.size() > 0 && layoutManager != null) {
            mSelections = selections;
            setupSelectionView(layoutManager);
        }
    }

    private void setupSelectionView(RecyclerView.LayoutManager layoutManager) {
        // ViewStub.inflate replaces the stub in its parent and throws if called again, so
        // selections can be set up only once per dialog.
        View view = contentVs.inflate();
        view.setVisibility(View.VISIBLE);
        RecyclerView content = (RecyclerView) view.findViewById(R.id.content);
        content.setLayoutManager(layoutManager);
        SelectionAdapter agenAdapter = new SelectionAdapter(mContext);
        content.setAdapter(agenAdapter);
    }

    public void show(Callback callback) {
        if (callback != null) {
            // A null callback keeps any earlier one instead of clearing it.
            mCallback = callback;
        }
        super.show();
    }

    @Override
    @OnClick({R.id.sure, R.id.cancel})
    public void onClick(View v) {
        // Without a callback neither button does anything, not even dismiss.
        if (mCallback != null) {
            switch (v.getId()) {
                case R.id.sure:
                    // The sure button does not dismiss the dialog. It passes only the entries
                    // whose selected flag is set, an empty list when none are, or null when no
                    // list was ever stored.
                    if (mSelections != null) {
                        List<SelectionModel> selected = new ArrayList<>();
                        for (SelectionModel s : mSelections) {
                            if (s.selected) {
                                selected.add(s);
                            }
                        }
                        mCallback.onSure(selected);
                    } else {
                        mCallback.onSure(null);
                    }
                    break;
                case R.id.cancel:
                    // Cancel closes the dialog before notifying the callback.
                    MultiSelectDialog.this.dismiss();
                    mCallback.onCancel();
                    break;
            }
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

    /**
     * 选择
     */
    static class SelectionAdapter extends RecyclerView.Adapter<SelectionHolder> {
        private Context context;

        SelectionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_selection, parent, false);
            return new SelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectionHolder holder, final int position) {
            if (mSelections != null && mSelections.size() > 0) {
                final SelectionModel selectionModel = mSelections.get(position);
                holder.item.setText("" + selectionModel.content);
                // The normal image is set first and is replaced by the selected one only if the
                // entry is selected and has a selected image. Without a normal image, the tag
                // view's visibility is left alone.
                if (selectionModel.normalBmpResId > 0) {
                    holder.tag.setImageResource(selectionModel.normalBmpResId);
                    if (selectionModel.selected && selectionModel.selectedBmpResId > 0) {
                        holder.tag.setImageResource(selectionModel.selectedBmpResId);
                    }
                    holder.tag.setVisibility(View.VISIBLE);
                }

                //  点击触发方法
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Flips the flag on the shared model and rebinds all rows so every icon
                        // reflects the new state; the sure button later reads these flags.
                        selectionModel.selected = !selectionModel.selected;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows while no list has been stored.
            return mSelections == null ? 0 : mSelections.size();
        }
    }
}
