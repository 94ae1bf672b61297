/*
 * Plain constants with no fields; callers compare them to choose a reaction.
 */
package ng.jiji.app.views.edittext;

/**
 * What ended the input in a field: the user moved on to the next field, pressed done, or the field
 * simply lost the focus.
 */
public enum FocusChangingAction {
    NEXT,
    DONE,
    FOCUS_LOST
}
