package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

/**
 * Same as ClickPingHttpThread except that a receives true as its third argument.
 */
public final class ClickPingWebViewThread extends Thread {
    public ClickPingWebViewThread(c owner, String str, boolean bool) {
        this.outer = owner;
        this.url = str;
        this.followRedirects = bool;
    }
    @Override
    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b.a().a(config, null);
            // No click is built when config.g is set; the thread just ends.
            if (config.g) return;
            a click = new a(this.url, this.followRedirects, true, c.j.a + 1);
            String tag = c.a_27;
            new StringBuilder("Received click (").append(click.b).append(") for pinging in WebView");
            c.access$27900(this.outer, click);
            return;
        } catch (Exception exception) {
            String tag = c.a_27;
            new StringBuilder("SDK encountered unexpected error in pinging click over WebView; ").append(exception.getMessage());
            return;
        }
    }
    final c outer;
    final String url;
    final boolean followRedirects;
}
