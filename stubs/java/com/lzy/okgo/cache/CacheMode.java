/* Stand-in for OkGo's cache modes (see OkGo.java). No cache is kept: every mode requests. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE, FIRST_CACHE_THEN_REQUEST
}
