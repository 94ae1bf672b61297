/*
 * Contract for a single-value field view that can also show a loading state. The view only
 * displays text; the picker and the clear action both run in the delegates it is given, each on
 * its own delegate.
 */
package ng.jiji.app.views.fields.select.singleselect;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

/**
 * A field whose one value is picked in a picker: it shows the value's title, and hands the clicks
 * that open the picker and that clear the value to its delegates.
 */
public interface ISelectPickerFieldView extends IFieldView, ILoadableFieldView {

    void showValue(String value);

    /** Hints that the value was filled in for the user (by a previous ad, for example). */
    void showAutofillHint();

    void setDelegate(IFieldViewPickerDelegate delegate);

    /**
     * Clear taps go to this delegate, apart from the picker taps.
     */
    void setClearDelegate(IFieldViewClearbleDelegate delegate);
}
