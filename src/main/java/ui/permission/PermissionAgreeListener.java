/*
 * Callback that reports whether the user agreed (true) or disagreed (false).
 */
package ui.permission;

public interface PermissionAgreeListener {
    void onPermissionAgree(boolean isAgree);
}
