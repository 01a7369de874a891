/*
 * Maps database rows to beans by reflection: for each row a new instance is made through the
 * no-argument constructor, and every declared field except _id is filled through its setter from
 * the column of the same name.
 */
package com.jaltazo.edu.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

/**
 * dbModel 拆分字段 封装单个对象
 */
public class DbModelUtils {


    /**
     * 将DbModel 列表按字段转换成对象列表
     */
    public static <T>List<T> getBeanList(List<DbModel> dbModels, Class<T> cls) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        List<T> result = new ArrayList<T>();
        for (int i = 0; i < dbModels.size(); i++) {
            DbModel dbModel = dbModels.get(i);

            Field[] props = cls.getDeclaredFields();

            T obj = cls.newInstance();
            for (Field prop : props) {
                String fieldName = prop.getName();
                Class<?> fieldClass = prop.getType();

                if (!"_id".equals(fieldName)) {// 因为_id是保留字段不能映射
                    // The setter must be declared on cls itself with exactly the field's type,
                    // e.g. field age of type int needs setAge(int); otherwise
                    // NoSuchMethodException aborts the whole list.
                    Method method = cls.getDeclaredMethod("set" + AppUtils.capitalize(fieldName), fieldClass);

                    String clsName = fieldClass.getSimpleName();

                    Object f = dbModel.getString(fieldName);
                    // A missing column or the literal text "null" leaves the field at its default
                    // value.
                    if (f != null && !"null".equals(f.toString())) {

                        // Only these five primitive type names are parsed, e.g. "12" becomes
                        // Integer 12 for an int field; any other field type receives the raw
                        // string.
                        if ("int".equals(clsName)) {
                            f = Integer.valueOf(f.toString());
                        } else if ("long".equals(clsName)) {
                            f = Long.valueOf(f.toString());
                        } else if ("float".equals(clsName)) {
                            f = Float.valueOf(f.toString());
                        } else if ("boolean".equals(clsName)) {
                            f = Boolean.valueOf(f.toString());
                        } else if ("double".equals(clsName)) {
                            f = Double.valueOf(f.toString());
                        }

                        method.invoke(obj, new Object[]{f});
                    }
                }
            }

            result.add(obj);
        }

        return result;
    }


}
