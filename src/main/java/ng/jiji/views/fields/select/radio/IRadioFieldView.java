/*
 * Declares how a controller drives a radio field: it passes the whole value list with the checked
 * id in one showAllValues call and hears picks through the listener.
 */
package ng.jiji.views.fields.select.radio;

import android.util.Pair;

import java.util.List;

import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.select.ILoadableFieldView;

/**
 * A field showing all its values at once, one of them checked. Values are (id, title) pairs; the
 * listener gets the id checked.
 */
public interface IRadioFieldView extends ILoadableFieldView {

    void setListener(OnValueChangedListener<Integer> listener);

    void showAllValues(List<Pair<Integer, String>> values, int checkedId);
}
