/*
 * Stand-in for the maker's ads library: the consent (GDPR) request. No consent form exists here:
 * consent is given at once, in the constructor.
 */
package engine.app.gdpr;

import android.app.Activity;

public class ConsentRequestHandler {
    public ConsentRequestHandler(Activity activity, ConsentAppListener listener) {
        listener.onConsentGiven();
    }
}
