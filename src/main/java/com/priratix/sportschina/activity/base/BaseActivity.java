package com.priratix.sportschina.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;
import basicinfo.view.swipeBackView.SwipeBackActivityBase;
import basicinfo.view.swipeBackView.SwipeBackActivityHelper;
import basicinfo.view.swipeBackView.SwipeBackLayout;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.common.HowOpenNetActivity;
import com.priratix.sportschina.ibiz.Observer;
import com.priratix.sportschina.model.ShareCallBackModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NetMonitor;
import com.priratix.sportschina.view.layout.EmptyView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 业务页面的基础 Activity：
 * 侧滑返回、标题栏点击回调、空视图点击、网络断开提示条、简单请求 getValue、分享回调上报等
 */
public abstract class BaseActivity extends BaseOtherActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    /**
     * 启动页面时是否带 FLAG_ACTIVITY_CLEAR_TOP（默认是）
     */
    protected boolean ifSingle = true;

    private Observer mNetObserver;
    private TextView mNetTipView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mHelper must exist before onPostCreate and the swipe-back methods, which use it without
        // a null check.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        super.onCreate(savedInstanceState);
        // Called from onCreate, so an override runs before the subclass's own onCreate body and
        // must not depend on state set there.
        if (isNeedAddNetMonitor()) {
            addNetMonitor();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops the monitor from calling into a destroyed page. The
        // isRegistered check lets pages that never registered with EventBus pass.
        if (mNetObserver != null) {
            NetMonitor.getInstance().removeObserver(mNetObserver);
            mNetObserver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- 侧滑返回

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        CommonUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    // ---------------------------------------------------------------- 页面跳转

    /**
     * 启动页面时是否带 FLAG_ACTIVITY_CLEAR_TOP
     */
    protected void needSingle(boolean single) {
        this.ifSingle = single;
    }

    @Override
    public void startActivity(Intent intent) {
        // Only startActivity(Intent) gets CLEAR_TOP; startActivityForResult calls, such as the
        // empty-view jump, do not pass through here.
        if (ifSingle && intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        super.startActivity(intent);
    }

    // ---------------------------------------------------------------- 网络监听

    /**
     * 是否监听网络状态，断网时在页面底部显示提示条
     */
    protected boolean isNeedAddNetMonitor() {
        return true;
    }

    private void addNetMonitor() {
        mNetObserver = new Observer() {
            @Override
            public void update(int type) {
                // The type argument is ignored; connectivity is checked again on each
                // notification.
                onNetChange(CommonUtils.isNetworkAvailable(getContext()));
            }
        };
        NetMonitor.getInstance().addObserver(mNetObserver);
        // Shows the bar at once if the page opens offline; when online, nothing is done until the
        // observer reports a change.
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            onNetChange(false);
        }
    }

    /**
     * 网络连通状态变化：显示/隐藏底部的断网提示条（点击进入开启网络说明页）
     */
    protected void onNetChange(boolean connected) {
        if (isFinishing()) {
            return;
        }
        if (connected) {
            if (mNetTipView != null) {
                mNetTipView.setVisibility(View.GONE);
            }
            return;
        }
        // The bar is created once, on the first disconnect, and attached to the bottom of the
        // content frame. If the content view is not a FrameLayout nothing is shown, and the next
        // disconnect tries again.
        if (mNetTipView == null) {
            View content = findViewById(android.R.id.content);
            if (!(content instanceof FrameLayout)) {
                return;
            }
            mNetTipView = new TextView(this);
            mNetTipView.setText(R.string.net_no_connect);
            mNetTipView.setTextColor(Color.WHITE);
            mNetTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mNetTipView.setGravity(Gravity.CENTER);
            mNetTipView.setBackgroundColor(0xE6F0585E);
            mNetTipView.setPadding(0, CommonUtils.dip2px(8), 0, CommonUtils.dip2px(8));
            mNetTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), HowOpenNetActivity.class));
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((FrameLayout) content).addView(mNetTipView, params);
        }
        mNetTipView.setVisibility(View.VISIBLE);
        // Keeps the bar above views added to the content frame after it.
        mNetTipView.bringToFront();
    }

    // ---------------------------------------------------------------- 标题栏

    /**
     * 标题栏背景/文字颜色：取 /common/api/init 下发的 topbar_bgcolor、topbar_tcolor
     */
    protected void setTopBackgroundColor(CommonTitle title) {
        if (title == null) {
            return;
        }
        try {
            String topbarBackColor = SharedPreferencesUtils.getUtils().getString("topbar_bgcolor");
            // More than six characters is required, so "#FF0000" is parsed and "FF0000" gets the
            // default. A string parseColor rejects lands in the catch below, and the text colour
            // is then left unset.
            if (!TextUtils.isEmpty(topbarBackColor) && topbarBackColor.length() > 6) {
                title.setBackgroundColor(Color.parseColor(topbarBackColor));
            } else {
                title.setBackgroundColor(getResources().getColor(R.color.color_home_top));
            }
            String topbarTextColor = SharedPreferencesUtils.getUtils().getString("topbar_tcolor");
            if (!TextUtils.isEmpty(topbarTextColor) && topbarTextColor.length() > 6) {
                title.setTitleTextColor(Color.parseColor(topbarTextColor));
            } else {
                title.setTitleTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面标题栏（CommonTitle）的点击回调，左侧默认关闭页面
     */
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
        public void rightTwoClick() {
            onTitleRightTwoClick();
        }

        @Override
        public void titleClick() {
            onTitleClick();
        }

        @Override
        public void doubleClick() {
            onDoubleClick();
        }
    };

    protected void onTitleLeftClick() {
        finish();
    }

    protected void onTitleRightClick() {
    }

    protected void onTitleRightTwoClick() {
    }

    protected void onTitleClick() {
    }

    protected void onDoubleClick() {
    }

    /**
     * 空视图按钮：schema 含 refresh 时调用 {@link #onRefresh()}，否则按 schema 跳转
     */
    public EmptyView.OnTipsClickListener onTipsClickListener = new EmptyView.OnTipsClickListener() {
        @Override
        public void onTipsClick(ExtendModel extendModel) {
            String schema = extendModel == null ? null : extendModel.getSchema();
            if (TextUtils.isEmpty(schema)) {
                return;
            }
            // Any schema that merely contains "refresh" triggers a refresh instead of a jump.
            if (schema.contains("refresh")) {
                onRefresh();
            } else {
                Intent intent = CommonUtils.getIntent(getContext(), schema);
                // Intents without a resolved component are ignored; results come back with request
                // code 1000.
                if (intent != null && intent.getComponent() != null) {
                    startActivityForResult(intent, 1000);
                }
            }
        }
    };

    /**
     * 空视图点击刷新
     */
    protected void onRefresh() {
    }

    // ---------------------------------------------------------------- 请求

    /**
     * 提示接口错误信息
     */
    protected void showErrorResult(ResultModel result) {
        if (result != null && !TextUtils.isEmpty(result.getError_msg())) {
            CommonUtils.showToast(getContext(), result.getError_msg());
        } else {
            CommonUtils.showToast(getContext(), R.string.error_msg);
        }
    }

    /**
     * 请求接口，结果回调 {@link #onRequestSuccess(String, ResultModel)} /
     * {@link #onRequestFailure(String, Exception, ResultModel)}
     */
    public void getValue(final String api, HashMap<String, String> params) {
        OkHttpHelper.getInstance().executeAsyncTask(api, params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Callbacks that arrive after the page starts finishing are dropped, so the
                // subclass handlers never run then.
                if (!isFinishing()) {
                    onRequestSuccess(api, result);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (!isFinishing()) {
                    onRequestFailure(api, e, result);
                }
            }
        });
    }

    /**
     * Overrides should call super or dismiss the dialog themselves.
     */
    public void onRequestSuccess(String api, ResultModel result) {
        dismissDialog();
    }

    public void onRequestFailure(String api, Exception e, ResultModel result) {
        dismissDialog();
        showErrorResult(result);
    }

    /**
     * 分享成功后上报（/comment/api/share），返回提示语及可选的跳转 schema
     *
     * @param objectId 分享对象id，或以 http 开头的链接
     * @param module   模块类型
     */
    protected void shareCallBack(String objectId, String module) {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", module);
        // A value starting with "http" is sent as url; anything else, including null, goes as
        // objectid.
        if (objectId != null && objectId.startsWith("http")) {
            params.put("url", objectId);
        } else {
            params.put("objectid", objectId);
        }
        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/share", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // Null or JSON-null data, or a finishing page, ends here with no toast.
                if (resultModel.getData() == null || resultModel.getData().isJsonNull() || isFinishing()) {
                    return;
                }
                ShareCallBackModel model;
                try {
                    model = gson.fromJson(resultModel.getData(), ShareCallBackModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (model == null) {
                    return;
                }
                CommonUtils.showToast(getContext(), model.getMsg());
                if (!TextUtils.isEmpty(model.getSchema())) {
                    Intent intent = CommonUtils.getIntent(getContext(), model.getSchema());
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- 其它

    /**
     * 通知媒体库扫描新文件（相册可见）
     */
    protected void notifyMediaData(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }
}
