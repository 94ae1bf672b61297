/*
 * Declares how a controller drives a multi-select field: the value list and the checked ids come
 * in through setPossibleValues and showValue, the user's choice goes out as a set of ids through
 * the listener, and the loading look comes from the parent interface.
 */
package ng.jiji.views.fields.select.multiselect;

import android.util.Pair;

import java.util.List;
import java.util.Set;

import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.select.ILoadableFieldView;

/**
 * A multi-select field: either a select-like line that opens a picker, or (in inline pick mode)
 * the possible values as a list of checkboxes. Values are (id, title) pairs; the listener gets
 * the ids checked.
 */
public interface IMultiSelectPickerFieldView extends ILoadableFieldView {

    void setListener(OnValueChangedListener<Set<Integer>> listener);

    /** Clicks on the field call openPicker, while the view is enabled. */
    void setDelegate(IFieldPickerDelegate delegate);

    void setPossibleValues(List<Pair<Integer, String>> values);

    void setInlinePickModeEnabled(boolean inlinePickModeEnabled);

    void showValue(Set<Integer> valueIds);
}
