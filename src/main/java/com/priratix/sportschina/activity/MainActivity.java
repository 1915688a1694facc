/*
 * Hosts three bottom tabs (home, community and mine), each backed by one fragment in a shared
 * container. Fragments are created or recovered by the tags "tab_0" to "tab_2". Each is added on
 * its first showing and afterwards only hidden and shown. currentTabIndex tracks which fragment is
 * visible and which tab icon and label are selected. A connectivity broadcast receiver is
 * registered in onCreate and removed in onDestroy. The back key follows a press-twice-to-exit rule
 * in dispatchKeyEvent.
 */
package com.priratix.sportschina.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.fragment.CommunityFragment;
import com.priratix.sportschina.fragment.HomeFragment;
import com.priratix.sportschina.fragment.MineFragment;
import com.priratix.sportschina.receiver.MainReceiver;
import com.mumu.common.utils.LogUtil;
import com.mumu.common.utils.StatusBarUtil;
import com.mumu.common.utils.ToastUitl;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_tab_home;
    private RelativeLayout rl_tab_community;
    private RelativeLayout rl_tab_mine;
    private TextView tv_tab_home_text;
    private TextView tv_tab_community_text;
    private TextView tv_tab_mine_text;
    private ImageView iv_tab_home;
    private ImageView iv_tab_community;
    private ImageView iv_tab_mine;
    /**
     * Fragments, icons and labels share index order 0 to 2, so one index selects all three.
     */
    private Fragment[] fragments;
    private ImageView[] iv_tabs;
    private TextView[] tv_tabs;
    /**
     * Index of the visible tab, restored from saved state in onCreate.
     */
    private int currentTabIndex = 0;
    /**
     * Last tapped index from onClick; it keeps its old value if the click id matches no tab.
     */
    private int index = 0;
    private MainReceiver mainReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A restored index lets initData show the same tab again after recreation.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("currentIndex");
        }
        // initView must run before initData, because initData copies the icon and label fields
        // into arrays; in the other order those arrays would hold nulls.
        initView();
        initData();
        initNetEvent();
        //lightIsUseBlackFont true:黑字 false 白字   isSetStatusBar true:填充颜色  false 透明不填充
        StatusBarUtil.from(this).setLightStatusBar(false).setTransparentStatusbar(false).process();
    }

    private void initNetEvent() {
        registerMainReceiver();
    }

    private void initData() {
        // Looking fragments up by tag reuses the ones the fragment manager restored, so a
        // recreated activity does not add a second copy of a tab.
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("tab_0");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        Fragment communityFragment = getSupportFragmentManager().findFragmentByTag("tab_1");
        if (communityFragment == null) {
            communityFragment = new CommunityFragment();
        }
        Fragment mineFragment = getSupportFragmentManager().findFragmentByTag("tab_2");
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        fragments = new Fragment[]{homeFragment, communityFragment, mineFragment};
        iv_tabs = new ImageView[]{iv_tab_home, iv_tab_community, iv_tab_mine};
        tv_tabs = new TextView[]{tv_tab_home_text, tv_tab_community_text, tv_tab_mine_text};
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Restored fragments other than the current one are hidden; newly made fragments are
            // not added yet and are left alone.
            if (i != currentTabIndex && fragments[i].isAdded()) {
                trx.hide(fragments[i]);
            }
        }
        if (!fragments[currentTabIndex].isAdded()) {
            // Only the current tab is added now, under "tab_" plus its index, so later tag lookups
            // find it.
            trx.add(R.id.fragment_container, fragments[currentTabIndex], "tab_" + currentTabIndex);
        }
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of this transaction not surviving a recreation.
        trx.show(fragments[currentTabIndex]).commitAllowingStateLoss();
    }

    private void initView() {

        rl_tab_home = (RelativeLayout) findViewById(R.id.rl_tab_home);
        rl_tab_community = (RelativeLayout) findViewById(R.id.rl_tab_community);
        rl_tab_mine = (RelativeLayout) findViewById(R.id.rl_tab_mine);

        iv_tab_home = (ImageView) findViewById(R.id.iv_tab_home);
        iv_tab_community = (ImageView) findViewById(R.id.iv_tab_community);
        iv_tab_mine = (ImageView) findViewById(R.id.iv_tab_mine);

        tv_tab_home_text = (TextView) findViewById(R.id.tv_tab_home_text);
        tv_tab_community_text = (TextView) findViewById(R.id.tv_tab_community_text);
        tv_tab_mine_text = (TextView) findViewById(R.id.tv_tab_mine_text);

        rl_tab_home.setOnClickListener(this);
        rl_tab_community.setOnClickListener(this);
        rl_tab_mine.setOnClickListener(this);

        //默认显示“首页”
        iv_tab_home.setSelected(true);
        tv_tab_home_text.setSelected(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_home:
                index = 0;
                LogUtil.loge("tabName: Home");
                break;
            case R.id.rl_tab_community:
                index = 1;
                LogUtil.loge("tabName: Attention");
                break;
            case R.id.rl_tab_mine:
                index = 2;
                LogUtil.loge("tabName: Mine");
                break;
        }

        // Tapping the tab already shown still calls switchTabs, which then skips the transaction
        // and only resets the selection.
        switchTabs(index);

    }


    private void switchTabs(int index) {

        // Example: from home (0), tapping community gives index 1; fragment 0 is hidden, fragment
        // 1 is added with tag "tab_1" on its first visit, then shown, and currentTabIndex becomes
        // 1.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index], "tab_" + index);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        // Clearing before setting matters when index equals currentTabIndex: the same views end up
        // selected rather than cleared.
        iv_tabs[currentTabIndex].setSelected(false);
        iv_tabs[index].setSelected(true);

        tv_tabs[currentTabIndex].setSelected(false);
        tv_tabs[index].setSelected(true);

        currentTabIndex = index;
    }


    /**
     * 注册MainReceiver
     */
    public void registerMainReceiver() {
        mainReceiver = new MainReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for connectivity changes, at filter priority 1000.
        filter.setPriority(1000);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//注册网络状态监听
        registerReceiver(mainReceiver, filter);
    }

    private void unregisterReceiver() {
        // The null check covers the case where registration never ran; onDestroy calls this before
        // its superclass call.
        if (mainReceiver != null) {
            unregisterReceiver(mainReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The key "currentIndex" must match the one read in onCreate.
        outState.putInt("currentIndex", currentTabIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()
                == KeyEvent.KEYCODE_BACK) {
            // The back press sends the whole task to the background instead of finishing the
            // activity.
            moveTaskToBack(true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Every back event, down and up, is consumed here and returns true without reaching the
        // superclass; only the up event acts.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_UP) {
                // exitTime starts at 0, so the first back release is always more than 2000 ms
                // later and only shows the toast and records the time; a second release within
                // 2000 ms finishes the activity and ends the process.
                if (System.currentTimeMillis() - exitTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                    ToastUitl.showLong(getString(R.string.press_again_exit));
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);

                }
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
