/*
 * A form field for choosing several values from a list. Each entry in values and chosen is an
 * array whose index 0 is an integer id and whose index 1 is a label. initValue records preset ids
 * in initialValue and matches them against values when the list is loaded. onChoose stores the
 * selection and shows its labels. When the parent field changes, onParentValueChanged clears
 * everything, reloads the list and re-applies initialValue. saveToJSON writes the ids from chosen,
 * or else from initialValue, or else an empty array.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONArray;
import org.json.JSONObject;

// This view wraps the SmallDialogs.chooseAttributeValues dialog

public class FieldMultiSelect extends FieldSelect {

    /**
     * The preset ids. This is null until initValue runs, and an empty array means there is no
     * preset.
     */
    int[] initialValue = null;

    public FieldMultiSelect(Context context) {
        super(context);
    }

    public FieldMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldMultiSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FieldMultiSelect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initValue(Object value) {
        try {
            if (value == null) {
                initialValue = new int[0];
            } else {
                // A value that is not a JSONArray, or that holds non-integer items, fails here and
                // falls back to an empty array.
                JSONArray v = (JSONArray) value;
                initialValue = new int[v.length()];
                for (int i = 0; i < v.length(); i++)
                    initialValue[i] = v.getInt(i);
            }
        } catch (Exception e) {
            initialValue = new int[0];
        }

        // An empty preset leaves the text, state and selection as they are.
        if (initialValue != null && initialValue.length > 0) {
            if (values != null) {
                JSONArray chosenValues = new JSONArray();
                // Walking values backwards puts the matches in reverse list order. For example,
                // values [[1,"Red"],[2,"Blue"]] with preset [1,2] gives [[2,"Blue"],[1,"Red"]]. A
                // repeated preset id adds its entry twice.
                for (int i = values.length() - 1; i >= 0; i--)
                    try {
                        for (int initial : initialValue) {
                            if (values.getJSONArray(i).getInt(0) == initial) {
                                chosenValues.put(values.getJSONArray(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                onChoose(chosenValues);
            } else {
                // The list is not loaded yet, so only a count is shown, for example "Color: 2
                // chosen". chosen is left unchanged, so saveToJSON falls back to initialValue.
                setErrorText(null);
                text.setText(attrTitle + ": " + initialValue.length + " chosen");
                setState(State.OK);
            }
        }
    }

    @Override
    public void onChoose(JSONArray item) {
        // Labels come from index 1 and are joined with ", ". Entries that fail to read are
        // skipped. An empty selection shows "Unspecified" but still counts as OK.
        chosen = item;
        if (chosen != null) {
            String vals = "";
            for (int i = 0; i < item.length(); i++) {
                try {
                    if (!vals.isEmpty())
                        vals += ", " + item.getJSONArray(i).getString(1);
                    else
                        vals += item.getJSONArray(i).getString(1);
                } catch (Exception e) {
                }
            }
            if (vals.isEmpty())
                vals = "Unspecified";
            try {
                text.setText(attrTitle + ": " + vals);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setState(State.OK);
        } else {
            text.setText("");
            setState(State.UNCHECKED);
        }
    }

    @Override
    public void onParentValueChanged(FieldView parent, int newValue) {
        // This only reacts to a real change. The old list and selection are dropped, and a parent
        // value of zero or below leaves the field empty without loading.
        if (parentValue != newValue) {
            parentValue = newValue;
            values = null;
            chosen = null;
            setState(State.UNCHECKED);
            text.setText("");
            if (newValue > 0) {
                loadValuesIfNeeded(new Runnable() {
                    // if there was an initial value, restore the values
                    @Override
                    public void run() {
                        // This re-applies the stored ids, which now match against the freshly
                        // loaded values. initValue also rebuilds initialValue from this array.
                        if (initialValue != null) {
                            JSONArray restored = new JSONArray();
                            for (int initial : initialValue)
                                restored.put(initial);
                            initValue(restored);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The list is loaded before the dialog opens when a parent value is set but nothing has
        // been loaded yet. Otherwise the dialog opens with values as they stand.
        if (parentValue > 0 && values == null) {
            loadValuesIfNeeded(new Runnable() {
                @Override
                public void run() {
                    SmallDialogs.chooseAttributeValues(getContext(), attrTitle, values, chosen, FieldMultiSelect.this);
                }
            });
        } else {
            SmallDialogs.chooseAttributeValues(getContext(), attrTitle, values, chosen, FieldMultiSelect.this);
        }
    }

    @Override
    public void saveToJSON(JSONObject result) {
        // The order is the chosen entries first, then the preset ids, then an empty array. The key
        // is written in every case instead of being removed. For example, chosen [[2,"Blue"]]
        // saves [2].
        try {
            if (chosen != null) {
                JSONArray vals = new JSONArray();
                for (int i = 0; i < chosen.length(); i++)
                    vals.put(chosen.getJSONArray(i).getInt(0));
                result.put(attrName, vals);
            } else if (initialValue != null) {
                JSONArray vals = new JSONArray();
                for (int initial : initialValue) {
                    vals.put(initial);
                }
                result.put(attrName, vals);
            } else {
                result.put(attrName, new JSONArray()); // nothing is chosen
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
