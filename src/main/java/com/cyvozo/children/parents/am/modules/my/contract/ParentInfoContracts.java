/*
 * Declares the MVP contract for editing a parent's details. The model fetches a ParentBean and
 * saves it with a code and a parent name. The presenter takes the view's events, such as relation
 * clicks, relation and gender choices, name entry, code requests and save, and answers with the
 * view's show methods for the parent, the relation and grade lists, name, phone, relation and
 * toast text.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ParentBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface ParentInfoContracts {
    interface ParentInfoModel extends Destroyable {

        Observable<BaseResponseBean<Object>> saveParent(String code, String parentsName);
        Observable<BaseResponseBean<ParentBean>> fetchParent();
    }

    interface ParentInfoView extends MvpLoadingView {
        void showParent(ParentBean parent);

        void showRelations(List<String> relations);
        void showGrades(List<String> grades);

        void showName(String name);
        void showPhone(String parentMobile);
        void showRelation(String relation);

        void showToast(String msg);
    }

    interface ParentInfoPresenter extends MvpPresenter<ParentInfoView> {
        void loadParent();

        void setParent(ParentBean parent);

        void onRelationClick();

        /**
         * Both selections arrive as list positions, not values, so they have to index the lists
         * the view was given.
         */
        void selectRelation(int pos);
        void selectGender(int pos);

        /**
         * Pairs with the view's showName(name).
         */
        void setName(String name);

        void requestCode();

        void onSaveClick();
    }

}
