/*
 * Stand-in for the maker's ads library: request data of a rewarded ad (its slot position).
 */
package engine.app.enginev4;

public class LoadAdData {
    public int position;
}
