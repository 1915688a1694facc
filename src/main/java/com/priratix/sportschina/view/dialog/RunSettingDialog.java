/*
 * Shows a bottom-anchored settings sheet for a run screen. It has switches for 3D map, satellite
 * map, night mode, keep-screen-on and voice announcements, plus entries for task points, novice
 * guide, error report, exit and close. The caller supplies the shared model through initRunSetting
 * and the callback through setOnItemClickListener before the view is built. setupDialogContent
 * copies the model's flags into the switches and only then attaches two shared listeners. Each
 * switch change flips the matching model flag and forwards the new value to the callback, and most
 * click entries notify the callback and then dismiss.
 */
package com.priratix.sportschina.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.setting.PointTypeListActivity;
import com.priratix.sportschina.ibiz.RunReportListener;
import com.priratix.sportschina.model.RunSettingModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

public class RunSettingDialog extends DialogFragment {

    /**
     * Shared settings state that initializes the switches and is changed in place on every toggle.
     * Because initRunSetting stores the caller's reference, the caller sees these changes. The
     * switch listener reads this field without a null check, so it must be set before any switch
     * can fire.
     */
    private RunSettingModel mRunSettingModel;
    private OnItemClickListener mOnItemClickListener;
    /**
     * setOnItemClickListener sets this to the same object as mOnItemClickListener, since that
     * interface extends RunReportListener. It is used only for the error report entry.
     */
    private RunReportListener mRunReportListener;


    /**
     * These two switches are kept as fields, unlike the others, because each one's handler
     * unchecks the other to keep satellite and night mode from being on together.
     */
    private Switch nightModeSw;
    private Switch satelliteModeSw;

    public static RunSettingDialog newInstance(){
        return new RunSettingDialog();
    }

    /**
     * One listener serves all five switches and dispatches on the view id. It flips the model flag
     * instead of reading isChecked. Model and switch stay in step only because the switches were
     * set from the model before this listener was attached.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()){
                case R.id.sw_map_3d:
                    mRunSettingModel.openMap3d = !mRunSettingModel.openMap3d;
                    if(mOnItemClickListener != null)
                        mOnItemClickListener.switchMap3D(mRunSettingModel.openMap3d);
                    break;

                case R.id.sw_satellite_map:
                    // Turning satellite on while night mode is on first unchecks the night switch.
                    // That setChecked re-enters this listener under sw_night_mode, which sets
                    // openNightModel to false and reports it before satellite is reported on.
                    // Example: with night on and satellite off, enabling satellite produces
                    // switchNightMode(false), then switchMapSatellite(true).
                    if(!mRunSettingModel.openMapSatellite){
                        if(mRunSettingModel.openNightModel && mOnItemClickListener != null)
                            nightModeSw.setChecked(false);
                    }

                    mRunSettingModel.openMapSatellite = !mRunSettingModel.openMapSatellite;


                    if(mOnItemClickListener != null)
                        mOnItemClickListener.switchMapSatellite(mRunSettingModel.openMapSatellite);
                    break;

                case R.id.sw_night_mode:

                    // This mirrors the satellite case. Enabling night mode while satellite is on
                    // first unchecks the satellite switch, and its nested callback turns satellite
                    // off and reports switchMapSatellite(false) before switchNightMode(true).
                    if(!mRunSettingModel.openNightModel){
                        if(mRunSettingModel.openMapSatellite && mOnItemClickListener != null)
                            satelliteModeSw.setChecked(false);
                    }

                    mRunSettingModel.openNightModel = !mRunSettingModel.openNightModel;

                    if(mOnItemClickListener != null)
                        mOnItemClickListener.switchNightMode(mRunSettingModel.openNightModel);
                    break;

                case R.id.sw_keep_screen_on:
                    mRunSettingModel.openKeepScreenOn = !mRunSettingModel.openKeepScreenOn;
                    if(mOnItemClickListener != null)
                        mOnItemClickListener.switchKeepScreenOn(mRunSettingModel.openKeepScreenOn);
                    break;

                case R.id.sw_voice_announce:
                    mRunSettingModel.openVoice = !mRunSettingModel.openVoice;
                    if(mOnItemClickListener != null)
                        mOnItemClickListener.switchVoice(mRunSettingModel.openVoice);
                    break;
                default:break;
            }
        }
    };

    /**
     * Handles the entries that are not switches. Task points opens PointTypeListActivity and
     * leaves the dialog open. The guide, error report and exit entries notify their listener if
     * one is set and then dismiss. The close icon only dismisses.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_task_points://完成任务得分
                    startActivity(new Intent(getContext(), PointTypeListActivity.class));
                    break;
                case R.id.tv_novice_guide://新手引导
                    if(mOnItemClickListener != null)
                        mOnItemClickListener.popNoviceGuide();
                    dismiss();
                    break;

                case R.id.tv_error_report://错误上报
                    // The report goes out with a null argument through the object registered by
                    // setOnItemClickListener.
                    if(mRunReportListener != null)
                        mRunReportListener.actionReport(null);
                    dismiss();
                    break;

                case R.id.exit_orun:
                    if(mOnItemClickListener != null)
                        mOnItemClickListener.exitRun();
                    dismiss();
                    break;

                case R.id.close_setting:
                    dismiss();
                    break;

                default:break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A tap outside the sheet dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_orun_setting, container, false);

        // Restyles the dialog window as a full-width sheet pinned to the bottom. It gets a
        // transparent background and no decor padding, and slides in with WindowAnimBottomToTop.
        // This is skipped if the dialog has no window.
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.WindowAnimBottomToTop;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it applies before the dialog itself is created,
        // ahead of onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.DialogCenterTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDialogContent(view);
    }

    /**
     * Looks up every control, syncs the switch states from the model, shows the map controls
     * depending on envType and wires the listeners. Checked states are set before listeners are
     * attached, so this initial sync neither fires callbacks nor flips model flags.
     */
    private void setupDialogContent(View view){

        TextView map3dTitle = (TextView) view.findViewById(R.id.tv_map_3d);
        Switch map3dSw = (Switch) view.findViewById(R.id.sw_map_3d);
        TextView satelliteTitle = (TextView) view.findViewById(R.id.tv_satellite_map);
        satelliteModeSw = (Switch) view.findViewById(R.id.sw_satellite_map);
        TextView nightTitle = (TextView) view.findViewById(R.id.tv_night_mode);
        nightModeSw = (Switch) view.findViewById(R.id.sw_night_mode);

        Switch voiceSw = (Switch) view.findViewById(R.id.sw_voice_announce);
        Switch keepScreenOnSw = (Switch) view.findViewById(R.id.sw_keep_screen_on);
        TextView taskPoints = (TextView) view.findViewById(R.id.tv_task_points);
        TextView noviceGuide = (TextView) view.findViewById(R.id.tv_novice_guide);
        TextView errorReportTv = (TextView) view.findViewById(R.id.tv_error_report);
        TextView exitOrunTv = (TextView) view.findViewById(R.id.exit_orun);
        ImageView closeTv = (ImageView) view.findViewById(R.id.close_setting);

        // Without a model, the switches keep their layout defaults and the env-dependent controls
        // keep their layout visibility.
        if(mRunSettingModel != null){
            map3dSw.setChecked(mRunSettingModel.openMap3d);
            satelliteModeSw.setChecked(mRunSettingModel.openMapSatellite);
            nightModeSw.setChecked(mRunSettingModel.openNightModel);
            voiceSw.setChecked(mRunSettingModel.openVoice);
            keepScreenOnSw.setChecked(mRunSettingModel.openKeepScreenOn);

            // When envType is anything other than "1", including null, the novice guide and the
            // 3D, satellite and night-mode controls are forced visible. With "1" they keep the
            // visibility the layout gives them.
            if(!TextUtils.equals("1", mRunSettingModel.envType)) {
                noviceGuide.setVisibility(View.VISIBLE);
                map3dTitle.setVisibility(View.VISIBLE);
                map3dSw.setVisibility(View.VISIBLE);
                satelliteTitle.setVisibility(View.VISIBLE);
                satelliteModeSw.setVisibility(View.VISIBLE);
                nightTitle.setVisibility(View.VISIBLE);
                nightModeSw.setVisibility(View.VISIBLE);
            }
        }

        map3dSw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        satelliteModeSw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        nightModeSw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        voiceSw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        keepScreenOnSw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        taskPoints.setOnClickListener(mOnClickListener);
        noviceGuide.setOnClickListener(mOnClickListener);
        errorReportTv.setOnClickListener(mOnClickListener);


        // The cast assumes the exit view sits inside a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) exitOrunTv.getLayoutParams();
        // The corner radius is half the layout height passed through dip2px, which gives a
        // pill-shaped entry. For example, a height of 80 gives 40 before conversion.
        int radius = CommonUtils.dip2px(layoutParams.height >> 1);

        // Gives the exit entry a filled, rounded #e5e5e5 background that uses the radius computed
        // above.
        exitOrunTv.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(0.5F), radius, Color.parseColor("#e5e5e5"), 0, Paint.Style.FILL));

        exitOrunTv.setOnClickListener(mOnClickListener);

        closeTv.setOnClickListener(mOnClickListener);
    }

    /**
     * Rejects null so the switch listener never works with a missing model once this has been
     * called. Call this before the dialog is shown.
     */
    public void initRunSetting(RunSettingModel option){
       if(option == null)
           throw new IllegalArgumentException("option must not be null");
        this.mRunSettingModel = option;
    }

    /**
     * One listener is stored in both callback fields. Switch, guide, exit and error report
     * callbacks therefore all reach the same object.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        if(listener == null)
            throw new IllegalArgumentException("listener must not be null");
        this.mOnItemClickListener = listener;
        this.mRunReportListener = listener;
    }

    /**
     * Callback contract for the dialog. Because it extends RunReportListener, a single implementer
     * also receives the error report action.
     */
    public interface OnItemClickListener extends RunReportListener{
        void switchMap3D(boolean open);
        void switchMapSatellite(boolean open);
        void switchNightMode(boolean open);
        void switchKeepScreenOn(boolean open);
        void switchVoice(boolean open);
        void popNoviceGuide();
        void exitRun();
    }

    /**
     * Delegates straight to the DialogFragment implementation.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

}
