/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package ng.jiji.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ng.jiji.app.permission.C2D_MESSAGE";
    }
}
