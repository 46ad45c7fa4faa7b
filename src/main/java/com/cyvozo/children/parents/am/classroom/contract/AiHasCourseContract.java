/*
 * Declares the view, interactor and presenter for loading a single AiHasCourseBean.
 * fetchAiHasCourse returns it wrapped in BaseResponseBean. The view takes the whole bean as its
 * content rather than a list.
 */
package com.cyvozo.children.parents.am.classroom.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

public interface AiHasCourseContract {

    interface AiHasCourseView extends ContentLoadView<AiHasCourseBean>{

    }

    interface AiHasCourseInteractor extends Destroyable {

        Observable<BaseResponseBean<AiHasCourseBean>> fetchAiHasCourse();
    }

    interface AiHasCoursePresenter extends MvpPresenter<AiHasCourseView> {

        void loadAiHasCourse(boolean refresh);
    }
}
