/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * a small client that talks to the TV over TCP with text lines.
 * Pairing port 6467: "PAIR" -> "CODE" (the TV now shows a code); "SECRET <code>" -> "OK" or "FAIL"
 * (after FAIL the same session takes another code).
 * Remote port 6466: "KEY <key code> <direction>" and "APPLINK <url>", each answered "OK"; when the
 * TV closes it, the listener's onDisconnect() is called.
 */
package com.example.myapplication.kunal52;

import android.content.Context;

import com.example.myapplication.kunal52.exception.ErrorListener;
import com.example.myapplication.kunal52.pairing.PairingListener;
import com.example.myapplication.kunal52.remote.Remotemessage;
import com.example.myapplication.kunal52.util.Prefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class AndroidRemoteTv {
    public static final int PAIRING_PORT = 6467;
    public static final int REMOTE_PORT = 6466;
    private static final int TIMEOUT_MS = 3000;

    private static AndroidRemoteTv instance;

    private String host;
    private AndroidTvListener listener;
    private Channel pairing;
    private Channel remote;

    public static synchronized AndroidRemoteTv getInstance() {
        if (instance == null) {
            instance = new AndroidRemoteTv();
        }
        return instance;
    }

    /**
     * Connects to the TV at host: when this phone is already paired it opens the remote channel,
     * otherwise it opens a pairing session and asks for the code the TV shows.
     */
    public synchronized void connect(Context context, String host, AndroidTvListener listener) {
        close();
        this.host = host;
        this.listener = listener;
        try {
            if (new Prefs(context).isPaired()) {
                openRemote();
                return;
            }
            pairing = new Channel(host, PAIRING_PORT, null);
            listener.onSessionCreated();
            if (!"CODE".equals(pairing.ask("PAIR"))) {
                throw new IOException("pairing refused");
            }
            listener.onSecretRequested();
        } catch (IOException e) {
            close();
            listener.onError("Cannot reach the TV at " + host + ": " + e.getMessage());
        }
    }

    public synchronized void sendSecret(Context context, String code, PairingListener pairingListener, ErrorListener errorListener) {
        if (pairing == null) {
            errorListener.onError("No pairing session with a TV");
            return;
        }
        try {
            if (!"OK".equals(pairing.ask("SECRET " + code))) {
                pairingListener.onPairError();
                errorListener.onError("Invalid pairing code");
                return;
            }
            pairing.close();
            pairing = null;
            new Prefs(context).setPair(true);
            pairingListener.onPaired(host);
            pairingListener.onSessionEnded();
            listener.onPaired();
            openRemote();
        } catch (IOException e) {
            close();
            errorListener.onError("Pairing failed: " + e.getMessage());
        }
    }

    public synchronized void sendCommand(Remotemessage.RemoteKeyCode keyCode, Remotemessage.RemoteDirection direction, ErrorListener errorListener) {
        send("KEY " + keyCode.name() + " " + direction.name(), errorListener);
    }

    public synchronized void sendAppLink(String appLink, ErrorListener errorListener) {
        send("APPLINK " + appLink, errorListener);
    }

    private void send(String line, ErrorListener errorListener) {
        if (remote == null) {
            errorListener.onError("Not connected to a TV");
            return;
        }
        try {
            if (!"OK".equals(remote.ask(line))) {
                errorListener.onError("The TV refused: " + line);
            }
        } catch (IOException e) {
            lost(remote);
        }
    }

    /** The remote channel is gone, unless it was closed here before: the listener hears of it. */
    private void lost(Channel channel) {
        AndroidTvListener lostListener;
        synchronized (this) {
            if (channel != remote) return;
            close();
            lostListener = listener;
        }
        lostListener.onDisconnect();
    }

    private void openRemote() {
        listener.onConnectingToRemote();
        try {
            remote = new Channel(host, REMOTE_PORT, this::lost);
        } catch (IOException e) {
            listener.onError("Cannot reach the TV remote at " + host + ": " + e.getMessage());
            return;
        }
        listener.onConnected();
    }

    private void close() {
        if (pairing != null) pairing.close();
        if (remote != null) remote.close();
        pairing = null;
        remote = null;
    }

    /**
     * One TCP connection speaking text lines: each request line gets one reply line. A reader thread
     * takes the replies, so a connection the TV closes is seen at once and handed to onLost.
     */
    private static final class Channel {
        private static final String CLOSED = new String("closed");
        private final Socket socket = new Socket();
        private final PrintWriter out;
        private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();

        Channel(String host, int port, Consumer<Channel> onLost) throws IOException {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) replies.add(line);
                } catch (IOException ignored) {
                }
                replies.add(CLOSED);
                if (onLost != null) onLost.accept(this);
            }, "androidtv-remote-reader");
            reader.setDaemon(true);
            reader.start();
        }

        String ask(String line) throws IOException {
            out.println(line);
            String reply;
            try {
                reply = replies.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (reply == null) {
                throw new IOException("no reply from the TV");
            }
            if (reply == CLOSED) {
                replies.add(CLOSED);
                throw new IOException("connection closed by the TV");
            }
            return reply;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
