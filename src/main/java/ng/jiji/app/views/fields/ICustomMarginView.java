/*
 * The form passes in its params to be changed in place; nothing is returned.
 */
package ng.jiji.app.views.fields;

import android.view.ViewGroup;

/**
 * A field view that sets its own margins in a form, over the form's default ones.
 */
public interface ICustomMarginView {

    void setupMargins(ViewGroup.MarginLayoutParams params);
}
