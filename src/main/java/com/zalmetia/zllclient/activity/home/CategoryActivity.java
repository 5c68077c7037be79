/*
 * Shows a category list under a two-tab header with an optional search bar, and opens
 * SearchResultActivity for a tapped category or a typed keyword. onCreate builds the tab entries
 * and an empty category list, then wires the tab layout, editor and adapter to them. It then shows
 * progress and defers the network load to a posted task. onItemClick reads categories by adapter
 * position, so that list and the adapter's rows must stay in the same order. isAuction starts true
 * and goes into every search intent.
 */
package com.zalmetia.zllclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.CategoryAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.entity.TabEntity;
import com.zalmetia.zllclient.model.Category;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements TextView.OnEditorActionListener, CategoryAdapter.OnItemClickListener {

    @Bind(R.id.searchBar)
    LinearLayout mSearchBar;
    @Bind(R.id.etSearch)
    EditText mSearchEditText;
    @Bind(R.id.searchBtn)
    ImageButton mSearchBtn;
    @Bind(R.id.cancelBtn)
    Button mCancelBtn;
    @Bind(R.id.listView)
    RecyclerView mListView;
    @Bind(R.id.segment)
    CommonTabLayout mTabLayout;

    /**
     * String resource ids for the tab titles, in tab order: auction first, then sale.
     */
    private int[] menuTitleIds;
    private ArrayList<CustomTabEntity> tabItems;
    CategoryAdapter categoryAdapter;
    List<Category> categories;

    /**
     * Set true in initData and passed as the isAuction extra by both onItemClick and
     * onEditorAction.
     */
    boolean isAuction;
    Category selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        initData();
        initViews();
        showProgress();

        // The load runs through a Handler on the current thread after 100 ms, so it starts after
        // onCreate has returned and the progress indicator is already up.
        new Handler().postDelayed(new CategoryReloadTask(this), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initData() {
        this.isAuction = true;
        menuTitleIds = new int[]{R.string.index_menu_auction, R.string.index_menu_sale};
        tabItems = new ArrayList<>();
        // One TabEntity per title id, with text resolved from resources, so tabItems matches
        // menuTitleIds in length and order.
        for (int i = 0; i < menuTitleIds.length; i++)
            tabItems.add(new TabEntity(getResources().getString(menuTitleIds[i])));

        // Created empty before initViews so the adapter built there gets a non-null list.
        categories = new ArrayList<>();
    }

    private void initViews() {
        mSearchEditText.setOnEditorActionListener(this);

        mTabLayout.setTabData(tabItems);
        mTabLayout.setOnTabSelectListener(new CategoryTabListener(this));

        categoryAdapter = new CategoryAdapter(asContext(), categories);
        categoryAdapter.setClickListener(this);

        mListView.setAdapter(categoryAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(asContext()));
        mListView.setNestedScrollingEnabled(true);
        mListView.setHasFixedSize(false);

    }

    /**
     * Package-private and final so helpers in this package can start the request; the reply is
     * handed to a CategoryLoadListener that holds this activity.
     */
    final void loadCategories() {
        apiClient.getSide(new CategoryLoadListener(this), asContext());
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position must be a valid index into categories, or get throws IndexOutOfBoundsException.
        Category category = categories.get(position);
        String keyWord = mSearchEditText.getText().toString();
        // An empty field yields an empty keyword here, unlike onEditorAction, which substitutes a
        // default term; otherwise the text is trimmed, so " jade " becomes "jade".
        keyWord = !EmptyUtils.isEmpty(keyWord) ? keyWord.trim() : "";

        Intent intent = new Intent(CategoryActivity.this, SearchResultActivity.class);
        intent.putExtra("pid", category.getId());
        // The children list is cast to Serializable so it can travel in the Intent; the cast fails
        // at runtime if its type does not implement it.
        intent.putExtra("children", (Serializable) category.getChildren());
        intent.putExtra("isAuction", isAuction);
        intent.putExtra("keyWord", keyWord);
        startActivityKeepingExtras(intent);
    }

    @OnClick({R.id.cancelBtn, R.id.backBtn, R.id.searchBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBtn://显示搜索触发searchEditText(保持原有关键词)
                // Opening and closing only swap visibility, focus and keyboard; the typed text
                // survives, so a later category tap still carries it.
                mSearchBar.setVisibility(View.VISIBLE);
                mSearchBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mSearchEditText.requestFocus();
                KeyboardUtils.showKeyboard(mSearchEditText, asContext());
                break;
            case R.id.cancelBtn://取消搜索触发searchEditText
                mSearchBar.setVisibility(View.GONE);
                mSearchBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mSearchEditText.clearFocus();
                KeyboardUtils.hideKeyboard(mSearchEditText, asContext());
                break;
            case R.id.backBtn:
                // The keyboard is hidden before finishWithAnimation ends the activity.
                KeyboardUtils.hideKeyboard(mSearchEditText, asContext());
                finishWithAnimation();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action is handled; any other action returns false so the editor's default
        // handling still runs.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            String keyWord = mSearchEditText.getText().toString();
            // An empty field falls back to a fixed default keyword, otherwise the text is trimmed;
            // no category id or children are sent on this path.
            keyWord = EmptyUtils.isEmpty(keyWord) ? "寿山石" : keyWord.trim();

            KeyboardUtils.hideKeyboard(mSearchEditText, asContext());

            Intent intent = new Intent(CategoryActivity.this, SearchResultActivity.class);
            intent.putExtra("isAuction", isAuction);
            intent.putExtra("keyWord", keyWord);
            startActivityKeepingExtras(intent);

            handled = true;//消费事件
        }
        return handled;
    }
}
