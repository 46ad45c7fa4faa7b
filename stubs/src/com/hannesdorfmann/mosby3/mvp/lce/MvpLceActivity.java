// Stand-in for Mosby 3.1.1 MvpLceActivity on AndroidX: finds R.id.loadingView, contentView and errorView
// once the content view is set and shows one of them at a time; a tap on the error view reloads.
package com.hannesdorfmann.mosby3.mvp.lce;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvozo.lib_common.R;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public abstract class MvpLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> implements MvpLceView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;

    @SuppressWarnings("unchecked")
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        loadingView = findViewById(R.id.loadingView);
        contentView = (CV) findViewById(R.id.contentView);
        errorView = findViewById(R.id.errorView);
        if (loadingView == null || contentView == null || errorView == null) {
            throw new NullPointerException("Loading, content or error view is null. Have you specified them in your layout xml file?"
                    + " You have to give them the ids R.id.loadingView, R.id.contentView and R.id.errorView");
        }
        errorView.setOnClickListener(v -> onErrorViewClicked());
    }

    protected void onErrorViewClicked() {
        loadData(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            LceViews.show(loadingView, contentView, errorView);
        }
    }

    @Override
    public void showContent() {
        LceViews.show(contentView, loadingView, errorView);
    }

    protected abstract String getErrorMessage(Throwable e, boolean pullToRefresh);

    protected void showLightError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        String errorMsg = getErrorMessage(e, pullToRefresh);
        if (pullToRefresh) {
            showLightError(errorMsg);
        } else {
            errorView.setText(errorMsg);
            LceViews.show(errorView, loadingView, contentView);
        }
    }
}
