/*
 * Takes a screenshot, saves it to the path given to the constructor, and reports that path or an
 * error through OnShotListener. On Lollipop and later, openScreenShot asks for screen-capture
 * permission with startActivityForResult, so the host Activity must forward its results to
 * onActivityResult here. After approval, a MediaProjection mirrors the screen into a one-image
 * ImageReader, one frame is read 200 ms later, and SaveTask converts and writes it off the main
 * thread. SaveTask then releases the display, projection and reader. Below Lollipop, the view or
 * map in the ShotModel is handed to SaveScreenShot instead. closeScreenShot cancels a frame read
 * that is still pending.
 */
package com.priratix.sportschina.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;

import basicinfo.utils.BaseFileUtils;

import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.multithread.SaveScreenShot;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

public class ShotHelper {

  /**
   * TIP:
   *
   * 1.Android 5.0 以下，通过 SaveScreenShot 对 View 或地图进行截屏操作
   * 2.Android 5.0 及以上，通过 MediaProjection 进行截屏操作 {@link MediaProjection}
   *
   */
  private static final String TAG = "ShotHelper";

  /**
   * onFinish receives the local file path set in the constructor, not a network address.
   */
  public interface OnShotListener {
    void onFinish(String url);
    void onError(String errMsg);
  }

  private OnShotListener mOnShotListener;

  /**
   * Held softly so the helper alone does not keep the context alive. Every use still expects it to
   * be an Activity that is reachable.
   */
  private final SoftReference<Context> mRefContext;
  private Handler mainHandler;
  /**
   * The host Activity must forward results that carry this request code.
   */
  public static final int REQUEST_MEDIA_PROJECTION = 0x00001001;

  /**
   * Destination file for the saved image, and the value passed to onFinish.
   */
  private String mLocalUrl = "";
  private VirtualDisplay mVirtualDisplay;
  private ImageReader mImageReader;
  private MediaProjection mMediaProjection;

  public ShotHelper(Context context, String localUrl) {
    mRefContext = new SoftReference<>(context);
    mLocalUrl = localUrl;
  }

  public void openScreenShot(ShotModel shotModel, OnShotListener onShotListener) {
    this.mOnShotListener = onShotListener;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // A null intent means the projection service is unavailable. Only a toast is shown and the
      // listener is not called.
      if (createScreenCaptureIntent() == null) {
        CommonUtils.showToast(mRefContext.get(), "手机不支持截屏");
        return;
      }
      ((Activity) mRefContext.get()).startActivityForResult(createScreenCaptureIntent(), ShotHelper.REQUEST_MEDIA_PROJECTION);
    } else {
      View view = shotModel.view;
      MapWrapper mapWrapper = shotModel.map;
      // At least one of view or map is required for the pre-Lollipop capture.
      if (view == null && mapWrapper == null) {
        CommonUtils.showToast(mRefContext.get(), "无法截屏");
        return;
      }
      mergeScreenShot(shotModel, this.mOnShotListener);
    }
  }

  private void mergeScreenShot(ShotModel shotModel, OnShotListener onShotListener) {
    new SaveScreenShot(shotModel, mLocalUrl, onShotListener);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private Intent createScreenCaptureIntent() {

    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) mRefContext.get().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    if (mediaProjectionManager != null) {
      return mediaProjectionManager.createScreenCaptureIntent();
    }
    return null;
  }

  /**
   * Results with any other request code are ignored, so the host can forward every result here.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == ShotHelper.REQUEST_MEDIA_PROJECTION) {
      // prepareShot must run before startScreenShot, because virtualDisplay uses the projection
      // and reader it creates.
      if (resultCode == Activity.RESULT_OK && data != null) {
        prepareShot(resultCode, data);
        startScreenShot();
      } else if (resultCode == Activity.RESULT_CANCELED) {
        CommonUtils.showToast(mRefContext.get(), "截屏失败，未通过截屏授权");
      } else {
        CommonUtils.showToast(mRefContext.get(), "截屏失败");
      }
    }
  }

  private void prepareShot(int resultCode, Intent data) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mMediaProjection = getMediaProjectionManager().getMediaProjection(resultCode, data);
      // The reader matches the full display size in RGBA_8888. One image is enough because only a
      // single frame is ever acquired.
      mImageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), PixelFormat.RGBA_8888, 1);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private MediaProjectionManager getMediaProjectionManager() {
    return (MediaProjectionManager) mRefContext.get().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void virtualDisplay(){
    // Mirrors the screen at the reader's size and system density into the reader's surface, so
    // frames land in mImageReader.
    mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
            getScreenWidth(), getScreenHeight(), Resources.getSystem().getDisplayMetrics().densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void startScreenShot() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      virtualDisplay();
      // new Handler() binds to the calling thread's looper. The 200 ms delay gives the mirror time
      // to render. If no frame has arrived yet, acquireLatestImage returns null and SaveTask
      // reports an error.
      mainHandler = new Handler();
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          Image image = mImageReader.acquireLatestImage();
          new SaveTask().execute(image);
        }
      }, 200);
    }
  }

  /**
   * Uses system-wide display metrics rather than the activity's window metrics, so the capture
   * covers the whole screen.
   */
  private int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  private int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  /**
   * Removes the delayed frame read if it has not run yet. A SaveTask that has already started
   * still runs to completion.
   */
  public void closeScreenShot() {
    if (mainHandler != null) {
      mainHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Reads and releases the outer helper's reader, display, projection and listener, so it must
   * belong to the helper that started the capture.
   */
  public class SaveTask extends AsyncTask<Image, Void, Bitmap> {

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected Bitmap doInBackground(Image... images) {
      if (images == null || images.length < 1 || images[0] == null) {
        return null;
      }

      Image image = images[0];
      // Get screen capture image structure
      int width = image.getWidth();
      int height = image.getHeight();
      final Image.Plane[] planes = image.getPlanes();
      final ByteBuffer buffer = planes[0].getBuffer();
      int pixelStride = planes[0].getPixelStride();
      int rowStride = planes[0].getRowStride();
      // Rows may be wider than the image. Example: width 1080, pixelStride 4 and rowStride 4352
      // give 32 bytes of padding, so the bitmap is 1080 + 8 = 1088 pixels wide to match the
      // buffer's row length, then cropped back to 1080.
      int rowPadding = rowStride - pixelStride * width;

      // Read out pixel information and load into Bitmap, you can save it.
      Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
      bitmap.copyPixelsFromBuffer(buffer);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
      // Closing the image returns its buffer to the reader before the reader itself is closed.
      image.close();

      // A failed save returns null, which onPostExecute turns into onError.
      boolean isSaved = BaseFileUtils.saveScreenShot(bitmap, mLocalUrl);
      if (isSaved) {
        return bitmap;
      }
      return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // The bitmap only signals success at this point. It is recycled before the listener runs,
      // and the listener gets the path alone.
      if (bitmap != null) {
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
      // Display, projection and reader are released on both success and failure, after the frame
      // has been read.
      if (mVirtualDisplay != null) {
        mVirtualDisplay.release();
      }
      if (mMediaProjection != null) {
        mMediaProjection.stop();
      }
      if (mImageReader != null) {
        mImageReader.close();
      }
      if (mOnShotListener != null) {
        if (bitmap != null) {
          mOnShotListener.onFinish(mLocalUrl);
        } else {
          mOnShotListener.onError("截屏失败");
        }
      }

    }
  }
}
