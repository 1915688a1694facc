/*
 * Shows an empty or error placeholder made of an icon, a title, a button and an optional
 * description, and reports button clicks with the model being shown. At construction it inflates
 * the layout, sizes the icon from XML attributes, and loads two string maps from the stored
 * "langs" and "icons" settings. Each preset builds an ExtendModel with schema "refresh" and passes
 * it to setExtendModel; setStateView picks a preset from an integer state.
 */
package com.priratix.sportschina.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.model.ExtendModel;
import basicinfo.utils.BaseUtils;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyView extends LinearLayout implements View.OnClickListener {

    private TextView titleView, loginButton;
    private int defWidth;
    private OnTipsClickListener listener;
    private ExtendModel extendModel;
    private ImageView imageView;
    private TextView specialTxt;
    public static final int STATE_EMPTY_DATA = 0;
    public static final int STATE_NO_NET_WORK = 1;
    public static final int STATE_REQ_FAILED = 2;
    public static final int STATE_EMPTY_DATA_TEXT = 3;  //自己控制文本
    /**
     * errorMap holds title overrides keyed by no_message, no_network, bad_network and no_page;
     * errorIcons maps icon values to replacement image sources; both are filled once in initIcon.
     */
    private HashMap<String, String> errorMap = new HashMap<>();
    private HashMap<String, String> errorIcons = new HashMap<>();


    public interface OnTipsClickListener {
        void onTipsClick(ExtendModel tips);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void setOnTipsClickListener(OnTipsClickListener listener) {
        this.listener = listener;
    }

    public void setExtendModel(ExtendModel extendModel) {
        // A null model is ignored and the current display kept; otherwise the model is also stored
        // so onClick can report it.
        if (extendModel == null) {
            return;
        }
        resetUiStatus();
        this.extendModel = extendModel;
        titleView.setText(this.extendModel.getTitle());
        loginButton.setText(this.extendModel.getBtn());
        Object object=null;
        // If the icon value equals a key from the icons setting, the mapped string is loaded
        // instead; any other value, including a non-String one, goes to Glide unchanged.
        Object icon = this.extendModel.getIcon();
        if (errorIcons.containsKey(icon)){
            object = errorIcons.get(icon);
        }else {
            object=this.extendModel.getIcon();
        }

        if (!TextUtils.isEmpty(this.extendModel.getDesc())) {
            specialTxt.setVisibility(View.VISIBLE);
            specialTxt.setText(this.extendModel.getDesc());
        } else {
            specialTxt.setVisibility(View.GONE);
        }
        try {
            // The placeholder shows until the load completes; an exception thrown here is only
            // printed, leaving the image as resetUiStatus cleared it.
            Glide.with(getContext()).load(object).placeholder(R.mipmap.error_no_data_1).centerCrop()
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public EmptyView(Context context) {
        this(context, null);
    }


    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(AttributeSet attrs) {
        defWidth = CommonUtils.dip2px(120.0F);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Index 1 of the EmptyView styleable is read as the icon width and index 0 as its height,
        // each defaulting to 120 dp converted to pixels.
        int width = ta.getDimensionPixelOffset(1, defWidth);
        int height = ta.getDimensionPixelOffset(0, defWidth);
        ta.recycle();
        // Inflating with a null parent drops the layout's root parameters, so MATCH_PARENT is set
        // explicitly before the view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = (TextView) view.findViewById(R.id.empty_title);
        loginButton = (TextView) view.findViewById(R.id.empty_button);
        imageView = (ImageView) view.findViewById(R.id.empty_icon);
        specialTxt = (TextView) view.findViewById(R.id.special_txt);
        this.imageView.getLayoutParams().width = width;
        this.imageView.getLayoutParams().height = height;
        loginButton.setOnClickListener(this);
        addView(view);
        initIcon();
    }

    private void initIcon(){
        // Settings are read once here, so later changes to langs or icons are not seen by this
        // instance. Each value is parsed as a JSON object whose keys and string values are copied;
        // if the text does not parse, the exception is printed and the map stays empty.
        String langs = BaseUtils.getSettingOneInfo("langs");
        if (!TextUtils.isEmpty(langs)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(langs);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    String s = jsonObject.getString(key);
                    errorMap.put(key,s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String icons = BaseUtils.getSettingOneInfo("icons");
        if (!TextUtils.isEmpty(icons)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(icons);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String s = jsonObject.getString(key);
                    errorIcons.put(key, s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set and a model has been shown.
        if (listener != null && extendModel != null) {
            listener.onTipsClick(extendModel);
        }
    }

    /**
     * 设置状态UI
     */
    public void setStateView(int state) {
        // Unknown states hit default and leave the view as it is; STATE_EMPTY_DATA_TEXT shows only
        // the no_record text, with no title, button text or icon.
        switch (state) {
            case STATE_EMPTY_DATA:
                setErrorNoData();
                break;
            case STATE_NO_NET_WORK:
                setErrorNetWork();
                break;
            case STATE_REQ_FAILED:
                setErrorRequest();
                break;
            case STATE_EMPTY_DATA_TEXT:
                setErrorNoDataText(getContext().getString(R.string.no_record));
                break;
            default:
                break;
        }
    }

    /**
     * 无数据
     */
    public void setErrorNoData() {
        resetUiStatus();
        ExtendModel extendModel = new ExtendModel();
        if (errorMap != null) {
            // The override wins only when non-empty; e.g. langs {"no_message":"Nothing here"}
            // gives that title, while a missing or empty key falls back to R.string.no_data. This
            // preset never calls setBtn.
            extendModel.setTitle(TextUtils.isEmpty(errorMap.get("no_message")) ? getContext().getString(R.string.no_data) : errorMap.get("no_message"));
        }
        extendModel.setSchema("refresh");
        extendModel.setIcon(R.mipmap.error_no_data_1);
        setExtendModel(extendModel);
    }

    /**
     * 未登录
     */
    public void setErrorNoLogin() {
        resetUiStatus();
        ExtendModel extendModel = new ExtendModel();
        if (errorMap != null) {
            // Unlike the other presets, the title always comes from R.string.no_login and no
            // override key is read.
            extendModel.setTitle(getContext().getString(R.string.no_login));
        }
        extendModel.setSchema("refresh");
        extendModel.setBtn(getContext().getString(R.string.go_login));
        extendModel.setIcon(R.mipmap.error_no_data_1);
        setExtendModel(extendModel);
    }

    /**
     * 设置文本数据
     */
    public void setErrorNoDataText(String text) {
        // Only the description is shown; extendModel keeps its earlier value, so a button click
        // still reports the last model shown.
        resetUiStatus();
        this.specialTxt.setText(text);
        this.specialTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 重置所有UI状态
     */
    private void resetUiStatus() {
        // Clearing every field first keeps text or an image from an earlier state out of the next
        // one.
        this.specialTxt.setVisibility(View.GONE);
        this.titleView.setText(null);
        this.loginButton.setText(null);
        this.imageView.setImageBitmap(null);
    }

    /**
     * 无网络
     */
    public void setErrorNetWork() {
        resetUiStatus();
        ExtendModel extendModel = new ExtendModel();
        if (errorMap != null) {
            extendModel.setTitle(TextUtils.isEmpty(errorMap.get("no_network")) ? getContext().getString(R.string.click_network) : errorMap.get("no_network"));
        }
        extendModel.setSchema("refresh");
        extendModel.setBtn(getContext().getString(R.string.click_refresh));
        extendModel.setIcon(R.mipmap.error_no_network_1);
        setExtendModel(extendModel);
    }

    /**
     * 请求失败
     */
    public void setErrorRequest() {
        resetUiStatus();
        ExtendModel extendModel = new ExtendModel();
        if (errorMap != null) {
            // Without a bad_network override the title falls back to R.string.click_refresh, the
            // same text as the button.
            extendModel.setTitle(TextUtils.isEmpty(errorMap.get("bad_network")) ? getContext().getString(R.string.click_refresh) : errorMap.get("bad_network"));
        }
        extendModel.setSchema("refresh");
        extendModel.setIcon(R.mipmap.error_no_data_1);
        extendModel.setBtn(getContext().getString(R.string.click_refresh));
        setExtendModel(extendModel);

    }

    /**
     * 页面不存在
     */
    public void setErrorPageNoExists() {
        resetUiStatus();
        ExtendModel extendModel = new ExtendModel();
        if (errorMap != null) {
            extendModel.setTitle(TextUtils.isEmpty(errorMap.get("no_page")) ? getContext().getString(R.string.error_page_no_exists) : errorMap.get("no_page"));
        }
        extendModel.setSchema("refresh");
        extendModel.setBtn(getContext().getString(R.string.click_refresh));
        extendModel.setIcon(R.mipmap.error_no_data_1);
        setExtendModel(extendModel);
    }
}
