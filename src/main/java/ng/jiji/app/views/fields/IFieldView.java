/*
 * Extends the library's field view contract with one setter for AppearanceSettings.
 */
package ng.jiji.app.views.fields;

/**
 * A field view that can also be told how to draw itself.
 */
public interface IFieldView extends ng.jiji.views.fields.IFieldView {

    void setAppearanceSettings(AppearanceSettings settings);
}
