/*
 * Lets an edit view report its focus changes to one FocusHandler.
 */
package ng.jiji.views.edittext;

public interface FocusableEdit {
    void setFocusListener(FocusHandler handler);
}
