package com.cyvozo.lib_common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 浅拷贝，null 得到空列表
     */
    public static <T> List<T> copy(Collection<T> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /**
     * 以分隔符连接各元素，null 或空集合得到 ""
     */
    public static String join(Collection<?> collection, char separator) {
        if (isEmpty(collection)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object o : collection) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(o);
        }
        return sb.toString();
    }
}
