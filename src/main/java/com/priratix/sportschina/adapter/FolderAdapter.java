/*
 * Feeds a list of image folders whose first row is a combined entry ahead of one row per
 * FolderModel. setData swaps the folder list, and getCount and getItem shift positions by one to
 * make room for that entry. getView either fills the combined row from the first folder's cover or
 * hands the folder to ViewHolder.bindData. Glide loads each cover at a square size of a third of
 * the screen width. The selected index and the video flag are kept for callers.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FolderModel;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter{

    private Context mContext;

    private LayoutInflater mInflater;

    private List<FolderModel> mFolders = new ArrayList<>();

    /**
     * Cover edge in pixels, a third of the display width, e.g. 360 on a 1080-pixel-wide screen.
     */
    int mImageSize;

    /**
     * Chooses the label of row 0: mis_folder_all when true, mis_folder_photo otherwise.
     */
    boolean needVideo;

    int lastSelected = 0;

    public FolderAdapter(Context context){
        mContext = context;

        mImageSize = mContext.getResources().getDisplayMetrics().widthPixels / 3;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * A null or empty list empties the current one rather than replacing it, so mFolders itself
     * never becomes null.
     */
    public void setData(List<FolderModel> folders){
        if(folders != null && folders.size() > 0) {
            mFolders = folders;
        }else{
            mFolders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the combined entry, so three folders give a count of four.
        return mFolders.size() + 1;
    }

    @Override
    public FolderModel getItem(int i) {
        // Row 0 has no folder of its own, and row i maps to folder i - 1, so getItem(2) returns
        // the second folder.
        if (i == 0) return null;
        return mFolders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.mis_list_item_folder, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            // A recycled view carries its ViewHolder as a tag, which the ViewHolder constructor
            // sets.
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {
            if (i == 0) {
                if (needVideo) {
                    holder.name.setText(R.string.mis_folder_all);
                }else{
                    holder.name.setText(R.string.mis_folder_photo);
                }
                // Row 0 borrows the cover of the first folder in the list.
                if (mFolders.size() > 0) {
                    FolderModel f = mFolders.get(0);
                    if (f != null) {
                        Glide.with(mContext)
                                .load(f.cover.getFilePath())
                                .asBitmap()
                                .override(mImageSize, mImageSize)
                                .error(R.mipmap.mis_default_error)
                                .centerCrop()
                                .into(holder.cover);
                    }else {
                        holder.cover.setImageResource(R.mipmap.mis_default_error);
                    }
                }
            } else {
                holder.bindData(getItem(i));
            }
        }
        return view;
    }

    private int getTotalImageSize() {
        int result = 0;
        if (mFolders != null && mFolders.size() > 0) {
            for (FolderModel f : mFolders) {
                result += f.images.size();
            }
        }
        return result;
    }

    /**
     * Passing the current index does nothing, so the list refreshes only when the selection
     * changes.
     */
    public void setSelectIndex(int i) {
        if (lastSelected == i) return;

        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    /**
     * Holds a row's cover and name views and stores itself as the row view's tag so that getView
     * can reuse it.
     */
    class ViewHolder {
        ImageView cover;
        TextView name;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            view.setTag(this);
        }

        void bindData(FolderModel data) {
            if (data == null) return;
            // The label is the folder name followed by a middle dot and the image count, e.g.
            // "Camera·12". Without an image list, only the name appears.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(data.name);
            if(data.images != null){
                stringBuffer.append("·" + data.images.size());
            }
            name.setText(stringBuffer.toString());

            // 显示封面
            if (data.cover != null) {
                // Unlike row 0, which uses it only as the error image, folder rows show
                // mis_default_error as a placeholder while the file loads.
                Glide.with(mContext)
                        .load(data.cover.getFilePath())
                        .override(mImageSize, mImageSize)
                        .placeholder(R.mipmap.mis_default_error)
                        .centerCrop()
                        .into(cover);
            }else{
                cover.setImageResource(R.mipmap.mis_default_error);
            }
        }
    }

    public void setNeedVideo(boolean video){
        needVideo = video;
    }
}
