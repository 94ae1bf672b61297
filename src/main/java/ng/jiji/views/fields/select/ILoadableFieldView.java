/*
 * Adds to a field view one call that switches its loading look on and off.
 */
package ng.jiji.views.fields.select;

import ng.jiji.views.fields.IFieldView;

/**
 * A field whose possible values are loaded before they can be shown.
 */
public interface ILoadableFieldView extends IFieldView {

    void showLoadingState(boolean isLoading);
}
