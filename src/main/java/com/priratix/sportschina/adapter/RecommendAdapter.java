/*
 * Binds a list of recommendation blocks to equally sized cards followed by one trailing footer,
 * and picks a card layout from each block's style code. The constructor works out the shared card
 * size, corner radius, placeholder color, counter font and today's step count. onBindViewHolder
 * then hands each card to one of four show methods. Because holders are recycled, each of those
 * methods resets the visibility of the views that other styles use. Card taps and the style-1
 * button are passed on through two optional listeners, and the footer holder wraps whatever view
 * setFootView last stored.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.BlockModel;
import com.priratix.sportschina.model.DescriptionBean;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RViewHolder> {


    /**
     * Used only to turn the style-90 description JSON into a DescriptionBean.
     */
    Gson gson = new Gson();
    /**
     * View type codes; FOOT_VIEW is returned only for the last adapter position.
     */
    private static final int NORMAL_VIEW = 0x0;
    private static final int FOOT_VIEW = 0x1;
    View footView;
    ArrayList<BlockModel> blocks;
    Context mContext;
    ColorDrawable colorDrawable;
    int radius;
    RecyclerView.LayoutParams layoutParams;
    Typeface typeface;
    OnItemViewClickListener<BlockModel> itemViewClickListener;
    OnItemViewClickListener<String> buttonClick;
    /**
     * Today's step count, read once in the constructor; it stays 0 when no record exists, and
     * style 90 treats 0 as having no data.
     */
    int currentStep;

    public void setButtonClick(OnItemViewClickListener<String> buttonClick) {
        this.buttonClick = buttonClick;
    }

    public void setItemViewClickListener(OnItemViewClickListener<BlockModel> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }


    public RecommendAdapter(ArrayList<BlockModel> blocks, Context context) {
        this.blocks = blocks;
        this.mContext = context;
        // The resource color is wrapped as the placeholder shown while style-2 cover images load.
        int dimen = context.getResources().getColor(R.color.color_f0f2f5);
        colorDrawable = new ColorDrawable(dimen);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 30dp in pixels (90 at density 3), used as the corner radius of style-1 buttons.
        radius = (int) (displayMetrics.density * 30);
        // Card width is half the screen after taking away 60dp. On a 1080px screen at density 3
        // that is (1080-180)/2 = 450, and the height 450*0.911 truncates to 409. Every normal card
        // uses this one LayoutParams instance.
        int i = (int) ((displayMetrics.widthPixels - displayMetrics.density * 60) / 2);
        layoutParams = new RecyclerView.LayoutParams(i, (int) (i * 0.911));
        typeface = Typeface.createFromAsset(context.getAssets(), "font/CFDin-Condensed.ttf");
        // Looks up the stored step record for the date of the current time; a missing record
        // leaves currentStep at 0.
        StepModel stepData = SportChinaHelper.getHelper().getStepData(TimeUtils.getDate(System.currentTimeMillis()));
        if (stepData != null) {
            currentStep = stepData.getStep();
        }
    }

    /**
     * Exposes the card height computed in the constructor, or 0 if no layout params exist.
     */
    public int getHeight()
    {
        if (layoutParams!=null)
        {
            return layoutParams.height;
        }
        return 0;
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer reuses the single stored view instead of inflating a new one, so every footer
        // holder wraps the same view.
        if (viewType == FOOT_VIEW) {
            return new RViewHolder(footView, viewType);
        }

        // Inflated without a parent; RViewHolder then replaces its layout params with the shared
        // card size.
        View inflate = View.inflate(parent.getContext(), R.layout.item_recommend, null);
        return new RViewHolder(inflate, viewType);
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, final int position) {
        // Any exception during binding, such as a bad color string in style 1, is only printed.
        // The steps after it, including the title and the click listener, are skipped for that
        // card.
        try {
            // Footer positions fall through with nothing bound.
            if (getItemViewType(position) == NORMAL_VIEW) {
                final BlockModel model = blocks.get(position);
                // Stops any animation left by an earlier binding of this recycled holder; only
                // style 0 with anmi == 1 starts it again.
                holder.itemBuling.stopAnimation();
                // Styles other than 0, 1, 2 and 90 run no show method, so their views keep
                // whatever the previous binding left.
                switch (model.getStyle()) {
                    case 0:
                        showStyle0(model, holder);
                        break;
                    case 1:
                        showStyle1(model, holder);
                        break;
                    case 2:
                        showStyle2(model, holder);
                        break;
                    case 90:
                        showStyle90(model, holder);
                        break;
                }

                holder.itemTitle.setVisibility(model.getStyle() == 2 ? View.GONE : View.VISIBLE);
                holder.itemTitle.setText(model.getTitle());
                // The listener captures the position and model as they are at bind time.
                holder.itemView.setOnClickListener(new ItemClickListener(position, model));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showStyle90(BlockModel model, RViewHolder holder) {
        try {
            holder.itemBuling.setVisibility(View.GONE);
            holder.itemRight.setVisibility(View.GONE);
            holder.itemProgress.setVisibility(View.VISIBLE);
            holder.stepView.setVisibility(View.VISIBLE);
            holder.style0Text.setVisibility(View.GONE);
            // A JSON-null description leaves the button, progress bar and step text as the
            // previous binding set them.
            if (!model.getDescription().isJsonNull()) {
                DescriptionBean descriptionBean = gson.fromJson(model.getDescription(), DescriptionBean.class);
                holder.button.setVisibility(View.VISIBLE);
                // Here the button acts as a plain left-aligned text label, so the click handler
                // set by style 1 is cleared and its background made transparent.
                holder.button.setOnClickListener(null);
                holder.button.setClickable(false);
                holder.button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.button.setText(Html.fromHtml(descriptionBean.getDesc()));
                holder.button.setBackgroundColor(Color.TRANSPARENT);
                holder.button.setTextSize(12);
                holder.itemProgress.setMax(descriptionBean.getTarget_steps());
                // With no step data the bar shows a fifth of the target, for example 2000 of
                // 10000; otherwise it shows today's steps against the target.
                holder.itemProgress.setProgress(currentStep == 0 ? descriptionBean.getTarget_steps() / 5 : currentStep);
                // The count plus a suffix character is passed with a range covering only the
                // count's characters, a size of 30 and a red color.
                holder.stepView.setText(CommonUtils.setTextStyle(descriptionBean.getNums() + "次",
                        0, descriptionBean.getNums().length(), 30,
                        Color.parseColor("#FA5858"), 0));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image-only card: every text, icon and progress view is hidden and the cover is loaded into
     * the ad image over the placeholder color.
     */
    private void showStyle2(BlockModel model, RViewHolder holder) {


        holder.itemBuling.setVisibility(View.GONE);
        holder.stepView.setVisibility(View.GONE);
        holder.itemRight.setVisibility(View.GONE);
        holder.style0Text.setVisibility(View.GONE);
        holder.itemTitle.setVisibility(View.GONE);
        holder.itemProgress.setVisibility(View.GONE);

        Glide.with(mContext).load(model.getCover()).placeholder(colorDrawable).into(holder.itemAd);

    }

    /**
     * Description card with an optional action button and an optional right-side icon.
     */
    private void showStyle1(BlockModel model, RViewHolder holder) {
        holder.itemBuling.setVisibility(View.GONE);
        holder.stepView.setVisibility(View.GONE);
        holder.itemProgress.setVisibility(View.GONE);


        // With a button model, the button becomes a rounded pill colored from its hex strings and
        // sends its schema when tapped. The description moves to style0Text, capped at two lines.
        if (model.getButton() != null) {
            FlagModel flagModel = model.getButton();
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setGravity(Gravity.CENTER);
            holder.button.setBackground(DrawableUtil.getCornerDrawable(radius,
                    Color.parseColor(flagModel.getB_c())));
            holder.button.setText(flagModel.getTxt());
            holder.button.setTextColor(Color.parseColor(flagModel.getT_c()));
            holder.button.setOnClickListener(new ButtonClickListener(flagModel.getSchema()));
            holder.button.setTextSize(14);

            String body = model.getDescription().getAsString();
            if (!TextUtils.isEmpty(body)) {
                holder.style0Text.setVisibility(View.VISIBLE);
                holder.style0Text.setText(Html.fromHtml(body));
                holder.style0Text.setTextSize(14);
                holder.style0Text.setMaxLines(2);
            } else {
                holder.style0Text.setVisibility(View.GONE);
            }
        } else {
            // Without a button model, the button view is reused as non-clickable, left-aligned
            // text holding the description, and it is hidden when the description is empty.
            holder.button.setOnClickListener(null);
            holder.button.setClickable(false);
            holder.button.setBackgroundColor(Color.TRANSPARENT);
            holder.style0Text.setVisibility(View.GONE);
            String body = model.getDescription().getAsString();
            if (!TextUtils.isEmpty(body)) {
                holder.button.setGravity(Gravity.LEFT);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setTextSize(14);
                holder.button.setText(Html.fromHtml(body));
            } else {
                holder.button.setVisibility(View.GONE);
            }
        }

        // The icon is hidden when its URL is empty so that an icon from a recycled binding does
        // not linger.
        if (!TextUtils.isEmpty(model.getIcon())) {
            holder.itemRight.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(model.getIcon()).into(holder.itemRight);
        } else {
            holder.itemRight.setVisibility(View.GONE);
        }


    }

    /**
     * Large text card: the description is shown at 18sp for up to three lines, with an optional
     * icon and with itemBuling animated when anmi is 1.
     */
    private void showStyle0(BlockModel model, RViewHolder holder) {
        holder.button.setVisibility(View.GONE);
        holder.stepView.setVisibility(View.GONE);
        holder.itemProgress.setVisibility(View.GONE);
        holder.style0Text.setVisibility(View.VISIBLE);
        holder.style0Text.setMaxLines(3);

        holder.style0Text.setTextSize(18);
        holder.style0Text.setText(Html.fromHtml(model.getDescription().getAsString()));

        if (!TextUtils.isEmpty(model.getIcon())) {
            holder.itemRight.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(model.getIcon()).into(holder.itemRight);
        } else {
            holder.itemRight.setVisibility(View.GONE);
        }

        if (model.getAnmi() == 1) {
            holder.itemBuling.setVisibility(View.VISIBLE);
            holder.itemBuling.startAnimation();
        } else {
            holder.itemBuling.setVisibility(View.GONE);
        }

    }


    public void setFootView(View footView) {
        this.footView = footView;
    }

    /**
     * Returns the footer view, whether it was stored by setFootView or by a footer holder.
     */
    public View getFootText() {
        return footView;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so blocks fill positions 0 to size-1; an empty
        // list shows only the footer.
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        }
        return NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer; a null list gives no items at all.
        return blocks == null ? 0 : blocks.size() + 1;
    }

    class RViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recommend_title)
        TextView itemTitle;
        @BindView(R.id.item_recommend_right)
        ImageView itemRight;
        @BindView(R.id.item_recommend_buling)
        SVGAImageView itemBuling;
        @BindView(R.id.item_recommend_ad)
        CustomRoundImageView itemAd;
        @BindView(R.id.item_recommend_progress)
        ProgressBar itemProgress;
        @BindView(R.id.item_recommend_bt)
        TextView button;
        @BindView(R.id.item_recommend_style_0)
        TextView style0Text;
        @BindView(R.id.item_recommend_step)
        TextView stepView;

        public RViewHolder(View root, int type) {
            super(root);
            // ButterKnife binds only normal cards, so the view fields of footer holders stay null.
            if (type == NORMAL_VIEW) {
                ButterKnife.bind(this, root);
                root.setLayoutParams(layoutParams);
                stepView.setTypeface(typeface);
            } else if (type == FOOT_VIEW) {
                // Stores the footer root back into the adapter field, so getFootText returns it.
                footView = root;
            }
        }

        public ProgressBar getProgressBar() {
            return itemProgress;
        }
    }

    class ButtonClickListener implements View.OnClickListener {
        String schema;

        public ButtonClickListener(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            if (buttonClick != null) {
                // Passes no view and position 0, so only the schema string carries information.
                buttonClick.onClick(null, schema, 0);
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {
        int position;
        BlockModel model;

        public ItemClickListener(int position, BlockModel model) {
            this.position = position;
            this.model = model;
        }


        @Override
        public void onClick(View v) {
            if (itemViewClickListener != null) {
                itemViewClickListener.onClick(null, model, position);
            }
        }
    }


}
