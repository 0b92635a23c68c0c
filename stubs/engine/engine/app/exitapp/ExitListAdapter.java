/*
 * Stand-in for the maker's ads library: the exit page's app list; only its item-click listener,
 * which receives the app's redirect link.
 */
package engine.app.exitapp;

import android.view.View;

public class ExitListAdapter {
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, String redirect);
    }
}
