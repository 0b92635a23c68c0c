/*
 * Stand-in for the maker's ads library: one app of the exit page's list (redirect link only).
 */
package engine.app.server.v2;

public class ExitAppListResponse {
    public String app_list_redirect;
}
