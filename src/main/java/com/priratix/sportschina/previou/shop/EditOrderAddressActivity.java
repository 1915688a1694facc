/*
 * Edits the receipt address of an order. It receives the current address bean and the goods id
 * through intent extras, fills three text fields from them, and records their starting text. On
 * back, it compares the fields with that starting text and asks whether to save only if something
 * changed. Saving checks that all fields are filled and that the phone passes
 * RegexUtils.isMobileNO. It then sends the address as JSON through the presenter, and on success
 * it posts a RefreshDataModel on RxBus and closes.
 */
package com.priratix.sportschina.previou.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.rxbus.RxBus;
import com.priratix.sportschina.previou.shop.model.ModifyAddressModel;
import com.priratix.sportschina.previou.shop.model.OrderDetailModel;
import com.priratix.sportschina.previou.shop.model.RefreshDataModel;
import com.priratix.sportschina.previou.shop.mvp.ShopModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.util.RegexUtils;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.base.BaseView;

/**
 * Wires the shop presenter and model through BaseActivity; presenter calls go through mPresenter.
 */
public class EditOrderAddressActivity extends BaseActivity<ShopPresenter, ShopModel> implements BaseView {
    private NormalTitleBar mNormalTitleBar;
    private EditText mDancerNameTv;
    private EditText mContactTv;
    private EditText mDetailAddressTv;
    /**
     * Stays null when the intent carries no extras, in which case the fields start empty.
     */
    private OrderDetailModel.ReceiptAddressBean mResultBean;
    /**
     * Sent as the first ModifyAddressModel argument to identify which order's address to change;
     * may be null if missing from the extras.
     */
    private String goodsId;
    /**
     * Field text recorded right after prefill; isInfoChange compares the live text against these
     * three values.
     */
    private String resDancerName;
    private String resContactNo;
    private String resAddress;
    private Context mContext;
    /**
     * Created in onCreate, so it posts to the thread that ran onCreate.
     */
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new Handler();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Extras are read before init() because init prefills the fields from mResultBean.
                mResultBean = (OrderDetailModel.ReceiptAddressBean) bundle.getSerializable(Const.ADDRESS_BEAN_KEY);
                goodsId = bundle.getString(Const.GOODS_ID);
            }
        }
        init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mNormalTitleBar = (NormalTitleBar) mTitleBar.inflate().findViewById(R.id.titlebar);
        mNormalTitleBar.setTitleColor(getResources().getColor(R.color.white));
        mNormalTitleBar.setTitleText("收货地址管理");
        mNormalTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow finishes at once, skipping the unsaved-changes prompt
                // that the hardware back key shows.
                finish();
            }
        });
    }

    private void init() {
        mDancerNameTv = (EditText) findViewById(R.id.dancer_name_tv);
        mContactTv = (EditText) findViewById(R.id.contact_no_tv);
        mDetailAddressTv = (EditText) findViewById(R.id.detail_address_tv);
        if (mResultBean != null) {
            mDancerNameTv.setText(CommonUtil.getNullString(mResultBean.getReceiptName()));
            mContactTv.setText(CommonUtil.getNullString(mResultBean.getPhoneMain()));
            mDetailAddressTv.setText(CommonUtil.getNullString(mResultBean.getAddress()));
        }
        // Baseline taken after prefill, so an untouched form counts as unchanged: e.g. prefilled
        // name "Li" still equals "Li" and no prompt appears.
        resDancerName = CommonUtil.getNullString(mDancerNameTv.getText().toString());
        resContactNo = CommonUtil.getNullString(mContactTv.getText().toString());
        resAddress = CommonUtil.getNullString(mDetailAddressTv.getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here, so the screen only closes when isSaveInfo or a save
        // success calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isSaveInfo();
            // the back key is handled here so the confirm dialog is not closed by the default back handling
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True if any one of the three fields differs exactly from its baseline; typing a character
     * and deleting it again counts as no change.
     */
    private boolean isInfoChange() {
        return (!resDancerName.equals(mDancerNameTv.getText().toString()) || !resContactNo.equals(mContactTv.getText().toString())
                || !resAddress.equals(mDetailAddressTv.getText().toString()));
    }

    private void isSaveInfo() {
        if (isInfoChange()) {
            // The dialog cannot be dismissed without a choice. Choosing to save closes the screen
            // only after the server reports success, while choosing to cancel discards the edits
            // and closes.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("提示:")
                    .setMessage("是否保存收货地址？")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If validation fails, a toast appears and the screen stays open with
                            // the edits intact.
                            saveAddressInfo();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.create().show();
        } else {
            finish();
        }
    }

    /**
     * Saves directly without the change check, so an unchanged address is still sent.
     */
    public void onSaveClick(View view) {
        saveAddressInfo();
    }

    private void saveAddressInfo() {
        // There is no trimming, so a field holding only spaces passes this check.
        if (!TextUtils.isEmpty(mDancerNameTv.getText()) && !TextUtils.isEmpty(mContactTv.getText())
                && !TextUtils.isEmpty(mDetailAddressTv.getText())) {
            if (!RegexUtils.isMobileNO(mContactTv.getText().toString())) {
                Toast.makeText(EditOrderAddressActivity.this, "该联系电话不存在", Toast.LENGTH_SHORT).show();
            } else {
                // Argument order is goods id, name, address, phone; the address comes before the
                // phone, unlike the field order on screen.
                ModifyAddressModel saveNewAddressParams = new ModifyAddressModel(goodsId,
                        mDancerNameTv.getText().toString(), mDetailAddressTv.getText().toString(),
                        mContactTv.getText().toString());
                String json = JSON.toJSONString(saveNewAddressParams);
                requestData(json);
            }
        } else {
            Toast.makeText(EditOrderAddressActivity.this, "请先完善信息", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(String json) {
        // On success, subscribers to RefreshDataModel are told to reload before the screen closes.
        // On failure nothing happens and the user stays on the form.
        mPresenter.modifyAddress(mContext, json, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                RxBus.getInstance().post(new RefreshDataModel());
                finish();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    @Override
    public void showErrorTip(String msgStr) {

    }

    /**
     * Shows a toast by posting it through mHandler, so it runs on the handler's thread even when
     * called from elsewhere.
     */
    private void handlerInfo(final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
