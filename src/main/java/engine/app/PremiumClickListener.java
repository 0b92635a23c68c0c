/*
 * Passes a premium-button tap straight to InAppDialog.onPremiumClicked; the dialog stays open.
 */
package engine.app;

import android.view.View;

public final class PremiumClickListener implements View.OnClickListener {
    public PremiumClickListener(RewardedUtils.InAppDialog listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onPremiumClicked();
    }
    public final RewardedUtils.InAppDialog listener;
}
