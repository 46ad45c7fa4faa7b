package com.cyvozo.children.parents.am.database;

import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;

/**
 * Stores the list of file URLs in one text column as JSON.
 */
public class FileUrlConverter implements PropertyConverter<ArrayList<String>, String> {
    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        return GsonUtil.toArrayList(databaseValue, String.class);
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return GsonUtil.beanToString(entityProperty);
    }
}
