package com.priratix.sportschina.activity.way.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private final View[] clickViews = new View[6];

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.moreOption = Utils.findRequiredViewAsType(source, R.id.more_option, "field 'moreOption'", TextView.class);
    target.costTimeFirst = Utils.findRequiredViewAsType(source, R.id.cost_time_first, "field 'costTimeFirst'", TextView.class);
    target.userAvatarFirst = Utils.findRequiredViewAsType(source, R.id.user_avatar_first, "field 'userAvatarFirst'", RoundedImageView.class);
    target.rankFirstColumn = Utils.findRequiredViewAsType(source, R.id.rank_first_column, "field 'rankFirstColumn'", RelativeLayout.class);
    target.costTimeSecond = Utils.findRequiredViewAsType(source, R.id.cost_time_second, "field 'costTimeSecond'", TextView.class);
    target.userAvatarSecond = Utils.findRequiredViewAsType(source, R.id.user_avatar_second, "field 'userAvatarSecond'", RoundedImageView.class);
    target.rankSecondColumn = Utils.findRequiredViewAsType(source, R.id.rank_second_column, "field 'rankSecondColumn'", RelativeLayout.class);
    target.costTimeThree = Utils.findRequiredViewAsType(source, R.id.cost_time_three, "field 'costTimeThree'", TextView.class);
    target.userAvatarThree = Utils.findRequiredViewAsType(source, R.id.user_avatar_three, "field 'userAvatarThree'", RoundedImageView.class);
    target.rankThirdColumn = Utils.findRequiredViewAsType(source, R.id.rank_third_column, "field 'rankThirdColumn'", RelativeLayout.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", RelativeLayout.class);
    target.titleNav = Utils.findRequiredViewAsType(source, R.id.title_nav, "field 'titleNav'", RelativeLayout.class);
    target.rankByTotal = Utils.findRequiredViewAsType(source, R.id.rank_by_total, "field 'rankByTotal'", RadioButton.class);
    target.rankByWeek = Utils.findRequiredViewAsType(source, R.id.rank_by_week, "field 'rankByWeek'", RadioButton.class);
    target.rankByMonth = Utils.findRequiredViewAsType(source, R.id.rank_by_month, "field 'rankByMonth'", RadioButton.class);
    target.rankByDay = Utils.findRequiredViewAsType(source, R.id.rank_by_day, "field 'rankByDay'", RadioButton.class);
    target.rankType = Utils.findRequiredViewAsType(source, R.id.rank_type, "field 'rankType'", RadioGroup.class);
    target.userNickFirst = Utils.findRequiredViewAsType(source, R.id.user_nick_first, "field 'userNickFirst'", TextView.class);
    target.userNickSecond = Utils.findRequiredViewAsType(source, R.id.user_nick_second, "field 'userNickSecond'", TextView.class);
    target.userNickThree = Utils.findRequiredViewAsType(source, R.id.user_nick_three, "field 'userNickThree'", TextView.class);
    target.rankFirst = Utils.findRequiredViewAsType(source, R.id.rank_first, "field 'rankFirst'", ImageView.class);
    target.userRankFirst = Utils.findRequiredViewAsType(source, R.id.user_rank_first, "field 'userRankFirst'", TextView.class);
    target.userRankSecond = Utils.findRequiredViewAsType(source, R.id.user_rank_second, "field 'userRankSecond'", TextView.class);
    target.userRankThree = Utils.findRequiredViewAsType(source, R.id.user_rank_three, "field 'userRankThree'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    int[] clickIds = {R.id.btn_back, R.id.rank_by_total, R.id.rank_by_week, R.id.rank_by_month, R.id.rank_by_day, R.id.more_option};
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tabLayout = null;
    target.moreOption = null;
    target.costTimeFirst = null;
    target.userAvatarFirst = null;
    target.rankFirstColumn = null;
    target.costTimeSecond = null;
    target.userAvatarSecond = null;
    target.rankSecondColumn = null;
    target.costTimeThree = null;
    target.userAvatarThree = null;
    target.rankThirdColumn = null;
    target.userHeader = null;
    target.titleNav = null;
    target.rankByTotal = null;
    target.rankByWeek = null;
    target.rankByMonth = null;
    target.rankByDay = null;
    target.rankType = null;
    target.userNickFirst = null;
    target.userNickSecond = null;
    target.userNickThree = null;
    target.rankFirst = null;
    target.userRankFirst = null;
    target.userRankSecond = null;
    target.userRankThree = null;
    target.headerLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
