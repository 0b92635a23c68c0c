/*
 * Stand-in for the maker's ads library: outcome of InAppUpdateManager.checkForUpdate. No update
 * exists here, so only onUpdateNotAvailable is ever called, at once.
 */
package engine.app.listener;

public interface InAppUpdateListener {
    void onUpdateNotAvailable();
    void onUpdateAvailable();
}
