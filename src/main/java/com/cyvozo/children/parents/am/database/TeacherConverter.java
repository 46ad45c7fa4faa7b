package com.cyvozo.children.parents.am.database;

import com.cyvozo.children.parents.am.db.entity.TeacherBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the teacher in one text column as JSON.
 */
public class TeacherConverter implements PropertyConverter<TeacherBean, String> {
    @Override
    public TeacherBean convertToEntityProperty(String databaseValue) {
        return GsonUtil.toBean(databaseValue, TeacherBean.class);
    }

    @Override
    public String convertToDatabaseValue(TeacherBean entityProperty) {
        return GsonUtil.beanToString(entityProperty);
    }
}
