/*
 * Drives the profile tab. initView finds each widget, registers the fragment with EventBus, sets
 * this fragment as the click listener, fills the header from the local database, and applies
 * ripple backgrounds. The header shows either the first stored UserInfoBean row or, later, a
 * UserInfoEntity event delivered on the main thread. onClick sends each tapped view id to an
 * activity; settings and the avatar first check the stored X-User-ID preference. Registration in
 * initView is paired with unregistration in onDestroy, so events posted after destruction do not
 * reach this fragment.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.EditUserInfoActivity;
import com.priratix.sportschina.activity.LoginActivity;
import com.priratix.sportschina.activity.user.ApplyActivity;
import com.priratix.sportschina.activity.MineCollectionActivity;
import com.priratix.sportschina.activity.shop.MyGoldActivity;
import com.priratix.sportschina.activity.user.MessageActivity;
import com.priratix.sportschina.activity.MySportsCircleActivity;
import com.priratix.sportschina.activity.setting.FeedBackActivity;
import com.priratix.sportschina.activity.user.AddressActivity;
import com.priratix.sportschina.activity.setting.SettingActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.entity.UserInfoEntity;
import com.priratix.sportschina.entity.dao.DaoSession;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.priratix.sportschina.entity.dao.UserInfoBeanDao;
import com.priratix.sportschina.helper.DbHelper;
import com.priratix.sportschina.previou.shop.OrdersActivity;
import com.priratix.sportschina.previou.shop.ShopActivity;
import com.priratix.sportschina.previou.shop.ShoppingTrolleyActivity;
import com.mumu.common.base.BaseFragment;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_message, iv_setting, iv_header;
    private LinearLayout ll_sports_circle, ll_mine_apply,
            ll_integral, ll_collection, ll_mall, ll_shop_car,
            ll_search_menu, ll_receive_location, ll_contact_us
            , ll_help, ll_report_advice, ll_header;
    private TextView tv_login, tv_nick;
    /**
     * Copy of the first database row. It stays null when the table is empty and is handed
     * unchanged to EditUserInfoActivity when the avatar is tapped.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // EventBus finds onEventMainThread by its method name, so renaming that method silently
        // stops header updates.
        EventBus.getDefault().register(this);
        // Relies on initView running after the layout is inflated; a null view here fails at the
        // first lookup.
        View view = getView();
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        ll_sports_circle = (LinearLayout) view.findViewById(R.id.ll_sports_circle);
        ll_mine_apply = (LinearLayout) view.findViewById(R.id.ll_mine_apply);
        ll_integral = (LinearLayout) view.findViewById(R.id.ll_integral);
        ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
        ll_mall = (LinearLayout) view.findViewById(R.id.ll_mall);
        ll_shop_car = (LinearLayout) view.findViewById(R.id.ll_shop_car);
        ll_search_menu = (LinearLayout) view.findViewById(R.id.ll_search_menu);
        ll_receive_location = (LinearLayout) view.findViewById(R.id.ll_receive_location);
        ll_contact_us = (LinearLayout) view.findViewById(R.id.ll_contact_us);
        ll_help = (LinearLayout) view.findViewById(R.id.ll_help);
        ll_report_advice = (LinearLayout) view.findViewById(R.id.ll_report_advice);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        ll_header = (LinearLayout) view.findViewById(R.id.ll_header);

        // ll_header and tv_nick get no listener, so within the header only taps on iv_header reach
        // onClick.
        tv_login.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        ll_sports_circle.setOnClickListener(this);
        ll_mine_apply.setOnClickListener(this);
        ll_integral.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_mall.setOnClickListener(this);
        ll_shop_car.setOnClickListener(this);
        ll_search_menu.setOnClickListener(this);
        ll_receive_location.setOnClickListener(this);
        ll_contact_us.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        ll_report_advice.setOnClickListener(this);
        // Both calls read the fields assigned above, so they must stay after the lookups.
        initUserData();
        setBackGround();
    }

    /**
     * Reads all UserInfoBean rows and uses only the first. With a null dao, a null list or an
     * empty table nothing changes: tv_login and ll_header keep whatever visibility the layout
     * gives them. With a row present, tv_login becomes GONE, ll_header becomes VISIBLE, and the
     * avatar and nickname are filled in.
     */
    private void initUserData() {
        DaoSession mDaoSession = DbHelper.getInstance().getSession();
        UserInfoBeanDao dao = mDaoSession.getUserInfoBeanDao();
        if (dao != null) {
            QueryBuilder<UserInfoBean> queryBuilder = dao.queryBuilder();
            if (queryBuilder != null) {
                List<UserInfoBean> users = queryBuilder.list();
                if (users != null && users.size() > 0) {
                    UserInfoBean user = users.get(0);
                    mUserInfoBean = user;
                    if (user != null) {
                        tv_login.setVisibility(View.GONE);
                        ll_header.setVisibility(View.VISIBLE);
                        // The launcher icon shows until the avatar bitmap loads; centerCrop fills
                        // the square view without distortion.
                        Glide.with(getContext()).load(user.getIcon()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher).into(iv_header);
                        tv_nick.setText(user.getNickName());
                    }
                }
            }
        }
    }

    private void setBackGround() {
        // Ripple drawables need API 21 (LOLLIPOP), so older devices keep the row backgrounds from
        // the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll_sports_circle.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_mine_apply.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_integral.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_collection.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_mall.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_shop_car.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_search_menu.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_receive_location.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_contact_us.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_help.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            ll_report_advice.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
        }
    }

    /**
     * Called by EventBus on the main thread when a UserInfoEntity is posted. Unlike initUserData,
     * it hides tv_login with INVISIBLE, so the button still takes up space. It also uses no
     * placeholder and keeps the previous nickname when the new one is empty. mUserInfoBean is not
     * updated here, so an avatar tap still passes the database copy.
     */
    public void onEventMainThread(UserInfoEntity user) {
        if (user != null) {
            ll_header.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.INVISIBLE);
            Glide.with(BasePresenter.mContext).load(user.getIcon()).asBitmap().centerCrop().into(iv_header);
            if (!TextUtils.isEmpty(user.getNickName())) {
                tv_nick.setText(user.getNickName());
            }
        }
    }

    //登录状态
    public boolean isLogin() {
        // Logged in means the preference is non-empty and made only of digits. For example, "123"
        // passes, while "" and "12a" fail. The isEmpty check comes first because isDigitsOnly
        // accepts an empty string.
        String userIds = SPUtil.getSharedStringData(getActivity(), "X-User-ID");
        return !TextUtils.isEmpty(userIds) && TextUtils.isDigitsOnly(userIds);
    }

    @Override
    public void onClick(View v) {
        // Only iv_setting and iv_header depend on login, and they test it differently. Settings
        // requires isLogin(), while the avatar only needs a non-empty X-User-ID, so an id like
        // "12a" opens the profile editor but sends settings to LoginActivity.
        switch (v.getId()) {
            case R.id.iv_message:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.iv_setting://设置
                if (isLogin()) {
                    Intent intent = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(BasePresenter.mContext, LoginActivity.class));
                break;
            case R.id.ll_sports_circle:
                startActivity(new Intent(getContext(), MySportsCircleActivity.class));
                break;
            case R.id.ll_mine_apply://我的报名
                startActivity(new Intent(BasePresenter.mContext, ApplyActivity.class));
                break;
            case R.id.ll_integral://我的积分
                startActivity(new Intent(BasePresenter.mContext, MyGoldActivity.class));
                break;
            case R.id.ll_collection://我的收藏
                startActivity(new Intent(BasePresenter.mContext, MineCollectionActivity.class));
                break;
            case R.id.ll_mall://积分商城
                startActivity(new Intent(getContext(), ShopActivity.class));
                break;
            case R.id.ll_shop_car://购物车
                startActivity(new Intent(getContext(), ShoppingTrolleyActivity.class));
                break;
            case R.id.ll_search_menu://订单列表
                startActivity(new Intent(getContext(), OrdersActivity.class));
                break;
            case R.id.ll_receive_location://收货地址
                startActivity(new Intent(getContext(), AddressActivity.class));
                break;
            case R.id.ll_contact_us://联系我们
                // Both web rows open WebActivity with "title" and "url" extras. The url is
                // AppConstant.BASE_URL joined directly to a path that already starts with a slash.
                Intent contact_us = new Intent(BasePresenter.mContext, WebActivity.class);
                Bundle contact_us_data = new Bundle();
                contact_us_data.putString("title", "联系我们");
                contact_us_data.putString("url", AppConstant.BASE_URL + "/sportchina-web/base/csdasystem/abourtUs.spv");
                contact_us.putExtras(contact_us_data);
                startActivity(contact_us);
                break;
            case R.id.ll_help://帮助
                Intent help = new Intent(BasePresenter.mContext, WebActivity.class);
                Bundle help_data = new Bundle();
                help_data.putString("title", "帮助");
                help_data.putString("url", AppConstant.BASE_URL + "/sportchina-web/base/csdasystem/qusetions.spv");
                help.putExtras(help_data);
                startActivity(help);
                break;
            case R.id.ll_report_advice:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.iv_header:
                // Reads the same preference as isLogin but checks only that it is non-empty.
                String userId = SPUtil.getSharedStringData(getActivity(), "X-User-ID");
                if (!TextUtils.isEmpty(userId)) {
                    Intent i = new Intent(getContext(), EditUserInfoActivity.class);
                    // Carries mUserInfoBean, which is null when initUserData found no row, even if
                    // an event has since filled the header.
                    i.putExtra("userInfo", mUserInfoBean);
                    startActivity(i);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView. Without it, EventBus would keep this fragment
        // and keep calling onEventMainThread after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
