/*
 * Stacks a collapsible notice bar above a bottom-aligned list of short chat-style messages.
 * showNotice shows the bar, passes the sound resource list to CommonUtils.startPlayService and,
 * when the bar has no text yet, animates its width open. The icon and close views toggle the bar;
 * isAnimationIng blocks clicks while an animation runs, and NoticeListener sets noticeIsOpen when
 * each animation ends. showNormal parses each incoming string into a NormalInfo and appends it to
 * message for MessageAdapter to render. It also restarts a ten-second Timer that hides the list
 * once no message has arrived for that long.
 */
package com.priratix.sportschina.view.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

public class AddInfoLayout extends LinearLayout implements View.OnClickListener {
    protected View noticeView;
    protected TextView noticeText;
    /**
     * Time of the latest non-empty showNormal call, which Timer.onFinish compares against.
     */
    protected long messageTime;
    protected Handler handler = new Handler();
    protected DisplayMetrics metrics;
    /**
     * True from a notice animation's start to its end; clicks on the icon or close view are
     * ignored meanwhile, so two width animations never run at once.
     */
    protected boolean isAnimationIng = false;
    /**
     * Raw resource ids kept as strings, handed to CommonUtils.startPlayService on every
     * showNotice.
     */
    protected ArrayList<String> res = new ArrayList<>(1);

    {
        res.add(String.valueOf(R.raw.notice_2));
    }

    public AddInfoLayout(Context context) {
        this(context, null);
    }

    public AddInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once; e.g. at density 2.0 the list cap is 320 px, the open
        // bar 440 px and the collapsed bar 70 px.
        maxHeight = getDp(160);
        width = getDp(220);
        noticeStart = getDp(35);
        initView();
    }

    /**
     * Converts dp to pixels by scaling with screen density and truncating. The DisplayMetrics are
     * cached lazily because the adapter's field initializer calls this before the constructor body
     * runs.
     */
    private int getDp(int pix) {
        if (metrics == null) metrics = getResources().getDisplayMetrics();
        return (int) (pix * metrics.density);
    }

    /**
     * Whether the notice bar is expanded; only NoticeListener.onAnimationEnd changes it.
     */
    protected boolean noticeIsOpen;
    protected ImageView closeView;

    /**
     * Builds the children in order: the hidden notice bar, 28 dp tall with a 5 dp bottom gap, then
     * a full-size bottom-gravity container holding the message list, so rows sit at the bottom. If
     * reading the current user's uid throws, uid stays null.
     */
    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getDp(28));
        params.setMargins(0, 0, 0, getDp(5));
        noticeView = LayoutInflater.from(getContext()).inflate(R.layout.item_game_notice, null);
        noticeText = (TextView) noticeView.findViewById(R.id.notice_text);
        closeView = (ImageView) noticeView.findViewById(R.id.notice_close);
        noticeView.findViewById(R.id.notice_icon).setOnClickListener(this);
        noticeText.setOnClickListener(this);
        closeView.setOnClickListener(this);
        noticeView.setLayoutParams(params);
        noticeView.setVisibility(GONE);
        addView(noticeView);


        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        messageLayout = new LinearLayout(getContext());
        messageLayout.setGravity(Gravity.BOTTOM);
        messageLayout.setLayoutParams(params);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        addView(messageLayout);

        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        listView = new ListView(getContext());
        listView.setLayoutParams(params);
        // The list has no scrollbar, overscroll glow, visible divider or selection highlight, only
        // 8 dp transparent gaps between rows.
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(getDp(8));
        listView.setAdapter(adapter);
        messageLayout.addView(listView);
        try {
            uid = String.valueOf(CommonUtils.getUserModel().getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String noticeTextInfo;

    protected int noticeStart;
    protected int width;

    /**
     * Animates the bar's width over 500 ms by rewriting its layout width on each frame. Opening
     * runs from noticeStart to width. Closing starts from the bar's current width, so a partly
     * open bar shrinks without jumping.
     */
    private void startAnimationNotice(boolean b) {
        ValueAnimator animator = null;
        if (b) {
            animator = ValueAnimator.ofInt(noticeStart, width);
        } else {
            animator = ValueAnimator.ofInt(noticeView.getWidth(), noticeStart);
        }
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = noticeView.getLayoutParams();
                params.width = value;
                noticeView.setLayoutParams(params);
            }
        });

        animator.addListener(new NoticeListener(b));
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The icon and the close view behave the same way: they toggle the bar unless an
            // animation is already running.
            case R.id.notice_icon:
                if (isAnimationIng) return;
                startAnimationNotice(!noticeIsOpen);
                break;
            // Opens the schema only when CommonUtils resolves it to an intent with a concrete
            // component; otherwise the tap does nothing.
            case R.id.notice_text:
                if (!TextUtils.isEmpty(schema)) {
                    Intent intent = CommonUtils.getIntent(getContext(), schema);
                    if (intent != null && intent.getComponent() != null) {
                        getContext().startActivity(intent);
                    }
                }
                break;
            case R.id.notice_close:
                if (isAnimationIng) return;
                startAnimationNotice(!noticeIsOpen);
                break;
        }
    }

    protected String schema;

    /**
     * Replaces the notice text on every call, but starts the open animation only while the bar's
     * text is empty. That holds on first use and again after a close animation clears the text;
     * while the bar is open, new text simply replaces the old.
     */
    public void showNotice(String info) {
        CommonUtils.startPlayService(res, getContext());
        noticeView.setVisibility(VISIBLE);
        noticeTextInfo = info;
        if (TextUtils.isEmpty(noticeText.getText().toString())) {
            startAnimationNotice(true);
        }
        noticeText.setText(info);
    }

    protected ListView listView;
    protected LinearLayout messageLayout;
    protected MessageAdapter adapter = new MessageAdapter();
    /**
     * Every message shown so far, in arrival order; the adapter reads it directly.
     */
    protected ArrayList<NormalInfo> message = new ArrayList<>();
    protected int maxHeight = 0;
    /**
     * Set once the list has been capped at maxHeight, so the height is applied only once.
     */
    protected boolean isReset = false;
    protected Gson gson = new Gson();
    protected String uid;
    protected Timer timer;

    public void showNormal(String info) {
        // The timer is created lazily and restarted on each non-empty message, so the countdown
        // measures from the latest one; empty input neither restarts it nor adds a row.
        if (timer == null) timer = new Timer(10 * 1000, 1000);
        if (TextUtils.isEmpty(info)) return;
        messageTime = System.currentTimeMillis();
        timer.cancel();
        timer.start();
        listView.setVisibility(VISIBLE);
        // message is either plain text or "<json meta>+<text>"
        String[] msg = info.split("[+]");
        if (msg.length > 1) {
            if (!TextUtils.isEmpty(msg[0])) {
                NormalInfo normalInfo = null;
                try {
                    normalInfo = gson.fromJson(msg[0], NormalInfo.class);
                } catch (JsonParseException e) {
                    // not a json meta prefix, show the whole text as plain
                    msg[1] = info;
                }
                if (normalInfo != null) {
                    normalInfo.text = msg[1];
                    if (TextUtils.isEmpty(normalInfo.uid)) {
                        message.add(normalInfo);
                    } else {
                        if (TextUtils.equals(String.valueOf(uid), normalInfo.uid)) {
                            message.add(normalInfo);
                        }
                    }
                } else {
                    message.add(makeInfo(msg[1]));
                }
            } else {
                message.add(makeInfo(msg[1]));
            }
        } else {
            message.add(makeInfo(info));
        }

        // Until more than four messages exist, the list wraps its content. On the fifth it is
        // fixed once at maxHeight, and later rows scroll inside it.
        if (message.size() > 4 && !isReset) {
            listView.getLayoutParams().height = maxHeight;
            listView.requestLayout();
            isReset = true;
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest row, at the bottom.
        listView.smoothScrollToPosition(adapter.getCount() - 1);
    }

    /**
     * Wraps bare text in a NormalInfo with no icon, style or uid, so it is always added and gets
     * the plain white background.
     */
    private NormalInfo makeInfo(String info) {
        NormalInfo normalInfo = new NormalInfo();
        normalInfo.text = info;
        return normalInfo;
    }


    /**
     * Renders each message as one TextView whose text is parsed as HTML; its rounded background
     * and leading icon depend on the icon field.
     */
    class MessageAdapter extends BaseAdapter {
        /**
         * Corner radius of every row background, 14 dp.
         */
        int radio = getDp(14);

        @Override
        public int getCount() {
            return message.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row's holder and inflates item_add_game only for new rows.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_game, null);
                holder.textView = (TextView) view.findViewById(R.id.item_add_game_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            NormalInfo info = message.get(i);
            if (!TextUtils.isEmpty(info.text)) {
                holder.textView.setText(Html.fromHtml(info.text));
            } else {
                holder.textView.setText("");
            }
            Drawable drawable = null;
            int icon = 0;
            if (!TextUtils.isEmpty(info.icon)) {
                if (info.icon.startsWith("file")) {
                    // built-in icons referenced as file://<name>
                    String local = info.icon.replace("file://", "");
                    switch (local) {
                        case "correct":
                            drawable = DrawableUtil.getCornerDrawable(radio, Color.WHITE);
                            icon = R.mipmap.icon_adopt;
                            break;
                        case "wrong":
                            drawable = DrawableUtil.getCornerDrawable(radio, Color.WHITE);
                            icon = R.mipmap.icon_notpass;
                            break;
                        case "smile":
                            drawable = DrawableUtil.getCornerDrawable(radio, ContextCompat.getColor(getContext(), R.color.color_e6fe7777));
                            icon = R.mipmap.icon_smile;
                            break;
                        case "sad":
                            drawable = DrawableUtil.getCornerDrawable(radio, ContextCompat.getColor(getContext(), R.color.color_e666acf9));
                            icon = R.mipmap.icon_depressed;
                            break;
                        default:
                            drawable = DrawableUtil.getCornerDrawable(radio, Color.WHITE);
                            break;
                    }
                } else {
                    drawable = DrawableUtil.getCornerDrawable(radio, Color.WHITE);
                    ImageTarget target = new ImageTarget(holder.textView);
                    Glide.with(getContext()).load(info.icon).into(target);
                }
            } else {
                drawable = DrawableUtil.getCornerDrawable(radio, Color.WHITE);
            }
            // Sets the start drawable from the resource id; 0 clears an icon left over from a
            // recycled row.
            holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
            holder.textView.setBackground(drawable);
            return view;
        }
    }

    class ViewHolder {
        TextView textView;
    }

    /**
     * Tracks one notice animation; isOpen is the target state it was started with.
     */
    class NoticeListener implements Animator.AnimatorListener {
        boolean isOpen;

        public NoticeListener(boolean b) {
            isOpen = b;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            isAnimationIng = true;
            // noticeIsOpen still holds the state from before this animation, so this branch runs
            // when opening: the text and close view appear as the bar starts to widen.
            if (!noticeIsOpen) {
                noticeText.setText(noticeTextInfo);
                closeView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Clearing the text on close is what lets the next showNotice reopen the bar.
            if (isOpen) {
                noticeIsOpen = true;
                closeView.setVisibility(VISIBLE);
            } else {
                noticeIsOpen = false;
                closeView.setVisibility(INVISIBLE);
                noticeText.setText("");
            }
            isAnimationIng = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }


    /**
     * Places a Glide-loaded drawable as the row's start icon, or clears the icon when the load
     * fails.
     */
    class ImageTarget extends SimpleTarget<GlideDrawable> {
        TextView textView;

        public ImageTarget(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(glideDrawable, null, null, null);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * One parsed message. Gson fills these fields by name from the JSON prefix, and text is then
     * set to the segment after the plus sign.
     */
    static class NormalInfo {
        String style;
        String text, icon, uid;
    }

    /**
     * Countdown used only for its finish; onTick does nothing.
     */
    class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // The list hides only if no message has arrived in the last ten seconds.
            if (System.currentTimeMillis() - messageTime > 10 * 1000) {
                listView.setVisibility(GONE);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }
}
