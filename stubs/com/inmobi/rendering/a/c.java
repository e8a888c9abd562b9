// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): the click manager that pings clicks.
package com.inmobi.rendering.a;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class c {
    public static final class Config {
        /** Retries after a failed ping. */
        public int a = 3;
        /** Ping timeout, seconds. */
        public int c = 60;
    }

    public static final Config j = new Config();
    static final String a_27 = "InMobi.ClickManager";

    final Context context;
    /** Told of every ping's outcome. */
    public PingListener listener = new PingListener();

    public c(Context context) {
        this.context = context;
    }

    public Thread pingOverHttp(String url, boolean followRedirects) {
        return started(new ClickPingHttpThread(this, url, followRedirects));
    }

    public Thread pingInWebView(String url, boolean followRedirects) {
        return started(new ClickPingWebViewThread(this, url, followRedirects));
    }

    public Thread pingOverHttp(String url, Map<String, String> params) {
        return started(new ClickPingHttpParamsThread(this, url, params));
    }

    private static Thread started(Thread thread) {
        thread.start();
        return thread;
    }

    static void access$27900(c owner, a click) throws java.io.UnsupportedEncodingException {
        if (click.inWebView) {
            new c$b(owner.context, owner.listener).a(click);
            return;
        }
        StringBuilder url = new StringBuilder(click.b);
        char sep = click.b.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<?, ?> e : click.params.entrySet()) {
            url.append(sep).append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            sep = '&';
        }
        for (int n = 0; n < click.retries; n++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url.toString()).openConnection();
                conn.setInstanceFollowRedirects(click.followRedirects);
                conn.setConnectTimeout(j.c * 1000);
                conn.setReadTimeout(j.c * 1000);
                int code = conn.getResponseCode();
                if (code >= 200 && code < 400) {
                    owner.listener.a(click);
                    return;
                }
            } catch (java.io.IOException ignored) {
                // counts as a failed try
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        owner.listener.b(click);
    }
}
