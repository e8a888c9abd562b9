// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): pings clicks in a WebView.
package com.inmobi.rendering.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class c$b {
    final Context context;
    final PingListener a_27;

    c$b(Context context, PingListener listener) {
        this.context = context;
        this.a_27 = listener;
    }

    /** Loads the click in a new WebView on the main looper. */
    void a(a click) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new c$b$1(this, click, handler));
    }
}
