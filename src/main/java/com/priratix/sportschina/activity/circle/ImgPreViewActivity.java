/*
 * Shows a full-screen, swipeable gallery of images passed in the launching Intent and closes on a
 * tap, the back key, the close button or a downward swipe. initData reads the screen size and then
 * the image list, which comes either directly as a parcelable list or from the images of a circle
 * post, and builds a ViewPager whose pages load a thumbnail and then the full image through Glide
 * into an ImageTarget. For posts, a long press opens an ImageDialog whose choices lead to
 * reporting, sharing or saving the image through SaveTask. The activity registers with EventBus in
 * setEvent and unregisters in finish, which also hands the circle back as the result.
 */
package com.priratix.sportschina.activity.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.imageview.TouchImageView;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.dialog.ImageDialog;
import com.priratix.sportschina.view.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：图片预览Activity
 */
public class ImgPreViewActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager mPager;//图片
    @BindView(R.id.img_close)
    Button button;//关闭
    @BindView(R.id.tv_index)
    TextView textView;//页码

    /**
     * Filled in initDataSource from the Intent; if it is null or empty the activity finishes
     * before the pager is built, and onDestroy sets it back to null.
     */
    private ArrayList<VideoModel> imgModel;// 图片集合
    /**
     * Index of the page shown first, read from the "position" extra with a default of 0; it also
     * sets the first value of the page counter.
     */
    private int entryPos = 0;//点击图片的位置
    /**
     * Screen size in pixels from initData, used as the Glide decode size for each page, with the
     * two sides swapped for landscape images.
     */
    private int width, height;//宽高值

    /**
     * Start point of the current gesture, recorded on ACTION_DOWN and compared on ACTION_UP in
     * dispatchTouchEvent.
     */
    private float downX, downY;//按下位置

    /**
     * Chooses the data source: 1 reads the list from the "img" extra and any other value reads a
     * circle post; only 0 gets the long-press menu and returns the circle as the result.
     */
    private int type; //0：动态 1：积分商品

    /**
     * Post the images belong to when type is not 1; it supplies the share info and the report id,
     * and finish returns it to the caller.
     */
    private CircleInfoModel circle;


    @Override
    protected void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Must run after width and height are set, because initDataSource builds the pager and its
        // pages read these sizes.
        initDataSource();//初始化数据
    }

    //拦截事件分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Sees every touch before the child views do, so a swipe can close the preview even over
        // the zoomable image.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float deltaX = e.getX() - downX;
                float deltaY = e.getY() - downY;
                // Only a mostly vertical downward drag closes the preview: down at (300, 400) and
                // up at (320, 650) give deltaY 250 > 200 and |deltaX| 20 < 50, so finish runs; an
                // upward drag has a negative deltaY and never closes.
                if ((deltaY > 200) && (Math.abs(deltaX) < 50)) {
                    finish();
                }
                break;
        }
        // The event is still passed on in every case, so the pager and image also get the full
        // gesture.
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void setEvent() {
        //注册接收分享事件
        EventBus.getDefault().register(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //数据源
    private void initDataSource() {
        Intent intent = getIntent();
        type = intent.getIntExtra(Constant.TYPE, 0); //1：积分商品 0：动态
        entryPos = intent.getIntExtra("position", 0);
        if (type == 1) {
            imgModel = intent.getParcelableArrayListExtra("img");
        } else {
            circle = intent.getParcelableExtra(Constant.STRING);
            if (circle != null && circle.getImgfile() != null) {
                imgModel = circle.getImgfile();
            }
        }
        // If neither source gave any images, the activity ends here, before the counter or pager
        // is set up.
        if (imgModel == null || imgModel.isEmpty()) {
            finish();
            return;
        }
        // A single image hides the counter. Otherwise it is one-based: entryPos 2 with 5 images
        // shows "3/5", because entryPos + 1 is added as numbers before the string join.
        if (imgModel.size() == 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(entryPos + 1 + "/" + imgModel.size());
        }
        initViewPager();
    }


    //初始化ViewPager
    private void initViewPager() {
        // 15 dp between pages, converted to pixels; for example 45 px at density 3.0.
        int pageMargin = (int) (15 * getResources().getDisplayMetrics().density);
        mPager.setPageMargin(pageMargin);
        // Keeps every page alive off screen, so all pages are created, and their images requested,
        // when the pager is set up, and they stay while paging.
        mPager.setOffscreenPageLimit(imgModel.size());
        // This listener only pauses and resumes Glide during swipes; the counter is updated by the
        // second listener added below.
        mPager.addOnPageChangeListener(listener);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgModel == null ? 0 : imgModel.size();
            }

            @Override
            public Object instantiateItem(final ViewGroup container, int position) {
                // Each position inflates its own item_pre_image view, so no two pages share image
                // views.
                final VideoModel model = imgModel.get(position);
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_pre_image, null);
                try {
                    final TouchImageView touchImage = (TouchImageView) itemView.findViewById(R.id.touch_image);
                    final ImageView thumbImage = (ImageView) itemView.findViewById(R.id.thumb_image);
                    final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.progress);

                    // Zoom is reset to 1 so a recreated page starts unscaled.
                    touchImage.setZoom(1);
                    touchImage.setOnClickListener(new ImageClickListener());

                    // Only posts (type 0) get the long-press menu; type 1 pages have none.
                    if (type == 0) {
                        touchImage.setOnLongClickListener(new ImageLongClickListener(model));
                    }

                    int tempWidth = width;
                    int tempHeight = height;

                    // Landscape images swap the screen sides for the decode size: a 1080x1920
                    // screen and a 1600x900 image request 1920x1080.
                    if (model.getWidth() > model.getHeight()) {
                        tempWidth = height;
                        tempHeight = width;
                    }
                    // The thumbnail is shown while the full image loads, and it is hidden when the
                    // model has no thumbnail URL.
                    if (TextUtils.isEmpty(model.getThumb())) {
                        thumbImage.setVisibility(View.GONE);
                    } else {
                        thumbImage.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(model.getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(thumbImage);
                    }
                    // ImageTarget switches from the progress bar and thumbnail to the full image
                    // when this load ends.
                    Glide.with(getContext()).load(model.getUrl())
                            .override(tempWidth, tempHeight)
                            .into(new ImageTarget(bar, touchImage, thumbImage));
                    container.addView(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return itemView;
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, as returned by instantiateItem.
                return view == object;
            }
        });
        // Set after the adapter so that the start page exists.
        mPager.setCurrentItem(entryPos);
        // Keeps the counter text in step with the selected page; at the last page of 5 it reads
        // "5/5".
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                textView.setText(position + 1 + "/" + imgModel.size());
            }
        });
    }

    //点击事件
    class ImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    //长按事件
    class ImageLongClickListener implements View.OnLongClickListener {

        private VideoModel videoModel;

        public ImageLongClickListener(VideoModel videoModel) {
            this.videoModel = videoModel;
        }

        @Override
        public boolean onLongClick(View view) {
            // The dialog actions work on the model captured for this page.
            ImageDialog imageDialog = new ImageDialog(getContext());
            imageDialog.setOnClickListener(new ImageClick(videoModel));
            imageDialog.show();
            return false;
        }
    }

    //长按点击事件对象
    class ImageClick implements ImageDialog.OnClickListener {

        VideoModel videoModel;

        public ImageClick(VideoModel videoModel) {
            this.videoModel = videoModel;
        }

        @Override
        public void getType(int type) {
            // Codes from ImageDialog: 1 reports the post, 2 shares the post's share info, and 3
            // saves this image; any other code does nothing.
            switch (type) {
                case 1:
                    showReportDialog();
                    break;
                case 2:
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    // Shares the whole post's share info, not the single image.
                    shareDialog.setShareModel(circle.getShareinfo());
                    shareDialog.setShareCallBackListener(shareCallListener);
                    shareDialog.show();
                    break;
                case 3://保存到相册
                    // The download and file move run off the main thread in SaveTask.
                    new SaveTask().execute(videoModel);
                    break;
            }
        }
    }

    //异步加载图片
    class ImageTarget extends SimpleTarget<GlideDrawable> {

        private ProgressBar progressBar;
        private ImageView imageView;
        private ImageView thumb;

        public ImageTarget(ProgressBar progressBar, TouchImageView imageView, ImageView thumb) {
            this.progressBar = progressBar;
            this.imageView = imageView;
            this.thumb = thumb;
        }

        @Override
        public void onStart() {
            // When the load begins, the spinner and thumbnail are shown and the full image is
            // hidden until it arrives.
            super.onStart();
            progressBar.setVisibility(View.VISIBLE);
            if (thumb != null) {
                thumb.setVisibility(View.VISIBLE);
            }
            imageView.setVisibility(View.GONE);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The full image replaces the spinner and thumbnail.
            progressBar.setVisibility(View.GONE);
            if (thumb != null) {
                thumb.setVisibility(View.GONE);
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(resource);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // On failure the spinner and full image are hidden, and the thumbnail view stays shown
            // in place of the image.
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (thumb != null) {
                thumb.setVisibility(View.VISIBLE);
            }
        }
    }


    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press closes the preview; repeats from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    //举报
    private void showReportDialog() {
        // Reasons come from a JSON string array stored in preferences; if nothing is stored or the
        // parse gives null, no dialog opens.
        String data = SharedPreferencesUtils.getUtils().getString("report_reason");//举报的原因
        if (TextUtils.isEmpty(data)) {
            return;
        }

        final String[] reasons = gson.fromJson(data, String[].class);
        if (reasons == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped list index maps directly to the reason text that is sent.
                reportInfo(reasons[which]);
            }
        });
        builder.show();
    }

    private void reportInfo(String reason) {
        HashMap<String, String> map = new HashMap<>();
        // The report names the post by its tid with module "3"; a successful reply shows the toast
        // only when the server message is empty.
        map.put("objectid", "" + circle.getTid());
        map.put("module", "3");
        map.put("reason", reason);

        OkHttpHelper.getInstance().executeAsyncTask("/common/api/report", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (TextUtils.isEmpty(model.getMsg())) {
                    CommonUtils.showToast(getContext(), R.string.make_success);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // Error display is left to the base activity, using the failed reply.
                showErrorResult(resultModel);
            }
        });
    }

    /**
     * Result callbacks for shares made through ShareDialog; each outcome shows its own toast.
     */
    PlatActionListener shareCallListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            CommonUtils.showToast(getContext(), R.string.share_success);
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            CommonUtils.showToast(getContext(), R.string.share_error);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            CommonUtils.showToast(getContext(), R.string.share_cancel);
        }
    };


    //微信分享完成后调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent shareEvent) {
        CommonUtils.showToast(getContext(), R.string.share_success);
    }

    /**
     * While a swipe is between 10% and 90% of the way, Glide requests are paused, and near either
     * end they resume: an offset of 0.5 pauses and 0.95 resumes.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset < 0.9 && positionOffset > 0.1) {
                Glide.with(getContext()).pauseRequests();
            } else {
                Glide.with(getContext()).resumeRequests();
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pager's page views and the image list once the activity is destroyed.
        mPager.removeAllViews();
        this.imgModel = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_preview;
    }

    //图片保存到相册
    class SaveTask extends AsyncTask<VideoModel, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up until onPostExecute dismisses it.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(VideoModel... models) {
            String path = "";
            try {
                // Blocks this background thread until Glide has fetched the source file at the
                // model's own width and height.
                File files = Glide.with(getContext()).load(models[0].getUrl())
                        .downloadOnly(models[0].getWidth(), models[0].getHeight()).get();
                String localPath = files.getAbsolutePath();
                String savePath = FileUtils.getDCIMPath(getContext());
                // The returned path is the DCIM target only when the move succeeds; an empty
                // string marks any failure, including a thrown exception.
                boolean result = FileUtils.moveFile(localPath, savePath);
                if (result) {
                    path = savePath;
                }
                //更新相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath))));
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
            return path;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
            // An empty path means failure and shows the save_f message.
            if (!TextUtils.isEmpty(s)) {
                CommonUtils.showToast(getContext(), "保存在相册");
            } else {
                CommonUtils.showToast(getContext(), R.string.save_f);
            }
        }
    }


    @Override
    public void finish() {
        // Each close path in this activity calls finish, so EventBus is released here.
        EventBus.getDefault().unregister(this);
        // Only post previews return the circle to the caller, under the same key it was read from.
        if (type == 0 && circle != null) {
            setResult(RESULT_OK, new Intent().putExtra(Constant.STRING, circle));
        }
        super.finish();
        // The zoom_exit animation plays when the preview closes; no enter animation is set here.
        overridePendingTransition(0, R.anim.zoom_exit);
    }
}
