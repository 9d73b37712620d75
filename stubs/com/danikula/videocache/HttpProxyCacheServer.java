// Stand-in for danikula's AndroidVideoCache HttpProxyCacheServer (not served by any registry):
// the app only constructs it, so it just keeps the application context it was made with.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private final Context context;

    public HttpProxyCacheServer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
