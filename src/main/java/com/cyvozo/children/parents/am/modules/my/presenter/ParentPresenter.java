/*
 * Keeps one ParentBean for the parent-info screen and serves it to the view. parent is set either
 * by setParent or by a successful loadParent fetch, and every other method does nothing while it
 * is null. Click handlers show the current name, the job list or the education list; the two
 * select methods take an index into those lists and save the chosen entry through the model, and a
 * successful save updates the matching view field. setName changes the cached name and the view
 * without any request.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.ParentBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.ParentInfoContracts;
import com.cyvozo.children.parents.am.modules.my.model.ParentInteractor;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * 家长信息presenter
 */
@ActivityScope
public class ParentPresenter extends BasePresenter<ParentInfoContracts.ParentInfoView, ParentInfoContracts.ParentInfoModel> implements ParentInfoContracts.ParentInfoPresenter {

    /**
     * Shared by all methods; replaced whole by setParent or loadParent, and changed in place only
     * by setName.
     */
    private ParentBean parent;

    @Inject
    public ParentPresenter(ParentInteractor repository) {
        super(repository);
    }

    @Override
    public void setName(String name) {
        if (parent != null) {
            // Only the cached bean and the view change here; nothing is sent to the model, so the
            // new name is not saved by this call.
            parent.getParentsInfo().setName(name);
            ifViewAttached(view -> {
                view.showRelation(name);
            });
        }
    }

    @Override
    public void setParent(ParentBean parentBean) {
        parent = parentBean;
    }


    @Override
    public void requestCode() {
        ifViewAttached(view -> {
            if (parent != null) {
                view.showGrades(parent.getParentJob());
            }
        });
    }

    @Override
    public void onRelationClick() {
        ifViewAttached(view -> {
            if (parent != null) {
                view.showName(parent.getParentsInfo().getName());
            }
        });
    }

    @Override
    public void onSaveClick() {
        ifViewAttached(view -> {
            if (parent != null) {
                view.showRelations(parent.getParentEducation());
            }
        });
    }

    @Override
    public void selectGender(int index) {
        if (parent != null) {
            // index must be a valid position in the job list, since get runs before any request;
            // the entry found there is saved under the field key "job".
            saveField("job", parent.getParentJob().get(index));
        }
    }

    @Override
    public void selectRelation(int index) {
        if (parent != null) {
            // Same flow as selectGender, but for the education list, saved under the field key
            // "education".
            saveField("education", parent.getParentEducation().get(index));
        }
    }

    @Override
    public void loadParent() {
        // Action loading appears through doOnSubscribe when the fetch is subscribed, and both
        // outcomes hide it.
        addDisposable(mInteractor.fetchParent()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(LoadingToastView::showActionLoading);
                    }
                })
                .subscribeWith(new ResponseSubscriber<ParentBean>() {
                    @Override
                    protected void onSuccess(ParentBean responseData) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // parent is replaced only inside the attached-view block, so a result
                            // that arrives with no view is dropped and the old parent stays.
                            parent = responseData;
                            view.showParent(responseData);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(error.getMessage());
                        });
                    }
                }));
    }

    private void saveField(String field, String value) {
        addDisposable(mInteractor.saveParent(field, value)
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object responseData) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();

                            // The field key chooses which view method gets the saved value:
                            // "education" goes to showPhone, "job" goes to showToast, and any
                            // other key updates nothing before the success toast.
                            switch (field) {
                                case "education":
                                    view.showPhone(value);
                                    break;
                                case "job":
                                    view.showToast(value);
                                    break;
                                default:
                                    break;
                            }
                            view.toast("保存成功");
                        });
                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(error.getMessage());
                        });
                    }
                }));
    }
}
