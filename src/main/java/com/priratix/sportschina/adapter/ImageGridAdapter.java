/*
 * Backs a media picker grid: an optional camera cell at position 0, followed by MediaModel
 * thumbnails. Each thumbnail is marked with its selection order or, for a video, its duration.
 * Selection lives in mSelectedImages, whose order defines the 1-based index text stored on each
 * model; select toggles an item and renumbers the rest. Positions shift by one while the camera
 * cell is shown, so getCount, getItem and getItemViewType all depend on showCamera. Thumbnails are
 * decoded at one column's width, computed in the constructor from the screen width.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * There are two view types, so a recycled image cell is never handed back for the camera
     * position, and the reverse.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private boolean showCamera = true;
    private boolean showSelectIndicator = true;

    private LayoutInflater mInflater;
    private Context mContext;

    private List<MediaModel> mImages = new ArrayList<>();
    private List<MediaModel> mSelectedImages = new ArrayList<>();
    /**
     * The pixel width of one column is the screen width divided by the column count; for example,
     * 1080 / 4 = 270. A column count of 0 throws ArithmeticException in the constructor.
     */
    int mGridWidth;

    public ImageGridAdapter(Context context, boolean showCamera, int colunm) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mGridWidth = dm.widthPixels / colunm;
    }

    /**
     * Does not notify the grid, so the change shows on the next bind.
     */
    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        // Returns early when the value is unchanged, which avoids a needless redraw.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Toggles selection. A found item is removed and the items after it are renumbered; a new item
     * is appended with index size + 1. For example, with A(1), B(2), C(3), selecting B again
     * removes it and resetIndex(1) turns C into "2". Matching relies on MediaModel equality
     * through indexOf.
     */
    public void select(MediaModel image) {
        int index = mSelectedImages.indexOf(image);
        if (index > -1) {
            mSelectedImages.remove(image);
            resetIndex(index);
        } else {
            image.setIndex(String.valueOf(mSelectedImages.size() + 1));
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets each item from startIndex onward to its list position plus one.
     */
    private void resetIndex(int startIndex) {
        for (int i = startIndex; i < mSelectedImages.size(); i++) {
            MediaModel image = mSelectedImages.get(i);
            image.setIndex(String.valueOf(i + 1));
        }
    }
    /**
     * Appends to any existing selection without setting indexes, so these items show whatever
     * index they already carry. The grid is notified only when the selection is non-empty
     * afterwards.
     */
    public void setDefaultSelected(ArrayList<MediaModel> resultList) {
        for(MediaModel image : resultList) {
            mSelectedImages.add(image);
        }
        if(mSelectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }



    /**
     * Replaces the shown images and clears the selection.
     */
    public void setData(List<MediaModel> images) {
        mSelectedImages.clear();

        // A non-empty list is adopted by reference. A null or empty list clears the current list
        // in place, and that list may be one a caller handed in earlier.
        if (images != null && images.size() > 0) {
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The camera adds one cell; for example, 10 images give 11 cells.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public MediaModel getItem(int i) {
        // The camera cell has no model and yields null; the other positions shift down by one, so
        // position 3 maps to mImages.get(2).
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (isShowCamera()) {
            // The camera cell is inflated fresh on each call and carries no holder.
            if (i == 0) {
                view = mInflater.inflate(R.layout.mis_list_item_camera, viewGroup, false);
                return view;
            }
        }
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.mis_list_item_image, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            // A recycled image cell carries its holder in the tag, set by the ViewHolder
            // constructor.
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {
            holder.bindData(getItem(i));
        }
        return view;
    }

    class ViewHolder {
        ImageView image;
        TextView numberView;
        TextView isVideo;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            numberView = (TextView) view.findViewById(R.id.number);
            isVideo = (TextView) view.findViewById(R.id.is_video);
            view.setTag(this);
        }

        /**
         * Fills one thumbnail cell; a null model, as for the camera slot, leaves the cell
         * untouched.
         */
        void bindData(final MediaModel data) {
            if (data == null) {
                return;
            }
            int selectedIndex = 0;
            if (showSelectIndicator) {
                // Shows the index stored on the matching selected entry, and flips the number
                // badge to its selected state.
                selectedIndex = mSelectedImages.indexOf(data);
                if (selectedIndex > -1) {
                    numberView.setSelected(true);
                    numberView.setText(mSelectedImages.get(selectedIndex).getIndex());
                } else {
                    numberView.setSelected(false);
                    numberView.setText("");
                }
            } else {
                numberView.setSelected(false);

            }
            // A video hides the selection number and shows its duration, formatted by TimeUtils,
            // in its place.
            if (data.isVideo()) {
                numberView.setVisibility(View.GONE);
                isVideo.setText(TimeUtils.stringForTime(data.getDuration()));
                isVideo.setVisibility(View.VISIBLE);
            } else {
                numberView.setVisibility(View.VISIBLE);
                isVideo.setVisibility(View.GONE);
            }

            // The file is checked on disk before loading. A missing file shows the error image
            // directly; otherwise Glide decodes it as a square of one column width.
            File imageFile = new File(data.getFilePath());
            if (imageFile.exists()) {
                Glide.with(mContext)
                        .load(imageFile)
                        .placeholder(R.color.color_D8D8D8)
                        .override(mGridWidth, mGridWidth)
                        .centerCrop()
                        .into(image);
            } else {
                image.setImageResource(R.mipmap.mis_default_error);
            }
        }
    }
}
