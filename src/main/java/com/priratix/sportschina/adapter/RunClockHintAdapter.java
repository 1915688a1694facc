/*
 * Supplies ViewPager pages, one per HintModel, each with a title, an HTML body in a RunWebView, an
 * icon and an optional score label. Pages removed by destroyItem go into viewPool, and
 * instantiateItem reuses them before it inflates new ones; each view keeps its ViewHolder in its
 * tag. addHints replaces the list and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, the pager then discards and re-creates every page, so reused views receive the
 * new content. The stylesheet location is read once from shared preferences in the constructor and
 * linked into the HTML of each page.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.HtmlBuilder;
import com.priratix.sportschina.view.webView.MyWebChromeClient;
import com.priratix.sportschina.view.webView.MyWebViewClient;
import com.priratix.sportschina.view.webView.RunWebView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 跑步打卡中的提示信息显示列表
 */

public class RunClockHintAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private List<OrunPointModel.HintModel> mHintModelList;
    private Queue<View> viewPool;
    private String lineId;
    String local = "";
    Context mContext;
    String css;

    public RunClockHintAdapter(Context context, String lineId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mHintModelList = new ArrayList<>();
        viewPool = new LinkedList<>();
        this.lineId = lineId;
        local = CommonUtils.getRunLinePathByLineId(context, lineId);
        css = SharedPreferencesUtils.getUtils().getString("richtxt_css");
    }

    @Override
    public int getCount() {
        return mHintModelList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView;
        RunClockHintAdapter.ViewHolder viewHolder;
        // A pooled view already holds its ViewHolder in its tag, so lookups by id happen only for
        // freshly inflated pages.
        if (viewPool.size() > 0) {
            convertView = viewPool.poll();
            viewHolder = (RunClockHintAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_run_clock_hint, null, false);
            viewHolder = new RunClockHintAdapter.ViewHolder();
            viewHolder.hintTv = convertView.findViewById(R.id.content);
            viewHolder.hintTitle = convertView.findViewById(R.id.hint_title);
            viewHolder.punitiveIv = convertView.findViewById(R.id.punitive_iv);
            viewHolder.punitive = convertView.findViewById(R.id.punitive_measure_tv);
            convertView.setTag(viewHolder);
        }
        final OrunPointModel.HintModel model = mHintModelList.get(position);
        if (model != null) {
            setupHintContent(model, viewHolder.hintTv);
            viewHolder.hintTitle.setText(model.title);
            // hasLooked equal to 1 makes the body visible; any other value leaves its visibility
            // as the layout or an earlier use set it.
            if (1 == model.hasLooked) {
                viewHolder.hintTv.setVisibility(View.VISIBLE);
            }
            viewHolder.punitiveIv.setImageResource(R.mipmap.icon_light);
            if (!TextUtils.isEmpty(model.score)) {//减分项显示X
                // A score of "2" shows as "X 2".
                viewHolder.punitive.setText("X ".concat(model.score));
            }
        }
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity.
        container.addView(convertView);
        return convertView;
    }

    private void setupHintContent(OrunPointModel.HintModel hintModel, RunWebView webView) {
        webView.setWebChromeClient(new MyWebChromeClient());
        MyWebViewClient client = new MyWebViewClient(webView);
        client.setLineId(lineId);
        webView.setWebViewClient(client);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(css)) {
            sb.append(HtmlBuilder.buildLink((css.startsWith("http") ? css : "file://" + css)));
        }
        String content = sb.append("<div class=\"appview\">").append(hintModel.content).append("</div>").toString();
        // The hint content is wrapped in a div with class appview and loaded as UTF-8 HTML with an
        // empty base URL.
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View convertView = (View) object;
        container.removeView(convertView);
        // Putting the removed view back in the pool lets the next instantiateItem reuse it.
        viewPool.offer(convertView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    class ViewHolder {
        RunWebView hintTv;
        TextView hintTitle;
        ImageView punitiveIv;
        TextView punitive;
    }

    public void addHints(List<OrunPointModel.HintModel> list) {
        // A null or empty list keeps the current hints, but the pager is still notified.
        if (list != null && !list.isEmpty()) {
            mHintModelList.clear();
            mHintModelList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface LookUpHintListener {
        <T> void action(T t, int position);
    }
}
