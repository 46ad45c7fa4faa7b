/*
 * Drives the profile screen. initialize and refreshData both fetch the profile detail, and the
 * shared loadMode field tells the result handlers which loading indicator to hide. A successful
 * fetch caches the unread counts and the detail, shows their sum and the detail, and for a
 * logged-in user starts a second gray-flag request whose result enables or disables the sign
 * entry. Separate methods fetch the user detail, run the sign request and replay the cached
 * counts, and getters expose the cached detail and sign result.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.MeDetailBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGraymap;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.ActivityMessageUtil;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * 个人信息presenter
 */
@AppScope
public class MePresenter extends BasePresenter<ProfileContracts.ProfileView, ProfileContracts.ProfileModel> implements ProfileContracts.ProfilePresenter {

    /**
     * Picks which indicator applyLoadState hides when requestMeDetail ends: 0 (initialize)
     * hides action loading, 1 (refreshData) hides plain loading. A later call overwrites it, so
     * overlapping requests all use the latest mode.
     */
    private int loadMode = 0;

    /**
     * Result of the last successful sign request made by findGray; null before that, and
     * getTmallSign returns it as is.
     */
    private TmallSignBen tmallSign;

    /**
     * The three counts cache the last successful requestMeDetail. requestMessageCounts only replays them,
     * so they stay 0 until a success.
     */
    private int unreadLessons = 0;

    private int unevaluated = 0;

    private int unreadMessages = 0;

    /**
     * Null until requestMeDetail succeeds with a view attached. inviteFriends reads it without
     * checking, so it may only run after that.
     */
    private MeDetailBean meDetail;

    @Inject
    public MePresenter(ProfileContracts.ProfileModel model) {
        super(model);
    }

    @Override
    public TmallSignBen getTmallSign() {
        return tmallSign;
    }

    @Override
    public MeDetailBean getMeDetail() {
        return meDetail;
    }

    @Override
    public void inviteFriends() {
        ifViewAttached(view -> {
            // TextUtils.isEmpty is true for both null and "", so only a non-empty invite link
            // opens the account view, passed with an empty second argument.
            if (!TextUtils.isEmpty(meDetail.getInviteBanners().getLink())) {
                view.showAccount(meDetail.getInviteBanners().getLink(), "");
            }
        });
    }

    @Override
    public void requestUserDetail() {

        // Action loading is shown from doOnSubscribe, so it appears when the request is
        // subscribed, and each outcome hides it before showing the user detail or the error
        // message.
        addDisposable(mInteractor.fetchUserDetail()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(LoadingToastView::showActionLoading);
                    }
                })
                .subscribeWith(new ResponseSubscriber<UserDetailBean>() {
                    @Override
                    protected void onSuccess(UserDetailBean responseData) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showUserDetail(responseData);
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

    @Override
    public void refreshData() {
        // Mode 1 makes applyLoadState hide plain loading when the fetch ends; refreshData shows no
        // indicator itself.
        loadMode = 1;
        requestMeDetail();
    }

    @Override
    public void requestMessageCounts() {
        ifViewAttached(view -> view.showDate(unreadLessons, unevaluated, unreadMessages));
    }

    private void applyLoadState(ProfileContracts.ProfileView profileView) {
        // Only modes 0 and 1 are ever assigned in this class; any other value would leave both
        // indicators as they are.
        switch (loadMode) {
            case 0:
                profileView.hideActionLoading();
                break;
            case 1:
                profileView.hideLoading();
                break;
            default:

                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void requestMeDetail() {
        // Both outcomes call applyLoadState first, so the indicator picked by loadMode is hidden
        // whether the fetch succeeds or fails.
        addDisposable(mInteractor.fetchMeDetail()
                .subscribeWith(new ResponseSubscriber<MeDetailBean>() {
                    @Override
                    protected void onSuccess(MeDetailBean meDetailBean) throws Exception {
                        ifViewAttached(view -> {
                            applyLoadState(view);
                            // The counts are stored inside the attached-view block, so a response
                            // that arrives with no view leaves the cached values unchanged; the
                            // third count is read from ActivityMessageUtil, not from the response.
                            unreadLessons = meDetailBean.getUnReadLesCount();
                            unevaluated = meDetailBean.getUnEvaluateCount();
                            unreadMessages = ActivityMessageUtil.countUnread();
                            // The grade badge shows the sum: for example, 2 unread lessons, 1
                            // unevaluated item and 3 unread messages give 6.
                            view.showGrade(unreadLessons + unevaluated + unreadMessages);
                            meDetail = meDetailBean;
                            view.showMeDetail(meDetail);
                            // meDetail is assigned before this check, so getMeDetail and
                            // inviteFriends already see the new data; only a logged-in user
                            // triggers the gray-flag request, otherwise the sign entry is disabled
                            // at once.
                            if (meDetail.isLogined()) {
                                loadSignGray();
                            } else {
                                view.setSignEnabled(false);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
                        // A failure keeps the previously cached counts and detail, but it shows
                        // the empty state and disables the sign entry.
                        ifViewAttached(view -> {
                            applyLoadState(view);
                            view.toast(error.getMessage());
                            view.showEmptyState();
                            view.setSignEnabled(false);
                        });
                    }
                }));
    }

    private void loadSignGray() {
        // The request body carries the user id read from UserInfoStore at call time, converted to
        // a string.
        FindGrayBody body = new FindGrayBody("SAOYISAO_GRAY",
                new FindGraymap("Android", String.valueOf(UserInfoStore.loadUserInfo().getUserId()), "3.1.0"));
        addDisposable(mInteractor.findGray(body)
                .subscribeWith(new ResponseSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean enabled) throws Exception {
                        // The returned flag directly enables or disables the sign entry; a failure
                        // disables it and shows the error.
                        ifViewAttached(view -> view.setSignEnabled(enabled));
                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(error.getMessage());
                            view.setSignEnabled(false);
                        });
                    }
                }));
    }

    /**
     * 重新加载个人信息
     */
    @Override
    public void initialize() {
        // requestMeDetail shows no loading itself, so initialize shows action loading first.
        // Mode 0 makes applyLoadState hide that same indicator.
        loadMode = 0;
        ifViewAttached(LoadingToastView::showActionLoading);
        requestMeDetail();
    }

    @Override
    public void findGray(String message) {
        // Sends the sign request; message is not part of the request and is only passed to
        // showMessage after a success.
        addDisposable(mInteractor.signTmall()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(LoadingToastView::showActionLoading);
                    }
                })
                .subscribeWith(new ResponseSubscriber<TmallSignBen>() {
                    @Override
                    protected void onSuccess(TmallSignBen responseData) throws Exception {
                        ifViewAttached(view -> {
                            // The result is cached for getTmallSign only when a view is attached
                            // at the time the request completes.
                            tmallSign = responseData;
                            view.hideActionLoading();
                            view.showMessage(message);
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
