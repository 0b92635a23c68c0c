/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * the connection events AndroidRemoteTv reports while it connects, pairs and opens the remote channel.
 */
package com.example.myapplication.kunal52;

public interface AndroidTvListener {
    void onSessionCreated();

    void onSecretRequested();

    void onPaired();

    void onConnectingToRemote();

    void onConnected();

    void onDisconnect();

    void onError(String error);
}
