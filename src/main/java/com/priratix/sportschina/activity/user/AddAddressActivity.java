/*
 * Collects a consignee, a mobile number, a picked area and a detail address, checks them, and
 * sends them to the address add endpoint. When an AddressModel arrives in the intent under
 * "addressInfo", it sends them to the edit endpoint instead. initData registers with EventBus and
 * fills the fields from that model. Tapping the area view opens AreaPickActivity, and area choices
 * come back as UpdataAreaEvent; their province, city and district ids are kept in areaInfo and
 * shown as names looked up through SportChinaHelper. The title's right button runs checkData,
 * which builds and sends the request, while back and the left button go through isCancel.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.UpdataAreaEvent;
import com.priratix.sportschina.event.UpdateAddresseeEvent;
import com.priratix.sportschina.model.AddressModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.dialog.MessageDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TextWatcher is implemented only to watch the mobile field, which setEvent attaches it to.
 */
public class AddAddressActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.add_address_title)
    CommonTitle addAddressTitle;
    @BindView(R.id.addressee)
    EditText addresseeView;
    @BindView(R.id.mobile)
    EditText mobileView;
    @BindView(R.id.address)
    TextView addressView;
    @BindView(R.id.tv_addressee)
    TextView tvAddressee;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.detail_address)
    EditText detail_address;
    /**
     * Request body built by checkData; it is cleared and refilled on each submit, so values from
     * an earlier failed attempt never carry over.
     */
    private HashMap<String,String> addressInfo=new HashMap<>();
    /**
     * Set only when an address arrives in the intent; its presence switches the title, switches
     * the endpoint and adds the "id" parameter.
     */
    private AddressModel addressModel;
    private String ADDRESS_INFO="addressInfo";
    private SportChinaHelper dataBaseHelper;
    /**
     * Starts as the add endpoint; checkData replaces it with the edit endpoint when an existing
     * address is being edited.
     */
    private String URL = "/passport/api/address_add";

    @Override
    protected void initData() {
        // Registration must happen before any area event can arrive; onDestroy undoes it.
        EventBus.getDefault().register(this);
        dataBaseHelper = SportChinaHelper.getHelper();
        if(addressInfo==null){
            addressInfo=new HashMap<>();
        }
        // areaInfo has no initialiser where it is declared, so it is created here before setData
        // writes into it.
        if(areaInfo == null) {
            areaInfo = new HashMap<>();
        }
        setData();
    }

    /**
     * 设置页面信息
     * */
    private void setData() {
        Intent intent = getIntent();
        if(intent!=null){
            addressModel = (AddressModel) intent.getSerializableExtra(ADDRESS_INFO);
            if(addressModel != null){
                addAddressTitle.setTitleText(getResources().getString(R.string.edit_address));
                // The model stores area ids; each id is turned into a display name by a database
                // lookup, and the ids themselves go into areaInfo so an unchanged area is resent
                // as it was.
                String province = dataBaseHelper.queryAreaNameById(addressModel.province);
                String city = dataBaseHelper.queryAreaNameById(addressModel.city);
                String district = dataBaseHelper.queryAreaNameById(addressModel.district);
                areaInfo.put("province", addressModel.province);
                areaInfo.put("city", addressModel.city);
                areaInfo.put("district", addressModel.district);

                addresseeView.setText(addressModel.consignee);
                // Names are joined with no separator, so "A", "B" and "C" show as "ABC".
                addressView.setText(province + city + district);
                mobileView.setText(addressModel.mobile);
                detail_address.setText(addressModel.address);
                // Puts the cursor after the prefilled consignee name.
                addresseeView.setSelection(addressModel.consignee.length());
            }

        }
    }

    /**
     * 添加地址
     * */
    private void addAddress(String url, HashMap<String, String> map) {
        showProgressDialog();
        // The callback runs later; the progress dialog shown just before is dismissed on both
        // success and failure.
        OkHttpHelper.getInstance().executeAsyncTask(url, map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel data) {
                dismissDialog();
                // The refresh event is posted only when the response carries data, but the screen
                // finishes after any successful response.
                if (data != null && data.getData() != null) {
                    EventBus.getDefault().post(new UpdateAddresseeEvent());
                }

                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                // On failure the screen stays open so the user can correct the input and submit
                // again.
                showErrorResult(model);
                dismissDialog();
            }
        });
    }

    private void parseAreaCode() {
        if(addressModel==null){
            return;
        }

    }

    /**
     * 检查填写信息是否合法
     * */
    private void checkData() {
        // The area text is only checked for being empty; the ids that are sent come from areaInfo,
        // not from this text.
        String addressee = addresseeView.getText().toString().trim();
        String mobile = mobileView.getText().toString().trim();
        String address = addressView.getText().toString().trim();
        String detail = detail_address.getText().toString().trim();
        // Checks run in this order: consignee, mobile present, mobile format, area, detail. The
        // first one that fails shows its toast and stops the submit.
        if(TextUtils.isEmpty(addressee)){
            CommonUtils.showToast(getContext(),getString(R.string.empty_addressee));
            return;
        }

        if(TextUtils.isEmpty(mobile)){
            CommonUtils.showToast(getContext(),getString(R.string.empty_mobile));
            return;
        }


        if(!CommonUtils.isMobile(mobile)){
            CommonUtils.showToast(getContext(),getString(R.string.error_phone_account));
            return;
        }

        if(TextUtils.isEmpty(address)){
            CommonUtils.showToast(getContext(),getString(R.string.empty_address));
            return;
        }

        if(TextUtils.isEmpty(detail)){
            CommonUtils.showToast(getContext(),getString(R.string.empty_detail_address));
            return;
        }

        if(addressInfo == null) {
            addressInfo=new HashMap<>();
        }
        addressInfo.clear();
        addressInfo.put("consignee", addressee);
        addressInfo.put("mobile", mobile);
        // The "address" key carries the detail text, while the area goes as three separate ids.
        addressInfo.put("address", detail);
        addressInfo.put("province", areaInfo.get("province"));
        addressInfo.put("city", areaInfo.get("city"));
        addressInfo.put("district", areaInfo.get("district"));

        if(addressModel != null){
            // Editing adds the record id, and the endpoint switches to the edit path.
            addressInfo.put("id", addressModel.id);
            URL = "/passport/api/address_edit";
        }

        addAddress(URL, addressInfo);
    }

    private HashMap<String, String> areaInfo;
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onUpdataAreaEvent(UpdataAreaEvent event){
        // The event's map replaces areaInfo as a whole, so its keys must be "province", "city" and
        // "district" for checkData and updateAreaInfo to find the ids.
        areaInfo = event.getArea();
        // An empty selection leaves the shown area text unchanged.
        if(areaInfo != null && !areaInfo.isEmpty()){
            updateAreaInfo(areaInfo);
        }
    }

    /**
     * 更新地址信息
     * */
    private void updateAreaInfo(HashMap<String, String> area) {
        String province = dataBaseHelper.queryAreaNameById(area.get("province"));
        String city = dataBaseHelper.queryAreaNameById(area.get("city"));
        String district = dataBaseHelper.queryAreaNameById(area.get("district"));
        addressView.setText(province+city+district);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same discard confirmation as the title's left button, instead of
        // being passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isCancel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void setEvent() {
        mobileView.addTextChangedListener(this);
        addAddressTitle.setTitleBarClickListener(new CommonTitle.TitleBarClickListener() {
            @Override
            public void leftClick() {
                isCancel();
            }

            @Override
            public void rightClick() {
                checkData();
            }

            @Override
            public void doubleClick() {

            }

            @Override
            public void titleClick() {

            }
        });
    }

    /**
     * 确定是否放弃编辑
     * */
    private void isCancel() {
        // Finishes straight away only when all four fields are empty; any typed text brings up the
        // confirmation dialog instead.
        if(TextUtils.isEmpty(addresseeView.getText()) && TextUtils.isEmpty(mobileView.getText())
                && TextUtils.isEmpty(addressView.getText()) && TextUtils.isEmpty(detail_address.getText())){
            finish();
        }else {
            final MessageDialog cancelDialog = new MessageDialog(getContext(),
                    getString(R.string.goon_edit), getString(R.string.give_up));

            cancelDialog.setConfirmTextColor(getContext().getResources().getColor(R.color.theme_color));
            cancelDialog.setMessageColor(getContext().getResources().getColor(R.color.color_888888));

            cancelDialog.setTitle(getString(R.string.give_up_edit));
            cancelDialog.setMessage(getString(R.string.is_sure_give_up_edit));
            // The OK button only closes the dialog and keeps the user editing; the cancel button
            // closes it and finishes the activity.
            cancelDialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    cancelDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    cancelDialog.dismiss();
                    finish();
                }
            });
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only warns and never trims the text. An 11-character number passes, while typing a 12th
        // character shows the toast on that change and on every later change.
        if(s.length() > 11){
            CommonUtils.showToast(getContext(), getString(R.string.error_phone_account));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.address)
    public void onViewClicked() {
        // Opens the area picker; its choice comes back through onUpdataAreaEvent, not through an
        // activity result.
        startActivity(new Intent(getContext(),AreaPickActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initData so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
