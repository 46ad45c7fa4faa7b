/*
 * Converts between JSON text and Java objects through Gson. beanToString and toBean use one shared
 * instance, built once with the date pattern yyyy-MM-dd HH:mm:ss. toList and toArrayList describe
 * a List of the given element class with ParameterizedTypeImpl and parse it with a new default
 * Gson, so that date pattern does not apply to them. Each method returns null while the shared
 * instance is null.
 */
package com.cyvozo.children.parents.am.modules.video.signal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * json与实体转化工具
 *
 */
public class GsonUtil {

    /**
     * Created in the static initializer; the null checks in the methods only guard this field and
     * never create it later.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
        }
    }

    private GsonUtil() {
    }

    /**
     * 将Bean转化成string
     */
    public static String beanToString(Object object) {
        String gsonString = null;
        if (gson != null) {
            // For a null object Gson writes the JSON literal null, so the result is still a
            // non-null string.
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将String 转换Bean
     */
    public static <T> T toBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 将string 转化成List<String>
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // For a bean class this describes List of that class, so Gson builds each array
            // element as an instance of it instead of a generic map.
            ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(cls);
            list = new Gson().fromJson(json, parameterizedType);
        }
        return list;
    }

    /**
     * 将string 转化成ArrayList<String>
     */
    public static <T> ArrayList<T> toArrayList(String json, Class<T> cls) {
        ArrayList<T> list = null;
        if (gson != null) {
            ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(cls);
            Gson gson1 = new Gson();
            list = gson1.fromJson(json, parameterizedType);
        }
        return list;
    }


    /*
     * Type主要有四种：ParameterizedType、TypeVariable、Class、GenericArrayType
     *
     * 1、ParameterizedType：参数化类型，即泛型
     * 2、GenericArrayType：元素类型是参数化类型或者类型变量的数组类型
     * 3、TypeVariable：各种类型变量的公共父接口
     * 4、WildcardType：表示一种通配符类型表达式
     *
     * 使用类型参数实现一个接口，这个接口必须继承自ParameterizedType，并在接口中定义获取实际的类型参数方法
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Exactly one type argument, the element class given to the constructor.
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            // The raw type is always List and the owner below is null, so this only ever describes
            // a top-level List of clazz.
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
