/*
 * Watches one page load in a WebView and reports the outcome to this$0.a_27 for the request held
 * in val$a. Each page start resets the state and launches a WebViewTimeoutTask. A clean finish
 * calls a_27.a. Any load or HTTP error calls a_27.b, and a timeout found by the task does the
 * same. The URL-loading callbacks decide whether navigation away from val$a.b is allowed.
 */
package com.inmobi.rendering.a;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

final class WebViewPingClient extends WebViewClient {
    WebViewPingClient(c$b$1 owner) {
        this.outer = owner;
    }
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // State is replaced on every page start, so a new load begins as unfinished and
        // error-free; pageFinished stays null until the first start.
        this.pageFinished = new AtomicBoolean(false);
        this.hasError = false;
        // The watcher runs on a separate thread so its sleep does not block the WebView's UI
        // thread.
        new Thread(new WebViewTimeoutTask(this, view)).start();
    }
    @Override
    public final void onPageFinished(WebView view, String url) {
        this.pageFinished.set(true);
        // Success is reported only when no error callback fired and the timeout task has not
        // already set val$a.g; otherwise a timed-out or failed load would also count as a success.
        if (!this.hasError && !this.outer.val$a.g.get())
            this.outer.this$0.a_27.a(this.outer.val$a);
    }
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Setting hasError first stops the later onPageFinished from also reporting success for
        // the same load.
        this.hasError = true;
        this.outer.this$0.a_27.b(this.outer.val$a);
    }
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        this.hasError = true;
        this.outer.this$0.a_27.b(this.outer.val$a);
    }
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        this.hasError = true;
        this.outer.this$0.a_27.b(this.outer.val$a);
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView from loading the URL. Below Lollipop this overload
        // always allows loading; from Lollipop on, navigation is blocked only when val$a.i is
        // false and the target differs from val$a.b.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !this.outer.val$a.i && !request.getUrl().toString().equals(this.outer.val$a.b);
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Same rule for the string overload: when val$a.i is false, any URL other than val$a.b,
        // such as a redirect target, is not loaded.
        return !this.outer.val$a.i && !url.equals(this.outer.val$a.b);
    }
    /**
     * Written on the UI thread and read by the timeout thread, so it is atomic.
     */
    AtomicBoolean pageFinished;
    boolean hasError;
    final c$b$1 outer;
}
