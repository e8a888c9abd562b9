// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): one click to ping.
package com.inmobi.rendering.a;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a {
    final String b;
    final Map<?, ?> params;
    final AtomicBoolean g = new AtomicBoolean(false);
    /** Pages other than the click's own URL may load in the WebView. */
    final boolean i;
    final boolean inWebView;
    final boolean followRedirects;
    final int retries;

    /** A click on a URL; one that follows redirects also lets the WebView go to other URLs. */
    a(String url, boolean followRedirects, boolean inWebView, int retries) {
        this.b = url;
        this.params = Collections.emptyMap();
        this.followRedirects = followRedirects;
        this.i = followRedirects;
        this.inWebView = inWebView;
        this.retries = retries;
    }

    /** A click with query parameters: always a GET over HTTP, the flag says whether to follow redirects. */
    a(String url, Map<?, ?> params, boolean followRedirects, int retries) {
        this.b = url;
        this.params = params == null ? Collections.emptyMap() : params;
        this.followRedirects = followRedirects;
        this.i = false;
        this.inWebView = false;
        this.retries = retries;
    }
}
