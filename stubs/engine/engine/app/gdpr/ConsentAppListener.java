/*
 * Stand-in for the maker's ads library: told by ConsentRequestHandler that consent was given
 * (here always, at once).
 */
package engine.app.gdpr;

public interface ConsentAppListener {
    void onConsentGiven();
}
