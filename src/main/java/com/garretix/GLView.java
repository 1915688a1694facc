/*
 * A GLSurfaceView that hands its GL surface callbacks to an ImageAR instance and relays that
 * object's found-object bitmaps to an optional start listener. The constructor installs an OpenGL
 * ES 2 context factory and a config chooser before registering itself as renderer. Attaching to a
 * window initializes and starts ImageAR, and detaching stops and disposes it. The lifecycle and
 * draw calls run on different threads (UI and GL render thread), so they all lock on the ImageAR
 * instance. Pause and resume are also forwarded to Engine, with its exceptions only printed.
 */
package com.garretix;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.garretix.Engine;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLView extends GLSurfaceView implements GLSurfaceView.Renderer, ImageAR.OnFoundObjectListener {

    public interface OnGarreTixStartListener {
        void onFound(Bitmap bitmap);
    }

    public OnGarreTixStartListener startListener;
    public void setStartListener(OnGarreTixStartListener s) {
        this.startListener = s;
    }

    private final ImageAR imageAR;

    public GLView(Context context) {
        this(context, null);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView accepts the context factory and config chooser only before setRenderer, so
        // these two calls must stay above it.
        setEGLContextFactory(new ContextFactory());
        setEGLConfigChooser(new ConfigChooser());
        setRenderer(this);
        // Places this surface above another media surface in the same window while it stays below
        // the window itself.
        setZOrderMediaOverlay(true);
        imageAR = new ImageAR(context, this);
    }

    public void setFiles(ArrayList<String> f) {
        imageAR.setTemps(f);
    }

    public void setLineId(String n) {
        imageAR.setLineId(n);
    }

    class ContextFactory implements GLSurfaceView.EGLContextFactory {
        int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // Requests a client version 2 (OpenGL ES 2) context; the attribute list must end with
            // EGL_NONE.
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        public void destroyContext(EGL10 egl, EGLDisplay display,
                                   EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            int[] configSpec = new int[]{
                    EGL10.EGL_RED_SIZE, 4,
                    EGL10.EGL_GREEN_SIZE, 4,
                    EGL10.EGL_BLUE_SIZE, 4,
                    EGL10.EGL_RENDERABLE_TYPE, 4,
                    EGL10.EGL_NONE
            };
            // With a null array this first call only counts matching configs into num_config, so
            // the array below can be sized exactly.
            egl.eglChooseConfig(display, configSpec, null, 0, num_config);
            int num = num_config[0];
            if (num <= 0) {
                throw new IllegalArgumentException("fail to choose EGL configs");
            }
            EGLConfig[] configs = new EGLConfig[num];
            egl.eglChooseConfig(display, configSpec, configs, num, num_config);
            // Picks the first config with a depth buffer of at least 16 bits and exactly 8-8-8 RGB
            // with no alpha; for example, an RGBA8888 config with depth 24 is skipped because its
            // alpha is 8.
            for (EGLConfig config : configs) {
                int value[] = new int[1];
                // A failed attribute query reads as 0, so a config whose depth cannot be read is
                // skipped.
                int depth = egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, value) ? value[0] : 0;
                if (depth < 16) {
                    continue;
                }
                int redSize = egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, value) ? value[0] : 0;
                int greenSize = egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, value) ? value[0] : 0;
                int blueSize = egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, value) ? value[0] : 0;
                int alphaSize = egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, value) ? value[0] : 0;
                if (redSize != 8 || greenSize != 8 || blueSize != 8 || alphaSize != 0) {
                    continue;
                }
                return config;
            }
            // If no config meets the stricter test, falls back to the first match of the minimal
            // spec; num was checked positive, so the array is not empty.
            return configs[0];
        }
   }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // ImageAR is stopped before the superclass tears down the view.
        this.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        // The base resume runs before Engine.onResume, and onPause runs in the opposite order.
        super.onResume();
        try {
            Engine.onResume();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            Engine.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public void init() {
        synchronized (imageAR) {
            // ImageAR is started only when initialize reports success; otherwise the view stays
            // attached without starting it.
            if (imageAR.initialize(1)) {
                imageAR.start();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (imageAR) {
            imageAR.initGL();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (imageAR) {
            imageAR.resizeGL(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (imageAR) {
            imageAR.render();
        }
    }

    @Override
    public void onFound(Bitmap bitmap) {
        // Bitmaps found while no listener is set are dropped.
        if (startListener != null) {
            startListener.onFound(bitmap);
        }
    }

    public void changeCamera(ImageView cancle) {
        imageAR.changeCamera(cancle);
    }

    public void changeFlash(ImageView flash) {
        imageAR.changeFlash(flash);
    }

    public void setCameraZoom(boolean z) {
        imageAR.setCameraZoom(z);
    }

    public void stop() {
        try {
            // Stop and dispose share one lock, so a frame cannot render between them; any
            // exception is printed and swallowed, so detaching still completes.
            synchronized (imageAR) {
                imageAR.stop();
                imageAR.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
