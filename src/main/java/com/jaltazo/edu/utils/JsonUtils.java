/*
 * Parses server JSON replies into a JsonBean or JsonBeanStr by reading code and message, then a
 * result value or array. The array overloads build one instance of the bean class per element and
 * fill each declared field except _id through its same-named setter with the raw JSON value. The
 * overload taking an ImgHot list also gathers each element's nested imgHot array into the caller's
 * list through getImgHotList.
 */
package com.jaltazo.edu.utils;

import com.jaltazo.edu.bean.ImgHot;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.JsonBeanStr;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 获取JsonBean 列表
     *
     * @param jsonObject 包含列表的Json对象
     * @param name       列表字段名
     */
    public static <T> List<T> getImgHotList(JSONObject jsonObject, Class<T> cls,
                                            String name) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        List<T> result = new ArrayList<T>();
        try {
            // A missing key, or an element lacking one of the bean's fields, throws JSONException,
            // which is caught below, so the objects built before the error are returned.
            JSONArray jsonObjects = jsonObject.getJSONArray(name);
            for (int i = 0; i < jsonObjects.length(); i++) {
                // Elements are cast to JSONObject, so an array holding other values throws
                // ClassCastException out of the method.
                JSONObject object = (JSONObject) jsonObjects.opt(i);

                Field[] props = cls.getDeclaredFields();

                T obj = cls.newInstance();
                for (Field prop : props) {
                    String fieldName = prop.getName();
                    Class<?> fieldClass = prop.getType();

                    if (!"_id".equals(fieldName)) {// 因为_id是保留字段不能映射
                        Method method = cls.getDeclaredMethod("set"
                                        + AppUtils.capitalize(fieldName),
                                fieldClass);

                        // The value goes to the setter as the parser produced it, e.g. a number as
                        // Integer or Double, so it must fit the setter's parameter type or invoke
                        // throws IllegalArgumentException.
                        Object f = object.get(fieldName);
                        // JSONObject.NULL prints as "null", so both JSON null and the string
                        // "null" leave the field unset.
                        if (!f.toString().equals("null")) {
                            method.invoke(obj, new Object[]{f});
                        }
                    }
                }

                result.add(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Json解析
     */
    public static <T> JsonBean<T> getJsonBean(String response, Class<T> cls,
                                              List<ImgHot> imgHot) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        JsonBean<T> result = new JsonBean<T>();
        List<T> data = new ArrayList<T>();

        // code and message are required: if either is absent, JSONException reaches the caller
        // before the try below.
        JSONObject jsonObject = new JSONObject(response);
        // 设置返回码
        result.setCode(jsonObject.getInt("code"));
        // 提示显示
        result.setMessage(jsonObject.getString("message"));
        try {
            // If totalCount or result is missing, the exception is caught and the bean keeps only
            // code and message, with no result list set.
            result.setTotalCount(jsonObject.getInt("totalCount"));
            JSONArray jsonObjects = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonObjects.length(); i++) {
                JSONObject object = (JSONObject) jsonObjects.opt(i);

                Field[] props = cls.getDeclaredFields();

                T obj = cls.newInstance();
                for (Field prop : props) {
                    String fieldName = prop.getName();
                    Class<?> fieldClass = prop.getType();

                    if (!"_id".equals(fieldName)) {// 因为_id是保留字段不能映射
                        Method method = cls.getDeclaredMethod("set"
                                        + AppUtils.capitalize(fieldName),
                                fieldClass);

                        Object f = object.get(fieldName);
                        if (!f.toString().equals("null")) {
                            method.invoke(obj, new Object[]{f});
                        }
                    }
                }
                data.add(obj);
                // An element without an imgHot array adds nothing here, because getImgHotList
                // catches that error and returns an empty list.
                imgHot.addAll(getImgHotList(object, ImgHot.class, "imgHot"));
            }
            // setResult runs only after every element parsed, so one bad element discards the
            // whole list, unlike getImgHotList.
            result.setResult(data);

        } catch (JSONException e) {
            System.out.println("====Json data parse error!");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @param isCut    是否进行数据裁剪 true 裁剪
     * @param cutCount 裁剪返回条目
     */
    public static <T> JsonBean<T> getJsonBean(String response, Class<T> cls,
                                              boolean isCut, Integer cutCount) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        JsonBean<T> result = new JsonBean<T>();
        List<T> data = new ArrayList<T>();

        JSONObject jsonObject = new JSONObject(response);
        // 设置返回码
        result.setCode(jsonObject.getInt("code"));
        // 提示显示
        result.setMessage(jsonObject.getString("message"));
        // Errors in this block are swallowed without output, so a missing totalCount or result
        // yields a bean with only code and message.
        try {
            result.setTotalCount(jsonObject.getInt("totalCount"));
            JSONArray jsonObjects = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonObjects.length(); i++) {
                JSONObject object = (JSONObject) jsonObjects.opt(i);

                Field[] props = cls.getDeclaredFields();

                T obj = cls.newInstance();
                for (Field prop : props) {
                    String fieldName = prop.getName();
                    Class<?> fieldClass = prop.getType();

                    if (!"_id".equals(fieldName)) {// 因为_id是保留字段不能映射
                        Method method = cls.getDeclaredMethod("set"
                                        + AppUtils.capitalize(fieldName),
                                fieldClass);

                        Object f = object.get(fieldName);
                        if (!f.toString().equals("null")) {
                            method.invoke(obj, new Object[]{f});
                        }
                    }
                }


                // Elements past the cut are still built but not kept: with cutCount 3 and five
                // elements, only indices 0, 1 and 2 are added. A null cutCount keeps all of them.
                if (isCut && cutCount != null) {
                    if (i < cutCount)
                        data.add(obj);
                } else {
                    data.add(obj);// 如果不裁剪
                }
            }
            result.setResult(data);

        } catch (JSONException e) {
        }

        return result;
    }

    public static JsonBeanStr getJsonBean(String response) throws JSONException {
        JsonBeanStr result = new JsonBeanStr();

        JSONObject jsonObject = new JSONObject(response);
        // 设置返回码
        result.setCode(jsonObject.getInt("code"));
        // 提示显示
        result.setMessage(jsonObject.getString("message"));
        try {
            // result is read as a string; when it is absent the exception is ignored and the
            // bean's result stays at its default.
            result.setResult(jsonObject.getString("result"));
        } catch (Exception e) {

        }

        return result;
    }

}
