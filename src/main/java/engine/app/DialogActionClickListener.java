/*
 * One click listener covers three dialog actions chosen by actionType: 0 dismisses the dialog and
 * then calls onContinueClicked, 1 dismisses it and then calls onCloseClicked, and any other value
 * shows a toast whose message depends on connectivity.
 */
package engine.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import engine.app.serviceprovider.Utils;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * target and argument are untyped and cast according to the action: a Dialog and an
     * InAppDialog for 0 and 1, a RewardedUtils and an Activity otherwise. A mismatched pair throws
     * ClassCastException on click.
     */
    public DialogActionClickListener(int actionType, Object target, Object argument) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0 -> {
                ((Dialog) target).dismiss();
                ((RewardedUtils.InAppDialog) argument).onContinueClicked();
            }
            case 1 -> {
                ((Dialog) target).dismiss();
                ((RewardedUtils.InAppDialog) argument).onCloseClicked();
            }
            default -> {
                if(!Utils.isNetworkAvailable(((RewardedUtils)target).activity)){
                    Toast.makeText((Activity) argument, "No internet connection" ,Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText((Activity) argument, "Please try again later" ,Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    public final int actionType;
    public final Object target;
    public final Object argument;
}
