/*
 * Shows one attribute's values in a searchable list and returns the tapped value to the caller.
 * Callers build the launch intent with getIntent or one of its two wrappers, which convert
 * AttrValues to FieldValues and, for the form, add the attribute's JSON and parent value id.
 * onCreate reads the extras back through setInitialData, preferring saved instance state, and may
 * add a "nothing selected" row carrying a summed ad count. A row tap calls pickItemAndFinish,
 * which writes the value into the result that parseResultIntent and parseIntent decode for the
 * caller.
 */
package ng.jiji.app.pages.pickers.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.ProgressActivity;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.FieldValuesConverter;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.ui_theme.UITheme;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributeValuePickerActivity extends ProgressActivity
        implements View.OnClickListener,
        TextView.OnEditorActionListener,
        TextWatcher {

    /**
     * Keys shared by the launch intent, the saved instance state and the result intent.
     */
    public static final class Param {
        static final String ATTR_ID = "attr_id";
        static final String ATTR_NAME = "attr_name";
        static final String ATTR_LABEL = "attr_label";
        static final String TITLE = "title";
        static final String VALUES = "values";
        static final String CHOSEN_VALUE_ID = "chosen_value_id";
        static final String CHOSEN_VALUE = "chosen_value";
        /**
         * The presence of this extra turns on the "nothing selected" row in onCreate.
         */
        static final String NULL_VALUE_TITLE = "null_value_title";
        /** The older post-ad form's field (its attribute's JSON) and its parent's value, handed back in the result. */
        static final String FORM_ATTRIBUTE = "form_attribute";
        /**
         * Written only by getIntentForFormPicker and copied into the result by pickItemAndFinish.
         */
        static final String PARENT_VALUE_ID = "parent_value_id";
    }

    /**
     * Differs from the multiple-values picker's request code, so a caller handling both can tell
     * the results apart.
     */
    public static final int PICK_ATTR_VALUE_REQUEST_CODE = 3426;

    public static @NonNull
    Intent getIntent(@NonNull Context context,
                     int attrId,
                     String attrName,
                     String attrLabel,
                     String title,
                     List<? extends IFieldValue> attrValues,
                     int chosenValueId,
                     String nullTitle) {

        Intent intent = new Intent(context, AttributeValuePickerActivity.class);
        intent.putExtra(Param.ATTR_ID, attrId);

        intent.putExtra(Param.ATTR_NAME, attrName);
        if ( attrLabel != null ) {
            intent.putExtra(Param.ATTR_LABEL, attrLabel);
        }
        if ( title != null ) {
            intent.putExtra(Param.TITLE, title);
        }

        // -1 means no current value, so no extra is written and setInitialData later reads the
        // same -1 default.
        if (chosenValueId != -1) {
            intent.putExtra(Param.CHOSEN_VALUE_ID, chosenValueId);
        }
        if (attrValues != null) {
            JSONArray arr = new FieldValuesConverter().toJSONArray(attrValues);
            intent.putExtra(Param.VALUES, arr.toString());
        }
        if ( nullTitle != null ) {
            intent.putExtra(Param.NULL_VALUE_TITLE, nullTitle);
        }
        return intent;
    }

    /**
     * The older search page's filter header: its values are AttrValues (with their ad counts, when
     * the filters gave them).
     */
    public static @NonNull
    Intent getIntentForFilterPicker(@NonNull Context context, int attrId, String title,
                                    List<? extends AttrValue> attrValues, int chosenValueId,
                                    String attrName, String attrLabel) {
        List<FieldValue> values = new ArrayList<>();
        if (attrValues != null) {
            for (AttrValue value : attrValues) {
                // A negative count becomes null, so a value the filters gave no count for carries
                // none; e.g. count 12 stays 12 while -1 becomes null. The value's name fills both
                // name arguments.
                values.add(new FieldValue(value.getId(), value.getName(), value.getName(), null, false,
                        value.getCount() >= 0 ? value.getCount() : null, false));
            }
        }
        return getIntent(context, attrId, attrName, attrLabel, title, values, chosenValueId, null);
    }

    /**
     * The older post-ad form's field: its attribute, its values, the parent value it is opened for,
     * its value and the "nothing selected" row's title (none when null); the result hands the
     * attribute and the parent value back (parseIntent).
     */
    public static @NonNull
    Intent getIntentForFormPicker(@NonNull Context context, BaseAttributeNew attribute, List<? extends AttrValue> attrValues,
                                  int parentValueId, int chosenValueId, String nullTitle) {
        // The attribute's placeholder becomes the page title and its title the search label; the
        // filter wrapper passes no null-row title, so it is added here.
        Intent intent = getIntentForFilterPicker(context, attribute.getId(), attribute.getPlaceholder(), attrValues,
                chosenValueId, attribute.getName(), attribute.getTitle());
        if (nullTitle != null) {
            intent.putExtra(Param.NULL_VALUE_TITLE, nullTitle);
        }
        intent.putExtra(Param.FORM_ATTRIBUTE, attribute.toJSON().toString());
        intent.putExtra(Param.PARENT_VALUE_ID, parentValueId);
        return intent;
    }

    /**
     * Hands the picked value to the older search page's filter header (a cleared value comes as
     * position -1) or, opened by getIntentForFormPicker, to the older post-ad form: its attribute,
     * the parent value it was opened for and the chosen value's id.
     */
    public static void parseIntent(Intent data, IAttrValueChosenListener listener) {
        // The form attribute exists only in results of a picker opened with
        // getIntentForFormPicker; otherwise it stays null.
        BaseAttributeNew formAttribute = data == null || !data.hasExtra(Param.FORM_ATTRIBUTE) ? null
                : new BaseAttributeNew(JSON.optParse(data.getStringExtra(Param.FORM_ATTRIBUTE)), null);
        // Position argument: -1 when no value came back, the value's id for the form and 0 for the
        // filter header; e.g. value 15 gives 15 with a form attribute and 0 without.
        parseResultIntent(data, (attrId, value) -> listener.onSelectFieldValueChosen(formAttribute, attrId,
                data.getIntExtra(Param.PARENT_VALUE_ID, 0),
                value == null ? -1 : formAttribute != null ? value.getId() : 0, value == null ? null : new AttrValue(value.getId(), value.getName())));
    }

    public static void parseResultIntent(Intent data, ISelectPickerListener listener) {
        if (data == null) return;
        try {
            // -1 when the result has no id; only positive ids get the fallback below.
            int valueId = data.getIntExtra(Param.CHOSEN_VALUE_ID, -1);
            IFieldValue chosenValue;
            try {
                // The full value JSON is preferred; if it is absent or unparseable, a positive id
                // still yields a value, e.g. id 12 gives UnknownFieldValue(12) and id -1 gives
                // null.
                chosenValue = new FieldValue(new JSONObject(data.getStringExtra(Param.CHOSEN_VALUE)));
            } catch (Exception e) {
                e.printStackTrace();
                chosenValue = valueId > 0 ? new UnknownFieldValue(valueId) : null;
            }

            int attrId = data.getIntExtra(Param.ATTR_ID, 0);
            listener.onSelectValuePicked(attrId, chosenValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int attrId;
    private String attrName;
    private String attrLabel;
    private String pageTitle;

    private AttributeValuesAdapter adapter;
    private List<? extends FieldValue> values;
    /**
     * Id of the value shown as selected; -1 means none.
     */
    private int defaultValueId = -1;
    /**
     * Title extra for the "nothing selected" mode; non-null turns the mode on, though the row's
     * own label comes from a string resource.
     */
    private String nullValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attr_value_picker);

        // Fills the fields used below, so it must come before the null row, title and adapter are
        // built.
        values = setInitialData(getIntent(), savedInstanceState);

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.toolbar_iv_back).setOnClickListener(this);

        EditText searchView = findViewById(R.id.search_bar);
        searchView.setOnEditorActionListener(this);
        searchView.addTextChangedListener(this);

        SelectAdapterItem nullValueItem = null;
        FieldValue nullFieldValue = null;

        // если включен режим "ничего не выбрано"

        if (nullValue != null) {
            // Sums the ad counts of the values while each has one; e.g. counts 3 and 5 give 8.
            // Reaching a value without a count stops the loop with a total of 0.
            int totalCount = 0;
            boolean withCounts = false;
            for (IFieldValue fieldValue : values) {
                if (fieldValue.hasCount()) {
                    withCounts = true;
                    totalCount += fieldValue.getCount();
                } else {
                    totalCount = 0;
                    break;
                }
            }

            // The row is a FieldValue with id -1, the same id that marks "no value chosen"
            // elsewhere in this picker.
            nullFieldValue = new FieldValue(-1, getString(R.string.nothing_selected_value), null);
            // The count is set only when some value had one; with no counted values the row
            // carries none.
            if (withCounts) {
                nullFieldValue.setAdsCount(totalCount);
            }
            nullValueItem = new SelectAdapterItem(nullFieldValue);
        }

        TextView title = findViewById(R.id.title);
        if ( title != null ) {
            if ( pageTitle == null ) {
                title.setText(R.string.select_value);
            } else {
                title.setText(pageTitle);
            }
        }

        if (attrLabel != null) {
            searchView.setHint(getString(R.string.select_find_placeholder_tmpl, attrLabel.toLowerCase()));
        } else {
            searchView.setHint(getString(R.string.select_find_placeholder_default));
        }

        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }
        // The null row goes to the adapter apart from the items, which showAttributeValues sets on
        // each resume.
        adapter = new AttributeValuesAdapter(
                defaultValueId,
                nullValueItem,
                this);

        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAttributeValues(values);
        UITheme.configureStatusBar(this, R.color.toolbar_primary ,false);
    }

    private void showAttributeValues(List<? extends IFieldValue> attributeValues) {
        adapter.setItems(Stream.of(attributeValues).map(SelectAdapterItem::new).toList());
    }

    private int getIntParam(Bundle savedInstanceState, Intent intent, String key, int defaultValue) {
        if(savedInstanceState!= null && savedInstanceState.containsKey(key) ) {
            return savedInstanceState.getInt(key, defaultValue);
        } else if (intent != null) {
            return intent.getIntExtra(key, defaultValue);
        }
        return defaultValue;
    }

    private String getStrParam(Bundle savedInstanceState, Intent intent, String key, String defaultValue) {
        if(savedInstanceState!= null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getString(key);
        } else if (intent != null) {
            return intent.getStringExtra(key);
        }
        return defaultValue;
    }

    private List<? extends FieldValue> setInitialData(@NonNull Intent intent, Bundle savedInstanceState) {
        // Each read prefers saved state over the intent, so a restored activity keeps the values
        // it had.
        attrId = getIntParam(savedInstanceState, intent, Param.ATTR_ID, -1);

        attrName = getStrParam(savedInstanceState, intent, Param.ATTR_NAME, "");
        // The empty-string defaults apply only when there is no intent at all; an intent without
        // the extra yields null.
        attrLabel = getStrParam(savedInstanceState,intent, Param.ATTR_LABEL, "");

        defaultValueId = getIntParam(savedInstanceState, intent, Param.CHOSEN_VALUE_ID, -1);

        pageTitle = getStrParam(savedInstanceState, intent, Param.TITLE, null);
        if (pageTitle == null && attrLabel != null) {
            pageTitle = getString(R.string.select_str, attrLabel);
        }

        nullValue = getStrParam(savedInstanceState, intent, Param.NULL_VALUE_TITLE, null);

        String valuesJSON = getStrParam(savedInstanceState, intent, Param.VALUES, null);
        if( valuesJSON != null ) {
            try {
                JSONArray valuesArr = new JSONArray(intent.getStringExtra(Param.VALUES));
                values = new FieldValuesConverter().parse(valuesArr);

            } catch (Exception ignored) { }
        }
        return values;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(Param.ATTR_ID, attrId);
        if (attrLabel != null) {
            outState.putString(Param.ATTR_LABEL, attrLabel);
        }

        // A -1 selection is not saved, so a restore falls back to the intent's value or -1.
        if (defaultValueId >= 0) {
            outState.putInt(Param.CHOSEN_VALUE_ID, defaultValueId);
        }

        if (nullValue != null) {
            outState.putString(Param.NULL_VALUE_TITLE, nullValue);
        }

        if (pageTitle != null) {
            outState.putString(Param.TITLE, pageTitle);
        }

        if(attrName != null) {
            outState.putString(Param.ATTR_NAME, attrName);
        }

        // Unlike the multiple-values picker, values are saved without removing duplicate ids.
        if (values != null) {
            try {
                JSONArray valuesArr = new JSONArray();
                for (FieldValue v : values) {
                    valuesArr.put(v.toJSON());
                }
                outState.putString(Param.VALUES, valuesArr.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Search and Done apply the current text as the filter and hide the keyboard; returning
        // true consumes the action, other actions go to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE ) {

            view.clearFocus();
            try {
                String filter = view.getText().toString();
                adapter.setFilter(filter);
                hideSoftKeyboard();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * The value must be a FieldValue for the toJSON cast; its JSON lets parseResultIntent rebuild
     * the full value, and the id is written too for that method's fallback.
     */
    private void pickItemAndFinish(IFieldValue value) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(Param.CHOSEN_VALUE_ID, value.getId());
        resultIntent.putExtra(Param.CHOSEN_VALUE, ((FieldValue)value).toJSON().toString());
        resultIntent.putExtra(Param.ATTR_ID, attrId);
        resultIntent.putExtra(Param.ATTR_NAME, attrName);
        // the older post-ad form reads its field back from the result (getIntentForFormPicker)
        if (getIntent().hasExtra(Param.FORM_ATTRIBUTE)) {
            resultIntent.putExtra(Param.FORM_ATTRIBUTE, getIntent().getStringExtra(Param.FORM_ATTRIBUTE));
            resultIntent.putExtra(Param.PARENT_VALUE_ID, getIntent().getIntExtra(Param.PARENT_VALUE_ID, -1));
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Finishing without a result gives the caller RESULT_CANCELED and null data, which
     * parseResultIntent ignores.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.toolbar_iv_back) {
            onBackPressed();

        } else if(view.getId() == R.id.attr_value) {
            // The row's tag is read back as the value it shows; tapping it picks that value and
            // closes at once.
            IFieldValue value = (IFieldValue)view.getTag();
            pickItemAndFinish(value);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filters on every edit; onEditorAction applies the same text again when Search or Done is
        // pressed.
        adapter.setFilter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
