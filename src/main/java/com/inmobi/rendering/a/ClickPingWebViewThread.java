/*
 * Same flow as ClickPingHttpThread, but it builds the a with true as the third argument before
 * handing it to the owning c through access$27900.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

public final class ClickPingWebViewThread extends Thread {
    public ClickPingWebViewThread(c owner, String url, boolean followRedirects) {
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
            a click = new a(this.url, this.followRedirects, true, c.j.a + 1);
            c.access$27900(this.outer, click);
        } catch (Exception exception) {
        }
    }
    final c outer;
    final String url;
    final boolean followRedirects;
}
