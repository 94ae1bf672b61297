/*
 * A single callback without arguments, so the delegate gets no hint of which field was cleared.
 */
package ng.jiji.app.views.fields;

/**
 * Gets the click on the clear button of a field view.
 */
public interface IFieldViewClearbleDelegate {

    void onViewValueCleared();
}
