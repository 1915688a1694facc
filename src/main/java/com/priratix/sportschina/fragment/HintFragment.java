/*
 * Shows a bottom-anchored dialog that pages through a point's hints in a ViewPager and lets the
 * user mark the current hint as viewed. The caller must pass the run table, point model and hint
 * list through the three setters before showing it, because onCreate drops a fragment without the
 * run table and setContentView reads all of them while the dialog is built. Marking a hint sets
 * its hasLooked flag, adds that page's bit to the point's hintStatus string, and on a new thread
 * posts the point model to EventBus and writes the status to the database. Each page change shows
 * either the view button or the looked counter, depending on the selected hint's flag. On first
 * use an overlay covers the hints until its button clears a preference.
 */
package com.priratix.sportschina.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.adapter.RunClockHintAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.vpindicator.VpCircleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 到达点提示列表dialog
 */

public class HintFragment extends DialogFragment implements ViewPager.OnPageChangeListener {
    /*indicator*/
    VpCircleIndicator indicator;
    /*提示内容*/
    RelativeLayout hintRoot;
    /**
     * One page per hint; the current item index is also the index into hintModels and the bit
     * position added to hintStatus.
     */
    ViewPager hintVp;
    TextView hintCount, hintTitle;
    Button lookHintBtn;

    private RunClockHintAdapter mAdapter;
    /**
     * Set only through its setter and not kept in saved state, so it is null when the system
     * re-creates the fragment.
     */
    RunTableModel mRunTableModel;
    List<OrunPointModel.HintModel> hintModels;
    OrunPointModel mPointModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.LeftDialog);
        if (mRunTableModel == null) { // 被系统重建时提示数据没有保存，不再显示
            // With showsDialog off, no dialog is built, so setContentView never runs against the
            // missing run table.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog, so getDialog() is non-null here and these window attributes
        // replace what the builder set.
        setLayoutParams();
    }

    private void setLayoutParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;// 显示在底部
            lp.alpha = 1.0F;// 背景透明度
            lp.dimAmount = 0.0F;// 背景不变暗
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // The dim flag is added, but with dimAmount 0 the content behind the dialog is not
            // darkened.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.viewstub_run_clock_hint, null);
        alertDialog.setView(view);
        // Views are found and wired on the inflated layout before the dialog is created from the
        // builder.
        setContentView(view);
        Dialog dialog = alertDialog.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.right_in_out);
        // setNavigationBarColor and setStatusBarColor exist only from API 21, so older devices
        // keep their default bar colors.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        return dialog;
    }

    /**
     * These three setters must run before the dialog is shown; mPointModel is changed in place
     * when a hint is marked.
     */
    public void setMPointModel(OrunPointModel mPointModel) {
        this.mPointModel = mPointModel;
    }

    public void setHintModels(List<OrunPointModel.HintModel> hintList) {
        this.hintModels = hintList;
    }

    public void setMRunTableModel(RunTableModel mRunTableModel) {
        this.mRunTableModel = mRunTableModel;
    }

    private void setContentView(View view) {
        // A tap anywhere on the root that no child consumes closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        indicator = view.findViewById(R.id.indicator);
        hintRoot = view.findViewById(R.id.hint_root);
        hintVp = view.findViewById(R.id.hint_vp);
        hintCount = view.findViewById(R.id.run_hint_count);
        hintTitle = view.findViewById(R.id.hint_title);
        lookHintBtn = view.findViewById(R.id.look_hint_btn);
        // The counter text starts with the number of hints whose hasLooked is 1.
        hintCount.setText(String.format(getString(R.string.hint_count), getLookedCount()));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_light);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to a 30dp square
        // in pixels.
        int temp = CommonUtils.dip2px(30);
        drawable.setBounds(0, 0, temp, temp);
        hintCount.setCompoundDrawables(drawable, null, null, null);
        view.findViewById(R.id.run_hint_drop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.run_hint_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page opens only when a non-empty URL is stored; otherwise the tap does
                // nothing.
                String url = SharedPreferencesUtils.getUtils().getString("hint_help_url");
                if (!TextUtils.isEmpty(url)) {
                    Intent toWeb = new Intent(getContext(), WebActivity.class);
                    toWeb.putExtra(Constant.STRING, url);
                    startActivity(toWeb);
                }
            }
        });
        // Defaults to true, so the guide overlay appears until the user confirms it once.
        boolean hintUseFirst = SharedPreferencesUtils.getUtils().getBoolean("hint.use.first", true);
        if (hintUseFirst) {
            addSkipView();
        }
        // Dereferences mRunTableModel, which onCreate guarantees is set when a dialog is built.
        mAdapter = new RunClockHintAdapter(getContext(), mRunTableModel.lineId);
        hintVp.setAdapter(mAdapter);
        mAdapter.addHints(hintModels);
        hintVp.setCurrentItem(0);
        indicator.setViewPager(hintVp);
        // The indicator is made visible only for two or more hints; otherwise it keeps the
        // layout's visibility.
        if (hintModels != null && hintModels.size() > 1) indicator.setVisibility(View.VISIBLE);
        // onPageSelected does not fire for the initial page, so the first hint's button and
        // counter state is set here.
        if (hintModels != null && !hintModels.isEmpty()) {
            OrunPointModel.HintModel hintModel = hintModels.get(0);
            if (hintModel != null) {
                lookHintBtn.setVisibility(hintModel.hasLooked == 1 ? View.GONE : View.VISIBLE);
                hintCount.setVisibility(hintModel.hasLooked == 1 ? View.VISIBLE : View.GONE);
            }
        }
        // Keeps every page alive, so no hint page is rebuilt while swiping.
        hintVp.setOffscreenPageLimit(mAdapter.getCount());

        lookHintBtn.setOnClickListener(new OnViewTipClickListener());
        hintVp.addOnPageChangeListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 添加引导
     */
    private void addSkipView() {
        // Padding is given in dp: at density 2.0, 30dp and 43dp become 60px and 86px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(layoutParams);
        // A full-size translucent layer added on top of hintRoot, so it covers the hint pages
        // until removed.
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_99000000));
        ImageView tip = new ImageView(getContext());
        tip.setScaleType(ImageView.ScaleType.CENTER);
        tip.setImageResource(R.mipmap.ic_hint_use_first);
        layout.addView(tip);
        TextView slideSwitch = new TextView(getContext());
        slideSwitch.setText(R.string.slide_switch);
        slideSwitch.setPadding(0, (int) (30 * displayMetrics.density), 0, (int) (43 * displayMetrics.density));
        slideSwitch.setGravity(Gravity.CENTER);
        slideSwitch.setTextColor(Color.WHITE);
        slideSwitch.setTextSize(16);
        layout.addView(slideSwitch);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView okBtn = new TextView(getContext());
        okBtn.setText(getString(R.string.isure));
        okBtn.setTextColor(Color.WHITE);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextSize(16);
        okBtn.setLayoutParams(layoutParams1);
        okBtn.setBackgroundResource(R.mipmap.icon_bg_slide_button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag means later dialogs skip the overlay; this one removes it
                // straight away.
                SharedPreferencesUtils.getUtils().saveBooleanValue("hint.use.first", false);
                hintRoot.removeView(layout);
            }
        });
        layout.addView(okBtn);
        hintRoot.addView(layout);
    }

    /**
     * Null entries are skipped; flags [1, 0, 1] give 2.
     */
    private int getLookedCount() {
        int count = 0;
        if (hintModels != null && !hintModels.isEmpty()) {
            for (int i = 0; i < hintModels.size(); i++) {
                OrunPointModel.HintModel item = hintModels.get(i);
                if (item != null && item.hasLooked == 1) count++;
            }
        }
        return count;
    }

    /**
     * Handles the view button, which is visible only while the current hint's hasLooked is not 1.
     */
    class OnViewTipClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int pos = hintVp.getCurrentItem();
            hintCount.setVisibility(View.VISIBLE);
            lookHintBtn.setVisibility(View.GONE);
            // Assumes hintModels is non-null and pos is a valid index, which holds while pages
            // come from the same list.
            hintModels.get(pos).hasLooked = 1;
            // hintStatus is a decimal bit mask with one bit per page: "5" (pages 0 and 2) plus
            // page 1 gives 5 + 2 = 7; an empty value starts from 2^pos alone.
            if (!TextUtils.isEmpty(mPointModel.statusModel.hintStatus)) {
                // A non-numeric stored value makes Integer.valueOf throw NumberFormatException
                // inside this click handler.
                int hintStatus = Integer.valueOf(mPointModel.statusModel.hintStatus);
                hintStatus += (int) Math.pow(2, pos);
                mPointModel.statusModel.hintStatus = hintStatus + "";
            } else mPointModel.statusModel.hintStatus = (int) Math.pow(2, pos) + "";
            showHintState(hintModels.get(pos));

            // Saving runs on a new thread; the source never emits or completes, so the consumer
            // never receives a value.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    saveHintStatus();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                }
            });
            // Passes the list back to the adapter so the pages pick up the changed hasLooked flag.
            mAdapter.addHints(hintModels);
        }
    }

    private void showHintState(OrunPointModel.HintModel model) {
        hintCount.setText(String.format(getString(R.string.hint_count), getLookedCount()));
    }

    /**
     * Posts first, then writes to the database; any exception from either is printed and
     * swallowed, so a failed save only shows up in the log.
     */
    private void saveHintStatus() {
        try {
            EventBus.getDefault().post(mPointModel);
            SportChinaHelper.getHelper().updateRunPointStatus(mPointModel.statusModel, mRunTableModel.registerId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes hintModels directly, which matches the pages because the adapter was
        // filled from the same list.
        if (hintModels != null && !hintModels.isEmpty()) {
            switchView(hintModels.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null model leaves the button and counter as they were.
     */
    private void switchView(OrunPointModel.HintModel model) {
        if (model == null) return;
        lookHintBtn.setVisibility(model.hasLooked == 1 ? View.GONE : View.VISIBLE);
        hintCount.setVisibility(model.hasLooked == 1 ? View.VISIBLE : View.GONE);
        if (1 == model.hasLooked) { // 已看
            // Refreshes the counter text, which may have changed since the dialog opened.
            showHintState(model);
        }
    }
}
