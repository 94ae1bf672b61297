/*
 * Lets the user tick several values of one attribute and sends their ids back to the caller.
 * getIntent packs the attribute, its values as a JSON string and the already chosen ids into
 * extras. onCreate and setInitialData read them back, preferring any saved instance state, into
 * fields that onSaveInstanceState writes under the same keys. Row taps toggle ids in one set that
 * the list adapter is also given, and the search bar filters that adapter. The choose button turns
 * the ticked ids into a result intent, which parseResultIntent or parseIntent decode on the
 * caller's side.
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
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.ProgressActivity;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.FieldValuesConverter;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.ui_theme.UITheme;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;

public class AttributeMultipleValuesPickerActivity extends ProgressActivity
        implements View.OnClickListener,
        TextView.OnEditorActionListener,
        TextWatcher {

    /**
     * Extra keys used alike for the launch intent, the saved instance state and the result intent,
     * so setInitialData can read from either of the first two and the caller's parse methods from
     * the third.
     */
    public static final class Param {

        static final String CHOSEN_VALUES_IDS = "chosen_values_ids";
        static final String CHOSEN_VALUES_JSON_ARRAY = "chosen_values";
        static final String ATTR_ID = "attr_id";
        static final String ATTR_NAME = "attr_name";
        static final String ATTR_LABEL = "attr_label";
        static final String TITLE = "title";
        static final String VALUES = "values";
    }

    /**
     * Differs from the single-value picker's request code, so a caller handling both results can
     * tell them apart.
     */
    public static final int PICK_ATTR_VALUE_REQUEST_CODE = 3427;

    public static @NonNull
    Intent getIntent(@NonNull Context context,
                     int attrId,
                     String attrName,
                     String attrLabel,
                     String title,
                     List<? extends IFieldValue> attrValues,
                     Collection<Integer> chosenValueIds) {

        Intent intent = new Intent(context, AttributeMultipleValuesPickerActivity.class);
        intent.putExtra(Param.ATTR_ID, attrId);
        intent.putExtra(Param.ATTR_NAME, attrName);
        if ( attrLabel != null ) {
            intent.putExtra(Param.ATTR_LABEL, attrLabel);
        }
        if ( title != null ) {
            intent.putExtra(Param.TITLE, title);
        }
        // Chosen ids travel as a primitive int array in the collection's iteration order; e.g. ids
        // 5 and 9 become a two-element array holding 5 and 9.
        if (chosenValueIds != null) {
            int[] arr = new int[chosenValueIds.size()];
            int i = 0;
            for (Integer valueId : chosenValueIds) {
                arr[i++] = valueId;
            }
            intent.putExtra(Param.CHOSEN_VALUES_IDS, arr);
        }
        // Values go as a JSON string built by FieldValuesConverter, and setInitialData parses it
        // back with the same converter.
        if (attrValues != null) {
            JSONArray arr = new FieldValuesConverter().toJSONArray(attrValues);
            intent.putExtra(Param.VALUES, arr.toString());
        }
        return intent;
    }

    /**
     * The older post-ad form's listener: the attribute as the result names it (its id and name), for
     * no parent value (-1, as the form marks a field without one).
     */
    public static void parseIntent(Intent data, IMultiAttrValuesChosenListener listener) {
        parseResultIntent(data, (attrId, valueIds) -> listener.onMultiSelectFieldValuesChosen(
                new BaseAttributeNew(JSON.obj(new Object[]{"id", attrId, "name", data.getStringExtra(Param.ATTR_NAME)}), null),
                -1, valueIds));
    }

    public static void parseResultIntent(Intent data, IMultiSelectValuesPickerListener listener) {
        // A null result, as after a back press that sets no result, does nothing.
        if ( data == null ) return;

        try {
            // A result without the id array makes the loop throw inside the try; the exception is
            // only printed and the listener is not called.
            int[] valuesArr = data.getIntArrayExtra(Param.CHOSEN_VALUES_IDS);
            Set<Integer> chosenValueIds = new HashSet<>();
            for (int id: valuesArr) {
                chosenValueIds.add(id);
            }
            // Defaults to 0 when the result carries no attribute id.
            int attrId = data.getIntExtra(Param.ATTR_ID, 0);
            listener.onMultiSelectValuesPicked(attrId, chosenValueIds);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 when neither saved state nor intent holds an id.
     */
    private int attrId;
    private String attrName;
    private String attrLabel;
    private String pageTitle;

    private String chooseButtonTextTmpl;

    private RecyclerView list;
    private TextView chooseButton;
    private EditText searchView;

    private AttributeMultiValuesAdapter adapter;
    /**
     * Every value offered, parsed from the VALUES JSON; stays null when that extra is absent or
     * fails to parse.
     */
    private List<? extends FieldValue> values;

    /**
     * Ids currently ticked: filled in setInitialData, changed in place by toggleValue and
     * deselectAll, and given to the adapter when it is built, so the field keeps one set for the
     * activity's life.
     */
    private final Set<Integer> chosenValueIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attr_multi_value_picker);
        bindSubviews();
        // Must run before the hint and adapter are set up, because both read attrLabel and
        // chosenValueIds that this fills.
        setInitialData(getIntent(), savedInstanceState);

        if (attrLabel != null) {
            searchView.setHint(getString(R.string.select_find_placeholder_tmpl, attrLabel.toLowerCase()));
        } else {
            searchView.setHint(getString(R.string.select_find_placeholder_default));
        }

        adapter = new AttributeMultiValuesAdapter(chosenValueIds, this);
        list.setAdapter(adapter);

        updateButtonText();
    }

    private void bindSubviews() {
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        // Turns off change animations so rows rebound after a toggle update their check mark
        // without a cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }

        chooseButton = findViewById(R.id.choose);
        chooseButton.setOnClickListener(this);

        findViewById(R.id.toolbar_iv_back).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);

        searchView = findViewById(R.id.search_bar);
        searchView.setOnEditorActionListener(this);
        searchView.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UITheme.configureStatusBar(this, R.color.toolbar_primary ,false);
        // Rebuilds the adapter's items from values on every resume, so a restored activity shows
        // the list parsed in setInitialData.
        showAttributeValues(values);
    }

    private void showAttributeValues(List<? extends IFieldValue> attributeValues) {
        adapter.setItems( Stream.of(attributeValues).map(SelectAdapterItem::new).toList() );
    }

    /**
     * Saved state wins over the intent so a value kept before a configuration change survives it;
     * e.g. ATTR_ID 12 saved and 7 in the intent gives 12. The default applies when neither holds
     * the key.
     */
    private int getIntParam(Bundle savedInstanceState, Intent intent, String key, int defaultValue) {
        if(savedInstanceState!= null && savedInstanceState.containsKey(key) ) {
            return savedInstanceState.getInt(key, defaultValue);
        } else if (intent != null) {
            return intent.getIntExtra(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Unlike the int variant, the default is returned only when there is no intent at all; an
     * intent without the extra yields null.
     */
    private String getStrParam(Bundle savedInstanceState, Intent intent, String key, String defaultValue) {
        if(savedInstanceState!= null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getString(key);
        } else if (intent != null) {
            return intent.getStringExtra(key);
        }
        return defaultValue;
    }

    private int[] getIntArrayParam(Bundle savedInstanceState, Intent intent, String key) {
        if(savedInstanceState!= null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getIntArray(key);
        } else if (intent != null) {
            return intent.getIntArrayExtra(key);
        }
        return null;
    }

    private void setInitialData(@NonNull Intent intent, Bundle savedInstanceState) {
        attrId = getIntParam(savedInstanceState, intent, Param.ATTR_ID, -1);
        attrName = getStrParam(savedInstanceState, intent, Param.ATTR_NAME, "");
        attrLabel = getStrParam(savedInstanceState, intent, Param.ATTR_LABEL, "");

        // An empty or missing label picks the template that names no attribute.
        if ( attrLabel != null && !attrLabel.isEmpty() ) {
            chooseButtonTextTmpl = getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>", attrLabel.toLowerCase());
        } else {
            chooseButtonTextTmpl = getString(R.string.choose_multiple_unknown_values_tmpl, "<b>%d</b>");
        }

        int[] arr = getIntArrayParam(savedInstanceState, intent, Param.CHOSEN_VALUES_IDS);
        if (arr != null) {
            for ( int i : arr) {
                chosenValueIds.add(i);
            }
        }

        pageTitle = getStrParam(savedInstanceState, intent, Param.TITLE, null);
        // Without an explicit title, one is built from the label.
        if (pageTitle == null && attrLabel != null) {
            pageTitle = getString(R.string.select_str, attrLabel);
        }

        String valuesJSON = getStrParam(savedInstanceState, intent, Param.VALUES, null);
        if( valuesJSON != null ) {
            try {
                JSONArray valuesArr = new JSONArray(valuesJSON);
                values = new FieldValuesConverter().parse(valuesArr);

            } catch (Exception ignored) { }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(Param.ATTR_ID, attrId);
        if(attrName != null) outState.putString(Param.ATTR_NAME, attrName);
        if (attrLabel != null) {
            outState.putString(Param.ATTR_LABEL, attrLabel);
        }

        // An empty selection is saved too, so a cleared selection survives restore instead of
        // the ids from the launch intent.
        {

            int[] arr = new int[chosenValueIds.size()];
            int i = 0;
            for (Integer valueId : chosenValueIds) {
                arr[i++] = valueId;
            }
            outState.putIntArray(Param.CHOSEN_VALUES_IDS, arr);
        }

        if (pageTitle != null) {
            outState.putString(Param.TITLE, pageTitle);
        }

        // Values are written back once per id, so duplicates in the launch list collapse on
        // restore; e.g. ids 4, 7, 4 are saved as 4, 7.
        if (values != null) {
            try {
                Set<Integer> uniqueIds = new HashSet<>();
                JSONArray valuesArr = new JSONArray();
                for (FieldValue v : values) {
                    if (uniqueIds.add(v.getId())) {
                        valuesArr.put(v.toJSON());
                    }
                }
                outState.putString(Param.VALUES, valuesArr.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Search and Done both apply the current text as the filter and hide the keyboard;
        // returning true marks the action handled, other actions fall through to the default
        // handling.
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
     * Builds an id array and a JSON array in the same order as chosenValues, element i going into
     * slot i of both; each element must be a FieldValue for the toJSON cast. Sets RESULT_OK and
     * closes, so the caller's parse methods receive this intent.
     */
    private void finishWithResult(@NonNull Collection<? extends IFieldValue> chosenValues) {

        Intent resultIntent = new Intent();
        int[] valuesArr = new int[chosenValues.size()];
        JSONArray chosenValuesJson = new JSONArray();

        try {
            Stream.of(chosenValues).forEachIndexed((i, attrValue) -> {
                valuesArr[i] = attrValue.getId();
                chosenValuesJson.put(((FieldValue) attrValue).toJSON());
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        resultIntent.putExtra(Param.CHOSEN_VALUES_IDS, valuesArr);
        resultIntent.putExtra(Param.CHOSEN_VALUES_JSON_ARRAY, chosenValuesJson.toString());
        resultIntent.putExtra(Param.ATTR_ID, attrId);
        resultIntent.putExtra(Param.ATTR_NAME, attrName);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Closes without setting a result, so the caller gets RESULT_CANCELED and a null data intent,
     * which parseResultIntent ignores.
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
            // The row's tag is read back as the value it shows.
            IFieldValue value = (IFieldValue)view.getTag();
            toggleValue(value);

        } else if (view.getId() == R.id.choose) {

            List<FieldValue> chosenValues = new ArrayList<>();
            Set<Integer> uniqueIds = new HashSet<>();

            // Walks values in list order, keeping those whose id is ticked and each id only once;
            // e.g. values 4, 7, 4 with 4 ticked return only the first 4. Ticked ids absent from
            // values are dropped.
            for (FieldValue attrValue : values) {
                if (chosenValueIds.contains(attrValue.getId())
                        && uniqueIds.add(attrValue.getId())) {

                    chosenValues.add(attrValue);
                }
            }

            finishWithResult(chosenValues);

        } else if (view.getId() == R.id.clear) {

            deselectAll();
        }
    }

    private void deselectAll() {

        // Cleared in place and passed to the adapter again before the full redraw.
        chosenValueIds.clear();
        updateButtonText();

        adapter.setCheckedIds(chosenValueIds);
        adapter.notifyDataSetChanged();
    }

    private void toggleValue(IFieldValue value) {

        // A present id means untick, an absent one means tick; the whole list is then redrawn
        // rather than the single row.
        if ( chosenValueIds.contains(value.getId()) ) {
            chosenValueIds.remove(value.getId());
        } else {
            chosenValueIds.add(value.getId());
        }

        adapter.notifyDataSetChanged();
        updateButtonText();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Filters on every edit, so the list follows typing without pressing Search.
        adapter.setFilter(editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void updateButtonText() {
    }
}
