/*
 * Robolectric tests for click pings against a local HTTP server. Each test records the paths that
 * the server receives and the listener's success and failure outcomes, then checks both lists in
 * order. HTTP pings run on threads that each test starts and joins. WebView pings are driven by
 * calling the returned WebViewClient's callbacks directly. @After resets the two static values
 * that the tests change, so every test starts from the same settings.
 */
package com.inmobi.rendering.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.inmobi.commons.core.configs.b;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import sollebex.nikunj.nikads.AppTest;

public class ClickPingTest extends AppTest {
    /**
     * Synchronized because the server's handler thread adds to this list while the test thread
     * reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Synchronized because the listener may be called from ping threads.
     */
    private final List<String> outcomes = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private c manager;
    private c$b$1 loader;

    @Before
    public void localServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // /fail answers 500 and every other path answers 200; a length of -1 means no response
            // body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        manager = new c(RuntimeEnvironment.getApplication());
        // Replaces the manager's listener so that each outcome is recorded together with the
        // clicked URL.
        manager.listener = new PingListener() {
            @Override
            public void a(a click) {
                outcomes.add("pinged " + click.b);
            }

            @Override
            public void b(a click) {
                outcomes.add("failed " + click.b);
            }
        };
    }

    @After
    public void restore() {
        // Stops the server and restores b.a().values.g to false and c.j.c to 60, values that some
        // tests change.
        server.stop(0);
        b.a().values.g = false;
        c.j.c = 60;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Starting and then joining means every request from the thread has finished before any
     * assertion runs.
     */
    private static void run(Thread thread) throws InterruptedException {
        thread.start();
        thread.join();
    }

    @Test
    public void httpPingsGetTheClickAndRetryAFailure() throws Exception {
        // The test expects /click to be requested once and to produce a single pinged outcome.
        run(new ClickPingHttpThread(manager, url("/click"), false));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("a b", "x&y");
        // The parameters are expected in the query as form encoding: a b becomes a+b and x&y
        // becomes x%26y.
        manager.pingOverHttp(url("/p"), params).join();
        // /fail is expected four times in a row, followed by a single failed outcome.
        run(new ClickPingHttpThread(manager, url("/fail"), false));

        assertEquals(Arrays.asList("/click", "/p?a+b=x%26y", "/fail", "/fail", "/fail", "/fail"), requests);
        assertEquals(Arrays.asList("pinged " + url("/click"), "pinged " + url("/p"), "failed " + url("/fail")), outcomes);
    }

    @Test
    public void switchedOffPingsNothing() throws Exception {
        // With this value set to true, the test expects none of the three calls below to send a
        // request or report an outcome.
        b.a().values.g = true;
        run(new ClickPingHttpThread(manager, url("/click"), false));
        manager.pingOverHttp(url("/p"), new TreeMap<String, String>()).join();
        run(new ClickPingWebViewThread(manager, url("/w"), false));
        idle();
        // The request and outcome counts are summed, so a single stray request or outcome fails
        // the test.
        assertEquals(0, requests.size() + outcomes.size());
    }

    /** Loads the click in a WebView as the WebView pinger does; gives the ping client it set. */
    private WebViewClient load(a click) {
        // Loads the click through c$b$1 on a main-looper Handler, checks that the shadow WebView
        // loaded the click's URL, and hands back that view's client.
        loader = new c$b$1(new c$b(RuntimeEnvironment.getApplication(), manager.listener), click, new Handler(Looper.getMainLooper()));
        loader.run();
        assertEquals(click.b, shadowOf(loader.view).getLastLoadedUrl());
        return shadowOf(loader.view).getWebViewClient();
    }

    @Test
    public void webViewReportsAFinishedPageAnErrorAndBlocksForeignUrls() {
        // Sets c.j.c to 1 before loading, the value under which the test expects the finished-page
        // and error callbacks below to report.
        c.j.c = 1;
        String click = url("/w");
        WebViewClient client = load(new a(click, false, true, 1));
        client.onPageStarted(loader.view, click, null);
        client.onPageFinished(loader.view, click);
        client.onReceivedError(loader.view, -2, "host lookup", click);
        // A finished page is expected to report pinged and a later error to report failed, in that
        // order.
        assertEquals(Arrays.asList("pinged " + click, "failed " + click), outcomes);

        // With the second constructor argument false, a different host's URL is overridden (true)
        // while the click's own URL is not.
        assertTrue(client.shouldOverrideUrlLoading(loader.view, "http://other.example/"));
        assertFalse(client.shouldOverrideUrlLoading(loader.view, click));
        // With that argument true, the same foreign URL is no longer overridden.
        assertFalse(load(new a(click, true, true, 1)).shouldOverrideUrlLoading(loader.view, "http://other.example/"));
    }

    @Test
    public void webViewTimeoutFailsTheClickAndStopsTheLoad() throws Exception {
        // With c.j.c at 0, the test expects a failure without any page finishing.
        c.j.c = 0;
        String click = url("/w");
        WebViewClient client = load(new a(click, false, true, 1));
        client.onPageStarted(loader.view, click, null);
        // Polls for up to 100 x 20 ms, about 2 seconds, until an outcome arrives.
        for (int i = 0; i < 100 && outcomes.isEmpty(); i++) Thread.sleep(20);
        idle();
        // A late page finish must not add a pinged outcome after the failure.
        client.onPageFinished(loader.view, click);

        assertEquals(Arrays.asList("failed " + click), outcomes);
        // The test also expects the g flag on the loader's val$a to have been set.
        assertTrue(loader.val$a.g.get());
    }
}
