/*
 * Lets greenDAO keep a list of course document beans in a single text column: the list is written
 * as a JSON string through GsonUtil and read back as an ArrayList of the same bean type.
 */
package com.cyvozo.children.parents.am.database;

import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDocConverter implements PropertyConverter<List<CourseBackPlayBean.CourseDocBean>, String>, Serializable {
    @Override
    public ArrayList<CourseBackPlayBean.CourseDocBean> convertToEntityProperty(String databaseValue) {
        return GsonUtil.toArrayList(databaseValue, CourseBackPlayBean.CourseDocBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<CourseBackPlayBean.CourseDocBean> entityProperty) {
        return GsonUtil.beanToString(entityProperty);
    }
}
