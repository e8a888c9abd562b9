/*
 * Sleeps for c.j.c seconds on a background thread and then checks whether the page load watched by
 * its WebViewPingClient has finished. If not, it marks the request in val$a as timed out, posts
 * c$b$1$1$1$1 to val$b, and reports the failure through a_27.b.
 */
package com.inmobi.rendering.a;

import android.webkit.WebView;

final class WebViewTimeoutTask implements Runnable {
    final WebViewPingClient parent;
    final WebView view;

    WebViewTimeoutTask(WebViewPingClient parent, WebView view) {
        this.parent = parent;
        this.view = view;
    }
    @Override
    public final void run() {
        // Wait for the configured timeout (in seconds) before checking whether the page finished
        try {
            // The value is multiplied by 1000 because Thread.sleep takes milliseconds; for
            // example, c.j.c = 30 gives a 30000 ms wait. An interrupt cuts the wait short and the
            // check runs at once.
            Thread.sleep(c.j.c * 1000);
        } catch (InterruptedException interrupted) {
        }

        if (!this.parent.pageFinished.get()){
            // The flag is set before reporting so that a late onPageFinished sees it and does not
            // also report success.
            this.parent.outer.val$a.g.set(true);
            this.parent.outer.val$b.post(new c$b$1$1$1$1(this));
            this.parent.outer.this$0.a_27.b(this.parent.outer.val$a);
        }
    }
}
