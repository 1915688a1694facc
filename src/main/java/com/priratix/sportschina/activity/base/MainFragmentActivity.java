/*
 * Hosts a stack of screen fragments inside a single activity. The launching intent either names a
 * fragment route, which FragmentFactory turns into a fragment pushed onto content_frame without
 * animation, or carries no route and is forwarded to start another activity. Each added fragment
 * is tagged with its route, and setFunctionForFragment uses that tag to find it and hand it a
 * FunctionManager of callbacks. Those callbacks let the fragment open further intents through
 * handleIntent or close itself through popTopFragment. The back key goes to the topmost non-Glide
 * fragment first, and the activity finishes when the stack shrinks to Glide's request-manager
 * fragment.
 */
package com.priratix.sportschina.activity.base;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.priratix.sportschina.R;
import com.priratix.sportschina.factory.FragmentFactory;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.fragment.ConsoleMainFragment;
import com.priratix.sportschina.fragment.FormTeamFragment;
import com.priratix.sportschina.fragment.GameFragment;
import com.priratix.sportschina.fragment.LineSettingFragment;
import com.priratix.sportschina.fragment.LocationMapFragment;
import com.priratix.sportschina.fragment.TeamJoinedMemFragment;
import com.priratix.sportschina.fragment.home.LinesFragment;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.implstruct.FunctionNoParamReturn;
import com.priratix.sportschina.implstruct.FunctionWithParamOnly;
import com.priratix.sportschina.model.ConsoleMenuModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class MainFragmentActivity extends BaseActivity {
    private final String TAG = MainFragmentActivity.class.getSimpleName();
    /**
     * Set to this activity in initData before any fragment setup; handleIntent and the registered
     * callbacks use it for toasts, intent building and activity starts.
     */
    private Context mContext;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    protected boolean isNeedAddNetMonitor() {
        return false;
    }

    @Override
    public void initData() {
        setTitleBar(false, -1);
        overridePendingTransition(0, 0);
        setSwipeBackEnable(false);    // 关闭侧滑退出功能
        // Both mContext and fragmentManager must be assigned before setupFragment runs, because
        // handleIntent uses them on its first call.
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        setupFragment();    // 创建并添加fragment
    }

    @Override
    public void setEvent() {
    }

    /**
     * 根据intent创建并添加fragment
     */
    public void setupFragment() {
        handleIntent(getIntent());
    }

    /**
     * 解析意图,隐式开启Activity或者创建显式Fragment
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // A null intent adds nothing and only shows a short retry toast.
        if (intent == null) {
            Toast.makeText(mContext, "操作无效,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        String route = intent.getStringExtra(Constant.ROUTING);    // fragment 路由
        // An intent without a route extra is not a fragment request, so it is passed straight on
        // to start an activity; with a route, FragmentFactory builds the fragment from the same
        // intent.
        if (TextUtils.isEmpty(route)) {
            // 隐式跳转Activity
            IntentUtils.instance().intent(intent).startActivity(mContext);
        } else {
            // 显式跳转创建Fagment
            BaseFragment fragment = (BaseFragment) FragmentFactory.parseIntent(intent);
            // Nothing is added when the factory returns no fragment for this intent or the
            // activity is already finishing.
            if (fragment == null || isFinishing()) return;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(0, 0, 0, 0);
            // The route doubles as the fragment tag so setFunctionForFragment can find it later,
            // and addToBackStack makes each added fragment one entry that popTopFragment's
            // popBackStack removes.
            ft.add(R.id.content_frame, fragment, route).addToBackStack(null).commit();
        }
    }


    /**
     * 设置fragment将要向MainFragmentActivity传递数据的方法
     *
     * @param route
     */
    public void setFunctionForFragment(final String route) {
        // Returns silently when called before initData has set the manager or when no fragment
        // carries this route as its tag.
        if (fragmentManager == null) return;
        final BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(route);
        if (fragment == null) return;
        // Each callback is registered under an interface key derived from a fragment's route, so
        // this one manager carries entries for every fragment type listed below, whichever
        // fragment receives it.
        fragment.setFunctionManager(FunctionManager.instance().addFunctionWithParamOnly(
                new FunctionWithParamOnly<ConsoleMenuModel>(FunctionManager.getWPOInterface(ConsoleMainFragment._ROUTING)) {
                    @Override
                    public void function(ConsoleMenuModel model) {
                        // consoleAboutModel is the extra handed to the target screen, so a model
                        // without it is ignored.
                        if (model == null || model.consoleAboutModel == null) return;

                        Intent intent = CommonUtils.getIntent(mContext, model.schema);
                        // CommonUtils.getIntent turns the schema into an intent; if no intent or
                        // no component comes back, nothing is started.
                        if (intent == null || intent.getComponent() == null) return;
                        intent.putExtra(Constant.MODEL, model.consoleAboutModel);

                        // Schemas containing the line-setting marker go through handleIntent, so a
                        // route extra in that intent opens a fragment on this activity's stack;
                        // all other schemas start their activity directly.
                        if (model.schema.contains("ORUN://MANAGE_LINE_SETTING")) {
                            handleIntent(intent);
                        } else {
                            IntentUtils.instance().intent(intent).startActivity(mContext);
                        }

                    }
                }
        ).addFunctionNoParamReturn(
                new FunctionNoParamReturn(FunctionManager.getNPRInterface(ConsoleMainFragment._ROUTING)) {
                    // This and the other no-argument callbacks below close the calling fragment
                    // the same way.
                    @Override
                    public void function() {
                        popTopFragment();
                    }
                }
        ).addFunctionNoParamReturn(
                new FunctionNoParamReturn(FunctionManager.getNPRInterface(LineSettingFragment._ROUTING)) {
                    @Override
                    public void function() {
                        popTopFragment();
                    }
                }
        ).addFunctionNoParamReturn(
                new FunctionNoParamReturn(FunctionManager.getNPRInterface(GameFragment._ROUTING)) {
                    @Override
                    public void function() {
                        popTopFragment();
                    }
                }
        ).addFunctionNoParamReturn(
                new FunctionNoParamReturn(FunctionManager.getNPRInterface(TeamJoinedMemFragment.Companion.get_ROUTING())) {
                    @Override
                    public void function() {
                        popTopFragment();
                    }
                }
        ).addFunctionWithParamOnly(
                new FunctionWithParamOnly<Intent>(FunctionManager.getWPOInterface(FormTeamFragment._ROUTING)) {
                    // Lets the team-forming fragment open its next screen through the same
                    // route-or-activity dispatch used at launch.
                    @Override
                    public void function(Intent intent) {
                        handleIntent(intent);
                    }
                }
        ).addFunctionNoParamReturn(
                new FunctionNoParamReturn(FunctionManager.getNPRInterface(LinesFragment.Companion.get_ROUTE())) {
                    @Override
                    public void function() {
                        popTopFragment();
                    }
                }
        ).addFunctionNoParamReturn(
                new FunctionNoParamReturn(FunctionManager.getNPRInterface(LocationMapFragment._ROUTING)) {
                    @Override
                    public void function() {
                        popTopFragment();
                    }
                }
        ));
    }


    /**
     * 移除顶级Fragment
     */
    private void popTopFragment() {
        if (!isFinishing()) {
            // popBackStack only queues the pop, so the list read right after it can still include
            // the fragment being removed.
            fragmentManager.popBackStack();
            // 只剩Glide的SupportRequestManagerFragment时关闭activity
            List<Fragment> fragments = fragmentManager.getFragments();
            // Example: a list of [Glide helper, fragment being popped] has size two and contains
            // the helper, so finish runs; a size of at most two without the helper leaves the
            // activity open.
            if (fragments.size() <= 2) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof SupportRequestManagerFragment) {
                        finish();
                    }
                }
            }
        } else {
            // activity将要销毁时，模拟一次物理返回键
            new Thread() {
                @Override
                public void run() {
                    // sendKeyDownUpSync waits until the key is handled and may not be called on
                    // the main thread, so the synthetic back press is sent from a separate thread.
                    Instrumentation mInst = new Instrumentation();
                    mInst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            List<Fragment> fragments = fragmentManager.getFragments();
            // With no fragments at all the default back handling applies.
            if (fragments.isEmpty()) {
                return super.onKeyDown(keyCode, event);
            }
            Collections.reverse(fragments);    // 反转后找到最上方的非SupportRequestManagerFragment
            // The last element after reversal, the bottom fragment, is the fallback when every
            // fragment is a Glide helper; the cast below then fails, the exception is printed, and
            // the back press still pops.
            Fragment fragment = fragments.get(fragments.size() - 1);
            for (Fragment fr : fragments) {
                if (!(fr instanceof SupportRequestManagerFragment)) {
                    fragment = fr;
                    break;
                }
            }
            try {
                // A fragment consumes the back press by returning true from interruptBackEvent, in
                // which case nothing is popped.
                if (((BaseFragment) fragment).interruptBackEvent()) {
                    return true;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Otherwise the top entry is popped, and the key is reported as handled either way.
            popTopFragment();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void finish() {
        // 未设置过返回结果时默认返回RESULT_OK
        try {
            // Reads a field named mResultData declared on this class by reflection and sets
            // RESULT_OK only when it reads null; any reflection failure is printed and finishing
            // goes on.
            Class<?> clazz = getClassLoader().loadClass(MainFragmentActivity.class.getName());
            Field field = clazz.getDeclaredField("mResultData");
            if (field.get(this) == null) {
                setResult(RESULT_OK);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        super.finish();
        // Runs after super.finish so the exit transition is suppressed as well, matching the zero
        // animation set in initData.
        overridePendingTransition(0, 0);
    }
}
