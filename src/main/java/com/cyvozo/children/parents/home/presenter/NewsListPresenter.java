/*
 * Loads news for one category using cursor paging. The id of the last item received is sent as the
 * cursor for the next request, and a page shorter than pageSize marks the end. refreshNews resets
 * the cursor and the list, setLoadingMore either continues from the cursor or reports that no more
 * data exists, and openNews shows one loaded item. loadNewsPage only records the category, so it
 * has to run before any loading for the right category to be sent.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.mvp.contract.NewsContract;
import com.cyvozo.children.parents.am.data.NewsModelImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class NewsListPresenter extends BasePresenter<NewsContract.NewsView, NewsContract.NewsModel> implements NewsContract.NewsPresenter {
    private int pageSize = 15;
    /**
     * Cursor sent with each request. It is 0 on a fresh load; after that it is the id of the last
     * item in the latest non-empty page.
     */
    private int lastId = 0;
    private int categoryId;
    /**
     * Set once a non-empty page holds fewer than pageSize items, and cleared only by refreshNews.
     */
    private boolean noMoreData = false;

    private List<NewsSingleBean> newsList = new ArrayList<>();

    @Inject
    public NewsListPresenter(NewsModelImpl model) {
        super(model);
    }

    @Override
    public void openNews(int position) {
        // Positions outside the loaded list are ignored.
        if(position < 0 || position >= newsList.size()) return;

        ifViewAttached(view -> view.showNewsItem(newsList.get(position)));
    }

    @Override
    public void loadNewsPage(int categoryId) {
        // Only stores the category. No request is sent until refreshNews or setLoadingMore runs.
        this.categoryId = categoryId;
    }

    private void loadNews(final boolean refresh){
        addDisposable(mInteractor.fetchNewsPage(categoryId, lastId, pageSize).subscribeWith(new ResponseSubscriber<List<NewsSingleBean>>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(view -> view.showError(throwable, refresh));
            }

            @Override
            protected void onSuccess(List<NewsSingleBean> arrayList) throws Exception {
                ifViewAttached(view -> {
                    // Example with pageSize 15: a page of 15 items moves the cursor and leaves
                    // paging open, while a page of 9 moves it and sets noMoreData. An empty page
                    // changes neither, so the next setLoadingMore sends the same request again.
                    if (arrayList.size() > 0) {
                        lastId = arrayList.get(arrayList.size() - 1).getId();
                        if(arrayList.size()<pageSize) noMoreData = true;
                    }

                    newsList.addAll(arrayList);
                    view.setData(newsList);
                    view.showContent();
                });
            }
        }));
    }

    @Override
    public void setLoadingMore(final boolean isRefresh) {
        // Once the end has been reached, no request is sent until refreshNews clears the flag.
        if(noMoreData) {
            ifViewAttached(view -> {
                view.toast("没有更多数据！");
                view.showEmpty();
            });
        }else{
            loadNews(isRefresh);
        }
    }

    @Override
    public void refreshNews(boolean refresh) {
        // The cursor, end flag and list are all reset before the first request, so results from
        // the old category or from earlier pages are not mixed in.
        lastId = 0;
        noMoreData = false;
        newsList.clear();
        ifViewAttached(view -> view.showLoading(refresh));
        loadNews(refresh);
    }
}
