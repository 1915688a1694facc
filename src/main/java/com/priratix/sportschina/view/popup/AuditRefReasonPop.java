/*
 * Shows an audit-reference reason in a popup. setup inflates the layout, binds the RecyclerView
 * and TextView through ButterKnife, sets the layout as the content, and then init parses the
 * reason string. The string is read as '#'-separated reasons followed by a free-text description
 * after the last '#'. The reasons fill a three-column grid through a UniversalAdapter, and the
 * description goes into mReasonDes. setup must run before the popup is shown, because the bound
 * fields stay null until then.
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditRefReasonPop extends PopupWindow {

    /**
     * Used for inflating the layout and reading resources; every constructor stores it.
     */
    private Context mContext;

    @BindView(R.id.reason_rv)
    RecyclerView mReasonRv;

    @BindView(R.id.reason_des)
    TextView mReasonDes;

    public AuditRefReasonPop(View contentView, Context context) {
        super(contentView);
        this.mContext = context;
    }

    public AuditRefReasonPop(int width, int height, Context context) {
        super(width, height);
        this.mContext = context;
    }

    public AuditRefReasonPop(View contentView, int width, int height, Context context) {
        super(contentView, width, height);
        this.mContext = context;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Replaces any content view passed to a constructor with the freshly inflated layout.
     */
    public void setup(@NonNull String auditRefReason) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_audit_ref_reason, null);
        ButterKnife.bind(this, root);
        setContentView(root);
        init(auditRefReason);
    }

    private void init(String auditRefReason) {
        // Everything after the last '#' is the description and the rest is the reason list: for
        // "A#B#note" index is 4, giving "A#B#" and "note". With no '#', lastIndexOf is -1, so
        // index is 0, the list part is empty and the whole string becomes the description.
        int index = auditRefReason.lastIndexOf("#") + 1;
        String r1 = auditRefReason.substring(0, index);
        String des = auditRefReason.substring(index);
        // An empty description, as when the string ends with '#', leaves the layout's own text in
        // place.
        if (!TextUtils.isEmpty(des))
            mReasonDes.setText(des);
        String[] reason = r1.split("#");
        final List<String> reasonList = new ArrayList<>();
        // Drops empty pieces, so repeated '#' or an empty list part adds no blank cells.
        for (String str : reason) {
            if (!TextUtils.isEmpty(str))
                reasonList.add(str);
        }
        mReasonRv.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        mReasonRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Chooses gravity from the view's position among the RecyclerView's currently
                // attached children: column 0 is left, 1 is centred and 2 is right. The try guards
                // the cast for item views that aren't TextViews.
                int index = parent.indexOfChild(view);
                try {
                    TextView tvView = (TextView) view;
                    if (index % 3 == 0) {
                        tvView.setGravity(Gravity.START);
                    } else if (index % 3 == 1) {
                        tvView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else if (index % 3 == 2) {
                        tvView.setGravity(Gravity.END);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        UniversalAdapter<String> adapter = new UniversalAdapter<String>(mContext, R.layout.item_text) {
            @Override
            public void onBindViewHolder(@NonNull UniversalViewHolder holder, int position) {
                TextView tv = (TextView)holder.itemView;
                // The size check keeps get within reasonList, which binding reads directly rather
                // than through the adapter's own data.
                if (tv != null && reasonList.size() > position) {
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // A 15dp bottom padding, converted by CommonUtils.dip2px, spaces the grid
                    // rows.
                    tv.setPadding(0, 0, 0, CommonUtils.dip2px(15));
                    tv.setLayoutParams(layoutParams);
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tv.setTextSize(14);
                    tv.setText(reasonList.get(position));
                    tv.setGravity(Gravity.START);
                }
            }
        };
        mReasonRv.setAdapter(adapter);
        // Only a non-empty list is handed to the adapter; with no reasons the grid stays empty and
        // only the description shows.
        if (!reasonList.isEmpty())
            adapter.addData(reasonList);
    }

}
