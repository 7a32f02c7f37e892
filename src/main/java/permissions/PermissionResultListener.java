/*
 * Receives whether a requested permission was granted.
 */
package permissions;

public interface PermissionResultListener {
    void onResult(boolean granted);
}
