/*
 * Shows a list of MediaModel images that arrives under the "select_result" extra as a horizontal
 * thumbnail strip above a large zoomable preview. Tapping a thumbnail (onClick) stores its index
 * in mSelectIndex and loads it into the preview. The select button toggles that image in
 * mSelectImage and updates the counter badge and the commit label. Commit returns the selection
 * under the same extra key with RESULT_OK, and back finishes with no result set. initData must
 * create the adapter through intView before it hands over the list.
 */
package com.priratix.sportschina.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.imageview.TouchImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.ImagePreviewAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements OnItemViewClickListener<String> {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.select_image)
    TextView selectImage;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.preview_pic)
    TouchImageView previewPic;

    /**
     * One key for both directions: the incoming image list is read with it and the chosen images
     * are sent back with it.
     */
    private static final String EXTRA_RESULT = "select_result";
    /**
     * Images chosen by the user, in the order they were toggled on. Its size drives the badge
     * text, the commit label and whether commit is enabled.
     */
    private ArrayList<MediaModel> mSelectImage;
    private ImagePreviewAdapter mPreviewAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<MediaModel> mImageList;
    /**
     * Position of the thumbnail last tapped. It starts at 0, which matches the first image that
     * initData loads into the preview.
     */
    private int mSelectIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initData() {
        // Created here before any early return, so the click handlers can rely on it being
        // non-null.
        if (mSelectImage == null)
            mSelectImage = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Has to run before setMediaList, because mPreviewAdapter is created inside intView. A
        // null intent returns before this, which leaves the adapter and the list unset.
        intView();
        // Null when the extra is missing; the adapter then receives null and the method stops at
        // the empty check below.
        mImageList = intent.getParcelableArrayListExtra(EXTRA_RESULT);
        mPreviewAdapter.setMediaList(mImageList);
        // The selection is still empty here, so commit starts disabled.
        commit.setEnabled(!mSelectImage.isEmpty());
        if (mImageList == null || mImageList.isEmpty())
            return;
        MediaModel model = mImageList.get(0);
        if (model == null)
            return;
        // The first image is loaded as a plain bitmap so the zoom can be reset to 1.0 once it
        // arrives. Thumbnail taps later load straight into the view with centerCrop instead.
        Glide.with(getContext()).load(model.getFilePath()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                previewPic.setImageBitmap(resource);
                previewPic.setZoom(1.0f);
            }

        });
    }

    private void intView() {
        mPreviewAdapter = new ImagePreviewAdapter(getContext());
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerItemDecoration());
        recyclerView.setAdapter(mPreviewAdapter);
        mPreviewAdapter.setOnItemClickListener(this);
        // preview takes the screen height left after the fixed-height rows
        int height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dip2px(48) * 2 - CommonUtils.dip2px(60);
        ViewGroup.LayoutParams layoutParams = previewPic.getLayoutParams();
        layoutParams.height = height;
        previewPic.setLayoutParams(layoutParams);
    }

    @Override
    protected void setEvent() {

    }

    @OnClick({R.id.back, R.id.commit, R.id.select_image})
    public void onViewClicked(View view) {
        // The intent carries data only in the commit branch; the other branches do not use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                intent.putExtra(EXTRA_RESULT, mSelectImage);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.select_image:
                if (mImageList == null || mImageList.isEmpty())
                    return;
                // Uses the index of the last tapped thumbnail, or 0 if none has been tapped.
                // contains and remove below rely on MediaModel.equals.
                MediaModel model = mImageList.get(mSelectIndex);
                if (mSelectImage.contains(model)) {
                    mSelectImage.remove(model);
                } else {
                    mSelectImage.add(model);
                }
                boolean isSelect = mSelectImage.contains(model);
                selectImage.setSelected(isSelect);
                // The badge shows the total number of selected images, not this image's place in
                // the order. After selecting A and then B it reads 2, and tapping A again also
                // shows 2.
                selectImage.setText(isSelect ? String.valueOf(mSelectImage.size()) : "");
                commit.setEnabled(!mSelectImage.isEmpty());
                if (!mSelectImage.isEmpty()) {
                    // With three images selected, the label reads "完成(3)".
                    commit.setText(String.format("完成(%d)", mSelectImage.size()));
                } else {
                    commit.setText("完成");
                }
                break;
        }
    }


    @Override
    public void onClick(View view, String text, int position) {
        // The index is stored before the empty check, so later toggles use this position.
        mSelectIndex = position;
        if (mImageList == null || mImageList.isEmpty())
            return;
        MediaModel model = mImageList.get(position);
        Glide.with(getContext()).load(model.getFilePath()).asBitmap().centerCrop().into(previewPic);
        boolean isSelect = mSelectImage.contains(model);
        selectImage.setSelected(isSelect);
        selectImage.setText(isSelect ? String.valueOf(mSelectImage.size()) : "");
    }

    /**
     * Leaves a 5 dp gap on the inner side of each thumbnail and none at the outer edges of the
     * strip.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        int topBottomPadding = CommonUtils.dip2px(5);

        /**
         * @param outRect 边界
         * @param view    recyclerView ItemView
         * @param parent  recyclerView
         * @param state   recycler 内部数据管理
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // size holds the last adapter index. With 3 items size is 2: item 0 gets right = 5 dp,
            // item 1 gets 5 dp on both sides and item 2 gets left = 5 dp. With a single item, 0
            // equals size but the first branch wins, so it gets right = 5 dp only.
            int pos = parent.getChildAdapterPosition(view);
            int size = parent.getAdapter().getItemCount() - 1;
            outRect.bottom = 0;
            outRect.top = 0;
            if (pos == 0) {
                //如果是第一个条目
                outRect.left = 0;
                outRect.right = topBottomPadding;
            } else if (pos == size) {
                //如果是最后一个
                outRect.right = 0;
                outRect.left = topBottomPadding;
            } else {
                outRect.right = topBottomPadding;
                outRect.left = topBottomPadding;
            }
        }
    }
}
