/*
 * Hosts a camera view (GLView) and a FlowLineView, stacked in one RelativeLayout between the top
 * and bottom bars. When GLView reports a found target, a FireworkView is added over them, a
 * firework is launched at the centre and a beep is queued on the play service. When that
 * firework's animation ends, the activity returns RESULT_OK and closes. The views are created
 * either straight away in initData or later in onRequestPermission, so every use of glView is
 * null-checked.
 */
package com.garretix;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.garretix.Engine;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.ArrayList;

public class GarreTixActivity extends BaseActivity {
    @BindView(R.id.easy_ar_root)
    RelativeLayout rootLayout;
    @BindView(R.id.easy_ar_flashlight)
    ImageView flashlight;
    
    GLView glView;
    FlowLineView flowLineView;
    /**
     * Passed to checkPermission in initData; only the camera permission is requested.
     */
    String[] needPermissions = {Manifest.permission.CAMERA};
    
    ArrayList<String> templates;
    String lineId;
    /**
     * One layout shared by all three overlay views, so each fills the area between easy_ar_top and
     * easy_ar_bottom; it is built in initData, so addView and onFound must run after that.
     */
    private RelativeLayout.LayoutParams params;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_eary_ar;
    }
    
    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        // The engine is initialized here, before addView can create a GLView on either permission
        // path.
        Engine.initialize(getActivity(), Constant.EASYARKEY);
        templates = getIntent().getStringArrayListExtra(Constant.STRING);
        lineId = getIntent().getStringExtra(Constant.MODEL);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.easy_ar_top);
        params.addRule(RelativeLayout.ABOVE, R.id.easy_ar_bottom);
        // When checkPermission returns false the views are added at once; otherwise addView waits
        // for onRequestPermission.
        if (!checkPermission(needPermissions)) {
            addView();
        }
    }
    
    @Override
    protected void setEvent() {
    
    }
    
    @Override
    protected void onRequestPermission() {
        super.onRequestPermission();
        addView();
    }
    
    private void addView() {
        glView = new GLView(getContext());
        glView.setFiles(templates);
        glView.setLineId(lineId);
        glView.setLayoutParams(params);
        rootLayout.addView(glView);
        // The listener is attached after the view joins the layout; each onFound call adds a new
        // FireworkView.
        glView.setStartListener(startListener);
        flowLineView = new FlowLineView(getContext());
        flowLineView.setLayoutParams(params);
        rootLayout.addView(flowLineView);
    }
    
    GLView.OnGarreTixStartListener startListener = new GLView.OnGarreTixStartListener() {
        @Override
        public void onFound(Bitmap bitmap) {
            // runOnUiThread posts the view changes to the UI thread, where Android requires views
            // to be touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FireworkView fireworkView = new FireworkView(getContext());
                    fireworkView.setLayoutParams(params);
                    rootLayout.addView(fireworkView);
                    fireworkView.setEndListener(animationListener);
                    // The centre comes from GLView's size, e.g. 1080x1920 gives (540, 960); theme
                    // 0 and count 1 fire a single firework.
                    fireworkView.lunchFireWork(glView.getWidth() / 2, glView.getHeight() / 2, 0, 1);
                    
                    ArrayList<String> massage = new ArrayList<>();
                    // The beep is passed as its raw resource id converted to a string.
                    massage.add(String.valueOf(R.raw.beep));
                    CommonUtils.startPlayService(massage, getContext());
                }
            });
        }
    };
    
    FireworkView.onFireWorkEndListener animationListener = new FireworkView.onFireWorkEndListener() {
        @Override
        public void onFireEnd() {
            // Fires when the firework animation ends, so a detection closes the screen with
            // RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    };
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys zoom the camera; camera and focus keys are consumed
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (glView != null) {
                    glView.setCameraZoom(true);
                }
                // Returning true skips super.dispatchKeyEvent, so the volume keys never reach the
                // system volume while this screen is shown.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (glView != null) {
                    glView.setCameraZoom(false);
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @OnClick({R.id.easy_ar_back, R.id.easy_ar_flashlight, R.id.easy_ar_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.easy_ar_back:
                finish();
                break;
            case R.id.easy_ar_camera:
                if (glView != null) {
                    glView.changeCamera(flashlight);
                }
                break;
            case R.id.easy_ar_flashlight:
                if (glView != null) {
                    glView.changeFlash(flashlight);
                }
                break;
            
            default:
                
                break;
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
    }
    
    @Override
    protected void onPause() {
        // The GL view is paused before super.onPause, mirroring onResume, which resumes it after
        // super.onResume.
        if (glView != null) {
            glView.onPause();
        }
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // flowLineView is still null if addView never ran, for example when permission was not
        // granted.
        if (flowLineView != null) {
            flowLineView.recycle();
        }
        super.onDestroy();
    }
}
