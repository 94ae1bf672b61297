/*
 * Receives whether the permission asked for under a request code was granted.
 */
package ng.jiji.utils.permissions;

public interface IPermissionListener {
    void onRequestPermissionResult(int requestCode, boolean permissionGranted);
}
