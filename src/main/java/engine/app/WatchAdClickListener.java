/*
 * Forwards a tap on the watch-ad button to InAppDialog.onWatchAdClicked only when the network is
 * available; otherwise it shows a short toast and leaves the dialog open.
 */
package engine.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import engine.app.serviceprovider.Utils;

public final class WatchAdClickListener implements View.OnClickListener {
    public WatchAdClickListener(RewardedUtils owner, RewardedUtils.InAppDialog listener, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Connectivity is checked on the owner's activity, while the toast uses the activity
        // passed in; RewardedUtils passes its own activity for both.
        if(Utils.isNetworkAvailable(owner.activity)){
            listener.onWatchAdClicked(dialog);
        }else{
            Toast.makeText(activity,"Please check your internet connection!!",Toast.LENGTH_SHORT).show();
        }
    }
    public final RewardedUtils owner;
    public final RewardedUtils.InAppDialog listener;
    public final Dialog dialog;
    public final Activity activity;
}
