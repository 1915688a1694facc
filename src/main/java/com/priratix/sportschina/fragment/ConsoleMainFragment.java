package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import com.google.gson.reflect.TypeToken;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.ConsoleMainAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.implstruct.FunctionException;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.ConsoleMenuModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线路管理控制台(线路详情的"管理"按钮, 在 MainFragmentActivity 中打开; 参数 Constant.MODEL = ConsoleAboutModel)。
 * 菜单来自 /manage/api/menu(line_id) → [ConsoleMenuModel{title, icon, schema, badge}], 每项是一个路由 schema
 * (MANAGE_REPORT、MANAGE_ORUN_DATA、MANAGE_NOTICE、MANAGE_LINE_SETTING、MANAGE_REMOTE_CLOCK、MANAGE_LINE_CODE…),
 * 点击后交给宿主按 schema 打开, 并带上本线路的 ConsoleAboutModel。
 */
public class ConsoleMainFragment extends BaseFragment implements OnItemViewClickListener<ConsoleMenuModel> {

    public static final String _ROUTING = ConsoleMainFragment.class.getName();

    private static final int COLUMNS = 4;

    private CommonTitle title;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ConsoleMainAdapter adapter;
    private ConsoleAboutModel aboutModel;

    public static ConsoleMainFragment newInstance() {
        return new ConsoleMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_console_main;
    }

    @Override
    protected void initData() {
        View root = getView();
        title = (CommonTitle) root.findViewById(R.id.title);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        emptyView = (EmptyView) root.findViewById(R.id.emptyView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            aboutModel = bundle.getParcelable(Constant.MODEL);
        }
        adapter = new ConsoleMainAdapter(getContext(), R.layout.item_console_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        recyclerView.setAdapter(adapter);
        if (aboutModel == null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorRequest();
            return;
        }
        getMenus();
    }

    @Override
    public void setEvent() {
        title.setTitleBarClickListener(barClickListener);
        adapter.setOnItemViewClickListener(this);
        emptyView.setOnTipsClickListener(new EmptyView.OnTipsClickListener() {
            @Override
            public void onTipsClick(ExtendModel extendModel) {
                getMenus();
            }
        });
    }

    private void getMenus() {
        if (aboutModel == null) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("line_id", aboutModel.lineId);
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/menu", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                if (!isAdded() || emptyView == null) {
                    return;
                }
                ArrayList<ConsoleMenuModel> menus = null;
                if (result != null && result.getData() != null && result.getData().isJsonArray()) {
                    menus = gson.fromJson(result.getData(), new TypeToken<ArrayList<ConsoleMenuModel>>() {
                    }.getType());
                }
                if (menus == null || menus.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (result != null && result.getExtend() != null) {
                        emptyView.setExtendModel(result.getExtend());
                    } else {
                        emptyView.setErrorNoData();
                    }
                    adapter.updateData(new ArrayList<ConsoleMenuModel>());
                    return;
                }
                for (ConsoleMenuModel menu : menus) {
                    menu.consoleAboutModel = aboutModel;
                }
                emptyView.setVisibility(View.GONE);
                adapter.updateData(menus);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                if (!isAdded() || emptyView == null) {
                    return;
                }
                emptyView.setVisibility(View.VISIBLE);
                if (!CommonUtils.isNetworkAvailable(getContext())) {
                    emptyView.setErrorNetWork();
                } else if (result != null && result.getExtend() != null) {
                    emptyView.setExtendModel(result.getExtend());
                } else {
                    emptyView.setErrorRequest();
                }
            }
        });
    }

    @Override
    public void onClick(View v, ConsoleMenuModel model, int position) {
        if (model == null) {
            return;
        }
        if (mFunctionManager != null) {
            try {
                mFunctionManager.invokeFunctionWithParamOnly(FunctionManager.getWPOInterface(_ROUTING), model);
                return;
            } catch (FunctionException e) {
                e.printStackTrace();
            }
        }
        // 不在 MainFragmentActivity 中时自行打开
        Intent intent = CommonUtils.getIntent(getContext(), model.schema);
        if (intent != null && intent.getComponent() != null) {
            intent.putExtra(Constant.MODEL, aboutModel);
            startActivity(intent);
        }
    }

    @Override
    protected void onTitleLeftClick() {
        if (mFunctionManager != null) {
            try {
                mFunctionManager.invokeFunctionNoParamReturn(FunctionManager.getNPRInterface(_ROUTING));
                return;
            } catch (FunctionException e) {
                e.printStackTrace();
            }
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
