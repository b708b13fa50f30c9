/*
 * A process-wide map from cache key to response text, reached through the single Store instance;
 * get and put synchronize on it, and no entry is ever removed.
 */
package com.telsatec.client.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口返回内容的内存缓存，键为请求的缓存键（地址的摘要）
 */
public class ResponseCache {

    public static class Store {

        private static final Store instance = new Store();
        private final Map<String, String> entries = new HashMap<String, String>();

        public static Store getInstance() {
            return instance;
        }

        public synchronized String get(String key) {
            // Null when nothing was stored under key.
            return entries.get(key);
        }

        public synchronized void put(String key, String value) {
            entries.put(key, value);
        }
    }
}
