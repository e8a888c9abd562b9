package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

/**
 * Like ClickPingHttpThread, but the click is built from a parameter map and inWebView is always
 * true.
 */
final class ClickPingHttpParamsThread extends Thread {
    ClickPingHttpParamsThread(c owner, String str, Map map) {
        this.outer = owner;
        this.url = str;
        this.params = map;
        this.inWebView = true;
    }
    @Override
    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b.a().a(config, null);
            if (config.g) return;
            a click = new a(this.url, this.params, this.inWebView, c.j.a + 1);
            String tag = c.a_27;
            new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
            c.access$27900(this.outer, click);
            return;
        } catch (Exception exception) {
            String tag = c.a_27;
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(exception.getMessage());
            com.inmobi.commons.core.a.a.a().a(new com.inmobi.commons.core.e.a(exception));
            return;
        }
    }
    final c outer;
    final String url;
    final Map params;
    final boolean inWebView;
}
