/*
 * Callback that receives a field's focus gains and losses.
 */
package ng.jiji.views.edittext;

public interface FocusHandler {
    void focusChanged(boolean hasFocus);
}
