/*
 * Shows one nearby place in a frameless dialog with a transparent background: its title, distance,
 * address and cover image. Tapping the background or the close button dismisses it, the navigation
 * button opens a map-app chooser, and the check button opens the place's schema link. The caller
 * must call setValue before the view is created, because onViewCreated binds the views, registers
 * this class as their click listener and then calls showValue once. If no model was set, the
 * dialog dismisses itself.
 */
package com.priratix.sportschina.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.NearModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.OpenGuideAppUtil;
import com.priratix.sportschina.view.dialog.OpenGuideDialog;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.text.DecimalFormat;

public class NearPlaceDialog extends DialogFragment implements View.OnClickListener {

    private NearModel nearModel;
    /**
     * The user's position, or null when no location was ever supplied; showValue uses it to choose
     * how distance is shown.
     */
    private LatLng target;


    /**
     * The framework needs an empty public constructor to recreate the fragment, so state arrives
     * only through setValue.
     */
    public NearPlaceDialog() {
    }

    private TextView fragmentNearPlaceCheck;
    private ImageView fragmentNearPlaceClose;
    private CustomRoundImageView fragmentNearPlaceImg;
    private TextView fragmentNearPlaceTitle;
    private TextView fragmentNearPlaceSubTitle;
    private TextView fragmentNearPlaceDes;
    private View parentView;
    private LinearLayout fragmentNearPlaceNav;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the default window background so only the inflated layout's own shape is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        return inflater.inflate(R.layout.fragment_near_place, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, or the frameless style would not
        // apply.
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentNearPlaceNav = (LinearLayout) view.findViewById(R.id.fragment_near_place_nav);
        parentView = view.findViewById(R.id.fragment_near_place_parent);
        fragmentNearPlaceCheck = (TextView) view.findViewById(R.id.fragment_near_place_check);
        fragmentNearPlaceClose = (ImageView) view.findViewById(R.id.fragment_near_place_close);
        fragmentNearPlaceImg = (CustomRoundImageView) view.findViewById(R.id.fragment_near_place_img);
        fragmentNearPlaceTitle = (TextView) view.findViewById(R.id.fragment_near_place_title);
        fragmentNearPlaceSubTitle = (TextView) view.findViewById(R.id.fragment_near_place_sub_title);
        fragmentNearPlaceDes = (TextView) view.findViewById(R.id.fragment_near_place_des);

        fragmentNearPlaceNav.setOnClickListener(this);
        fragmentNearPlaceCheck.setOnClickListener(this);
        fragmentNearPlaceClose.setOnClickListener(this);
        parentView.setOnClickListener(this);
        showValue();
    }


    public void setValue(NearModel model, AMapLocation location) {
        nearModel = model;
        // A null location leaves target unchanged, so a location from an earlier call is kept.
        if (location != null)
            target = new LatLng(location.getLatitude(), location.getLongitude());
    }

    public void showValue() {
        if (nearModel == null) {
            // With no model there is nothing to show, so the dialog closes itself instead of
            // showing empty views.
            dismiss();
            return;
        }
        fragmentNearPlaceTitle.setText(nearModel.getTitle());

        if (target != null) {//计算距离
            LatLng latLng = new LatLng(nearModel.getLatitude(), nearModel.getLongitude());
            double distance = CommonUtils.getMovementDistance(latLng, target);
            // The value is divided by 1000 and shown with the kilometre suffix; the pattern keeps
            // at most two decimals and drops trailing zeros, so 1234.5 becomes 1.23 and 2000
            // becomes 2.
            fragmentNearPlaceSubTitle.setText(new DecimalFormat("###.##").format(distance / 1000.0) + "公里");
        } else {
            // Without a user position, the model's own distance text is shown as it is.
            fragmentNearPlaceSubTitle.setText(nearModel.getDistance());
        }
        fragmentNearPlaceDes.setText(nearModel.getAddress());
        // Glide loads the cover into the rounded image view using the fragment's context.
        Glide.with(getContext()).load(nearModel.getCover()).into(fragmentNearPlaceImg);
    }


    @Override
    public void onClick(View v) {
        // The parent view covers the background, so a tap outside the inner buttons closes the
        // dialog just like the close button.
        switch (v.getId()) {
            case R.id.fragment_near_place_parent:
            case R.id.fragment_near_place_close:
                dismiss();
                break;
            case R.id.fragment_near_place_nav:
                // Each map choice starts navigation to the model's coordinates, passed as strings
                // with the address, and then dismisses this dialog as well; cancel closes only the
                // chooser.
                OpenGuideDialog dialog = new OpenGuideDialog(getContext());
                dialog.setOnItemClickListener(new OpenGuideDialog.OnItemClickListener() {
                    @Override
                    public void openMiniMap() {
                        if (nearModel != null)
                            OpenGuideAppUtil.goTominimap(getContext(),
                                    String.valueOf(nearModel.getLatitude()),
                                    String.valueOf(nearModel.getLongitude()),
                                    nearModel.getAddress()
                            );
                        NearPlaceDialog.this.dismiss();
                    }

                    @Override
                    public void openBaiDuMap() {
                        if (nearModel != null)
                            OpenGuideAppUtil.goToBaiduMap(getContext(),
                                    String.valueOf(nearModel.getLatitude()),
                                    String.valueOf(nearModel.getLongitude()),
                                    nearModel.getAddress());
                        NearPlaceDialog.this.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.fragment_near_place_check:
                // The link is followed only when a schema is present; an empty or missing schema
                // makes the button do nothing.
                if (nearModel != null && !TextUtils.isEmpty(nearModel.getSchema())) {
                    startActivity(CommonUtils.getIntent(getContext(), nearModel.getSchema()));
                }
                break;
            default:
                break;
        }
    }
}
