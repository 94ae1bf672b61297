/*
 * A two-option radio field that chooses between relevance and price sort, held in the sortByPrice
 * flag. initSubviews fills in the attribute description itself, so the field needs no server data,
 * and updateUIWithValue keeps the radio buttons in step with the flag. Only a price sort is
 * written to JSON; relevance is stored as an absent key.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.filters.DataType;
import ng.jiji.app.common.entities.filters.Filter;

import org.json.JSONObject;

public class FieldSortOrderAttr extends BaseFieldViewAttr implements RadioGroup.OnCheckedChangeListener {

    boolean sortByPrice;

    public FieldSortOrderAttr(Context context) {
        super(context);
    }

    public FieldSortOrderAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldSortOrderAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any value that is not a boolean, including null, falls back to relevance order.
     */
    @Override
    public void initValue(Object value) {
        try {
            sortByPrice = (boolean) value;
        } catch (Exception e) {
            e.printStackTrace();
            sortByPrice = false;
        }

        updateUIWithValue();
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_sort_order;
    }

    public void updateUIWithValue() {
        if (sortByPrice) {
            byRelevance.setChecked(false);
            byPrice.setChecked(true);
        } else {
            byPrice.setChecked(false);
            byRelevance.setChecked(true);
        }
    }

    /**
     * Always reported as filled, since relevance is the default.
     */
    @Override
    public boolean isFilled() {
        return true;
    }

    @Override
    public void updateWithValue(Object value) {
        super.updateWithValue(value);
        updateUIWithValue();
    }

    TextView title;

    RadioGroup group;
    RadioButton byRelevance;
    RadioButton byPrice;

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        title = (TextView) findViewById(R.id.label);
        group = (RadioGroup) findViewById(R.id.radiogroup);
        group.setOnCheckedChangeListener(this);

        byRelevance = (RadioButton) findViewById(R.id.sort_by_relevance);
        byPrice = (RadioButton) findViewById(R.id.sort_by);

        // The attribute is defined here rather than from server data; sort_by_price is the key
        // that saveToJSON writes.
        attr.attrId = -1;
        attr.attrName = "sort_by_price";
        attr.attrHint = "By relevance";
        attr.attrLabel = "Sort order";
        attr.dataType = DataType.BOOL;
        attr.attrUnit = null;

        hideState = true;
        // Starts in relevance order with that button checked.
        initValue(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the flag changes here; no listener is called.
        if (checkedId == R.id.sort_by) {
            sortByPrice = true;
        } else if (checkedId == R.id.sort_by_relevance) {
            sortByPrice = false;
        }
    }

    @Override
    public void saveToJSON(JSONObject dest) {
        try {
            // Relevance is the default, so it is stored as an absent key rather than false.
            if (sortByPrice) dest.put(attr.attrName, true);
            else dest.remove(attr.attrName);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void initWithAttributeData(JSONObject data) {}

    @Override
    public void initWithFilter(Filter filter) {}

    /**
     * Resets to relevance order and re-syncs the buttons.
     */
    @Override
    public void clear() {
        sortByPrice = false;
        updateUIWithValue();
    }

    @Override
    public void setState(State newState) {
        if (state==newState) return;
        super.setState(newState);
        switch (newState) {
            default: {
                break;
            }
        }
    }
}
