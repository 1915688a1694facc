/*
 * Sign-up screen for one route: it loads the route's details and groups, fills in the logged-in
 * user's name, sex and phone, and lets the user pick a group, sex and ID type. initData checks
 * login (request 1005 to LoginActivity), builds the agreement link and, if the intent carries a
 * route id, runs getValue, which fills the group list and picks the first group by default. The
 * confirm button needs the agreement box ticked, then opens ConfirmPayDialog, whose listener runs
 * signUp. signUp posts the form and opens PayChooseActivity with request 1006, and a successful
 * payment result closes this screen with RESULT_OK.
 */
package com.priratix.sportschina.activity.way;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;
import basicinfo.view.TextViewFixTouchConsume;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.RegistrationGroupAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.ApplyPayModel;
import com.priratix.sportschina.model.GroupModel;
import com.priratix.sportschina.model.LineDetailModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.ConfirmPayDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 报名界面
 */
public class RegistrationActivity extends BaseActivity {

    @BindView(R.id.title_registration)
    CommonTitle commonTitle;
    /**
     * Created only in getValue after the details load, so it is null before that;
     * itemClickListener relies on it being set.
     */
    RegistrationGroupAdapter adapter;
    @BindView(R.id.registration_list)
    RecyclerView recyclerView;
    @BindView(R.id.registration_confirm)
    Button confirmView;
    @BindView(R.id.registration_name)
    EditText nameView;
    @BindView(R.id.registration_sex)
    TextView sexView;
    @BindView(R.id.registration_phone)
    EditText phoneView;
    @BindView(R.id.registration_id_type)
    TextView idTypeView;
    @BindView(R.id.registration_id_card)
    EditText idView;
    @BindView(R.id.registration_k)
    ImageView imageView;
    @BindView(R.id.registration_state)
    View stateView;
    @BindView(R.id.registration_r)
    TextView textView;


    /**
     * Filled from resources in initData; the dialogs index into these arrays with the chosen
     * position.
     */
    String[] cardType;
    String[] sexType;


    /**
     * Chosen ID type as its list index in text form, e.g. the third entry gives "2"; it stays null
     * until the user picks one and is sent as cardtype.
     */
    String idCardType;
    /**
     * Route id from the intent extra; when it is empty no details are fetched.
     */
    String lineId;
    /**
     * Parsed route details; null until getValue succeeds, and signUp treats null as having no
     * groups.
     */
    LineDetailModel model;
    /**
     * Group shown in the confirm button's price and sent as code in signUp; it defaults to the
     * first group.
     */
    GroupModel currentGroupModel;
    //item 点击事件

    OnItemViewClickListener itemClickListener = new OnItemViewClickListener() {
        @Override
        public void onClick(View view, Object object, int position) {
            // The adapter marks the tapped position before the null check, so the highlight moves
            // even when no model comes with the tap.
            adapter.setPosition(position);
            if (object != null) {
                currentGroupModel = (GroupModel) object;
                // For example, a price of 99 gives a label of the confirm text followed by
                // "（¥99）".
                confirmView.setText(getString(R.string.pay_confirm) + "（¥" + currentGroupModel.getPrice() + "）");
            }
        }
    };

    OnItemViewClickListener dialogClick = new OnItemViewClickListener() {
        @Override
        public void onClick(View view, Object object, int position) {
            signUp();
        }
    };

    @Override
    protected void initData() {
        CommonUtils.setStatusBarHeight(getContext(), stateView);
        cardType = getResources().getStringArray(R.array.id_card_type);
        sexType = getResources().getStringArray(R.array.sex);
        // A grid with span count 1 in horizontal orientation lays the groups out as one scrolling
        // row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        userModel = CommonUtils.getUserModel();
        // With no stored user, the login screen opens; onActivityResult reloads the user for
        // request 1005 and fills the fields.
        if (userModel == null) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1005);
        } else {
            showValue();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(R.string.read));
        buffer.append("  ");
        // The span starts after the read text and two spaces, e.g. a 4-character read text gives
        // start 6, so only the agreement title is tappable.
        int start = buffer.length();
        buffer.append(getString(R.string.harmless));
        String value = buffer.toString();
        SpannableString required = new SpannableString(value);
        required.setSpan(new TagSpan(), start, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(required);
        // A ClickableSpan only receives taps when the TextView has a link movement method.
        textView.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        // A transparent highlight keeps the link from being tinted while pressed.
        textView.setHighlightColor(0);
        // The agreement box starts selected, so confirm passes the read check until the user
        // unticks it.
        imageView.setSelected(true);
        lineId = getIntent().getStringExtra(Constant.STRING);
        if (!TextUtils.isEmpty(lineId)) {
            getValue();
        }
    }

    private void getValue() {
        showProgressDialog();
        HashMap<String, String> valuesMap = new HashMap<>();
        valuesMap.put("id", lineId);
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/orun_detail", valuesMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result.getData() != null) {
                    // The data is parsed into a LineDetailModel, and a null result leaves the
                    // screen as it was.
                    model = gson.fromJson(result.getData(), new TypeToken<LineDetailModel>() {
                    }.getType());
                    if (model != null) {
                        commonTitle.setTitleText(model.getTitle());
                        // A new adapter is built on each successful load, replacing any earlier
                        // list.
                        adapter = new RegistrationGroupAdapter(model.getGroups());
                        adapter.setItemClickListener(itemClickListener);
                        recyclerView.setAdapter(adapter);
                        ArrayList<GroupModel> models = model.getGroups();
                        // With at least one group, the first becomes the default so the button
                        // shows a price before any tap.
                        if (models != null && !models.isEmpty()) {
                            currentGroupModel = models.get(0);
                            confirmView.setText(getString(R.string.pay_confirm) + "（¥" + currentGroupModel.getPrice() + "）");
                        }

                    }
                }
                // The progress dialog is dismissed even when the response has no data.
                dismissDialog();
            }

            @Override
            public void onFailure(Exception exception, ResultModel message) {
                super.onFailure(exception, message);
                showErrorResult(message);

                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled login leaves userModel null and signUp will
        // ask for login again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    userModel = CommonUtils.getUserModel();
                    if (userModel != null) {
                        showValue();
                    }
                    break;

                // Payment finished: pass RESULT_OK back to the caller and close this screen.
                case 1006:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }
    }


    private void showValue() {
        nameView.setText(userModel.getTruename());
        // Gender "1" shows the first label and any other value shows the second, matching the
        // 1-based values set in showSexDialog.
        sexView.setText(userModel.getGender().equals("1") ? "男" : "女");
        phoneView.setText(userModel.getMobile());
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);

        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming calls setText, which fires this watcher again, but the new length
                // equals the limit, so it stops there; e.g. with a limit of 10, an 11th character
                // is cut off and the cursor is put at the end.
                if (s.length() > Constant.DEFAULT_NICK_LENGTH) {
                    CommonUtils.showToast(getContext(), R.string.invalide_nick_length);
                    nameView.setText(s.subSequence(0, Constant.DEFAULT_NICK_LENGTH));
                    nameView.setSelection(Constant.DEFAULT_NICK_LENGTH);
                }
            }
        });
    }

    class TagSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The agreement address comes from shared preferences, and nothing opens when it is
            // empty.
            String url = SharedPreferencesUtils.getUtils().getString("hold_harmless_url");
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(getContext(), WebActivity.class).putExtra(Constant.STRING, url));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the superclass is called, so the link keeps ClickableSpan's default link colour
            // and underline.
            super.updateDrawState(ds);
        }
    }

    @OnClick({R.id.registration_confirm, R.id.sex_layout, R.id.id_type_layout, R.id.registration_l, R.id.registration_r})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.registration_confirm:
                // The agreement box's state is kept as the ImageView's selected flag.
                if (!imageView.isSelected()) {

                    CommonUtils.showToast(getContext(), R.string.error_read);
                    return;
                }
                ConfirmPayDialog payDialog = new ConfirmPayDialog(getContext());
                payDialog.show();
                payDialog.setGroupInfo(currentGroupModel);
                // The dialog gets the displayed labels, while signUp sends idCardType and the
                // user's gender code instead.
                payDialog.setCardType(idTypeView.getText().toString().trim());
                payDialog.setName(nameView.getText().toString().trim());
                payDialog.setPhone(phoneView.getText().toString().trim());
                payDialog.setId(idView.getText().toString().trim());
                payDialog.setSex(sexView.getText().toString().trim());
                payDialog.setItemClickListener(dialogClick);
                break;
            case R.id.sex_layout:
                showSexDialog();
                break;
            case R.id.registration_l:
            // Tapping the box or the agreement text both toggle it and swap its image.
            case R.id.registration_r:
                //切换选中状态
                if (imageView.isSelected()) {
                    imageView.setSelected(false);
                    imageView.setImageResource(R.drawable.bg_registration_k);
                } else {
                    imageView.setSelected(true);
                    imageView.setImageResource(R.mipmap.img_8);
                }
                break;
            case R.id.id_type_layout:
                showIdTypeDialog();
                break;
        }
    }


    private void showIdTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // -1 means nothing is pre-checked; each tap updates the field at once, and the positive
        // button only closes the dialog.
        builder.setSingleChoiceItems(cardType, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                idCardType = String.valueOf(i);
                idTypeView.setText(cardType[i]);
            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    private void showSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setSingleChoiceItems(sexType, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (userModel != null) {
                    // The gender is stored 1-based, so index 0 becomes "1"; with no user only the
                    // label changes.
                    userModel.setGender(String.valueOf(i + 1));
                }
                sexView.setText(sexType[i]);
            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shared by initData, onActivityResult, showValue, the sex dialog and signUp; signUp sends
     * this model's gender, not the sex label text.
     */
    UserModel userModel;


    private void signUp() {
        // The login screen reopens with request 1005, and the form is not sent this time.
        if (userModel == null) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1005);
            return;
        }
        showProgressDialog();
        // With no group chosen, the first group is used, and if there are none the progress dialog
        // closes and an error toast is shown.
        if (currentGroupModel == null) {
            ArrayList<GroupModel> models = model == null ? null : model.getGroups();
            if (models == null || models.isEmpty()) {
                dismissDialog();
                CommonUtils.showToast(getContext(), R.string.error_group);
                return;
            } else {
                currentGroupModel = models.get(0);
            }
        }
        HashMap<String, String> valuesMap = new HashMap<>();
        valuesMap.put("id", lineId);
        valuesMap.put("code", currentGroupModel.getCode());
        // The sex value is the gender code kept on userModel, which the sex dialog updates.
        valuesMap.put("sex", userModel.getGender());
        valuesMap.put("name", nameView.getText().toString().trim());
        valuesMap.put("mobile", phoneView.getText().toString().trim());
        // Sent as null when the user never chose an ID type.
        valuesMap.put("cardtype", idCardType);
        valuesMap.put("idcard", idView.getText().toString().trim());
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_signup", valuesMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    ApplyPayModel payModel = gson.fromJson(model.getData(), ApplyPayModel.class);
                    if (payModel != null) {
                        // The extra has the form "3|order_sn|price", e.g. order A123 at price 99
                        // gives "3|A123|99".
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("3");
                        buffer.append("|");
                        buffer.append(payModel.getOrder_sn());
                        buffer.append("|");
                        buffer.append(payModel.getPrice());
                        Intent intent = new Intent(getContext(), PayChooseActivity.class);
                        intent.putExtra(Constant.STRING, buffer.toString());
                        // Request 1006 is handled in onActivityResult, which closes this screen on
                        // success.
                        startActivityForResult(intent, 1006);
                    }

                }
                // The progress dialog is also dismissed when the response has no data or fails to
                // parse.
                dismissDialog();
            }

            @Override
            public void onFailure(Exception exception, ResultModel message) {
                super.onFailure(exception, message);
                dismissDialog();
                // The server's error text is shown when present, otherwise a generic message.
                if (message != null) {
                    if (!TextUtils.isEmpty(message.getError_msg())) {
                        CommonUtils.showToast(getContext(), message.getError_msg());
                    } else {
                        CommonUtils.showToast(getContext(), R.string.error_msg);
                    }
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration;
    }

}
