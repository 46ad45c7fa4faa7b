/*
 * Implements the address model by turning each save into a Gson JsonObject of student fields and
 * sending it to KidsApiService.modifyStudent, so a request carries only the properties it sets.
 * Grade dictionary loads go to getGradeSubjectDict. Each network call is composed with
 * RxSchedulers.ioToMain() before it is returned to the caller.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ProvinceBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AddressContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddressModelImpl implements AddressContracts.AddressModel {
    private KidsApiService apiService;

    @Inject
    public AddressModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<List<ProvinceBean>>> fetchProvinces() {
        return null;
    }


    @Override
    public Observable<BaseResponseBean<Object>> saveArea(String province, String city, String area) {
        // The three region strings go as stuProv, stuCity and stuArea in one body, so all three
        // change in a single modifyStudent request instead of three separate ones.
        JsonObject body = new JsonObject();
        body.addProperty("stuProv", province);
        body.addProperty("stuCity", city);
        body.addProperty("stuArea", area);
        return apiService.modifyStudent(body).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> saveField(String fieldName, String value) {
        JsonObject body = new JsonObject();
        // The property name comes from the caller, so one method serves any string field. For
        // example, a fieldName of "a" with the value "b" gives the body {"a":"b"}.
        body.addProperty(fieldName, value);
        return apiService.modifyStudent(body).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGrades() {
        return apiService.getGradeSubjectDict().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> updateField(String stuGrade, long grade) {
        JsonObject body = new JsonObject();
        // Works like saveField, except that the value is a long, so Gson writes it as a JSON
        // number. For example, the name "stuGrade" with 3 gives {"stuGrade":3}, not
        // {"stuGrade":"3"}.
        body.addProperty(stuGrade, grade);
        return apiService.modifyStudent(body).compose(RxSchedulers.ioToMain());
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Returns the same KidsApiService instance the constructor received.
     */
    public KidsApiService getApiService() {
        return apiService;
    }
}
