/*
 * Declares the MVP contract for the profile screen. The model loads user detail and me detail,
 * sends a FindGrayBody and gets back a Boolean, and requests a TmallSignBen. The presenter starts
 * with initialize, refreshes data, asks for message counts and user detail, and exposes a
 * MeDetailBean and a TmallSignBen through getters. The view shows account text as a masked phone
 * and name, the detail beans, the grade as a resource id and three date ints, and it can enable or
 * disable signing.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.MeDetailBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface ProfileContracts {
    interface ProfileModel extends Destroyable {

        Observable<BaseResponseBean<UserDetailBean>> fetchUserDetail();
        Observable<BaseResponseBean<MeDetailBean>> fetchMeDetail();

        Observable<BaseResponseBean<Boolean>> findGray(FindGrayBody findGrayBody);
        Observable<BaseResponseBean<TmallSignBen>> signTmall();
    }

    interface ProfileView extends MvpLoadingView {
        void showAccount(String maskPhone, String maskName);
        void showMeDetail(MeDetailBean bean);
        void showUserDetail(UserDetailBean userDetail);

        void showGrade(int resId);
        void showDate(int day, int calendar, int reservationDate);

        void setSignEnabled(boolean isEnable);

        void showEmptyState();

        void showMessage(String message);

        void hideLoading();

    }

    interface ProfilePresenter extends MvpPresenter<ProfileView> {
        void initialize();
        void requestMessageCounts();

        void inviteFriends();
        void requestUserDetail();

        MeDetailBean getMeDetail();
        TmallSignBen getTmallSign();

        void refreshData();
        void findGray(String tmallSign);
    }

}
