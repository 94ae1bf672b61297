package ng.jiji.views.fields;

import android.view.View;

/**
 * View side of a form field; showPlaceholder and showRequiredMark do nothing unless overridden.
 */
public interface IFieldView {

    /** Erases current value. */
    void clearValue();

    /** Shows value status. */
    void showFieldState(ValueState state);

    /** Shows label for the field. */
    void showLabel(CharSequence label);

    /** Shows a hint. */
    default void showPlaceholder(CharSequence hint) {}

    /** Whether to show required mark. */
    default void showRequiredMark(boolean required) {}

    /** Shows an error. */
    void showError(CharSequence error);

    /** Whether the field is enabled. */
    void setViewEnabled(boolean enabled);

    /** Puts the field to the read-only mode. */
    void setViewReadOnly(boolean readOnly);

    /** Whether the field is visible. */
    void setHidden(boolean hidden);

    /** Shows an icon at the start of the field; views without a start icon ignore it. */
    default void setStartIcon(int icon) {}
    /** @return View object associated with the view */
    View getRootView();

}
