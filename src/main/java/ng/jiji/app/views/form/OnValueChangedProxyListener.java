/*
 * OnValueChangedListener whose callback does nothing, usable where a listener instance is
 * required.
 */
package ng.jiji.app.views.form;

import ng.jiji.views.fields.OnValueChangedListener;

public class OnValueChangedProxyListener<Type> implements OnValueChangedListener<Type> {

    @Override
    public void onValueChanged(Type value) {
    }
}
