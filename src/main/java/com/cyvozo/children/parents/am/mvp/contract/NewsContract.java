/*
 * Declares the news list roles. NewsModel fetches one page of NewsSingleBean items of a type.
 * NewsPresenter loads pages, refreshes, toggles loading-more and opens an item by position.
 * NewsView shows the list, one item or an empty state.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;

import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface NewsContract {

    interface NewsPresenter extends MvpPresenter<NewsView> {
        void loadNewsPage(int pageIndex);
        void refreshNews(boolean needApi);
        void setLoadingMore(boolean more);
        void openNews(int position);
    }

    interface NewsModel extends Destroyable {
        /**
         * The parameter order is (newType, pageIndex, pageSize); NewsModelImpl reorders these
         * values for its request body.
         */
        Observable<BaseResponseBean<List<NewsSingleBean>>> fetchNewsPage(int newType, int pageIndex, int pageSize);
    }

    interface NewsView extends MvpLoadingView, ContentLoadView<List<NewsSingleBean>> {
        void showNewsItem(NewsSingleBean newsDetail);
        void showEmpty();
    }
}
