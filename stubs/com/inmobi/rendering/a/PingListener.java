// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): hears how a click ping ended
// (logged by default; override to act on it).
package com.inmobi.rendering.a;

import android.util.Log;

public class PingListener {
    /** The click was pinged. */
    public void a(a click) {
        Log.d(c.a_27, "Pinged click " + click.b);
    }

    /** Pinging the click failed. */
    public void b(a click) {
        Log.d(c.a_27, "Failed to ping click " + click.b);
    }
}
