package ng.jiji.views.fields.select.singleselect;

import androidx.annotation.DrawableRes;

import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.select.ILoadableFieldView;

/**
 * a single-select field. appropriate picker will be called to pick one elem
 */
public interface ISelectPickerFieldView extends ILoadableFieldView {

    void showValue(String value);
    void showLeftIcon(@DrawableRes int drawable);

    /**
     * Clicks on the field call openPicker only while the view is enabled; a null delegate makes
     * clicks do nothing.
     */
    void setDelegate(IFieldPickerDelegate delegate);
}
