// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): the telemetry sink; events are logged.
package com.inmobi.commons.core.a;

import android.util.Log;

public final class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(com.inmobi.commons.core.e.a event) {
        Log.e("InMobi", "SDK error", event.error);
    }
}
