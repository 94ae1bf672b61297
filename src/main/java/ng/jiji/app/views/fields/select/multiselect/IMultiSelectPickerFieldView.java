/*
 * Contract for a multi-value field view that can also show a loading state. Values arrive as
 * id/title pairs together with the chosen ids. Changes come back as a set of ids through the
 * listener, while picker and clear taps go to their own delegates.
 */
package ng.jiji.app.views.fields.select.multiselect;

import androidx.core.util.Pair;

import java.util.List;
import java.util.Set;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.ILoadableFieldView;
import ng.jiji.views.fields.OnValueChangedListener;

/**
 * A field of several values, picked in a picker or, in inline pick mode, checked in the view
 * itself; the view reports the ids checked in it to its listener.
 */
public interface IMultiSelectPickerFieldView extends IFieldView, ILoadableFieldView {

    /** Shows the [id, title] pairs of values, with the ids in valueIds chosen. */
    void showValue(List<Pair<Integer, String>> values, Set<Integer> valueIds);

    /**
     * When on, values are checked in the view itself rather than in a picker.
     */
    void setInlinePickModeEnabled(boolean enabled);

    void setListener(OnValueChangedListener<Set<Integer>> listener);

    void setDelegate(IFieldViewPickerDelegate delegate);

    void setClearDelegate(IFieldViewClearbleDelegate delegate);
}
