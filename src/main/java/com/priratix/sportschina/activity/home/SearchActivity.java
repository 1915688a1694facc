/*
 * Shows a search screen with a text field, clear and close buttons, and a history fragment below
 * them. Pressing the keyboard's search key with non-blank text sends an async request to the place
 * search API. A successful reply is parsed into a SearchModel, and switchIntent either opens the
 * screen named by a share-code schema or opens SearchDetailActivity for a result. When that detail
 * screen returns RESULT_OK this screen finishes too, and RESULT_CLEAR empties the field. Open and
 * close animations are turned off.
 */
package com.priratix.sportschina.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.fragment.SearchHistoryFragment;
import com.priratix.sportschina.model.SearchModel;
import com.priratix.sportschina.model.ShareCodeModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {

    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.clear)
    ImageView clearView;
    @BindView(R.id.search_expanded_edit_text)
    EditText searchExpandedEditText;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.search_content)
    FrameLayout searchContent;
    /**
     * The request code is passed to startActivityForResult, but onActivityResult decides by
     * resultCode alone.
     */
    private final static int REQUEST_CODE = 10001;
    /**
     * A child result with this value empties the search field instead of closing the screen.
     */
    private static final int RESULT_CLEAR = 10002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // Uses the stored search tip as the hint; when it is missing or empty, the layout's own
        // hint stays.
        String tips = SharedPreferencesUtils.getUtils().getString("search_tips");
        if (!TextUtils.isEmpty(tips)) {
            searchExpandedEditText.setHint(tips);
        }
        overridePendingTransition(0, 0);
        Fragment fragment = new SearchHistoryFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Puts the history fragment into the search_content container; initData adds a new
        // instance each time it runs.
        ft.add(R.id.search_content, fragment);
        ft.commit();
    }

    @Override
    protected void setEvent() {
        searchExpandedEditText.setOnEditorActionListener(this);
        searchExpandedEditText.addTextChangedListener(this);
    }

    @OnClick({R.id.clear, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                searchExpandedEditText.setText("");
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from any child finishes this screen as well, so the user goes back past
        // search.
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_CLEAR) {
            searchExpandedEditText.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after super.finish() turns off the exit animation, matching the entry in
        // initData.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled and consumed; other actions return false and keep
        // their default behavior.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = searchExpandedEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                getSearchPlace(key);
            }
            // The keyboard is hidden even when the trimmed text is empty and no request is sent.
            hindInput();
            return true;
        }
        return false;
    }

    /**
     * 搜索关键字
     *
     * @param keyWord
     */
    private void getSearchPlace(final String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("q", keyWord);
        params.put("type", "all");
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/search", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                if (model != null) {
                    // The reply's data is parsed with the shared gson instance; a null model makes
                    // onSuccess do nothing.
                    SearchModel searchModel = gson.fromJson(model.getData(), SearchModel.class);
                    switchIntent(searchModel, keyWord);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                // A non-null model on failure means the server replied, so a "no related content"
                // toast is shown; a null model shows the generic error string.
                if (model != null) {
                    CommonUtils.showToast(getContext(), "未搜索到相关内容");
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
                // In both cases the keyword is written back into the field, with the cursor at its
                // end.
                setSearchContent(keyWord);
            }
        });
    }

    /**
     * 根据返回结果执行跳转动作
     *
     * @param searchModel
     * @param keyWord
     */
    private void switchIntent(SearchModel searchModel, String keyWord) {
        // The keyword is restored before any branch, so it stays visible even when the model is
        // null.
        setSearchContent(keyWord);
        if (searchModel == null) {
            CommonUtils.showToast(getContext(), "换个关键字试试");
            return;
        }
        ShareCodeModel shareModel = searchModel.share_code;
        // A share code takes precedence over the line and place lists; history is saved only when
        // its schema resolves to an intent.
        if (shareModel != null) {
            String schema = shareModel.getSchema();
            Intent intent = CommonUtils.getIntent(getContext(), schema);
            if (intent != null) {
                CommonUtils.saveSearchHistory(keyWord);
                startActivity(intent);
            } else {
                CommonUtils.showToast(getContext(), "未搜索到相关内容");
            }
        } else {
            // History is saved only when either list has entries, but the detail screen opens
            // anyway; for example, line empty and place null means nothing is saved but navigation
            // still happens.
            boolean isLine = !isEmpty(searchModel.line);
            boolean isPlace = !isEmpty(searchModel.place);
            if (isLine || isPlace) {
                CommonUtils.saveSearchHistory(keyWord);
            }
            Intent intent = new Intent(getContext(), SearchDetailActivity.class);
            intent.putExtra(Constant.KEY_WORD, keyWord);
            intent.putExtra(Constant.STRING, searchModel);
            startActivityForResult(intent,REQUEST_CODE);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Treats a null list and an empty list the same way.
     */
    private boolean isEmpty(List data) {
        if (data != null && !data.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setSearchContent(String searchContent) {
        searchExpandedEditText.setText(searchContent);
        // The cursor is moved to the end of the text; a null argument would throw, and the callers
        // here pass the non-blank keyword.
        searchExpandedEditText.setSelection(searchContent.length());
    }

    public void hindInput() {
        searchExpandedEditText.clearFocus();
        CommonUtils.hideInput(this, searchExpandedEditText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen, so the keyboard comes
        // back each time.
        CommonUtils.showSoftKeyBoard(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE hides the clear button but keeps its space, so the layout does not shift while
        // typing.
        clearView.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
