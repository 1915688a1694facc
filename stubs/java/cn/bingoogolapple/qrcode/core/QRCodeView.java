/* Stand-in for QRCodeView of the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves:
 * a camera preview with a scan frame that hands its Delegate what it decodes.
 * The camera is a device: startCamera() opens the back camera (android.hardware.Camera) and previews it on a
 * TextureView when the window has a surface; while spotting, preview frames are decoded on a background thread.
 * decodeQRCode(path) / decodeQRCode(bitmap) decode a picture the same way; every result (null when nothing was
 * found) reaches Delegate.onScanQRCodeSuccess on the main thread. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final int DARK_LUMINANCE = 60;
    private static final int MAX_PICTURE_SIDE = 1600;

    private final TextureView mPreview;
    private final ScanBoxView mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor = newExecutor();
    private Delegate mDelegate;
    private Camera mCamera;
    private SurfaceTexture mSurface;
    private boolean mPreviewing;
    private volatile boolean mSpotting;
    private volatile boolean mDecoding;
    private Boolean mDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new TextureView(context);
        mPreview.setSurfaceTextureListener(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static ExecutorService newExecutor() {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "QRCodeView-decode");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Decodes a camera frame (Y plane first, NV21); null when nothing is found. Runs off the main thread. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Decodes a picture; null when nothing is found. Runs off the main thread. */
    protected abstract String processBitmap(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the back camera and previews it; the delegate hears of a failure. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                if (mPreviewing) {
                    mCamera.stopPreview();
                }
                mCamera.release();
            } catch (RuntimeException ignored) {
            }
            mCamera = null;
            mPreviewing = false;
        }
    }

    /** Starts decoding preview frames (opening the camera if needed). */
    public void startSpot() {
        mSpotting = true;
        mScanBoxView.setShowLine(true);
        startCamera();
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(this);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void startSpotAndShowRect() {
        mScanBoxView.setVisibility(VISIBLE);
        startSpot();
    }

    /**
     * Private in this stub, unlike the library, where stopSpot() is public. Callers here can stop
     * decoding only by stopping the camera.
     */
    private void stopSpot() {
        mSpotting = false;
        mScanBoxView.setShowLine(false);
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // no flash on this camera
        }
    }

    public void onDestroy() {
        stopCamera();
        mExecutor.shutdownNow();
        mExecutor = newExecutor();
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /** Decodes the picture at the path and reports the result (null if none) to the delegate. */
    public void decodeQRCode(final String picturePath) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Bitmap bitmap = loadPicture(picturePath);
                if (bitmap != null) {
                    result = processBitmap(bitmap);
                }
                deliver(result);
            }
        });
    }

    /** Decodes the bitmap and reports the result (null if none) to the delegate. */
    public void decodeQRCode(final Bitmap bitmap) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(bitmap == null ? null : processBitmap(bitmap));
            }
        });
    }

    private static Bitmap loadPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_PICTURE_SIDE || options.outHeight / sample > MAX_PICTURE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void deliver(final String result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || mDecoding || data == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        checkBrightness(data, size.width, size.height);
        mDecoding = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, size.width, size.height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        if (result != null && mSpotting) {
                            // one result per startSpot(): the caller starts spotting again when it wants more
                            stopSpot();
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        }
                    }
                });
            }
        });
    }

    private void checkBrightness(byte[] data, int width, int height) {
        int pixels = width * height;
        if (pixels <= 0 || data.length < pixels) {
            return;
        }
        long sum = 0;
        int count = 0;
        for (int i = 0; i < pixels; i += 97) {
            sum += data[i] & 0xff;
            count++;
        }
        boolean dark = sum / count < DARK_LUMINANCE;
        if (mDark == null || mDark != dark) {
            mDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
    }

    private void startPreview() {
        if (mCamera == null || mSurface == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewTexture(mSurface);
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            mPreviewing = true;
            if (mSpotting) {
                mCamera.setPreviewCallback(this);
            }
        } catch (Exception e) {
            mPreviewing = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = surface;
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mPreviewing = false;
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
