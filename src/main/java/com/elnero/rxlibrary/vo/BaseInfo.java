/*
 * Response envelope with a status code, message and payload; code 0 means success.
 */
package com.elnero.rxlibrary.vo;

public class BaseInfo<T> {

    public int code;
    public String message;
    public T data;
    private boolean isCache = false;

    /**
     * Builds a successful item flagged as cache; DataResource skips saving such items.
     */
    public static <V> BaseInfo<V> cache(V data) {
        BaseInfo<V> info = new BaseInfo<>();
        info.data = data;
        info.code = 0;
        info.isCache = true;
        return info;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    public boolean isCache() {
        return isCache;
    }
}
