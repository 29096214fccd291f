/*
 * Thin wrappers over fastjson's JSON that turn text into an object of a given class and back.
 */
package alnonor.app.base.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /**
     * Null or empty text gives null.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
