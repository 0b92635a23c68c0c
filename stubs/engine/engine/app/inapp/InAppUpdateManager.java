/*
 * Stand-in for the maker's ads library: the Play in-app update check. No update is available
 * here: checkForUpdate reports onUpdateNotAvailable at once; resumeUpdate has nothing to resume.
 */
package engine.app.inapp;

import android.app.Activity;

import engine.app.listener.InAppUpdateListener;

public class InAppUpdateManager {
    public InAppUpdateManager(Activity activity) {
    }

    public void checkForUpdate(InAppUpdateListener listener) {
        listener.onUpdateNotAvailable();
    }

    public void resumeUpdate() {
    }
}
