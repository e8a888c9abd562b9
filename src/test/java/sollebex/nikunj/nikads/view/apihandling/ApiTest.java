/*
 * Checks that Api.getclient returns a Retrofit client whose base URL is Api.BASE_URL, and that a
 * client derived from it parses a JSON app list into AdsResponce objects. A local JDK HttpServer
 * on a free port serves one fixed array at /raw/applist.json. The AppList interface declares the
 * single GET used to fetch it.
 */
package sollebex.nikunj.nikads.view.apihandling;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.view.model.AdsResponce;

public class ApiTest extends AppTest {

    /**
     * The path is relative, so it resolves against whatever base URL the client was built with;
     * here that is the local /raw/ folder.
     */
    interface AppList {
        @GET("applist.json")
        Call<List<AdsResponce>> apps();
    }

    @Test
    public void clientReadsAnAppListAsJson() throws Exception {
        Retrofit client = Api.getclient();
        assertEquals(Api.BASE_URL, client.baseUrl().toString());

        // Port 0 lets the system pick any free port, which is read back with
        // getAddress().getPort(); a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/raw/applist.json", exchange -> {
            byte[] body = "[{\"packagename\":\"com.example.one\",\"name\":\"One\",\"rating\":\"4.1\"}]"
                    .getBytes(StandardCharsets.UTF_8);
            // The header length must be the body's byte count; the JSON is plain ASCII, so bytes
            // and characters agree here.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so the client's execute call can return.
            exchange.close();
        });
        server.start();
        try {
            // The same client, pointed at this machine instead of the configured host.
            Retrofit local = client.newBuilder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/raw/").build();
            // execute runs the call on this thread, so the parsed body is ready for the assertions
            // on the next line.
            List<AdsResponce> apps = local.create(AppList.class).apps().execute().body();
            assertEquals(1, apps.size());
            assertEquals("com.example.one", apps.get(0).getPackagename());
            assertEquals("One", apps.get(0).getName());
        } finally {
            // stop(0) shuts the server down at once, and the finally block frees the port even
            // when an assertion fails.
            server.stop(0);
        }
    }
}
