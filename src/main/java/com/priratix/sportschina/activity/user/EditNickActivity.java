/*
 * Nickname editor: it fills the field from the stored user model, keeps a remaining-character
 * counter in step with typing and cuts input at Constant.DEFAULT_NICK_LENGTH. The title bar's
 * right action sends the trimmed nick to the edit_userinfo endpoint through OkHttpHelper. A
 * successful reply is parsed, stored in shared preferences under Constant.USERKEY and returned to
 * the caller as RESULT_OK. A progress dialog spans the request and is dismissed on both outcomes.
 */
package com.priratix.sportschina.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.HashMap;

/**
 * @作用: 修改昵称显示界面
 */

public class EditNickActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.edit_user_info_title)
    CommonTitle editNickTitle;
    @BindView(R.id.nickName)
    EditText nickName;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.content_length)
    TextView contentLength;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    /**
     * Request parameters; seeded with the current nick in initData but cleared and refilled before
     * each send, so only "nick" is posted.
     */
    private HashMap<String, String> userInfo = new HashMap<>();

    @Override
    protected void initData() {
        editNickTitle.setTitleText(getResources().getString(R.string.nick));
        UserModel model = CommonUtils.getUserModel();
        if (model != null) {
            String mNick = CommonUtils.getUnEmptyString(model.getNick());
            nickName.setText(mNick);
            nickName.setSelection(mNick.length());
            // The watcher is attached after setText, so filling the field does not run
            // onTextChanged; when no user model exists, no watcher is attached and the counter
            // never updates.
            nickName.addTextChangedListener(this);
            userInfo.put("nick", mNick);
            // For a nick already at or over the limit, the counter keeps its layout text.
            if (mNick.length() < Constant.DEFAULT_NICK_LENGTH) {
                contentLength.setText(String.valueOf(Constant.DEFAULT_NICK_LENGTH - mNick.length()));
            }

        }
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(editNickTitle);
        editNickTitle.setTitleBarClickListener(barClickListener);
    }



    private void modifyUserInfo(HashMap<String, String> map) {
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/edit_userinfo", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                dismissDialog();
                // A null result dismisses the dialog but leaves the screen open with no result
                // set.
                if (resultModel != null) {
                    saveUser(resultModel);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel errorModel) {
                super.onFailure(e, errorModel);
                showErrorResult(errorModel);
                dismissDialog();
            }
        });
    }


    /**
     * 修改用户信息成功，保存用户信息
     *
     * @param resultModel
     */
    private void saveUser(ResultModel resultModel) {
        // Only a reply whose data parses to a UserModel is stored and closes the screen; the raw
        // data string, not the parsed model, is what gets saved.
        UserModel model = gson.fromJson(resultModel.getData(), UserModel.class);
        if (model != null) {
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultModel.getData().toString());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onTitleRightClick() {
        String nick = nickName.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            CommonUtils.showToast(getContext(), getResources().getString(R.string.empty_nick));
            return;
        }
        userInfo.clear();
        userInfo.put("nick", nick);
        modifyUserInfo(userInfo);
    }

    /**
     * Setting an empty string runs onTextChanged, which resets the counter to the full limit and
     * hides this button.
     */
    @OnClick(R.id.clear)
    public void onViewClicked() {
        nickName.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        if (length <= Constant.DEFAULT_NICK_LENGTH) {
            contentLength.setText(String.valueOf(Constant.DEFAULT_NICK_LENGTH - length));
            clear.setVisibility(View.GONE);
            contentLength.setVisibility(View.VISIBLE);
        } else {
            // Setting the truncated text re-enters onTextChanged at exactly the limit, which
            // briefly shows a counter of zero. This branch's visibility calls run afterwards, so
            // the clear button ends up shown and the counter hidden. If the limit were 10, typing
            // an eleventh character would leave the first 10 with the cursor at the end.
            nickName.setText(s.subSequence(0, Constant.DEFAULT_NICK_LENGTH));
            nickName.setSelection(Constant.DEFAULT_NICK_LENGTH);
            clear.setVisibility(View.VISIBLE);
            contentLength.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
