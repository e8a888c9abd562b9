/*
 * Runs on its own thread. It gives a new h to com.inmobi.commons.core.configs.b.a().a and stops
 * early when that object's g flag is true. Otherwise it builds an a from the URL, the parameter
 * map, a fixed true flag and c.j.a plus one, and passes it to the owning c through access$27900.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class ClickPingHttpParamsThread extends Thread {
    ClickPingHttpParamsThread(c owner, String url, Map params) {
        this.outer = owner;
        this.url = url;
        this.params = params;
        this.inWebView = true;
    }
    @Override
    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b.a().a(config, null);
            if (config.g) return;
            a click = new a(this.url, this.params, this.inWebView, c.j.a + 1);
            c.access$27900(this.outer, click);
        } catch (Exception exception) {
            // Any exception from the config call, the construction or the hand-off is wrapped and
            // passed to the commons reporter, so it does not end the thread with an uncaught
            // error.
            com.inmobi.commons.core.a.a.a().a(new com.inmobi.commons.core.e.a(exception));
        }
    }
    final c outer;
    final String url;
    final Map params;
    final boolean inWebView;
}
