/*
 * Builds a shareable step summary card for one day and hands a rendered PNG of it to a share
 * dialog. initData reads the date extra, and showValue falls back to today when it is empty. The
 * stored step and calorie values fill both an on-screen preview and a separately inflated card
 * view that is never attached to a window, while cover images fetched from the server feed a
 * horizontal picker. Choosing a cover reloads it into both the preview and the card. The bottom
 * button renders the card to a timestamped file on a background task and then opens ShareDialog; a
 * completed share, reported by the platform listener or by a WeiXinShareEvent, deletes the file
 * and calls shareCallBack.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.StepShareCoverAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.priratix.sportschina.view.imageview.SquaredImageView;
import com.priratix.sportschina.view.layout.SquareRelativeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*****************************************************************************************
 * @packetName : com.priratix.sportschina.activity.way
 * @Description : 运动分享
 */

public class StepShareActivity extends BaseActivity implements OnItemViewClickListener<String>, PlatActionListener {


    @BindView(R.id.cover_container)
    SquareRelativeLayout coverContainer;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Full path of the PNG written by createShareImage; showShareDialog hands it to ShareDialog,
     * and the share-complete handlers delete that file.
     */
    private String picPath;
    private List<String> stepCoverList = null;
    /**
     * Off-screen card inflated without a parent; it is what gets drawn into the shared image, so
     * it has to be measured and laid out by hand through layoutView.
     */
    private View stepShareView;
    private TextView currentStepCount;
    private TextView currentDate;
    private TextView burnCalorie;
    private ImageView downloadUrl;
    /**
     * Cover image inside the off-screen card, kept in step with the on-screen squareImageView so
     * the saved picture matches what the user picked.
     */
    private SquaredImageView stepShareCover;
    private RoundedImageView runLogo;
    private LinearLayout currentStep;
    private IWXAPI wxapi;
    private RequestManager mRequestManager;
    private StepShareCoverAdapter stepShareCoverAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Horizontal gap in pixels that RecyclerItemDecoration puts between cover thumbnails.
     */
    private int padding;
    /**
     * Side of the square cover in pixels: the screen width minus 20dp of margin on each side, also
     * used as the Glide override size for the first cover.
     */
    private int coverWidth;
    /**
     * Font used by the card's step and calorie fields; it must be created before
     * initStepShareView, which applies it.
     */
    private Typeface typeface;
    /**
     * Date whose steps are shown; comes from the launching intent, can be replaced by
     * onActivityResult, and is filled with today's date when empty.
     */
    private String shareDate;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_share;
    }

    @BindView(R.id.titlebar)
    CommonTitle titlebar;
    /**
     * On-screen preview of the chosen cover, the visible counterpart of stepShareCover.
     */
    @BindView(R.id.squareImageView)
    SquaredImageView squareImageView;
    @BindView(R.id.todayStep)
    TextView todayStep;
    @BindView(R.id.currentStepCount)
    TextView todayStepCount;
    @BindView(R.id.energy)
    TextView energy;
    @BindView(R.id.energyCount)
    TextView energyCount;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;


    @Override
    protected void initData() {
        // May be null; showValue then substitutes the current date.
        shareDate = getIntent().getStringExtra(Constant.STRING);
        // Paired with the unregister in onDestroy; needed so onWeiXinShareEvent receives share
        // results.
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID, true);
        wxapi.registerApp(Constant.WXAPPID);
        typeface = Typeface.createFromAsset(getAssets(), "font/Brandon_bld_it.otf");
        mRequestManager = Glide.with(this);
        // Extra card height below the square area; the card is laid out as screenWidth by
        // screenWidth + height.
        height = CommonUtils.dip2px(145);
        screenWidth = CommonUtils.getScreenWidth(getContext());
        // Must run after screenWidth and typeface are set, since it uses both, and before
        // initStepShareData, which loads images into views this method looks up.
        initStepShareView();
        screenHeight = CommonUtils.getScreenHeight(getContext());
        padding = CommonUtils.dip2px(3);
        coverWidth = screenWidth - CommonUtils.dip2px(20) * 2;
        // Thumbnails take a quarter of the cover width as the list height; for example, a 1080px
        // screen with dip2px(20) returning 60 gives coverWidth 960 and a 240px row.
        int itemHeight = coverWidth / 4;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = screenWidth;
        recyclerView.setLayoutParams(layoutParams);
        if (stepCoverList == null) {
            stepCoverList = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stepShareCoverAdapter = new StepShareCoverAdapter(getContext());
        // Supplies the gaps between thumbnails; see RecyclerItemDecoration.
        recyclerView.addItemDecoration(new RecyclerItemDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(stepShareCoverAdapter);
        stepShareCoverAdapter.setOnItemClickListener(this);
        // Fills the values before the cover request, so the card already has text and a size when
        // covers arrive.
        this.initStepShareData();
        this.getStepCover();

    }

    private void initStepShareData() {
        // This local font shadows the field and is applied only to the on-screen preview numbers;
        // the card uses the field's font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CFDin-Condensed.ttf");
        UserModel userModel = CommonUtils.getUserModel();
        if (userModel != null) {
            Glide.with(getActivity()).load(userModel.getHeadface()).asBitmap().centerCrop()
                    .placeholder(R.color.color_20000000)
                    .error(R.mipmap.ic_step_share_avatar)
                    .into(runLogo);
        }
        // The QR code URL is read from preferences; with an empty value the card's download image
        // keeps whatever the layout gives it.
        String downLoadQrCodeUrl = SharedPreferencesUtils.getUtils().getPreferences().getString("dl_qrcode", "");
        if (!TextUtils.isEmpty(downLoadQrCodeUrl)) {
            Glide.with(getContext()).load(downLoadQrCodeUrl).asBitmap().centerCrop().into(downloadUrl);
        }
        todayStepCount.setTypeface(typeface);
        energyCount.setTypeface(typeface);
        this.showValue();

    }

    /**
     * Size in dp for the highlighted numbers; setTextSize passes true to AbsoluteSizeSpan, so 70
     * means 70dp, not pixels.
     */
    int textSize = 70;

    /**
     * Writes the same date, step and calorie text into both the preview and the card, then lays
     * the card out again because its content changed.
     */
    private void showValue() {
        if (TextUtils.isEmpty(shareDate))
            shareDate = TimeUtils.getDate(System.currentTimeMillis());
        // Looks up the stored record for the date string; with no record, steps and calories both
        // show "0".
        StepModel stepModel = SportChinaHelper.getHelper().getStepData(shareDate);
        String step = "0";
        if (stepModel != null) {
            step = stepModel.getStep() + "";
        }
        todayStep.setText( shareDate);
        currentDate.setText(shareDate);
        currentStepCount.setText(this.setTextSize(step, 0, step.length(), textSize));
        todayStepCount.setText(this.setTextSize(step, 0, step.length(), textSize));
        String cal = "0";
        if (stepModel != null) {
            cal = stepModel.getCalories();
        }
        burnCalorie.setText(this.setTextSize(cal, 0, cal.length(), textSize));
        energyCount.setText(this.setTextSize(cal, 0, cal.length(), textSize));
        // Gives the detached card its exact size; without this its width and height stay 0 and
        // loadBitmapFromView has nothing to draw.
        this.layoutView(stepShareView, screenWidth, screenWidth + height);
    }


    /**
     * Returns the text with a dp-sized font span and a theme-colour span over the range from
     * firstIndex up to lastIndex; callers pass the whole string, and an exclusive-exclusive span
     * needs firstIndex below lastIndex.
     */
    public SpannableString setTextSize(String numberString, int firstIndex, int lastIndex, int textSize) {
        SpannableString sp = new SpannableString(numberString);
        sp.setSpan(new AbsoluteSizeSpan(textSize, true), firstIndex, lastIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)),
                firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Inflates the card, caches its child views and pushes the number block down below the cover
     * area.
     */
    private void initStepShareView() {
        stepShareView = View.inflate(getContext(), R.layout.step_share_view, null);
        currentStepCount = (TextView) stepShareView.findViewById(R.id.currentStepCount);
        currentDate = (TextView) stepShareView.findViewById(R.id.todayStep);
        burnCalorie = (TextView) stepShareView.findViewById(R.id.burn_calorie);
        downloadUrl = (ImageView) stepShareView.findViewById(R.id.download_url);
        stepShareCover = (SquaredImageView) stepShareView.findViewById(R.id.step_share_cover);
        runLogo = (RoundedImageView) stepShareView.findViewById(R.id.run_logo);
        currentStep = (LinearLayout) stepShareView.findViewById(R.id.content);
        currentStepCount.setTypeface(typeface);
        burnCalorie.setTypeface(typeface);
        // The block starts half a screen width plus 65dp from the top, for example 540 + 195 =
        // 735px on a 1080px screen where dip2px(65) returns 195.
        int topMargin = screenWidth / 2 + CommonUtils.dip2px(65);
        currentStep.setPadding(0, topMargin, 0, 0);
    }

    /**
     * Requests cover URLs with no parameters; on failure the list stays empty and the card keeps
     * no cover.
     */
    private void getStepCover() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/step_share_cover", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);

                if (resultModel != null) {
                    JsonObject jsonObject = resultModel.getData().getAsJsonObject();
                    pareStepCoverData(jsonObject);
                }
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
            }
        });


    }

    /**
     * Appends each non-null entry of the "images" array to stepCoverList and makes the first URL
     * the default cover; a null object or a missing or empty array changes nothing.
     */
    private void pareStepCoverData(JsonObject jsonObject) {

        if (null == jsonObject)
            return;
        JsonArray imagesArray = jsonObject.getAsJsonArray("images");
        if (imagesArray != null && imagesArray.size() != 0) {
            int size = imagesArray.size();
            for (int i = 0; i < size; i++) {
                    JsonElement jsonElement =  imagesArray.get(i);
                    if (jsonElement != null)
                    stepCoverList.add(jsonElement.getAsString());
            }
            // The adapter receives the whole accumulated list; the same list backs the index
            // lookup in onClick.
            stepShareCoverAdapter.setData(stepCoverList);
            // Both loads are cropped to the coverWidth square so the preview and the card show the
            // same framing.
            mRequestManager.load(stepCoverList.get(0)).asBitmap().override(coverWidth, coverWidth).centerCrop().into(squareImageView);
            mRequestManager.load(stepCoverList.get(0)).asBitmap().override(coverWidth, coverWidth).centerCrop().into(stepShareCover);
        }

    }


    @Override
    protected void setEvent() {

        titlebar.setTitleBarClickListener(barClickListener);


    }


    /**
     * Rendering the image first and then showing the dialog keeps the file ready before any
     * platform is chosen.
     */
    @OnClick(R.id.main_bottom_button)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.main_bottom_button) {
            initShareDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK replaces the date; the returned date is shown
        // immediately by showValue.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            //详细页面返回选中的日期
            shareDate = data.getStringExtra(Constant.STRING);
            showValue();
        }
    }

    /**
     * Share-platform callback for a finished share: removes the temporary PNG and reports with the
     * same module code "6" given to ShareModel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //删除分享的截图
        FileUtils.deleteFile(picPath);
        shareCallBack("", "6");
    }

    @Override
    public void onError(Platform platform, int i, int i1, Throwable throwable) {
        CommonUtils.showToast(getContext(), R.string.share_error);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        CommonUtils.showToast(getContext(), R.string.share_cancel);
    }


    /**
     * Starts MakeImageTask, which writes the PNG and then opens the dialog.
     */
    private void initShareDialog() {
        new MakeImageTask().execute();
    }

    /**
     * Called on the main thread after the image is written; the dialog reads the picture from
     * picPath.
     */
    private void showShareDialog() {
        ShareModel shareModel = new ShareModel();
        shareModel.setModule("6");
        shareModel.setCapturePath(picPath);
        ShareDialog shareDialog = new ShareDialog(getContext());
        shareDialog.setShareCallBackListener(this);
        shareDialog.setShareModel(shareModel);
        shareDialog.setBackGroundColor(Color.TRANSPARENT);
        shareDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing or destroyed activity is skipped, while dismissDialog
        // below still runs to clear the progress dialog.
        if (!isFinishing() && !isDestroyed())
            shareDialog.show();
        dismissDialog();

    }

    /**
     * Shows progress on the main thread, writes the image in the background and opens the share
     * dialog on the main thread once the file exists.
     */
    class MakeImageTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Returns null; onPostExecute opens the dialog whether or not saving succeeded.
         */
        @Override
        protected String doInBackground(String... params) {
            createShareImage();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showShareDialog();

        }
    }


    /**
     * Names the file from the current time in the pattern yyyy-MM-dd_HH-mm-ss plus ".png" inside
     * the external Pictures folder, so two shares in the same second get the same path.
     */
    private void createShareImage() {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        Date date = new Date();
        String sDate = sdFormat.format(date);
        String bitName = sDate + ".png";
        String picFolder = Environment.getExternalStorageDirectory().getPath()
                + File.separator + Environment.DIRECTORY_PICTURES;
        picPath = picFolder + File.separator + bitName;
        // Draws the card at the size layoutView last gave it.
        Bitmap bitmap = loadBitmapFromView(stepShareView);
        BitmapUtils.savePNG_After(bitmap, picPath);
    }

    private int screenWidth;
    private int screenHeight;
    private int height;

    /**
     * Lays the view out once, measures it with EXACTLY specs for the given size and lays it out
     * again using the measured size, so its children get real positions.
     */
    private void layoutView(View v, int width, int height) {
        int measuredWidth, measuredHeight;
        v.layout(0, 0, width, height);
        measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Copies the view into a new ARGB_8888 bitmap of the view's current width and height; these
     * must be above zero, which layoutView ensures.
     */
    private Bitmap loadBitmapFromView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill comes first so transparent areas of the card come out white in the saved
        // PNG.
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Handles a thumbnail tap by position i, loading that cover into the preview, with a spinner,
     * and into the card.
     */
    @Override
    public void onClick(final View view, String t, int i) {
        loadingProgress.setVisibility(View.VISIBLE);
        // A SimpleTarget is used so the spinner is hidden once the bitmap is ready, before it is
        // set on the preview.
        mRequestManager.load(stepCoverList.get(i)).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                loadingProgress.setVisibility(View.INVISIBLE);
                squareImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }
        });
        // The card's cover is updated as well, so the next saved image uses the chosen cover.
        mRequestManager.load(stepCoverList.get(i)).asBitmap().centerCrop().into(stepShareCover);
    }


    /**
     * Runs on the main thread when a WeiXinShareEvent is posted, with the same cleanup and report
     * as onComplete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent event) {
        //删除图片
        FileUtils.deleteFile(picPath);
        shareCallBack("", "6");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Spaces thumbnails so neighbours are 2 * padding apart while the first and last sit flush
     * with the list edges.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        public RecyclerItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int lastItemPosition = parent.getAdapter().getItemCount() - 1;
            outRect.bottom = 0;
            outRect.top = 0;
            // With three items: item 0 gets 0 left and padding right, item 1 gets padding on both
            // sides, item 2 gets padding left and 0 right; a single item falls into this first
            // branch.
            if (itemPosition == 0) {
                outRect.left = 0;
                outRect.right = StepShareActivity.this.padding;
            } else if (itemPosition == lastItemPosition) {
                outRect.right = 0;
                outRect.left = StepShareActivity.this.padding;
            } else {
                outRect.right = StepShareActivity.this.padding;
                outRect.left = StepShareActivity.this.padding;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }
}
