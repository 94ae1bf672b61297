/*
 * Combines a click listener with accessors for field focus and key listeners.
 */
package ng.jiji.app.views.form;

import android.view.View;

public interface FieldListener extends View.OnClickListener {

    View.OnFocusChangeListener fieldFocusListener();

    View.OnKeyListener fieldKeyListener();

}
