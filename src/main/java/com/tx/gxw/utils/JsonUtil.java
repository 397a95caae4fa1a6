/*
 * Thin wrappers around one shared Gson instance. They turn objects into JSON, and turn JSON
 * strings, JsonObject trees or TypeToken-described types back into objects.
 */
package com.tx.gxw.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class JsonUtil {
    private static Gson mGson = new Gson();

    /**
     * 把一个类型的对象转为一个json
     *
     * @param <T>    - 可以转换任何泛型对象
     */
    public static <T> String toJson(T object) {

        return mGson.toJson(object);

    }

    /**
     * json -> 把一个json转为特定的对象
     *
     * @param <T>      - 可以转换任何泛型对象
     */
    public static <T> T toBean(String json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json,classOfT);
    }

    /**
     * 把一个JsonObject转化为一个对象
     *
     * @param <T>      - 可以转换任何泛型对象
     */
    public static <T> T jobjToBean(JsonObject json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * The TypeToken keeps generic parameters, so new TypeToken<List<Foo>>(){} yields Foo elements
     * where a raw List class would yield maps.
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        return mGson.fromJson(json, token.getType());
    }



}
