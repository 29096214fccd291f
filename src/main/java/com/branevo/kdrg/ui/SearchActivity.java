/*
 * Search screen: while the input is empty it shows hot terms and past searches, and after a search
 * it shows a two-column result grid. search() saves the keyword to SearchHistoryDb, reloads the
 * history list, gives the keyword to the presenter and asks for the first page. The presenter then
 * calls back through the contract methods (searchList, clear, noData, loading and the error
 * callbacks) to fill the adapter and set the RefreshListView state. Pull-to-refresh calls
 * getSearch(true) and load-more calls getSearch(false). Hot terms are fetched once from initData
 * straight through Retrofit, not through the presenter.
 */
package com.branevo.kdrg.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.HotInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;
import com.elnero.rxnewslibary.mvp.video.SearchContract;
import com.elnero.rxnewslibary.mvp.video.presenter.SearchPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.db.SearchHistoryDb;
import com.branevo.kdrg.ui.adapter.ContentListAdapter;
import com.branevo.kdrg.ui.adapter.SearchHistoryAdapter;
import com.branevo.kdrg.ui.adapter.SearchHotAdapter;

import alnonor.app.base.utils.ToastUtils;
import alnonor.app.base.view.refreshview.OnItemCLickListener;
import alnonor.app.base.view.refreshview.OnLoadMoreListener;
import alnonor.app.base.view.refreshview.OnRefreshListener;
import alnonor.app.base.view.refreshview.RefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchActivity extends MvpActivity<SearchPresenter> implements View.OnClickListener, SearchContract.View {
    private EditText etSearch;
    private RecyclerView rvSearchHistory;
    private RecyclerView rvSearchHot;
    private RefreshListView refreshListView;
    private View svSearchHotAndHistory;
    private ImageView ivClear;
    private ContentListAdapter mSearchAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryDb searchHistoryDb;
    private SearchHotAdapter hotAdapter;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        ivClear = findViewById(R.id.ivClear);
        svSearchHotAndHistory = findViewById(R.id.svSearchHotAndHistory);
        etSearch = findViewById(R.id.etSearch);

        rvSearchHistory = findViewById(R.id.rvSearchHistory);
        rvSearchHot = findViewById(R.id.rvSearchHot);
        refreshListView = findViewById(R.id.refreshListView);
        // Results are laid out two per row.
        refreshListView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshListView.setAdapter(mSearchAdapter = new ContentListAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View view) {
                // Hands the adapter's whole list and the tapped position to PlayVideoActivity,
                // which casts the list to ArrayList, so getInfos must return one.
                PlayVideoActivity.startActivity(SearchActivity.this, mSearchAdapter.getInfos(), postion);
            }
        }));

        rvSearchHistory.setNestedScrollingEnabled(false);
        rvSearchHistory.setNestedScrollingEnabled(false);
        rvSearchHistory.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearchHot.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearchHistory.setAdapter(historyAdapter = new SearchHistoryAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View view) {
                // Filling the box fires the text watcher with non-empty text, which shows the
                // clear controls, and search() then swaps in the result grid.
                etSearch.setText(historyAdapter.getItem(postion));
                search();
            }
        }));
        rvSearchHot.setAdapter(hotAdapter = new SearchHotAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View view) {
                // A hot term is used by its name as the keyword.
                etSearch.setText(hotAdapter.getItem(postion).name);
                search();
            }
        }));
    }

    @Override
    public void initData() {
        searchHistoryDb = new SearchHistoryDb();
        // Relies on initView having already created historyAdapter; the stored history is shown
        // once here and reloaded after each search.
        historyAdapter.addAll(searchHistoryDb.getHistoryList());
        historyAdapter.notifyDataSetChanged();

        getHot();
    }

    @Override
    public void initListener() {
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.ivTitleBack).setOnClickListener(this);
        findViewById(R.id.tvClearHistory).setOnClickListener(this);
        ivClear.setOnClickListener(this);

        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Passes false, where refresh and a new search pass true.
                getPresenter().getSearch(false);
            }
        });
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getSearch(true);
            }
        });
        // Declared final so the anonymous watcher below can use it.
        final View tvClear = findViewById(R.id.tvClear);
        //监听输入框的变换
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //输入为空时，显示热门和搜索历史
                if (charSequence.toString().length() == 0) {
                    svSearchHotAndHistory.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    ivClear.setVisibility(View.INVISIBLE);
                    tvClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    tvClear.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                search();
                break;
            case R.id.ivClear:
                // Emptying the text triggers the watcher's length-0 branch, which switches back to
                // the hot and history panel.
                etSearch.setText("");
                break;
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.tvClearHistory:
                // Clears the stored history and the adapter together so the list matches storage.
                searchHistoryDb.clearHistory();
                historyAdapter.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void search() {
        // The keyboard closes even when the keyword turns out empty.
        closeInputMethod();
        String keyword = etSearch.getText().toString();
        if (keyword.length() == 0) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        // Old results are cleared before the loading state so a new keyword never shows the
        // previous keyword's items.
        mSearchAdapter.clear();
        mSearchAdapter.notifyDataSetChanged();
        refreshListView.loading(true);
        svSearchHotAndHistory.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        // The keyword is stored first, then the whole list is reloaded from storage, so the
        // adapter shows whatever order and entries the database keeps.
        searchHistoryDb.addHistory(etSearch.getText().toString());
        historyAdapter.clear();
        historyAdapter.addAll(searchHistoryDb.getHistoryList());
        historyAdapter.notifyDataSetChanged();
        // The keyword must be set before getSearch(true), which requests the first page for it.
        getPresenter().setKeyword(etSearch.getText().toString());
        getPresenter().getSearch(true);
    }

    private void getHot() {
        RetrofitUtils.getSingleton("http://video.example/").create(ApiVideo.class).getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<List<HotInfo>>() {
                    @Override
                    public void success(List<HotInfo> hotInfos) {
                        // Clearing first means a repeated fetch replaces the hot terms instead of
                        // adding duplicates.
                        hotAdapter.clear();
                        hotAdapter.addAll(hotInfos);
                        hotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(int code, String message) {
                    }

                    @Override
                    public void netError() {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean netWorkError) {

                    }
                });

    }

    @Override
    public void searchList(List<VideoInfo> infos) {
        // Appends a page; clearing for a new keyword happens in search() and clear().
        mSearchAdapter.addAll(infos);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void fail(int code, String message) {
        // Keeps the base class's failure handling, then puts the result list into its error state.
        super.fail(code, message);
        refreshListView.noNetError();
    }

    @Override
    public void onFailure(Throwable e, boolean netWorkError) {
        super.onFailure(e, netWorkError);
        refreshListView.noNetError();
    }

    @Override
    public void netError() {
        super.netError();
        refreshListView.noNetError();
    }

    @Override
    public void noData() {
        // Shown when the presenter reports that the search returned nothing.
        refreshListView.noData();
    }

    @Override
    public void clear() {
        mSearchAdapter.clear();
    }

    @Override
    public void refreshAdapter() {
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void loading(boolean isFirst) {
        refreshListView.loading(isFirst);
    }
}
