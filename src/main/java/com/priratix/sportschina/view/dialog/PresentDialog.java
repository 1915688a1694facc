/*
 * Shows a centred, content-sized dialog that lays out present items in at most two horizontal rows
 * of three. bindData hands a list to initView, which clears the container and splits the list into
 * rows. itemView builds each row with fixed-size cells and spacing, and createItemView inflates
 * one cell. Each cell gets its title and a Glide-loaded cover, with an error image chosen by the
 * item's type. The receive button only dismisses the dialog.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.PresentModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.util.ArrayList;
import java.util.List;

public class PresentDialog extends Dialog {
    @BindView(R.id.flowLayout)
    LinearLayout flowLayout;
    @BindView(R.id.receive_present)
    TextView receivePresent;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rotateAnim)
    ImageView rotateAnimView;
    private List<PresentModel> data = new ArrayList<>();
    /**
     * Number of items per row; the dialog shows at most twice this many.
     */
    private int spanSize = 3;


    public PresentDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
        setContentView(R.layout.dialog_present);
        ButterKnife.bind(this);

        setGravity();
    }

    private void initView(List<PresentModel> data) {
        // A null list leaves whatever rows were shown before.
        if (data == null) return;
        // Clearing first keeps repeated bindData calls from stacking extra rows.
        flowLayout.removeAllViews();

        // Fewer than three items fill a single row; an empty list yields one empty row.
        if (data.size() < spanSize) {
            flowLayout.addView(initPresentView(data));
        } else {
            // Example: with 8 items only the first 6 are kept and split 0–2 and 3–5. With 4 items
            // the rows hold 3 and 1. With exactly 3 items the second row is an empty subList(3,
            // 3).
            if (data.size() > spanSize * 2) {
                // Only the local parameter is reassigned, to a view of the first six items.
                data = data.subList(0, spanSize * 2);
            }
            flowLayout.addView(initPresentView(data.subList(0, spanSize)));
            flowLayout.addView(initPresentView(data.subList(spanSize, data.size())));

        }

    }

    /**
     * 设置dialog的位置
     */
    private void setGravity() {
        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置dialog的宽和高
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    private View initPresentView(List<PresentModel> model) {

        return itemView(model);
    }



    private View itemView(List<PresentModel> model) {
        // 5dp between cells, with half of that above and below each cell.
        int space = CommonUtils.dip2px(5);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int itemWidth = CommonUtils.dip2px(75);
        int itemHeight = CommonUtils.dip2px(95);

        for (int i = 0; i < model.size(); i++) {
            View itemView = createItemView(model.get(i));

            // The outer edges get no margin, so neighbouring cells sit 10dp apart. A lone item
            // matches i == 0 first and gets only a right margin.
            if (i == 0) {
                LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.MarginLayoutParams(itemWidth, itemHeight);
                layoutParams.setMargins(0, space / 2, space, space / 2);
                layout.addView(itemView, layoutParams);
            } else if (i == model.size() - 1) {
                LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.MarginLayoutParams(itemWidth, itemHeight);
                layoutParams.setMargins(space, space / 2, 0, space / 2);
                layout.addView(itemView, layoutParams);
            } else {
                LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.MarginLayoutParams(itemWidth, itemHeight);
                layoutParams.setMargins(space, space / 2, space, space / 2);
                layout.addView(itemView, layoutParams);
            }
        }
        return layout;
    }


    private View createItemView(PresentModel model) {
        View view = View.inflate(getContext(), R.layout.item_present, null);
        SquaredImageView target = (SquaredImageView) view.findViewById(R.id.present_cover);
        TextView title = (TextView) view.findViewById(R.id.title);

        // A null model leaves the inflated layout's defaults in place.
        if (model != null) {
            title.setText(model.getTitle());

            // Types other than 0–3 leave this at 0.
            int placeHolder = 0;
            switch (model.getType()){
                case 0 : placeHolder = R.mipmap.icon_pop_quan;
                    break;
                case 1 : placeHolder = R.mipmap.icon_pop_xunzhang;
                    break;
                case 2 : placeHolder = R.mipmap.icon_pop_zhengshu;
                    break;
                case 3 : placeHolder = R.mipmap.icon_pop_hongbao;
                    break;
            }
            Glide.with(getContext()).load(model.getCover())
                    .asBitmap()
                    .error(placeHolder)
                    .centerCrop()
                    .into(target);
        }
        return view;
    }



    @OnClick(R.id.receive_present)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Public entry point; it can be called again to replace the shown items.
     */
    public void bindData(List<PresentModel> data) {
        initView(data);
    }
}
