/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * a small client that talks to the TV over TCP with text lines.
 * Pairing port 6467: "PAIR" -> "CODE" (the TV now shows a code); "SECRET <code>" -> "OK" or "FAIL"
 * (after FAIL the same session takes another code).
 * Remote port 6466: "KEY <key code> <direction>" and "APPLINK <url>", each answered "OK".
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
            pairing = new Channel(host, PAIRING_PORT);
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
            close();
            errorListener.onError("Connection to the TV lost: " + e.getMessage());
        }
    }

    private void openRemote() {
        listener.onConnectingToRemote();
        try {
            remote = new Channel(host, REMOTE_PORT);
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

    /** One TCP connection speaking text lines: each request line gets one reply line. */
    private static final class Channel {
        private final Socket socket = new Socket();
        private final BufferedReader in;
        private final PrintWriter out;

        Channel(String host, int port) throws IOException {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        String ask(String line) throws IOException {
            out.println(line);
            String reply = in.readLine();
            if (reply == null) {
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
