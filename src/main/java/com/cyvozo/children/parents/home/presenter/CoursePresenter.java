/*
 * Presenter for a plain view that adds nothing beyond what BasePresenter gives it with the
 * injected model.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.mvp.contract.PlainContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

@ActivityScope
public class CoursePresenter extends BasePresenter<PlainContract.PlainView, PlainContract.PlainModel>
        implements PlainContract.PlainPresenter {
    @Inject
    public CoursePresenter(PlainContract.PlainModel interactor) {
        super(interactor);
    }
}
