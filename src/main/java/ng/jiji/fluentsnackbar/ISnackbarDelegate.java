/*
 * Single-method contract that supplies a bottom offset in int.
 */
package ng.jiji.fluentsnackbar;

public interface ISnackbarDelegate {

    int getSnackbarBottomOffset();
}
