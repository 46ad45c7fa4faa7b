/*
 * Shows a list of poems fetched in a single request, filtered by a boolean mode. setPoetryMode
 * stores the flag, and fetchPoetries clears the list, shows loading and requests with that flag. A
 * successful response is added to the now-empty list and shown. selectPoetry shows one loaded
 * item, and setEmpty switches the view to its no-more-data state. The mode persists across fetches
 * until setPoetryMode changes it.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.BrainPoetryContract;
import com.cyvozo.children.parents.am.data.BrainPoetryModelImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PoetryListPresenter extends BasePresenter<BrainPoetryContract.BrainPoetryView, BrainPoetryContract.BrainPoetryModel> implements BrainPoetryContract.BrainPoetryPresenter {
    /**
     * Mode flag passed as the only argument of fetchPoetryList. setPoetryMode sets it, isPoetry
     * reads it back, and it defaults to false.
     */
    private boolean pending;
    private List<BrainPoetryBean> poems = new ArrayList<>();

    @Inject
    public PoetryListPresenter(BrainPoetryModelImpl model) {
        super(model);
    }

    public boolean isPoetry() {
        return this.pending;
    }

    private void loadPoems(final boolean refresh){
        addDisposable(mInteractor.fetchPoetryList(pending).subscribeWith(new ResponseSubscriber<List<BrainPoetryBean>>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<BrainPoetryContract.BrainPoetryView>() {
                    @Override
                    public void run(BrainPoetryContract.BrainPoetryView view) {
                        // A failure leaves the list that fetchPoetries cleared empty, so no items
                        // from an earlier fetch remain.
                        view.showError(throwable, refresh);
                    }
                });
            }

            @Override
            protected void onSuccess(List<BrainPoetryBean> arrayList) throws Exception {
                ifViewAttached(new ViewAction<BrainPoetryContract.BrainPoetryView>() {
                    @Override
                    public void run(BrainPoetryContract.BrainPoetryView view) {
                        // Results are appended, but fetchPoetries clears the list first, so each
                        // fetchPoetries call produces a fresh list.
                        poems.addAll(arrayList);
                        view.setData(poems);

                        view.showContent();
                    }
                });
            }
        }));
    }

    @Override
    public void setPoetryMode(boolean refresh) {
        // The argument is stored as the mode flag and sent with the next fetch.
        this.pending = refresh;
    }

    @Override
    public void setEmpty(boolean maybeHaveMore) {
        // Shows the no-more-data toast and the empty state whatever maybeHaveMore is.
        ifViewAttached(new ViewAction<BrainPoetryContract.BrainPoetryView>() {
            @Override
            public void run(BrainPoetryContract.BrainPoetryView view) {
                view.toast("没有更多数据！");
                view.showEmpty();
            }
        });
    }

    @Override
    public void selectPoetry(int position) {
        ifViewAttached(new ViewAction<BrainPoetryContract.BrainPoetryView>() {
            @Override
            public void run(BrainPoetryContract.BrainPoetryView view) {
                // Positions outside the loaded list show nothing.
                if(position >= 0 && position < poems.size()) {
                    view.showPoem(poems.get(position));
                }
            }
        });
    }

    @Override
    public void fetchPoetries(boolean refresh) {
        // Cleared before the request, not on its success, so the list stays empty while the
        // request is in flight and after a failure.
        poems.clear();
        ifViewAttached(new ViewAction<BrainPoetryContract.BrainPoetryView>() {
            @Override
            public void run(BrainPoetryContract.BrainPoetryView view) {
                view.showLoading(refresh);
            }
        });
        loadPoems(refresh);
    }
}
