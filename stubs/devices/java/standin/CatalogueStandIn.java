/*
 * Stands in for the app catalogue server (ApiClient.BASE_URL, ApiService.getAppsList): answers
 * POST engine/remoteappapi/categorylist/v5tvremotem24 on 127.0.0.4:8080 with the app list JSON
 * (status, msz, data[] of app_logo, app_name, id, play_url, is_paid) of
 * stubs/devices/data/catalogue.json, read from the class path, and GET icon/{n}.png (the logos the
 * data names) with the Roku stand-in's one-colour PNG. Anything else gets 404. It records the
 * request bodies it got.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalogueStandIn {
    public static final String HOST = "127.0.0.4";
    public static final int PORT = 8080;
    public static final String PATH = "/engine/remoteappapi/categorylist/v5tvremotem24";
    /** Base URL to give the app in the system property tvremote.catalogue.url. */
    public static final String URL = "http://" + HOST + ":" + PORT + "/";

    /** Bodies of the app list requests received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** HTTP status and body of the app list answer; a null body means the data file. */
    public volatile int status = 200;
    public volatile String body = null;

    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 404;
        byte[] out = new byte[0];
        if ("POST".equals(ex.getRequestMethod()) && PATH.equals(ex.getRequestURI().getPath())) {
            requests.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            code = status;
            try (InputStream data = CatalogueStandIn.class.getResourceAsStream("/catalogue.json")) {
                out = body != null ? body.getBytes(StandardCharsets.UTF_8) : data.readAllBytes();
            }
            ex.getResponseHeaders().add("Content-Type", "application/json");
        } else if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().matches("/icon/\\d+\\.png")) {
            code = 200;
            out = RokuStandIn.ICON;
            ex.getResponseHeaders().add("Content-Type", "image/png");
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
