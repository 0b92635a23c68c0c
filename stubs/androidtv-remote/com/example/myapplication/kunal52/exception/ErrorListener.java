/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * receives the failure of a pairing code, a key press or an app link.
 */
package com.example.myapplication.kunal52.exception;

public interface ErrorListener {
    void onError(String error);
}
