package ng.jiji.views.fields.inputs;

import ng.jiji.views.edittext.FocusHandler;
import ng.jiji.views.fields.OnValueChangedListener;

/**
 * Listener of entered value
 */
public interface IUserInputListener<ValueT> extends OnValueChangedListener<ValueT>, FocusHandler {


}
