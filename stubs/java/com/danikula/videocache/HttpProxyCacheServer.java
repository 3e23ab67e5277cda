// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local proxy runs here, so each url is
// played as it is, nothing is ever cached, and no listener is ever told of a cache.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    public void registerCacheListener(CacheListener listener, String url) {
    }

    public void unregisterCacheListener(CacheListener listener) {
    }
}
