/*
 * A dropdown form field for one attribute whose choices are loaded on demand through
 * AttributesProvider, either for the attribute alone or, when it depends on a parent field, for
 * the parent's chosen value id. A value can be preset before choices arrive: initValue keeps it in
 * initialValue and shows it with a loading suffix, and a later load reruns initValue to match it
 * by id or name. Choosing goes through onChoose, which updates the text and pushes the id through
 * valueChanged to every registered child field and then the outer listener. A changed parent value
 * makes a child drop its choices and selection. The same view serves ad forms and search filters,
 * switched by isFilter.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.pages.pickers.ChooseAttributeValueDialog;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.app.storage.attributes.AttrValueListConverter;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.edittext.MaterialEditText;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldSelectAttr extends BaseFieldViewAttr implements ParentFieldView, View.OnClickListener, SmallDialogs.OnChooseListener, OnParentValueChangedListener {

    /**
     * Set when the filter names a parent, when a parent registers this field, or on the first
     * parent value; it decides which load request is used.
     */
    public boolean hasParent;
    /**
     * Id chosen in the parent field; -1 means no parent value has arrived yet, and loads that
     * depend on a parent run only when it is above zero.
     */
    int parentValue = -1;

    /**
     * Current selection; a choice with a negative id is stored as null.
     */
    AttrValue chosen;
    protected IFilterValuesCountProvider countProvider;

    /**
     * Choices for the picker; null means not loaded yet, which onClick treats as a cue to load,
     * while an empty list makes showPicker report that there are no values.
     */
    List<? extends AttrValue> values;

    /**
     * When set, showPicker hands the attribute, parent id, choices and selection to this delegate
     * instead of opening its own dialog.
     */
    public interface ISelectPickerDelegate {
        void openAttrValuePicker(BaseAttributeNew attr, int parentValue, List<? extends AttrValue> values, AttrValue chosen);
    }
    private ISelectPickerDelegate delegate;
    public void setPickerDelegate(ISelectPickerDelegate delegate) { this.delegate = delegate; }

    /**
     * Preset value waiting to be matched: an Integer is tried as an id, and any value is also
     * tried as a name.
     */
    private Object initialValue;

    public FieldSelectAttr(Context context) {
        super(context);
    }

    public FieldSelectAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldSelectAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_select;
    }

    @Override
    public boolean isFilled() {
        return chosen != null;
    }

    MaterialEditText text;

    public void setCountProvider(IFilterValuesCountProvider countProvider) {
        this.countProvider = countProvider;
    }

    @Override
    public void initWithFilter(Filter filter) {
        isFilter = true;
        super.initWithFilter(filter);
        text.setPlaceholderText(getPlaceholderText(false));
        text.setFloatingLabelText((attr.attrLabel!=null ? attr.attrLabel : attr.attrHint) + (attr.attrUnit==null ? "" : ", " + attr.attrUnit));
        hasParent = filter.parentFilterName != null;

        // A preset value on a field without a parent can only be matched once choices exist, so a
        // load is posted and its callback replays initValue.
        if (initialValue != null && !hasParent && (values == null || values.isEmpty())) {
            post(() -> loadValuesIfNeeded(() -> initValue(initialValue)));
        }
    }

    private CharSequence getPlaceholderText(boolean isLoading) {
        String common = (attr.attrHint != null) ? attr.attrHint : ("Select " + attr.attrLabel);
        if (isLoading) common = common + " (loading...)";
        return common;
    }

    @Override
    public void updateWithValue(Object value) {
        super.updateWithValue(value);
        // Same deferred load as in initWithFilter, for presets delivered after setup.
        if (initialValue != null && !hasParent && (values == null || values.isEmpty())) {
            post(() -> loadValuesIfNeeded(() -> initValue(initialValue)));
        }
    }

    @Override
    public void initWithAttributeData(JSONObject object) {
        super.initWithAttributeData(object);

        // New attribute data starts without a parent value; a values array in the data is parsed
        // directly, and a parse failure leaves the previous list in place.
        parentValue = -1;
        try {
            if (!object.isNull("values")) {
                values = new AttrValueListConverter().parse(object.getJSONArray("values"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        text.setPlaceholderText(getPlaceholderText(false));
        text.setFloatingLabelText((attr.attrLabel!=null ? attr.attrLabel : attr.attrHint) + (attr.attrUnit==null ? "" : ", " + attr.attrUnit));
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        text = (MaterialEditText) findViewById(R.id.text);

        text.setPlaceholderText(getPlaceholderText(false));
        text.setFloatingLabelText((attr.attrLabel!=null ? attr.attrLabel : attr.attrHint) + (attr.attrUnit==null ? "" : ", " + attr.attrUnit));
        text.useSimpleValidator();
        // The field listens to its own taps only when attrName is null or empty.
        if (attr.attrName==null || attr.attrName.isEmpty()) text.setOnClickListener(this);
    }

    /**
     * Both lookups return the first match or null; callers check that values is non-null before
     * using them.
     */
    private AttrValue findValueById(final int id) {
        return Stream.of(values)
                .filter(av -> av.getId()==id)
                .findFirst()
                .orElse(null);
    }
    private AttrValue findValueByName(final String name) {
        return Stream.of(values)
                .filter(av -> av.getName().equals(name))
                .findFirst()
                .orElse(null);
    }

    @Override
    public void initValue(Object value) {
        // A JSON preset is reduced to its first object's value_id, e.g. [{"value_id":7}] becomes
        // 7; with an empty array the object is null, the exception is caught and the raw array is
        // kept.
        try {
            if (value != null) {
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    JSONObject obj = array.optJSONObject(0);
                    initialValue = obj.optInt("value_id");
                } else if (value instanceof JSONObject) {
                    JSONObject obj = (JSONObject) value;
                    initialValue = obj.optInt("value_id");
                } else {
                    initialValue = value;
                }
            } else {
                initialValue = null;
            }
        } catch (Exception e) {
            initialValue = value;
        }

        if (initialValue != null && values != null && !values.isEmpty()) {
            AttrValue av = null;

            // An Integer is tried as an id first, then every preset falls back to a name match on
            // its text, so 12 with no id 12 is still compared against a value named "12".
            if (initialValue instanceof Integer) av = findValueById((Integer) initialValue);
            if (av == null) av = findValueByName(initialValue.toString());

            if (av != null) onChoose(av);
        } else if (initialValue != null) {
            setErrorText(null);
            text.setText(TextUtils.html(initialValue + " (loading...)"));
            setState(State.OK);
        }
    }

    @Override
    public void clear() {
        // Forgets the parent value too, so the next parent update counts as the first one and does
        // not start a reset cascade.
        chosen = null;
        initialValue = null;
        parentValue = -1;
        text.setText(null);
    }

    @Override
    public void setSingleLine(boolean single) {
        super.setSingleLine(single);
        text.setSingleLine(single);
        text.showFloatingLabel(false);
    }

    @Override
    public void onChoose(AttrValue choose) {
        chosen = choose;
        try {
            // A negative id, such as the -1 of the Any entry added in filter mode, clears the
            // selection.
            if (chosen!=null && chosen.getId()<0) chosen = null;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (chosen != null) {
            try { text.setText(TextUtils.html(chosen.getName())); } catch (Exception e) { e.printStackTrace(); }
            // Children receive this id and load their own choices for it.
            try { valueChanged(chosen.getId()); } catch (Exception e) { e.printStackTrace(); }
            setState(State.OK);
        } else {
            text.setText(null);
            // Children receive -1, so they drop their choices and do not load.
            try { valueChanged(-1); } catch (Exception e) { e.printStackTrace(); }
            setState(State.UNCHECKED);
        }

    }

    @Override
    public void onParentValueChanged(FieldView parent, int value) {
        hasParent = true;
        // A repeated notification with the same id is ignored, so children are not reset again.
        if (parentValue != value) {
            values = null;
            chosen = null;
            // Only a change away from a real earlier parent value discards the preset and resets
            // this field and its descendants; on the first notification the preset is kept so it
            // can be matched after the load.
            if (parentValue != -1) {
                initialValue = null;
                resetValue(parent);
            }
            parentValue = value;
            setState(State.UNCHECKED);
            text.setText(null);

            // A parent value of zero or -1 leaves the field empty and sends no request.
            if (parentValue > 0) loadValuesIfNeeded(() -> {
                if (initialValue != null) initValue(initialValue);
            });
        }
    }

    /**
     * Shows the load error with a retry action that repeats the same load with the same callback.
     */
    private void retryMessage(final Runnable whenLoaded) {
        InstantMessageManager.showMessageWithAction(
                this,
                getResources().getString(R.string.attribute_values_load_error),
                getResources().getString(R.string.retry),
                getResources().getDimensionPixelSize(R.dimen.bottom_bar_offset),
                v -> loadValuesIfNeeded(whenLoaded)
        );
    }

    /**
     * Fetches choices into values, then runs whenLoaded if the result is non-null; a failed
     * response shows retryMessage instead. setLoading(true) returns true, so a field with a parent
     * loads only when parentValue is above zero, while one without a parent always loads. The
     * placeholder carries a loading suffix until the response arrives.
     */
    void loadValuesIfNeeded(final Runnable whenLoaded) {
        if (hasParent) {
            if (parentValue > 0 && setLoading(true)) {
                Context appContext = getContext().getApplicationContext();
                // The parent's value id narrows the request to the choices that belong to that
                // parent.
                new AttributesProvider(appContext).getAttributeValues(attr.attrId, parentValue, response -> {
                    try {
                        setLoading(false);

                        if (!response.isSuccess()) {
                            retryMessage(whenLoaded);
                            return;
                        }

                        values = response.getResult();

                        if (values != null && whenLoaded != null) {
                            whenLoaded.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } else {
            if (setLoading(true)) {
                Context appContext = getContext().getApplicationContext();
                new AttributesProvider(appContext).getAttributeValues(attr.attrId, response -> {
                    try {
                        setLoading(false);

                        if (!response.isSuccess()) {
                            retryMessage(whenLoaded);
                            return;
                        }

                        values = response.getResult();

                        if (values != null && whenLoaded != null) {
                            whenLoaded.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * Filter-only entry meaning no restriction; its id -1 makes onChoose clear the selection.
     */
    private AttrValue anyValue() {
        String name = "Any " + attr.attrHint;
        return new AttrValue(-1, name);
    }

    public void showPicker() {
        if (delegate != null) {
            delegate.openAttrValuePicker(new AdFormAttribute(attr), parentValue, values, chosen);
        } else {
            if (values != null && !values.isEmpty()) {
                ChooseAttributeValueDialog.Builder builder = new ChooseAttributeValueDialog.Builder(getContext(), this);

                // Filters put the Any entry first in an AttrValueList built from values, and can
                // show per-value counts from the count provider keyed by attrName.
                if (isFilter) {
                    if (countProvider != null) builder.withCountProvider(attr.attrName, countProvider);

                    AttrValueList vs = new AttrValueList(values);
                    vs.add(0, anyValue());
                    builder.withValues(vs, chosen);
                } else {
                    builder.withValues(values, chosen);
                }

                builder
                    .withTitle("Choose " + attr.attrHint)
                    .buildAndShow();
            } else {
                String text = getResources().getString(R.string.no_child_attribute_values);
                InstantMessageManager.showMessage(
                        this,
                        text,
                        getResources().getDimensionPixelSize(R.dimen.bottom_bar_offset)
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no choices and a parent that has no value yet, a tap only shows the
        // choose-parent-first message.
        if (values==null || values.isEmpty()) {
            try {
                if (hasParent && (parentValue<=0) && noParentError!=null) {
                    InstantMessageManager.showMessage(this, noParentError, getResources().getDimensionPixelSize(R.dimen.bottom_bar_offset));
                    return;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // An unloaded list is fetched and the picker opened from the load callback; an empty but
        // loaded list goes straight to showPicker, which reports that there are no values.
        if (values == null) {
            loadValuesIfNeeded(this::showPicker);
        } else {
            showPicker();
        }
    }

    @Override
    public boolean saveFilterValue(JSONObject dest) {
        try {
            if (chosen != null) {
                String prev = JSON.optString(dest, attr.attrName, "");
                String curr = chosen.getName();
                if (!curr.equals(prev)) {
                    dest.put(attr.attrName, curr);
                    return true;
                } else return false;
            } else {
                if (dest.has(attr.attrName)) {
                    dest.remove(attr.attrName);
                    return true;
                } else return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void saveToJSON(JSONObject dest) {
        try {
            if (chosen != null) {
                dest.put(attr.attrName, chosen.getId());
            } else if (initialValue != null) {
                dest.put(attr.attrName, initialValue);
            } else {
                dest.remove(attr.attrName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setState(State newState) {
        if (state==newState) return;
        super.setState(newState);

        if (isFilter) return;
        switch (newState) {
        }
    }

    /**
     * Fields that depend on this one; they receive valueChanged ids and reset cascades.
     */
    protected Set<OnParentValueChangedListener> childAttributesFilelds;
    /**
     * Message shown on tap while the parent has no value; a parent sets it through
     * setChooseParentFirstError from its addListener.
     */
    String noParentError;

    @Override
    public void addListener(OnParentValueChangedListener listener) {
        if (childAttributesFilelds == null) childAttributesFilelds = new HashSet<>();
        childAttributesFilelds.add(listener);
        // Setting this message also marks the child as having a parent.
        if (attr.attrHint != null) listener.setChooseParentFirstError("Choose \"" + attr.attrHint + "\" first");
    }

    @Override
    public void setChooseParentFirstError(String message) {
        noParentError = message;
        hasParent = true;
    }

    /**
     * Drops choices and selection, then resets every child and notifies the outer listener, so a
     * whole chain of dependent fields empties in one call.
     */
    @Override
    public void resetValue(FieldView parent) {
        Utils.log("reset: " + attrName() + " by " + parent.attrName());
        values = null;
        clear();
        if (childAttributesFilelds != null) {
            try {
                for (OnParentValueChangedListener childField : childAttributesFilelds) {
                    childField.resetValue(this);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        if (listener != null) listener.resetValue(this);
    }

    /**
     * Forwards the id to each child before telling the outer listener, so dependent fields update
     * before the form is notified.
     */
    @Override
    public void valueChanged(int valueId) {
        Utils.log("value changed: " + attrName() + " : " + valueId);
        if (childAttributesFilelds != null) {
            try {
                for (OnParentValueChangedListener childField : childAttributesFilelds) {
                    childField.onParentValueChanged(this, valueId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) listener.valueChanged(this);
    }

    boolean loading = false;
    /**
     * Records the loading flag, switches the placeholder between plain and loading text, and
     * returns the flag it was given.
     */
    private boolean setLoading(boolean loading) {
        this.loading = loading;
        text.setPlaceholderText(getPlaceholderText(loading));
        if (isFilter) return loading;
        if (state == null) state = State.UNCHECKED;
        switch (state) {
            default:
                break;
        }
        return loading;
    }

    @Override
    public void setShortFilterView(boolean value) {
        super.setShortFilterView(value);
        if (value) text.setShortFilterView();
    }
}
