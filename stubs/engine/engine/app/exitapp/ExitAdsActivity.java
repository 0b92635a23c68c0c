/*
 * Stand-in for the maker's ads library: the engine's exit page with an app list. This build shows
 * the exit prompt as a dialog (AHandler.showExitPrompt), so this page is never started.
 */
package engine.app.exitapp;

import android.app.Activity;

public class ExitAdsActivity extends Activity {
}
