/*
 * Renders a news feed in a RecyclerView, with every row inflated from one layout that holds three
 * alternative blocks. initParams computes the image sizes from the screen size: the single
 * thumbnail, the two- and three-image strips and the large picture. onBindViewHolder hides all
 * blocks and then uses the show_style value to pick which one to fill. Images load through Glide,
 * and a tap builds an Intent from the item's schema and opens it with a slide animation. The
 * LayoutParams objects are created once and shared by every bound row.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CornerLabelView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ImageExtraModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<NewsModel> models;//bean数据

    /**
     * These LayoutParams are built once in initParams and set on the image views of every row, so
     * a change to one affects all rows that use it.
     */
    private RelativeLayout.LayoutParams type1Params, layoutBigParams;
    private LinearLayout.LayoutParams layout2ImageParams, layout3ImageParams;

    public NewsAdapter(Context mContext) {
        this.context = mContext;
        // Both constructors must run initParams, which also creates the inflater that
        // onCreateViewHolder uses.
        initParams();
    }

    public NewsAdapter(Context mContext, List<NewsModel> models) {
        this.context = mContext;
        this.models = models;
        initParams();
    }

    /**
     * 初始化各种LayoutParams
     */
    private void initParams() {
        layoutInflater = LayoutInflater.from(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Thumbnail for style 0: the screen width divided by 3.33, with a width-to-height ratio of
        // 1.53. At 1080px this gives 324 x 211.
        double type1ImageWidth = (double) dm.widthPixels / 3.33;
        int type1ImageHeight = (int) (type1ImageWidth / 1.53);
        type1Params = new RelativeLayout.LayoutParams((int) type1ImageWidth, type1ImageHeight);
        type1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);

        // Two-image strip: half of the width left after 30dp. At 1080px and density 3 that is
        // (1080 - 90) / 2 = 495 wide and 495 / 1.78, truncated to 278, high.
        double type2ImageWidth = (double) (dm.widthPixels - 30 * dm.density) / 2;
        int type2ImageHeight = (int) (type2ImageWidth / 1.78);
        layout2ImageParams = new LinearLayout.LayoutParams((int) type2ImageWidth, type2ImageHeight);
        // Each strip image gets a 10dp right margin, which is 30px at density 3.
        layout2ImageParams.rightMargin = (int) (10 * dm.density);

        // Three-image strip: at 1080px and density 3 each image is (1080 - 150) / 3 = 310 wide and
        // 310 / 1.52, truncated to 203, high.
        double type3ImageWidth = (double) (dm.widthPixels - 50 * dm.density) / 3;
        int type3ImageHeight = (int) (type3ImageWidth / 1.52);
        layout3ImageParams = new LinearLayout.LayoutParams((int) type3ImageWidth, type3ImageHeight);
        layout3ImageParams.rightMargin = (int) (10 * dm.density);

        // Large picture for styles 2 and 3: the full width less 20dp, with a ratio of 2.33. That
        // is 1020 x 437 at 1080px and density 3.
        double type4ImageWidth = (double) (dm.widthPixels - 20 * dm.density);
        int type4ImageHeight = (int) (type4ImageWidth / 2.33);
        layoutBigParams = new RelativeLayout.LayoutParams((int) type4ImageWidth, type4ImageHeight);
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_news, null);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        NewsModel newsModel = models.get(position);

        // Any show_style other than 0 to 3 matches no case below, so the row then shows none of
        // the three blocks.
        holder.itemNews2.setVisibility(View.GONE);
        holder.itemNews3.setVisibility(View.GONE);
        holder.itemNews1.setVisibility(View.GONE);
        //holder会复用,先隐藏全部样式
        switch (newsModel.getShow_style()) {
            case 0://新闻类型,只显示标题和单张图片
                showStyle0(newsModel, holder);

                break;
            case 1://新闻类型,新闻为多图形式
                showStyle1(newsModel, holder);
                break;
            case 2:
            case 3://显示播放图标
                // Styles 2 and 3 share one block; the style is passed on only to decide whether
                // the play icon shows.
                showStyle2(newsModel, holder, newsModel.getShow_style());
                break;
        }
        ItemClickListener listener = new ItemClickListener(newsModel);
        // A new listener is made on each bind and carries this row's model. It is set on the
        // topmost view that getRootView returns for itemNews1.
        holder.itemNews1.getRootView().setOnClickListener(listener);
    }

    /**
     * 显示普通新闻
     */
    private void showStyle0(NewsModel newsModel, NewsHolder holder) {
        holder.itemNews1.setVisibility(View.VISIBLE);

        // type1Params sizes the thumbnail and anchors it to the parent's right side.
        holder.itemNews1Image.setLayoutParams(type1Params);

        //title
        holder.itemNews1Title.setText(newsModel.getTitle());

        //防止context 为空
        if (context != null) {
            Glide.with(context)
                    .load(newsModel.getCover())
                    .placeholder(R.mipmap.icon_sport_china)
                    .error(R.mipmap.icon_net_error)
                    .into(holder.itemNews1Image);
        }
        //新闻标记
        if (newsModel.getFlag() != null) {
            // The flag text is padded with two spaces on each side. t_c and b_c go through
            // Color.parseColor, which throws IllegalArgumentException for a string it cannot
            // parse.
            holder.itemNews1Flag.setVisibility(View.VISIBLE);
            holder.itemNews1Flag.setText("  " + newsModel.getFlag().getTxt() + "  ");
            holder.itemNews1Flag.setTextColor(Color.parseColor(newsModel.getFlag().getT_c()));
            holder.itemNews1Flag.setBackgroundColor(Color.parseColor(newsModel.getFlag().getB_c()));
        } else {
            holder.itemNews1Flag.setVisibility(View.GONE);
        }
        // Without a source only the time shows; otherwise source and time are joined by six
        // spaces.
        if (TextUtils.isEmpty(newsModel.getSource())) {
            holder.itemNews1From.setText(newsModel.getFtime());
        } else {
            holder.itemNews1From.setText(newsModel.getSource() + "      " + newsModel.getFtime());
        }
    }

    /**
     * 显示2或3张图的新闻
     */
    private void showStyle1(NewsModel newsModel, NewsHolder holder) {
        //新闻类型,新闻为多图形式
        if (newsModel.getImgextra() == null || newsModel.getImgextra().isEmpty()) {
            // A null or empty imgextra returns before anything is made visible, so the row stays
            // fully hidden.
            return;
        }
        holder.itemNews2.setVisibility(View.VISIBLE);

        //title
        holder.itemNews2Title.setText(newsModel.getTitle());

        //图片
        holder.itemNews2ImageLayout.removeAllViews();
        // Old image views were removed above, so a reused row does not stack images. Exactly two
        // images use the half-width params. Three or more use only the first three, with
        // third-width params. A single image adds nothing.
        if (newsModel.getImgextra() != null) {
            if (newsModel.getImgextra().size() == 2) {
                for (ImageExtraModel imgs : newsModel.getImgextra()) {
                    ImageView imageView = addImageView(imgs, layout2ImageParams);
                    holder.itemNews2ImageLayout.addView(imageView);
                }
            } else if (newsModel.getImgextra().size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    ImageExtraModel imgs = newsModel.getImgextra().get(i);
                    ImageView imageView = addImageView(imgs, layout3ImageParams);
                    holder.itemNews2ImageLayout.addView(imageView);
                }
            }
        }

        //新闻标记
        if (newsModel.getFlag() != null) {
            holder.itemNews2Flag.setVisibility(View.VISIBLE);
            holder.itemNews2Flag.setText("  " + newsModel.getFlag().getTxt() + "  ");
            holder.itemNews2Flag.setTextColor(Color.parseColor(newsModel.getFlag().getT_c()));
            holder.itemNews2Flag.setBackgroundColor(Color.parseColor(newsModel.getFlag().getB_c()));
        } else {
            holder.itemNews2Flag.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(newsModel.getSource())) {
            holder.itemNews2From.setText(newsModel.getFtime());
        } else {
            holder.itemNews2From.setText(newsModel.getSource() + "      " + newsModel.getFtime());
        }
    }

    /**
     * 显示样式3,标题在上图片在下的样式
     */
    private void showStyle2(NewsModel newsModel, NewsHolder holder, int style) {
        //新闻类型,新闻为单图多行文本形式
        holder.itemNews1.setVisibility(View.GONE);
        holder.itemNews2.setVisibility(View.GONE);
        holder.itemNews3.setVisibility(View.VISIBLE);
        //标题
        holder.itemNews3Title.setText(newsModel.getTitle());
        //简介
        holder.itemNews3Sub.setText(newsModel.getDesc());

        // layoutBigParams is shared, so this BELOW rule is written into the same object on every
        // bind. It places the picture under the title view.
        layoutBigParams.addRule(RelativeLayout.BELOW, holder.itemNews3Title.getId());
        holder.itemNews3Image.setLayoutParams(layoutBigParams);
        if (context != null) {
            Glide.with(context)
                    .load(newsModel.getCover())
                    .placeholder(R.mipmap.icon_sport_china)
                    .error(R.mipmap.icon_net_error)
                    .into(holder.itemNews3Image);
        }

        //新闻标记
        if (newsModel.getFlag() != null) {
            holder.itemNews3Label.setVisibility(View.VISIBLE);
            holder.itemNews3Label.setText1("  " + newsModel.getFlag().getTxt() + "  ");
            holder.itemNews3Label.setText1Color(Color.parseColor(newsModel.getFlag().getT_c()));
            holder.itemNews3Label.setFillColor(Color.parseColor(newsModel.getFlag().getB_c()));
            holder.itemNews3Label.triangle(true);
        } else {
            holder.itemNews3Label.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(newsModel.getSource())) {
            holder.itemNews3Sub.setText(newsModel.getFtime());
        } else {
            holder.itemNews3Sub.setText(newsModel.getSource() + "      " + newsModel.getFtime());
        }
        // Style 3 shows the play icon over the picture; style 2 hides it.
        if (style == 3) {
            holder.itemNews3Play.setVisibility(View.VISIBLE);
        } else {
            holder.itemNews3Play.setVisibility(View.GONE);
        }
    }

    /**
     * 添加圆角图片
     */
    private ImageView addImageView(ImageExtraModel imgextra, ViewGroup.LayoutParams params) {
        // Each call makes a new rounded image view. showStyle1 adds it to the strip after clearing
        // the strip, so views are not reused across binds.
        CustomRoundImageView imageView = new CustomRoundImageView(context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Gives the image 3dp corners and a stroke.
        imageView.setRadius(CommonUtils.dip2px(3));
        imageView.setNeedStroke(true);
        // Any exception thrown while starting the Glide load is printed, and the view is still
        // returned without a picture.
        try {
            Glide.with(context)
                    .load(imgextra.getCover())
                    .placeholder(R.mipmap.ic_new_default_pic)
                    .error(R.mipmap.icon_net_error)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }


    @Override
    public int getItemCount() {
        // Models are null after the one-argument constructor until setValue runs, and null counts
        // as zero rows.
        return models == null ? 0 : models.size();
    }

    /**
     * Only replaces the list reference; the adapter is not told to refresh here.
     */
    public void setValue(ArrayList<NewsModel> models) {
        this.models = models;
    }

    protected class NewsHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemNews1;
        private ImageView itemNews1Image;
        private TextView itemNews1Title;
        private TextView itemNews1Flag;
        private TextView itemNews1From;

        private RelativeLayout itemNews2;
        private TextView itemNews2Title;
        private LinearLayout itemNews2ImageLayout;
        private TextView itemNews2From;
        private TextView itemNews2Flag;

        private RelativeLayout itemNews3;
        private ImageView itemNews3Image;
        private ImageView itemNews3Play;
        private TextView itemNews3Title;
        private TextView itemNews3Sub;
        private CornerLabelView itemNews3Label;

        /**
         * Looks up each block's views once per holder. findViewById returns null for an id missing
         * from the layout, and that field then stays null.
         */
        public NewsHolder(View view) {
            super(view);
            itemNews1 = (RelativeLayout) view.findViewById(R.id.item_news_1);
            itemNews1Image = (ImageView) view.findViewById(R.id.item_news_1_image);
            itemNews1Title = (TextView) view.findViewById(R.id.item_news_1_title);
            itemNews1Flag = (TextView) view.findViewById(R.id.item_news_1_flag);//标记
            itemNews1From = (TextView) view.findViewById(R.id.item_news_1_from);

            itemNews2 = (RelativeLayout) view.findViewById(R.id.item_news_2);
            itemNews2Title = (TextView) view.findViewById(R.id.item_news_2_title);
            itemNews2ImageLayout = (LinearLayout) view.findViewById(R.id.item_news_2_image_layout);
            itemNews2From = (TextView) view.findViewById(R.id.item_news_2_from);
            itemNews2Flag = (TextView) view.findViewById(R.id.item_news_2_flag);//标记

            itemNews3 = (RelativeLayout) view.findViewById(R.id.item_news_3);
            itemNews3Image = (ImageView) view.findViewById(R.id.item_news_3_image);
            itemNews3Play = (ImageView) view.findViewById(R.id.item_news_3_play);
            itemNews3Title = (TextView) view.findViewById(R.id.item_news_3_title);
            itemNews3Sub = (TextView) view.findViewById(R.id.item_news_3_subtitle);
            itemNews3Label = (CornerLabelView) view.findViewById(R.id.item_news_3_flag);//标记
        }
    }

    /**
     * Holds the model of one bound row, so a tap opens that item.
     */
    class ItemClickListener implements View.OnClickListener {
        NewsModel model;

        public ItemClickListener(NewsModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // CommonUtils.getIntent maps the schema to an Intent, and nothing starts unless it
            // returns one with a component set.
            Intent intent = CommonUtils.getIntent(context, model.getSchema());
            if (null != intent && null != intent.getComponent()) {
                // The cast below requires context to be an Activity so that the slide transition
                // can follow the start.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }
}
