/*
 * Activity-scoped AiCourseListInteractor that returns a fixed list of three course items built in
 * memory. The list is wrapped in a response with code 0 and emitted once through Observable.just.
 * Each call builds new objects, and onDestroy has nothing to release.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class FakeCourseListDataSource implements AiCourseListContract.AiCourseListInteractor {
    private KidsApiService apiService;

    @Inject
    public FakeCourseListDataSource(KidsApiService apiService) {
        this.apiService = apiService;
    }

    // 返回本地构造的示例数据，不请求接口
    @Override
    public Observable<BaseResponseBean<List<AiHasCourseBean.AiCourseItem>>> fetchAiCourseList() {
        // The response wraps the item list directly rather than an AiHasCourseBean, so there is no
        // bought count or second list here.
        BaseResponseBean<List<AiHasCourseBean.AiCourseItem>> response = new BaseResponseBean<>();
        response.setCode(0);
        // Each of the three items records 2 learned of 21 total with the same image URL and
        // differs only in its title; hasLearnNum is written twice with the same value.
        AiHasCourseBean.AiCourseItem item = new AiHasCourseBean.AiCourseItem();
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
        // Subscribers receive the items in insertion order: item, item1, item2.
        List<AiHasCourseBean.AiCourseItem> hasCourseItemList = new ArrayList<>();
        hasCourseItemList.add(item);
        hasCourseItemList.add(item1);
        hasCourseItemList.add(item2);
        response.setData(hasCourseItemList);
        // No scheduler is applied, so the single emission and the completion happen during
        // subscribe.
        return Observable.just(response);
    }

    @Override
    public void onDestroy() {

    }
}
