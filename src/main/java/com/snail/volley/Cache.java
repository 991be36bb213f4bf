package com.snail.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    /**
     * 初始化缓存
     */
    public abstract void initialize();

    /**
     * 获取数据
     *
     * @param key 缓存Key
     * @return An {@link Entry} 或者 null.
     */
    public abstract Entry get(String key);

    /**
     * 将返回给的数据存入缓存
     *
     * @param key   缓存Key
     * @param entry 缓存数据
     */
    public abstract void put(String key, Entry entry);

    /**
     * 使指定数据失效，以便下次重新获取.
     *
     * @param key        Cache key
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
    public abstract void invalidate(String key, boolean fullExpire);

    /**
     * 删除指定数据.
     *
     * @param key Cache key
     */
    public abstract void remove(String key);

    /**
     * 清空缓存
     */
    public abstract void clear();

    /**
     * 缓存数据的内容与标头，从一个HTTP响应
     */
    public static class Entry {
        /**
         * HTTP响应主体
         */
        public byte[] data;

        /**
         * HTTP 响应的 ETag.
         */
        public String etag;

        /**
         * HTTP 响应的 date.
         */
        public long serverDate;

        /**
         * 缓存过期时间 (in milliseconds).
         */
        public long ttl;

        /**
         * 软超时，更新缓存数据.
         */
        public long softTtl;

        /**
         * 响应头
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * 判断缓存数据是否过期
         */
        public boolean isExpired() {
            // ttl is an absolute time in epoch milliseconds, not a duration. The default 0 is
            // always expired.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * 判断缓存数据是否需要更新
         */
        public boolean refreshNeeded() {
            // softTtl is also absolute. Between softTtl and ttl the entry wants a refresh but is
            // not yet expired.
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
