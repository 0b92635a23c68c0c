/*
 * Stand-in for a Roku streaming player: its External Control Protocol HTTP port 8060, on
 * 127.0.0.3. It runs beside the app (tests, start command), never inside it. It answers
 * GET / (a <device> description, header "Server: Roku"), query/device-info, query/apps (the
 * installed apps of stubs/devices/data/roku_apps.xml, read from the class path), query/icon/{id}
 * (a 1x1 PNG), and POST keypress/{key}, keypress/lit_{c}, keypress/backspace and launch/{id}.
 * Every request is recorded in `received` as "METHOD path", path decoded and without the leading
 * slash.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class RokuStandIn {
    public static final String HOST = "127.0.0.3";
    public static final int PORT = 8060;
    public static final String NAME = "Stand-in Roku";

    static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** What the Roku received, oldest first, e.g. "POST keypress/select", "POST launch/1001". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private HttpServer server;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("RokuStandIn: " + NAME + " on http://" + HOST + ":" + PORT + "/");
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8.name())
                .substring(1);
        received.add(method + " " + path);
        exchange.getResponseHeaders().add("Server", "Roku/12.0.0 UPnP/1.0 Roku/12.0.0");
        if (method.equals("GET") && path.isEmpty()) {
            answer(exchange, 200, "text/xml", deviceDescription().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.equals("query/device-info")) {
            answer(exchange, 200, "text/xml", deviceInfo().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.equals("query/apps")) {
            try (InputStream apps = RokuStandIn.class.getResourceAsStream("/roku_apps.xml")) {
                answer(exchange, 200, "text/xml", apps.readAllBytes());
            }
        } else if (method.equals("GET") && path.startsWith("query/icon/")) {
            // Every icon id gets the same 1x1 PNG here, while a real player sends the icon of the
            // app that id names.
            answer(exchange, 200, "image/png", ICON);
        } else if (method.equals("POST") && (path.startsWith("keypress/") || path.startsWith("launch/"))) {
            answer(exchange, 200, "text/plain", new byte[0]);
        } else {
            answer(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String deviceDescription() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<device>\n"
                + "<deviceType>urn:roku-com:device:player:1-0</deviceType>\n"
                + "<friendlyName>" + NAME + "</friendlyName>\n"
                + "<manufacturer>Roku</manufacturer>\n"
                + "<modelName>Roku Stand-in</modelName>\n"
                + "<serialNumber>STANDIN0003</serialNumber>\n"
                + "<UDN>uuid:00000000-0000-0000-0000-000000000003</UDN>\n"
                + "</device>\n"
                + "</root>\n";
    }

    /**
     * This device-info carries only a handful of fields; a real player reports many more.
     */
    private static String deviceInfo() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<device-info>\n"
                + "<udn>00000000-0000-0000-0000-000000000003</udn>\n"
                + "<serial-number>STANDIN0003</serial-number>\n"
                + "<vendor-name>Roku</vendor-name>\n"
                + "<model-name>Roku Stand-in</model-name>\n"
                + "<friendly-device-name>" + NAME + "</friendly-device-name>\n"
                + "<network-type>wifi</network-type>\n"
                + "</device-info>\n";
    }
}
