// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): stops a timed-out WebView ping.
package com.inmobi.rendering.a;

final class c$b$1$1$1$1 implements Runnable {
    final WebViewTimeoutTask task;

    c$b$1$1$1$1(WebViewTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.stopLoading();
    }
}
