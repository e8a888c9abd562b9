// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): loads one click in a WebView.
package com.inmobi.rendering.a;

import android.os.Handler;
import android.webkit.WebView;

final class c$b$1 implements Runnable {
    final c$b this$0;
    final a val$a;
    final Handler val$b;
    WebView view;

    c$b$1(c$b owner, a click, Handler handler) {
        this.this$0 = owner;
        this.val$a = click;
        this.val$b = handler;
    }

    @Override
    public void run() {
        view = new WebView(this$0.context);
        view.setWebViewClient(new WebViewPingClient(this));
        view.loadUrl(val$a.b);
    }
}
