/*
 * Groups the view, presenter and interactor interfaces of the auto-detect screen, each interactor
 * call returning an RxJava Observable and each view callback naming one outcome. Most interactor
 * results wrap their payload in BaseResponseBean, and both the envelope and the payload are
 * nullable.
 */
package com.cyvozo.children.parents.am.modules.autodetect

import androidx.fragment.app.FragmentActivity

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.api.bean.AdFruitBean
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.contract.Destroyable
import com.cyvozo.lib_common.base.contract.MvpLoadingView

import io.reactivex.Observable

interface AutoDetectContract {

    interface IView : MvpLoadingView {

        fun onLocalGameStart()

        fun onEmptyLocalGame(zmlBean: com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean)

        /**
         * Receives both the downloaded ManiFest and the ZmlBean it belongs to, so the view has the
         * lesson data and its download info together.
         */
        fun onLocalGameDownLoad(maniFest: com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest, zmlBean: com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean)

        fun onAdFruitReceived(bean: com.cyvozo.children.parents.am.api.bean.AdFruitBean)

        fun onGetZmlLessonFail()

        fun permissionNotGranted()
    }

    interface IPresenter : MvpPresenter<AutoDetectContract.IView> {

        fun requestPermission(activity: FragmentActivity)

        /**
         * 获取广告课件
         */
        fun getAdCourseWare()

        /**
         * Takes a raw URL string, the same input as Interactor.getZmgDownloadInfo.
         */
        fun getZmgDownloadInfo2(url : String)

        fun saveAdResult(body: com.cyvozo.children.parents.am.api.bean.AdResultBody)

        /**
         * Takes only a lesson id, while Interactor.getAdFruit expects a full AdFruitBody.
         */
        fun getAdFruit(lessonId: String)

    }

    interface Interactor : Destroyable {
        /**
         * 获取广告果实
         */
        fun getAdFruit(body: com.cyvozo.children.parents.am.api.bean.AdFruitBody): Observable<BaseResponseBean<AdFruitBean?>?>

        fun saveAdResult(body: com.cyvozo.children.parents.am.api.bean.AdResultBody): Observable<BaseResponseBean<Boolean?>?>

        /**
         * Unlike the other three calls, the ManiFest comes back bare, with no BaseResponseBean
         * envelope and a non-null type.
         */
        fun getZmgDownloadInfo(url: String): Observable<com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest>

        /**
         * Takes no arguments; callers must handle a null envelope as well as a null ZmlBean inside
         * it.
         */
        fun getAdCourseWare(): Observable<BaseResponseBean<com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean?>?>

    }
}
