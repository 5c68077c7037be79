/*
 * Search entry screen: the user types a keyword or taps a past one, and search opens
 * SearchResultActivity with that keyword and the isAuction flag. searchHistory holds a fixed
 * header string at index 0 followed by keywords, newest first. It is loaded from shared
 * preferences as JSON on start and written back, minus the header, after each new typed keyword.
 * onEditorAction caps it at fourteen keywords. The same list backs the history adapter, so each
 * edit here is followed by notifyDataSetChanged.
 */
package com.zalmetia.zllclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.SearchHistoryAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.custom.MeasuredLinearLayoutManager;
import com.zalmetia.zllclient.custom.SearchTypePopup;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;
import com.zalmetia.zllclient.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener,
        SearchHistoryAdapter.SearchItemClickListener {
    @Bind(R.id.typeLayout)
    LinearLayout mTypeLayout;//搜索类型选择容器
    @Bind(R.id.tvSearchType)
    TextView mTypeTextView;//搜索类型显示
    /**
     * Created in initViews, toggled from the type selector, and given a switch listener that holds
     * this activity.
     */
    private SearchTypePopup searchTypePopup;
    @Bind(R.id.etSearch)
    EditText mSearchEditText;//搜索框
    @Bind(R.id.listView)
    RecyclerView mListView;
    @Bind(R.id.clearBtn)
    Button clearBtn;

    SearchHistoryAdapter historyAdapter;
    List<String> searchHistory;

    /**
     * Set true in initData and sent as the isAuction extra with every search.
     */
    boolean isAuction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initData() {
        this.isAuction = true;

        searchHistory = new ArrayList<>();
        // Index 0 is always this header; saveHistory strips it before saving, and loaded keywords
        // are appended after it.
        searchHistory.add("历史搜索");

        String keywords = (String) SpUtils.get(asContext(), "search_keywords", "");
        if (!EmptyUtils.isEmpty(keywords)) {
            Type listType = new KeywordListTypeToken(this).getType();
            // Stored history is a JSON array of strings parsed with the type from
            // KeywordListTypeToken; a saved ["a","b"] gives [header, "a", "b"].
            searchHistory.addAll(new Gson().fromJson(keywords, listType));
            // The clear button is shown only when stored history was non-empty.
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        searchTypePopup = new SearchTypePopup(this);
        searchTypePopup.setListener(new SearchTypeSwitchListener(this));
        mSearchEditText.setOnEditorActionListener(this);

        historyAdapter = new SearchHistoryAdapter(asContext(), searchHistory);
        historyAdapter.setListener(this);

        mListView.setAdapter(historyAdapter);
        mListView.setLayoutManager(new MeasuredLinearLayoutManager(asContext()));
        mListView.setNestedScrollingEnabled(false);
        mListView.setHasFixedSize(false);

        // Size 1 means only the header, so the list stays hidden until a keyword is added.
        if (searchHistory.size() == 1) mListView.setVisibility(View.GONE);
    }


    @OnClick({R.id.typeLayout, R.id.cancelBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.typeLayout://显示搜索类型选择列表
                searchTypePopup.toggle(mTypeLayout);
                KeyboardUtils.hideKeyboard(mSearchEditText, asContext());
                break;
            case R.id.cancelBtn://关闭当前activity
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes searchHistory directly, header included at index 0; a tapped keyword is
        // searched without reordering the history.
        String keyWord = searchHistory.get(position);
        search(keyWord);
    }

    @OnClick(R.id.clearBtn)
    public void onClick() {
        KeyboardUtils.hideKeyboard(mSearchEditText, asContext());
        // The confirmation result goes to SearchClearDialogListener, which holds this activity;
        // nothing is removed here.
        new AlertView("提示", "确认删除全部历史记录？", "取消", null,
                new String[]{"确定"}, this, AlertView.Style.Alert,
                new SearchClearDialogListener(this)).show();
    }

    /**
     * 输入法完成键触发关键词搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            String keyWord = mSearchEditText.getText().toString();
            keyWord = EmptyUtils.isEmpty(keyWord) ? "寿山石" : keyWord.trim();

            // A keyword already present is searched but left in place, so this path never adds
            // duplicates.
            if (!searchHistory.contains(keyWord)) {//搜索一个未曾搜过的keyWord
                //最多保留十四条历史记录(不包括历史搜索头)
                if (searchHistory.size() > 14) searchHistory.remove(searchHistory.size() - 1);
                // Restores the header if the list was emptied, so the insert at index 1 is valid
                // and index 0 stays the header.
                if (searchHistory.size() == 0) searchHistory.add("历史搜索");//加入历史搜索头
                searchHistory.add(1, keyWord.trim());

                historyAdapter.notifyDataSetChanged();
                // The list and the clear button are both shown only when at least one keyword
                // follows the header.
                mListView.setVisibility(searchHistory.size() > 1 ? View.VISIBLE : View.GONE);
                clearBtn.setVisibility(searchHistory.size() > 1 ? View.VISIBLE : View.GONE);

                saveHistory();
            }

            search(keyWord);
            handled = true;//消费事件
        }
        return handled;
    }

    private void saveHistory() {
        // A copy is made so removing the header leaves the list shown by the adapter untouched.
        List<String> history = new ArrayList<>();
        history.addAll(searchHistory);
        history.remove(0);
        SpUtils.put(asContext(), "search_keywords", new Gson().toJson(history));
    }

    private void search(String keyWord) {
        // Shared by typed and history searches; only the keyword and isAuction extras are sent.
        KeyboardUtils.hideKeyboard(mSearchEditText, asContext());

        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
        intent.putExtra("isAuction", isAuction);
        intent.putExtra("keyWord", keyWord);
        startActivityKeepingExtras(intent);
    }
}
