/*
 * Builds the Android views a map uses as markers, each from a MarkerBag whose model, scale, index,
 * marker type and map mode shape the layout. Most builders are static and take their own
 * ContextTool. The guarded ones return null when the bag, the tool, or the tool's inflater or
 * resources are null. The two instance methods use the ContextTool given to the constructor, and
 * getPointView picks a builder from the model's runtime type. The run-point path chooses a
 * background image from clock state, must-pass flag, point type and clock type, and can load a
 * custom icon from a file under the run line's folder.
 */
package com.priratix.sportschina.controler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.Logger;
import basicinfo.view.RoundedImageView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.Cluster;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.model.CPMediaAuditBean;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.NearModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;

public class MarkerViewProducer {
    public static final String TAG = "MarkerViewProducer";
    /**
     * Used only by getRunClusterView and getPointView; the static builders ignore it and use their
     * own ContextTool argument.
     */
    private ContextTool mContextTool;

    public MarkerViewProducer(@NonNull ContextTool contextTool) {

        mContextTool = contextTool;
    }
    /**
     * Builds a cluster bubble that prints the currentZoomLevel value as its number, followed by a
     * unit label on a second line.
     */
    public View getRunClusterView(int currentZoomLevel,float scale) {
        View marker = mContextTool.mInflater.inflate(R.layout.way_layout_marker_clock_normal, null, false);

        RelativeLayout rlRoot = (RelativeLayout) marker.findViewById(R.id.parent);
        ImageView iv = (ImageView) marker.findViewById(R.id.iv_bg);
        TextView tv = (TextView) marker.findViewById(R.id.tv_score_center);
        // Scaling the root instead of each child keeps the image and text in proportion at any
        // marker scale.
        rlRoot.setScaleX(scale);
        rlRoot.setScaleY(scale);
        iv.setImageResource(R.mipmap.ic_point_cluster);
        String number = String.valueOf(currentZoomLevel);
        String complete = number.concat("\n个");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        SpannableString score = new SpannableString(complete);
        // The span begins after the digits, so only the newline and unit get 14dp. For 12 the text
        // is "12\n个", which has length 4, so the span covers characters 2 to 4 and the digits keep
        // the layout's size.
        score.setSpan(absoluteSizeSpan, number.length(), complete.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(score);
        tv.setTextColor(mContextTool.mResources.getColor(R.color.white));
        tv.setVisibility(View.VISIBLE);

        return marker;
    }
    /**
     * 创建view
     */
    public View getPointView(@NonNull MarkerBag markerBag) {
        // Returns null when the model is null or is neither an OrunPointModel nor a NearModel. A
        // ClassCastException raised while building is printed and also yields null.
        try {
            Object model = markerBag.getModel();
            if (model != null) {
                if (model instanceof OrunPointModel){
                    return createRunMarkerView(markerBag,mContextTool);
                }else if (model instanceof NearModel){
                    return createNearLineView(markerBag,mContextTool);
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }





    /**
     * 创建簇
     */
    public static View createClusterView(final MarkerBag markerBag,final ContextTool contextTool) {
        // The same guard opens most static builders: nothing is inflated unless every dependency
        // is present.
        if (markerBag == null || contextTool == null || contextTool.mInflater == null || contextTool.mResources == null) {
            return null;
        }
        int currentZoomLevel = 0;
        // A model that is not a Cluster, or a null model, makes the cast or call throw. The error
        // is logged and the count stays 0, so the bubble reads 0 with the unit.
        try {
            currentZoomLevel = ((Cluster)markerBag.getModel()).getClusterItems().size();
        }catch (Exception e){
            Logger.e(TAG,"createClusterView: ------->"+e.getMessage());
        }
        float scale = markerBag.getScale();
        // Inflated without a parent, so the returned view stands alone and the map or caller must
        // measure it.
        View marker = contextTool.mInflater.inflate(R.layout.way_layout_marker_cluster, null, false);
        FrameLayout rlRoot = (FrameLayout) marker.findViewById(R.id.parent);
        ImageView iv = (ImageView) marker.findViewById(R.id.iv_bg);
        TextView tv = (TextView) marker.findViewById(R.id.tv_score_center);
        rlRoot.setScaleX(scale);
        rlRoot.setScaleY(scale);
        iv.setImageResource(R.mipmap.ic_point_cluster);
        // Same text layout as getRunClusterView: for 3 items the span covers "\n个" from index 1 to
        // 3.
        String number = String.valueOf(currentZoomLevel);
        String complete = number.concat("\n个");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        SpannableString score = new SpannableString(complete);
        score.setSpan(absoluteSizeSpan, number.length(), complete.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(score);
        tv.setTextColor(contextTool.mResources.getColor(R.color.white));
        tv.setVisibility(View.VISIBLE);
        return marker;
    }


    //创建搜索地点显示样式
    public static View createNearLineView(final MarkerBag markerBag, final ContextTool contextTool){
        if (markerBag == null || contextTool == null ||contextTool.mInflater == null||contextTool.mResources == null){
            return null;
        }
        // Without a parent, the layout params of the XML root are not applied to the returned
        // view.
        View nearLineView  = contextTool.mInflater.inflate(R.layout.item_near,null);
        TextView textView = (TextView) nearLineView.findViewById(R.id.item_near_text);
        NearModel model = (NearModel) markerBag.getModel();
        // A single space is shown when the bag has no model; otherwise the model's title is used
        // as is.
        String title = " ";
        if (model != null){
             title = model.getTitle();
        }
        textView.setText(title);
        return nearLineView;
    }

    //创建足迹地点的点
    public static View createFootMarkPointView(final MarkerBag markerBag, final ContextTool contextTool, Bitmap bitmap){
        if (markerBag == null || contextTool == null ||contextTool.mInflater == null||contextTool.mResources == null){
            return null;
        }
        // Displays only the bitmap the caller passes in, framed by the layout's rounded image
        // view.
        View FootMarkPointView  = contextTool.mInflater.inflate(R.layout.item_foot_mark_point,null);
        RoundedImageView iv = (RoundedImageView) FootMarkPointView.findViewById(R.id.iv_icon);
        iv.setImageBitmap(bitmap);
        return FootMarkPointView;
    }

    /**
     * 定位点
     */
    public static View createLocationView(final MarkerBag markerBag, final ContextTool contextTool, Bitmap bitmap){
        if (markerBag == null || contextTool == null ||contextTool.mInflater == null||contextTool.mResources == null){
            return null;
        }
        // The caller supplies the location bitmap, so the same layout can show different location
        // styles.
        View locationView = contextTool.mInflater.inflate(R.layout.layout_map_location_view, null, false);
        ImageView imageView = (ImageView) locationView.findViewById(R.id.location_style);
        imageView.setImageBitmap(bitmap);
        return locationView;
    }

    /**
     * Builds a guide-map point marker. alias_type values "1" to "6" each pick a fixed label and
     * matching default icon. Any other value uses the point_index string filled with the bag's
     * index and the generic point image.
     */
    public static View createScenicView(final MarkerBag markerBag, final ContextTool contextTool){
        if (markerBag == null || contextTool == null ||contextTool.mInflater == null||contextTool.mResources == null){
            return null;
        }
        View marker = contextTool.mInflater.inflate(R.layout.layout_bg_map_guide_way, null, false);
        RelativeLayout rl_root = (RelativeLayout) marker.findViewById(R.id.parent);
        // Scale comes from the bag, so markers of one map can be sized differently.
        rl_root.setScaleX(markerBag.getScale());
        rl_root.setScaleY(markerBag.getScale());
        try {
            RoundedImageView iv_icon = (RoundedImageView) marker.findViewById(R.id.iv_icon);
            TextView index = (TextView) marker.findViewById(R.id.index);
            OrunPointModel model = (OrunPointModel) markerBag.getModel();
            String alias=null;
            // Stays the generic point image unless one of the known alias types replaces it.
            int defaultImg = R.mipmap.ic_point_def;
            switch (model.getAlias_type()){
                case "1":
                    alias = "景点";
                    defaultImg = R.mipmap.icon_scenic_map_guide_marker;
                    break;
                case "2":
                    alias = "厕所";
                    defaultImg = R.mipmap.icon_wc_map_guide_marker;
                    break;
                case "3":
                    alias = "美食";
                    defaultImg = R.mipmap.icon_food_map_guide_marker;
                    break;
                case "4":
                    alias = "停车场";
                    defaultImg = R.mipmap.icon_park_map_guide_marker;
                    break;
                case "5":
                    alias = "购物";
                    defaultImg = R.mipmap.icon_shop_map_guide_marker;
                    break;
                case "6":
                    alias = "出入口";
                    defaultImg = R.mipmap.icon_exit_map_guide_marker;
                    break;
                default:
                    // point_index is a resource format string. The bag's index is its only
                    // argument, so the label follows the point's position.
                    alias = String.format(contextTool.mResources.getString(R.string.point_index), markerBag.getIndex());
                    break;
            }
            OrunPointModel.IconInfo iconInfo = model.icon_info;
            // A named icon is loaded from the line's files with border width 6. Without one, the
            // type's default image is shown with no border.
            if (iconInfo != null && !TextUtils.isEmpty(iconInfo.icon)) {
                iv_icon.setBorderWidth(6);
                loadMarkerLandScape(iv_icon,iconInfo.icon, model.getLineid());
            }else {
                iv_icon.setBorderWidth(0);
                iv_icon.setImageResource(defaultImg);
            }
            // A non-empty custom alias from the model replaces the type label or the index label.
            String customAlias = model.getAlias();
            if (!TextUtils.isEmpty(customAlias))
                index.setText(customAlias);
            else
                index.setText(alias);
        } catch (Exception e) {
            // Any failure, such as a model that is not an OrunPointModel, is printed. The marker
            // is still returned with whatever was set before the failure.
            e.printStackTrace();
        }
        return marker;
    }
    /**
     *创建未开始跑步时的点标记
     */
    public static View createPointNoStartView(final MarkerBag markerBag, final ContextTool contextTool){
        if (markerBag == null || contextTool == null ||contextTool.mInflater == null||contextTool.mResources == null){
            return null;
        }
        // The start image is set in code, so the layout's own image does not decide what is shown.
        View pointView = contextTool.mInflater.inflate(R.layout.layout_map_point_start, null, false);
        ImageView pointImageView = (ImageView) pointView.findViewById(R.id.point_start);
        pointImageView.setImageResource(R.mipmap.ic_point_start);
        return pointView;
    }
    /**
     * 添加人
     */
    public static View createUserView(final MarkerBag markerBag, final ContextTool contextTool) {
        // Shows the model's content text beside a fixed smiley image. A null model returns null. A
        // ClassCastException from a model of another type is printed and also returns null.
        try {
            OrunPointModel model = (OrunPointModel) markerBag.getModel();
            if (model == null){
                return null;
            }
            float scale = markerBag.getScale();
            View marker = contextTool.mInflater.inflate(R.layout.way_layout_marker_clock_normal, null, false);
            RelativeLayout rlRoot = (RelativeLayout) marker.findViewById(R.id.parent);
            ImageView iv = (ImageView) marker.findViewById(R.id.iv_bg);
            TextView tv = (TextView) marker.findViewById(R.id.index);
            // Same scaling as the other run markers, so user markers match point markers at the
            // same bag scale.
            rlRoot.setScaleX(scale);
            rlRoot.setScaleY(scale);
            tv.setVisibility(View.VISIBLE);
            tv.setText(model.getContent());
            iv.setImageResource(R.mipmap.icon_act_smile);
            return marker;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建点
     */
    public static View createRunMarkerView(final MarkerBag markerBag, final ContextTool contextTool) {
        if (markerBag == null || contextTool == null || contextTool.mInflater == null || contextTool.mResources == null) {
            return null;
        }
        OrunPointModel model = null;
        try {
            // A model of another type is printed and leaves model null, so the check below returns
            // null instead of throwing later.
            model = (OrunPointModel) markerBag.getModel();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (model == null) {
            return null;
        }
        float scale = markerBag.getScale();
        String pointType = model.getType();
        View marker = contextTool.mInflater.inflate(R.layout.way_layout_marker_clock_normal, null, false);
        // Typed as ViewGroup, so this code works with any root container the layout uses.
        ViewGroup rlRoot = (ViewGroup) marker.findViewById(R.id.parent);
        ImageView iv = (ImageView) marker.findViewById(R.id.iv_bg);
        RoundedImageView iv_icon = (RoundedImageView) marker.findViewById(R.id.iv_icon);
        TextView tv = (TextView) marker.findViewById(R.id.index);
        TextView tvStatus = (TextView) marker.findViewById(R.id.audit_status);
        rlRoot.setScaleX(scale);
        rlRoot.setScaleY(scale);

        //如果后台传递的字段为空说明无需审核，不显示
        if (!model.nullAuditBean()) {
            CPMediaAuditBean mediaAuditBean = model.statusModel.mediaAuditBean;
            // A status of -2 or lower hides the badge. Above that, refused and in-progress show a
            // bubble in the theme or orange colour. Passed keeps the badge visible but empty and
            // without background, and any other value hides it.
            if (mediaAuditBean.auditStatus > -2) {
                tvStatus.setVisibility(View.VISIBLE);
                switch (mediaAuditBean.auditStatus) {
                    case Constant.CP_MEDIA_AUDIT_REFUSE:
                        tvStatus.setBackgroundResource(R.drawable.bg_left_bubble);
                        tvStatus.setTextColor(contextTool.mResources.getColor(R.color.theme_color));
                        tvStatus.setText(contextTool.mResources.getString(R.string.audit_refuse));
                        break;
                    case Constant.CP_MEDIA_AUDIT_ING:
                        tvStatus.setBackgroundResource(R.drawable.bg_left_bubble);
                        tvStatus.setTextColor(contextTool.mResources.getColor(R.color.color_fd8105));
                        tvStatus.setText(contextTool.mResources.getString(R.string.audit_ing));
                        break;
                    case Constant.CP_MEDIA_AUDIT_PASS:
                        tvStatus.setBackgroundResource(0);
                        tvStatus.setText("");
                        break;
                    default:
                        tvStatus.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        }

        // Only an exact scale of 0.8 switches the label to 14sp; every other scale keeps the
        // layout's size.
        if (scale == 0.8f){
            tv.setTextSize(14);
        }
        // Map mode 1 uses dark grey text and every other mode uses white, so the label contrasts
        // with the map style.
        if (markerBag.getMapMode() != 1) {
            tv.setTextColor(Color.WHITE);
        }else {
            tv.setTextColor(contextTool.mResources.getColor(R.color.color_333333));
        }
        // Mining points skip the point-type logic. They get the GPS background and either the
        // custom alias or the index label.
        if (MarkerBagFactory.RUN_MARKER_TYPE_MINING_POINT==markerBag.getMarkerType()) {
            setMiningMarkerIc(iv,model);
            String customAlias = model.getAlias();
            if (!TextUtils.isEmpty(customAlias))
                tv.setText(customAlias);
            else
                tv.setText(String.format(tv.getContext().getResources().getString(R.string.point_index), markerBag.getIndex()));
            tv.setVisibility(View.VISIBLE);
        }else {
            // Sets the background and optional icon first; the label and score are decided
            // afterwards by point type.
            setMarkerIc(iv, iv_icon, model);
            String customAlias = model.getAlias();
            // Type "1" and "2" fall back to fixed start and end labels, and every other type falls
            // back to the index label. A custom alias always wins.
            switch (pointType) {
                case "1":
                    if (TextUtils.isEmpty(customAlias))
                        customAlias = "起点";
                    break;
                case "2":
                    if (TextUtils.isEmpty(customAlias))
                        customAlias = "终点";
                    break;
                default:
                    if (TextUtils.isEmpty(customAlias))
                        customAlias = String.format(tv.getContext().getString(R.string.point_index), markerBag.getIndex());
                    // Shows a score badge only when the score is non-empty and not "0". For
                    // example "30" becomes "30分" on the integral background.
                    if (!TextUtils.isEmpty(model.getScore()) && !TextUtils.equals("0", model.getScore())) {
                        TextView tvScore = (TextView) marker.findViewById(R.id.tv_integral);
                        tvScore.setText("".concat(model.getScore()).concat("分"));
                        tvScore.setBackground(contextTool.mResources.getDrawable(R.drawable.bg_run_point_integral));
                        tvScore.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            tv.setText(customAlias);
            tv.setVisibility(View.VISIBLE);
        }
        return marker;
    }

    //设置矿石图标
    private static void setMiningMarkerIc(ImageView ivBg,OrunPointModel model){
        // Mining points always get the GPS background image, whatever the model holds.
        ivBg.setImageResource(R.mipmap.ic_point_gps);
    }



    //设置点的图标
    private static void setMarkerIc(@NonNull ImageView ivBg, @NonNull ImageView ivIcon, OrunPointModel model) {
        // Image priority: a clocked point (state 1) comes first, then a must-pass flag that is
        // non-empty and not "0", then the point type.
        String pointType = model.getType();
        String pointClockType = model.getClock_type();
        String isMustPass = model.getMust_pass();
        int clockState = 0;
        if (model.statusModel != null) {
            // Without a status model the state stays 0, so the point is treated as not yet
            // clocked.
            clockState = model.statusModel.state;
        }
        OrunPointModel.IconInfo iconInfo = model.icon_info;
        if (clockState == 1) {
            //已打卡
            ivBg.setImageResource(R.mipmap.ic_point_clocked);
        } else if (!TextUtils.isEmpty(isMustPass) && !TextUtils.equals("0", isMustPass)) {
            //必选
            ivBg.setImageResource(R.mipmap.ic_point_must_pass);
        } else {
            switch (pointType) {
                case "1":
                    //起点
                    ivBg.setImageResource(R.mipmap.ic_point_start);
                    break;
                case "2":
                    //终点
                    ivBg.setImageResource(R.mipmap.ic_point_end_no);
                    break;
                case "0":
                    //点
                    if (iconInfo != null && !TextUtils.isEmpty(iconInfo.icon)){
                        ivBg.setImageResource(R.mipmap.ic_point_bg);
                        loadMarkerLandScape(ivIcon,iconInfo.icon, model.getLineid());
                    }
                    // This runs after the icon branch and sets ivBg again. A type "0" point
                    // therefore ends with its clock-type image as background while ivIcon keeps
                    // the loaded picture.
                    setPicByPointClockType(ivBg, pointClockType);
                    break;
                default:
                    //普通点
                    ivBg.setImageResource(R.mipmap.ic_point_gps);
                    break;
            }
        }
    }

    private static void setPicByPointClockType(@NonNull ImageView ivBg, String pointClockType) {
        // An empty or null clock type gets the GPS image. Unlisted values such as "3" reach the
        // default branch and get it too.
        if (TextUtils.isEmpty(pointClockType)) {
            ivBg.setImageResource(R.mipmap.ic_point_gps);
            return;
        }
        switch (pointClockType) {
            case "0":
                ivBg.setImageResource(R.mipmap.ic_point_gps);
                break;
            case "1":
                ivBg.setImageResource(R.mipmap.ic_point_scan);
                break;
            case "2":
                ivBg.setImageResource(R.mipmap.ic_point_seal);
                break;
            case "4":
                ivBg.setImageResource(R.mipmap.ic_point_task);
                break;
            case "5":
                ivBg.setImageResource(R.mipmap.ic_point_ar);
                break;
            case "6":
                ivBg.setImageResource(R.mipmap.ic_point_pic);
                break;
            case "7":
                ivBg.setImageResource(R.mipmap.ic_point_video);
                break;
            case "8":
                ivBg.setImageResource(R.mipmap.ic_point_question);
                break;
            default:
                ivBg.setImageResource(R.mipmap.ic_point_gps);
                break;
        }
    }
    private static void loadMarkerLandScape(ImageView iv, String icon, String lineid){
        // Resolves the icon name to a file inside the folder that CommonUtils derives from the
        // context and line id.
        String picPath = FileUtils.getPathByName(icon, CommonUtils.getRunLinePathByLineId(iv.getContext(), lineid));
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which clears the
        // image even though the view is then made visible.
        iv.setImageBitmap(BitmapFactory.decodeFile(picPath));
        iv.setVisibility(View.VISIBLE);
    }


}
