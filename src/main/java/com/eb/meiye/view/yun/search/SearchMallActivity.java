/*
 * Entry screen for mall search: it shows saved search terms as selectable tags above a search box.
 * Choosing a tag, pressing the search button or sending the keyboard search action all lead to
 * search. search saves the term to the mall search log, opens MallSearchInfoActivity with it and
 * closes this screen. initHistory builds the tags from UserUtil's mall log and runs again after
 * the log is cleared.
 */
package com.eb.meiye.view.yun.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.flowlayout.FlowLayout;
import com.eb.baselibrary.widget.flowlayout.TagAdapter;
import com.eb.baselibrary.widget.flowlayout.TagFlowLayout;
import com.eb.meiye.R;

import java.util.List;

/**
 * Describe: 商城搜索
 */
public class SearchMallActivity extends BaseActivity {

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, SearchMallActivity.class));
    }

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.flowLayoutSize)
    TagFlowLayout flowLayoutSize;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initHistory();
        initSearch();
        hideLoadingLayout();
    }

    private void initSearch() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Same rule as on the results screen: action 0 or the search action, and only with a
            // KeyEvent attached.
            if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), etSearch);
                    search(etSearch.getText().toString());
                }
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.requestFocus();
    }

    private void initHistory() {
        UserUtil util = UserUtil.getInstanse();
        List<UserUtil.SearchLogBean> searchList = util.getMallLogList();
        // The adapter and onSelected share the searchList read here, so a tag's position maps
        // straight to the log entry whose text is searched.
        flowLayoutSize.setAdapter(new TagAdapter<UserUtil.SearchLogBean>(searchList) {
            @Override
            public View getView(FlowLayout parent, int position, UserUtil.SearchLogBean s) {
                TextView tv = (TextView) LayoutInflater.from(SearchMallActivity.this).inflate(R.layout.item_mall_search_tv, flowLayoutSize, false);
                tv.setText(s.getText());
                return tv;
            }


            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selecting a tag searches right away, and search then finishes this screen.
                search(searchList.get(position).getText());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
        // At most one tag can be selected at a time.
        flowLayoutSize.setMaxSelectCount(1);
    }

    /**
     * Empty terms are ignored. The term is logged before the results screen opens, and finish()
     * removes this screen so going back from the results skips it.
     */
    private void search(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        UserUtil.getInstanse().saveMallSearchLog(str, System.currentTimeMillis());
        MallSearchInfoActivity.launch(this, str);
        finish();
    }


    /**
     * Clears the stored mall log, then rebuilds the tags with a new adapter from a fresh read of
     * the log.
     */
    @OnClick(R.id.ivDelete)
    public void ivDelete() {
        UserUtil.getInstanse().deleteMallSearchLog();
        initHistory();
    }

    @OnClick(R.id.tvSearch)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            return;
        }
        search(etSearch.getText().toString());
    }


    @Override
    protected String setTitleText() {
        return "搜索";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
