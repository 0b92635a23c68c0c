/*
 * Stand-in for an Android TV on the local network; it runs beside the app (test JVM or start
 * command), never inside it. On 127.0.0.2:
 * - http :8008 /ssdp/device-desc.xml: the device description, its fields in the usual order
 *   (friendlyName right after deviceType);
 * - pairing :6467: "PAIR" -> shows (prints) a new six-character code in pairingCode and answers
 *   "CODE"; "SECRET <code>" -> "OK" for that code only, else "FAIL" (the session stays open);
 * - remote :6466: "KEY <key code> <direction>" and "APPLINK <url>" are recorded in keys and
 *   appLinks and answered "OK".
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TvStandIn {
    public static final String HOST = "127.0.0.2";
    public final String friendlyName = "Living Room TV";
    public final String manufacturer = "Stand-in";
    public final String modelName = "Android TV Stand-in";
    public final String udn = "uuid:7c1f3b2a-0000-4000-8000-androidtv0001";
    public final String deviceType = "urn:dial-multiscreen-org:device:dial:1";

    /** The code the TV shows for the current pairing session (null before any). */
    public volatile String pairingCode;
    /** Key codes received on the remote port, in order (e.g. "KEYCODE_VOLUME_UP"). */
    public final List<String> keys = new CopyOnWriteArrayList<>();
    /** App links received on the remote port, in order. */
    public final List<String> appLinks = new CopyOnWriteArrayList<>();

    private HttpServer http;
    private ServerSocket pairingServer;
    private ServerSocket remoteServer;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, 8008), 0);
        http.createContext("/ssdp/device-desc.xml", exchange -> {
            byte[] body = deviceDescription().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        // Both ports speak plain UTF-8 text lines here, while a real Android TV runs its remote
        // protocol on 6467 and 6466 over TLS with binary protobuf messages.
        pairingServer = listen(6467, true);
        remoteServer = listen(6466, false);
        System.out.println("[TV stand-in] " + friendlyName + " on " + HOST + " (8008, 6467, 6466)");
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        for (ServerSocket server : new ServerSocket[]{pairingServer, remoteServer}) {
            try {
                if (server != null) server.close();
            } catch (IOException ignored) {
            }
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
        http = null;
        pairingServer = null;
        remoteServer = null;
    }

    private String deviceDescription() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n<device>\n"
                + "<deviceType>" + deviceType + "</deviceType>\n"
                + "<friendlyName>" + friendlyName + "</friendlyName>\n"
                + "<manufacturer>" + manufacturer + "</manufacturer>\n"
                + "<modelName>" + modelName + "</modelName>\n"
                + "<UDN>" + udn + "</UDN>\n"
                + "</device>\n</root>\n";
    }

    private ServerSocket listen(int port, boolean pairing) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(HOST, port));
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    clients.add(client);
                    daemon(() -> serve(client, pairing));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return server;
    }

    private void serve(Socket client, boolean pairing) {
        try (client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8), true);
            String code = null;
            for (String line; (line = in.readLine()) != null; ) {
                if (pairing && line.equals("PAIR")) {
                    code = newCode();
                    pairingCode = code;
                    System.out.println("[TV stand-in] pairing code shown on the TV: " + code);
                    out.println("CODE");
                } else if (pairing && line.startsWith("SECRET ") && code != null) {
                    boolean ok = line.substring(7).trim().equalsIgnoreCase(code);
                    out.println(ok ? "OK" : "FAIL");
                    if (ok) return;
                } else if (!pairing && line.startsWith("KEY ")) {
                    keys.add(line.split(" ")[1]);
                    out.println("OK");
                } else if (!pairing && line.startsWith("APPLINK ")) {
                    appLinks.add(line.substring(8));
                    out.println("OK");
                } else {
                    out.println("ERROR");
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(client);
        }
    }

    private static String newCode() {
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append("0123456789ABCDEF".charAt(random.nextInt(16)));
        }
        return code.toString();
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "tv-stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
