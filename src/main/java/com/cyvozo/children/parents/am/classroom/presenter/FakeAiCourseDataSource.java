/*
 * Activity-scoped AiHasCourseInteractor that answers fetchAiHasCourse with a fixed response built
 * in memory. It creates five course items, puts three in the bought list and two in the
 * more-courses list, sets the bought count to 20 and the code to 0, and emits the result once
 * through Observable.just. onDestroy has nothing to release.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class FakeAiCourseDataSource implements AiHasCourseContract.AiHasCourseInteractor {
    private KidsApiService apiService;

    @Inject
    public FakeAiCourseDataSource(KidsApiService apiService) {
        this.apiService = apiService;
    }

    // 返回本地构造的示例数据，不请求接口
    @Override
    public Observable<BaseResponseBean<AiHasCourseBean>> fetchAiHasCourse() {
        // The code is fixed at 0 on every call.
        BaseResponseBean<AiHasCourseBean> response = new BaseResponseBean<>();
        response.setCode(0);
        AiHasCourseBean.AiCourseItem item = new AiHasCourseBean.AiCourseItem();
        // The first three items share one pattern: 2 learned of 21 total, the same image URL, a
        // distinct title; hasLearnNum is written twice with the same value, so the second write
        // changes nothing.
        item.setHasLearnNum(2);
        item.setTitle("电视剧安徽的卡萨静待花开江安河刷卡机");
        item.setTotalNum(21);
        item.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        item.setHasLearnNum(2);
        AiHasCourseBean.AiCourseItem item1 = new AiHasCourseBean.AiCourseItem();
        item1.setHasLearnNum(2);
        item1.setTitle("广东省广东省广东省公司的广东省");
        item1.setTotalNum(21);
        item1.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        item1.setHasLearnNum(2);
        AiHasCourseBean.AiCourseItem item2 = new AiHasCourseBean.AiCourseItem();
        item2.setHasLearnNum(2);
        item2.setTitle("范德萨范德萨范德萨范德萨");
        item2.setTotalNum(21);
        item2.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        item2.setHasLearnNum(2);
        AiHasCourseBean.AiCourseItem item3 = new AiHasCourseBean.AiCourseItem();
        // Unlike the others, item3 sets a studying count but no total count, so its total stays at
        // the AiCourseItem default.
        item3.setTitle("大萨达撒多撒多撒");
        item3.setStudyingNum(22221);
        item3.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        item3.setHasLearnNum(2);
        AiHasCourseBean.AiCourseItem item4 = new AiHasCourseBean.AiCourseItem();
        // item4 carries both a studying count and the total of 21.
        item4.setStudyingNum(1231322);
        item4.setTitle("大萨达撒");
        item4.setTotalNum(21);
        item4.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        item4.setHasLearnNum(2);
        AiHasCourseBean aiHasCourseBean = new AiHasCourseBean();
        // The bought count of 20 is set on its own and is not derived from the three items listed.
        aiHasCourseBean.setHasBoughtNum(20);
        List<AiHasCourseBean.AiCourseItem> hasCourseItemList = new ArrayList<>();
        hasCourseItemList.add(item);
        hasCourseItemList.add(item1);
        hasCourseItemList.add(item2);
        List<AiHasCourseBean.AiCourseItem> moreCourseItemList = new ArrayList<>();
        moreCourseItemList.add(item3);
        moreCourseItemList.add(item4);
        // Each call builds new lists and items, so changes a caller makes to them do not carry
        // into later calls.
        aiHasCourseBean.setHasCourses(hasCourseItemList);
        aiHasCourseBean.setMoreCourses(moreCourseItemList);
        response.setData(aiHasCourseBean);
        // Observable.just emits the response once and completes during subscribe on the
        // subscribing thread, since no scheduler is applied.
        return Observable.just(response);
    }

    @Override
    public void onDestroy() {

    }
}
