/*
 * Builds filter field views the same way DefaultFilterViewFactory does, then applies one shared
 * AppearanceSettings object to each view it returns. Only createFieldView is overridden, so the
 * rest of the factory's behaviour is inherited unchanged.
 */
package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;

public class CustomAppearanceViewFactory extends DefaultFilterViewFactory {

    private final AppearanceSettings appearanceSettings;

    public CustomAppearanceViewFactory(Context context, AppearanceSettings appearanceSettings) {
        super(context);
        this.appearanceSettings = appearanceSettings;
    }

    @Override
    protected IFieldView createFieldView(String fieldName, String group, IFieldParams params) {
        IFieldView fieldView = super.createFieldView(fieldName, group, params);
        // A null from the parent factory passes through unchanged, and no settings are applied to
        // it.
        if (fieldView != null) {
            fieldView.setAppearanceSettings(appearanceSettings);
        }
        return fieldView;
    }
}
