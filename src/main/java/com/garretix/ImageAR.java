package com.garretix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 图像AR：把相机画面绘制到 GLView 的 GL 表面上，并在画面中寻找线路的模板图（AR打卡点的 template，
 * 随线路资源包下载到本地）。找到时把当前相机画面交给 OnFoundObjectListener。
 * <p>
 * 识别方式：模板图和相机画面都缩成 9x8 的灰度图，比较差值哈希（dHash）的汉明距离。
 */
public class ImageAR implements Camera.PreviewCallback, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "ImageAR";

    public interface OnFoundObjectListener {
        void onFound(Bitmap bitmap);
    }

    /**
     * 汉明距离不超过此值视为匹配（64位哈希）
     */
    private static final int MATCH_DISTANCE = 10;
    /**
     * 两次识别之间的最短间隔
     */
    private static final long MATCH_INTERVAL = 300L;

    private final Context mContext;
    private final OnFoundObjectListener mListener;
    private final List<String> mTemplates = new ArrayList<>();
    private final List<Long> mTemplateHashes = new ArrayList<>();
    private String mLineId;

    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mCameraOrientation = 90;
    private boolean mFlashOn;
    private boolean mStarted;
    private boolean mFound;
    private long mLastMatchTime;

    // GL
    private SurfaceTexture mSurfaceTexture;
    private int mTextureId = -1;
    private int mProgram;
    private final float[] mTexMatrix = new float[16];
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTexBuffer;
    private int mViewWidth;
    private int mViewHeight;

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * 纹理坐标旋转90度（竖屏下相机画面是横向的）
     */
    private static final float[] TEX_COORDS = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTexCoord;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = aPosition;\n" +
                    "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
                    "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
                    "}\n";

    public ImageAR(Context context, OnFoundObjectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 模板图（线路资源中的图片地址）
     */
    public void setTemps(ArrayList<String> templates) {
        mTemplates.clear();
        if (templates != null) mTemplates.addAll(templates);
    }

    public void setLineId(String lineId) {
        mLineId = lineId;
    }

    /**
     * 载入模板并打开相机
     *
     * @param cameraType 1-后置相机，其它-前置相机
     * @return 是否可以开始识别
     */
    public boolean initialize(int cameraType) {
        loadTemplates();
        if (mTemplateHashes.isEmpty()) {
            Log.e(TAG, "no template image available");
            return false;
        }
        mCameraId = cameraType == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return openCamera();
    }

    private void loadTemplates() {
        mTemplateHashes.clear();
        String dir = TextUtils.isEmpty(mLineId) ? null : CommonUtils.getRunLinePathByLineId(mContext, mLineId);
        for (String url : mTemplates) {
            if (TextUtils.isEmpty(url)) continue;
            String path = FileUtils.getPathByName(url, dir);
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                path = url;// 可能本身就是本地路径
            }
            if (!new File(path).exists()) continue;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) continue;
            mTemplateHashes.add(hashBitmap(bitmap));
            bitmap.recycle();
        }
    }

    private boolean openCamera() {
        try {
            int number = Camera.getNumberOfCameras();
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < number; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == mCameraId) {
                    id = i;
                    break;
                }
            }
            if (id < 0 && number > 0) id = 0;
            if (id < 0) return false;
            Camera.getCameraInfo(id, info);
            mCameraOrientation = info.orientation;
            mCamera = Camera.open(id);
            if (mCamera == null) return false;
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            if (mSurfaceTexture != null) {
                mCamera.setPreviewTexture(mSurfaceTexture);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "open camera failed: " + e.getMessage());
            releaseCamera();
            return false;
        }
    }

    public void start() {
        mStarted = true;
        mFound = false;
        if (mCamera == null) return;
        try {
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "start preview failed: " + e.getMessage());
        }
    }

    public void stop() {
        mStarted = false;
        if (mCamera == null) return;
        try {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        } catch (Exception e) {
            Log.e(TAG, "stop preview failed: " + e.getMessage());
        }
    }

    public void dispose() {
        releaseCamera();
        mTemplateHashes.clear();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
                Log.e(TAG, "release camera failed: " + e.getMessage());
            }
            mCamera = null;
        }
        mFlashOn = false;
    }

    // ============================================== GL ==============================================

    /**
     * GL 线程：创建相机纹理与着色器
     */
    public void initGL() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mVertexBuffer = toBuffer(VERTICES);
        mTexBuffer = toBuffer(mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? mirror(TEX_COORDS) : TEX_COORDS);

        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        if (mCamera != null) {
            try {
                mCamera.setPreviewTexture(mSurfaceTexture);
                if (mStarted) {
                    mCamera.setPreviewCallback(this);
                    mCamera.startPreview();
                }
            } catch (Exception e) {
                Log.e(TAG, "bind preview texture failed: " + e.getMessage());
            }
        }
    }

    public void resizeGL(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public void render() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mSurfaceTexture == null || mProgram == 0 || mViewWidth == 0 || mViewHeight == 0) return;
        try {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTexMatrix);
        } catch (Exception e) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        int texMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glUniformMatrix4fv(texMatrix, 1, false, mTexMatrix, 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // GLView 以连续模式渲染，这里无需额外请求
    }

    private static FloatBuffer toBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    private static float[] mirror(float[] coords) {
        float[] out = coords.clone();
        for (int i = 1; i < out.length; i += 2) {
            out[i] = 1f - out[i];
        }
        return out;
    }

    private static int createProgram(String vertex, String fragment) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        if (vs == 0 || fs == 0) return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    // ============================================== 相机操作 ==============================================

    /**
     * 前后相机切换；前置相机没有闪光灯，隐藏闪光灯按钮
     */
    public void changeCamera(ImageView flashView) {
        boolean started = mStarted;
        stop();
        releaseCamera();
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (mTexBuffer != null) {
            mTexBuffer = toBuffer(mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? mirror(TEX_COORDS) : TEX_COORDS);
        }
        openCamera();
        if (started) start();
        if (flashView != null) {
            flashView.setSelected(false);
            flashView.setVisibility(mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    /**
     * 闪光灯开关，按钮的 selected 状态表示闪光灯已打开
     */
    public void changeFlash(ImageView flashView) {
        if (mCamera == null) return;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) return;
            mFlashOn = !mFlashOn;
            parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            if (flashView != null) flashView.setSelected(mFlashOn);
        } catch (Exception e) {
            Log.e(TAG, "flash failed: " + e.getMessage());
        }
    }

    /**
     * 相机变焦
     *
     * @param zoomIn true-放大 false-缩小
     */
    public void setCameraZoom(boolean zoomIn) {
        if (mCamera == null) return;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) return;
            int max = parameters.getMaxZoom();
            int step = Math.max(1, max / 10);
            int zoom = parameters.getZoom() + (zoomIn ? step : -step);
            parameters.setZoom(Math.max(0, Math.min(max, zoom)));
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Log.e(TAG, "zoom failed: " + e.getMessage());
        }
    }

    // ============================================== 识别 ==============================================

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mStarted || mFound || data == null || camera == null || mTemplateHashes.isEmpty()) return;
        long now = System.currentTimeMillis();
        if (now - mLastMatchTime < MATCH_INTERVAL) return;
        mLastMatchTime = now;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            long frameHash = hashLuminance(data, size.width, size.height, mCameraOrientation);
            for (Long templateHash : mTemplateHashes) {
                if (Long.bitCount(frameHash ^ templateHash) <= MATCH_DISTANCE) {
                    mFound = true;
                    Bitmap frame = frameToBitmap(data, size.width, size.height);
                    if (mListener != null) mListener.onFound(frame);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "match failed: " + e.getMessage());
        }
    }

    private static Bitmap frameToBitmap(byte[] nv21, int width, int height) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 80, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * 相机画面（NV21 的亮度平面）按屏幕方向旋转后的 dHash
     *
     * @param orientation 相机传感器方向（0/90/180/270），画面顺时针旋转该角度后与屏幕一致
     */
    static long hashLuminance(byte[] nv21, int width, int height, int orientation) {
        boolean swap = orientation == 90 || orientation == 270;
        int dw = swap ? height : width;// 旋转后的宽高
        int dh = swap ? width : height;
        int[] gray = new int[9 * 8];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 9; x++) {
                int x0 = x * dw / 9, x1 = (x + 1) * dw / 9;
                int y0 = y * dh / 8, y1 = (y + 1) * dh / 8;
                long sum = 0;
                int n = 0;
                for (int dy = y0; dy < y1; dy += 4) {
                    for (int dx = x0; dx < x1; dx += 4) {
                        int fx, fy;
                        switch (orientation) {
                            case 90:
                                fx = dy;
                                fy = height - 1 - dx;
                                break;
                            case 180:
                                fx = width - 1 - dx;
                                fy = height - 1 - dy;
                                break;
                            case 270:
                                fx = width - 1 - dy;
                                fy = dx;
                                break;
                            default:
                                fx = dx;
                                fy = dy;
                                break;
                        }
                        sum += nv21[fy * width + fx] & 0xFF;
                        n++;
                    }
                }
                gray[y * 9 + x] = n == 0 ? 0 : (int) (sum / n);
            }
        }
        return dHash(gray);
    }

    /**
     * 图片的 dHash
     */
    static long hashBitmap(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        int[] gray = new int[9 * 8];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 9; x++) {
                int c = small.getPixel(x, y);
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                gray[y * 9 + x] = (r * 299 + g * 587 + b * 114) / 1000;
            }
        }
        if (small != bitmap) small.recycle();
        return dHash(gray);
    }

    private static long dHash(int[] gray) {
        long hash = 0;
        int bit = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                if (gray[y * 9 + x] > gray[y * 9 + x + 1]) {
                    hash |= 1L << bit;
                }
                bit++;
            }
        }
        return hash;
    }
}
