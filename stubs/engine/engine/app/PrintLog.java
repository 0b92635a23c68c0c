/*
 * Stand-in for the maker's ads library: the engine's debug log, written to android.util.Log.
 */
package engine.app;

import android.util.Log;

public class PrintLog {
    public static void print(String message) {
        Log.d("PrintLog", message);
    }
}
