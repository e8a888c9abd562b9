/*
 * Runs on its own thread and stops early when the g flag of a new h is true after it goes through
 * the configs call. Otherwise it builds an a from the URL and the redirect flag, with false as the
 * third argument, and passes it to the owning c.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

public final class ClickPingHttpThread extends Thread {
    public ClickPingHttpThread(c owner, String url, boolean followRedirects) {
        this.outer = owner;
        this.url = url;
        this.followRedirects = followRedirects;
    }
    @Override
    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b.a().a(config, null);
            if (config.g) return;
            // The third argument is false here and true in ClickPingWebViewThread; that is the
            // only difference between the two run methods.
            a click = new a(this.url, this.followRedirects, false, c.j.a + 1);
            c.access$27900(this.outer, click);
        } catch (Exception exception) {
        }
    }
    final c outer;
    final String url;
    final boolean followRedirects;
}
