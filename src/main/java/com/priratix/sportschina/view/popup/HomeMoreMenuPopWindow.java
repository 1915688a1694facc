package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.NavModel;

import java.util.ArrayList;
import java.util.List;

/**
 * "More" menu of the home page: a panel under the search bar with a grid of the app's
 * services. A tap hands the item (a NavModel with a schema) to the listener and closes the panel.
 */
public class HomeMoreMenuPopWindow extends PopupWindow {
    private static final int COLUMNS = 4;

    /** icon key, title, schema */
    private static final String[][] MENU = {
            {"signin", "金币", "orun://GIFT"},
            {"training", "训练", "orun://NEAR_RUN"},
            {"activity", "活动", "orun://ORUN_LIST"},
            {"locus", "轨迹", "orun://MY_LOCUS"},
            {"moment", "动态", "orun://CIRCLE"},
            {"look", "看看", "orun://KANKAN"},
            {"stepcounter", "计步", "orun://STEP_COUNTER"},
    };

    private final Context context;
    private final List<NavModel> items = new ArrayList<>();
    private OnItemViewClickListener<NavModel> itemViewClickListener;

    public HomeMoreMenuPopWindow(Context context) {
        this.context = context;
        Gson gson = new Gson();
        for (String[] entry : MENU) {
            JsonObject json = new JsonObject();
            json.addProperty("icon", entry[0]);
            json.addProperty("title", entry[1]);
            json.addProperty("schema", entry[2]);
            json.addProperty("type", "0");
            items.add(gson.fromJson(json, NavModel.class));
        }
        setContentView(createContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemViewClickListener(OnItemViewClickListener<NavModel> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    private View createContent() {
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (10 * density);
        LinearLayout root = new LinearLayout(context);
        root.setPadding(margin, margin / 2, margin, margin);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        grid.setPadding(0, margin, 0, margin);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        grid.setBackground(background);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int cellWidth = (context.getResources().getDisplayMetrics().widthPixels - margin * 2) / COLUMNS;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final NavModel model = items.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, margin / 2, 0, margin / 2);

            ImageView icon = new ImageView(context);
            icon.setImageResource(iconOf(MENU[i][0]));
            int iconSize = (int) (28 * density);
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            TextView title = new TextView(context);
            title.setText(MENU[i][1]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setTextColor(Color.parseColor("#333333"));
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) (4 * density);
            cell.addView(title, titleParams);

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (itemViewClickListener != null) {
                        itemViewClickListener.onClick(v, model, position);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            grid.addView(cell, params);
        }
        return root;
    }

    private static int iconOf(String key) {
        switch (key) {
            case "signin":
                return R.mipmap.icon_gold;
            case "training":
                return R.mipmap.icon_train;
            case "locus":
                return R.mipmap.icon_trail;
            case "look":
                return R.mipmap.icon_look;
            case "moment":
                return R.mipmap.icon_dongtai;
            case "stepcounter":
                return R.mipmap.icon_walk;
            case "activity":
                return R.mipmap.icon_act;
            default:
                return 0;
        }
    }
}
