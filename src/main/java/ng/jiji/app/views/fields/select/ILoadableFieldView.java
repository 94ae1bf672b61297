/*
 * Adds a loading switch to the library's ILoadableFieldView of the same name.
 */
package ng.jiji.app.views.fields.select;

/**
 * A field view that shows while its values are being loaded.
 */
public interface ILoadableFieldView extends ng.jiji.views.fields.select.ILoadableFieldView {

    void showLoadingState(boolean isLoading);
}
