/*
 * Base fragment for the app's screens. onCreateView inflates getLayoutId and binds ButterKnife
 * views, and onViewCreated leaves a Crasheye breadcrumb and then calls initData and setEvent, in
 * that order. It wraps activity launches with intent flags and a transition animation, and offers
 * a runtime-permission helper and a title-bar color setter that reads SharedPreferences. An
 * empty-view tip either calls getListView or starts the linked screen. A generic getValue request
 * hands its result to onGetSuccess or onGetFailure, whose defaults dismiss the shared loading
 * dialog. Title-bar clicks are passed on to hook methods that do nothing by default.
 */
package com.priratix.sportschina.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.Gson;
import com.xsj.crasheye.Crasheye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * TAG options for log
     */
    public String TAG = "Test";

    protected Unbinder unbinder;

    protected FunctionManager mFunctionManager;

    protected Gson gson = new Gson();
    /**
     * is single start activity( default single start)
     */
    protected boolean ifSingle = true;

    /**
     * start activity method override
     */
    @Override
    public void startActivity(Intent intent) {
        // Any exception from the launch, such as an unresolved intent, is caught and printed.
        // setFlags replaces every flag already on the intent with CLEAR_TOP.
        try {
            if (ifSingle){
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            super.startActivity(intent);
            startAnimation(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 权限数组
     * @return 是否发起了权限请求
     */
    public boolean checkPermission(String[] permissions) {
        // Runtime permissions exist from API 23, so below it the method returns false without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needSetPermissions = findDeniedPermissions(permissions);
            if (needSetPermissions != null && needSetPermissions.size() > 0) {
                // The whole input array is requested, not only the denied entries, and the answer
                // comes back with request code Constant.PERMISSION_REQUEST.
                requestPermissions(permissions, Constant.PERMISSION_REQUEST);
                return true;
            }
        }
        return false;
    }

    /**
     * 查找没有授予的权限
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is counted as needing a request when it is not granted or when a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * is single start activity
     */
    protected void ifSingle(boolean ifSingle) {
        this.ifSingle = ifSingle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the view.
        View view = inflater.inflate(getLayoutId(), container, false);
        // view inject
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The breadcrumb records the concrete subclass name, not BaseFragment.
        Crasheye.leaveBreadcrumb(this.getClass().getName());
        // initData runs before setEvent, so listeners can be attached to objects that initData
        // created.
        initData();
        setEvent();
    }

    /**
     * set event listener
     */
    public abstract void setEvent();

    /**
     * @return the content view layout resource id.
     */
    public abstract int getLayoutId();

    /**
     * initial data
     */
    protected abstract void initData();

    /**
     * Returns false by default; a subclass can override it to return true.
     */
    public boolean interruptBackEvent() {
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // setFlags replaces every existing flag with SINGLE_TOP alone, and ifSingle is not
            // consulted on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            super.startActivityForResult(intent, requestCode);
            startAnimation(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startAnimation(Intent intent) {
        // A launch of LoginActivity slides in from the bottom, and every other launch slides in
        // from the right. This needs getActivity to be non-null.
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            getActivity().overridePendingTransition(R.anim.in_bottom, R.anim.out_bottom);
        } else {
            getActivity().overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        }
    }

    /**
     * set status bar height
     */
    public void setStatusBarHeight(View view) {
        CommonUtils.setStatusBarHeight(getContext(), view);
    }

    protected void setElevation(View view) {
        // Runs only above API 21, so Lollipop itself is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(5.0F);
        }
    }

    protected void setTopBackgroundColor(CommonTitle title) {
        try {
            String topbarBackColor = SharedPreferencesUtils.getUtils().getString("topbar_bgcolor");
            // A stored color is used only when it is longer than 6 characters, such as "#RRGGBB"
            // at 7. A string that parseColor rejects throws, and the catch below stops both color
            // settings.
            if (!TextUtils.isEmpty(topbarBackColor) && topbarBackColor.length()>6) {
                title.setBackgroundColor(Color.parseColor(topbarBackColor));
            } else {
                title.setBackgroundColor(getResources().getColor(R.color.color_home_top));
            }

            String topbarTextColor = SharedPreferencesUtils.getUtils().getString("topbar_tcolor");
            if (!TextUtils.isEmpty(topbarTextColor) && topbarTextColor.length()>6) {
                title.setTitleTextColor(Color.parseColor(topbarTextColor));
            } else {
                title.setTitleTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A schema containing "refresh" anywhere calls getListView. Any other schema that resolves to
     * a component is started with request code 1000, and an empty schema does nothing.
     */
    public EmptyView.OnTipsClickListener tipsClickListener = new EmptyView.OnTipsClickListener() {
        @Override
        public void onTipsClick(ExtendModel extendModel) {
            String schema = extendModel.getSchema();
            if (!TextUtils.isEmpty(schema)) {
                if (schema.contains("refresh")){
                    getListView();
                } else {
                    Intent intent = CommonUtils.getIntent(getContext(), extendModel.getSchema());
                    if (intent != null && intent.getComponent() != null) {
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        }
    };

    /**
     * Does nothing by default; list screens override it to reload when asked to refresh.
     */
    protected void getListView() {
    }

    @Override
    public void onDestroyView() {
        // unbind sets the ButterKnife-bound view fields to null, so subclass code that runs later
        // must null-check them.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showProgressDialog() {
        LoadingPlugIn.instance().showProgressDialog(getContext());
    }

    public void dismissDialog() {
        LoadingPlugIn.instance().dismissDialog();
    }

    protected void showErrorResult(ResultModel result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getError_msg())) {
                CommonUtils.showToast(getContext(), result.getError_msg());
            } else {
                CommonUtils.showToast(getContext(), R.string.error_msg);
            }
        } else {
            CommonUtils.showToast(getContext(), R.string.error_msg);
        }
    }

    public void setFunctionManager(FunctionManager manager) {
        // A null manager is ignored and the previous one is kept.
        if (manager != null) {
            this.mFunctionManager = manager;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainFragmentActivity host is told this fragment's tag, on each attach.
        if (context instanceof MainFragmentActivity) {
            ((MainFragmentActivity) context).setFunctionForFragment(getTag());
        }
    }

    protected CommonTitle.TitleBarClickListener barClickListener = new CommonTitle.TitleBarClickListener() {
        @Override
        public void leftClick() {
            onTitleLeftClick();
        }

        @Override
        public void rightClick() {
            onTitleRightClick();
        }

        @Override
        public void titleClick() {
            onTitleClick();
        }

        @Override
        public void doubleClick() {
            onDoubleClick();
        }

        @Override
        public void rightTwoClick() {
            onTitleRightTwoClick();
        }
    };

    /**
     * The api string is passed to both callbacks, so one override can tell several requests apart.
     */
    public void getValue(final String api, HashMap<String, String> params) {
        OkHttpHelper.getInstance().executeAsyncTask(api, params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                onGetSuccess(api, result);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                onGetFailure(api, result, e);
            }
        });
    }

    /**
     * The default dismisses the loading dialog; an override that does not call super must dismiss
     * it itself.
     */
    public void onGetSuccess(String api, ResultModel model) {
        dismissDialog();
    }


    public void onGetFailure(String api, ResultModel model, Exception e) {
        dismissDialog();
    }

    protected void onTitleLeftClick() {
    }

    protected void onTitleRightClick() {
    }

    protected void onTitleClick() {
    }

    protected void onTitleRightTwoClick() {
    }

    protected void onDoubleClick() {
    }

    /**
     * 返回 onCreateView 创建的视图，视图不存在时抛出 IllegalStateException
     */
    @NonNull
    public View requireView() {
        // getView is null before onCreateView returns and again after onDestroyView.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
