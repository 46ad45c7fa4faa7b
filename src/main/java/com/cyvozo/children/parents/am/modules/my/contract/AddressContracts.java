/*
 * Declares the MVP contract for editing a student's address, grade and other detail fields. The
 * model returns Observables that save one string field, one numeric field, or the province, city
 * and area together, and that load the grade dictionary and the province list. The presenter takes
 * picker, dialog and date input from the screen and reports chosen values back through the view's
 * show methods, with showError for failures.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ProvinceBean;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface AddressContracts {
    interface AddressModel extends Destroyable {

        Observable<BaseResponseBean<Object>> updateField(String fieldName, long valueId);
        Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGrades();

        Observable<BaseResponseBean<Object>> saveField(String fieldName, String value);
        Observable<BaseResponseBean<List<ProvinceBean>>> fetchProvinces();

        Observable<BaseResponseBean<Object>> saveArea(String province, String city, String area);
    }

    interface AddressView extends MvpLoadingView{
        /**
         * Nested lists for a three-level picker: provinces at the top, then one more ArrayList
         * layer for city names and two more layers for area names.
         */
        void showAddressOptions(List<ProvinceBean> options1Items, List<ArrayList<String>> options2Items, List<ArrayList<ArrayList<String>>> options3Items);
        void showGradeList(List<String> mGradeList);

        void showCity(String field);
        void showArea(String field);
        void showGradeName(String field);
        void showField(String field);
        void showError(String errorMsg);

    }
    interface AddressPresenter extends MvpPresenter<AddressView> {

        void saveUserDetail(UserDetailBean userDetail);
        void showPicker(Context context);
        void showSelectDialog(FragmentActivity activity, String title);
        void onPickerShow();
        void setBirthday(Date date);
        /**
         * Takes the date as three separate ints, unlike setBirthday, which takes a Date.
         */
        void setDate(int year, int month, int day);
        void selectProvince(int options1);
        void selectCity(int options2);
    }

}
