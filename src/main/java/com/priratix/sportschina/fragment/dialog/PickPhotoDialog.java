/*
 * Lets the user choose between taking a photo and picking one from the gallery. ButterKnife binds
 * the camera, gallery, cancel and root views to onClick. Camera reports type 0 and gallery type 1
 * to the optional listener, and every click then closes the dialog. The Unbinder obtained in
 * onCreateView is released in onDestroyView.
 */
package com.priratix.sportschina.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratix.sportschina.R;
import com.priratix.sportschina.event.OnCameraClickListener;

/**拍照或者选取图片对话框*/
public class PickPhotoDialog extends DialogFragment {

    private OnCameraClickListener clickListener;

    public PickPhotoDialog() {
    }

    public void setClickListener(OnCameraClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set in onCreateView. onDestroyView unbinds it, so the view must have been created before it
     * is destroyed.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own root view fill the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_pick_photo, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.pick_cancel, R.id.pick_media, R.id.pick_camera, R.id.dialog_pick_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_camera:
                if (clickListener != null) {
                    // 0：拍照
                    clickListener.getType(0);
                }
                dismiss();
                break;
            case R.id.pick_media:
                if (clickListener != null) {
                    // 1：从相册选取
                    clickListener.getType(1);
                }
                dismiss();
                break;
            // Covers both pick_cancel and dialog_pick_root, so tapping outside the buttons on the
            // root also closes the dialog.
            default:
                dismiss();
                break;
        }
    }
}
