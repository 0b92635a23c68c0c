/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * the pairing session events reported by AndroidRemoteTv.sendSecret.
 */
package com.example.myapplication.kunal52.pairing;

public interface PairingListener {
    void onSessionCreated();

    void onPerformInputDeviceRole();

    void onPerformOutputDeviceRole(byte[] secret);

    void onSecretRequested();

    void onSessionEnded();

    void onPaired(String service);

    void onLog(String message);

    void onPairError();
}
