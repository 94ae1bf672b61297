/*
 * A dropdown field whose choices are handed in by the caller through initValues rather than
 * loaded, with the selection kept by value id. Every change of selection ends in updateUI, which
 * sets the text and the OK or UNCHECKED state. A tap opens ChooseAttributeValueDialog over the
 * supplied list, and each pick is forwarded to an optional chooseListener. saveToJSON writes the
 * chosen id under the attribute name.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.pages.pickers.ChooseAttributeValueDialog;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.edittext.MaterialEditText;

import org.json.JSONObject;

public class FieldSelectStaticAttr extends BaseFieldViewAttr implements View.OnClickListener, SmallDialogs.OnChooseListener {

    /**
     * Supplied by initValues; null or empty makes a tap show an alert instead of the picker.
     */
    private List<? extends AttrValue> values;
    private AttrValue chosen;
    /**
     * Receives every pick, including an Any entry that clears the selection.
     */
    private SmallDialogs.OnChooseListener chooseListener;

    public FieldSelectStaticAttr(Context context) {
        super(context);
    }

    public FieldSelectStaticAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldSelectStaticAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AttrValue getChosen() {
        return chosen;
    }

    public void setChooseListener(SmallDialogs.OnChooseListener listener) {
        chooseListener = listener;
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_select;
    }

    @Override
    public boolean isFilled() {
        return chosen != null;
    }

    private MaterialEditText text;

    @Override
    public void initWithFilter(Filter filter) {
        // Filter setup only hides the state indicator; no labels or values are taken from the
        // filter.
        hideState = true;
    }

    @Override
    public void initWithAttributeData(JSONObject data) {}

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        text = (MaterialEditText) findViewById(R.id.text);

        text.setPlaceholderText(attr.attrHint==null ? "" : attr.attrHint);
        text.setFloatingLabelText((attr.attrLabel!=null ? attr.attrLabel : attr.attrHint) + (attr.attrUnit==null ? "" : ", " + attr.attrUnit));
        text.setOnClickListener(this);
        text.useSimpleValidator();

        // Reapplies the short filter view and single-line flags to the text view just found.
        if (isShortFilterView) text.setShortFilterView();
        if (singleLine) setSingleLine(true);
    }

    private AttrValue findValueById(final int id) {
        return Stream.of(values)
                .filter(av -> av.getId()==id)
                .findFirst()
                .orElse(null);
    }

    @Override
    public void initValue(Object value) {}

    /**
     * Stores the list and selects by id; a negative initialValue such as -1, or a null list,
     * leaves nothing chosen.
     */
    public void initValues(List<? extends AttrValue> values0, int initialValue) {
        values = values0;

        if (initialValue >= 0 && values != null) chosen = findValueById(initialValue);
        else chosen = null;

        updateUI();
    }

    @Override
    public void updateWithValue(Object value) {
        if (value == null) {
            chosen = null;
            updateUI();
            return;
        }
        // Other non-Integer values are ignored.
        if (!(value instanceof Integer)) return;
        chosen = findValueById((Integer) value);
        updateUI();
    }

    @Override
    public void clear() {
        chosen = null;

        text.setText(null);
    }

    @Override
    public void setSingleLine(boolean single) {
        super.setSingleLine(single);
        text.setSingleLine(single);
        text.showFloatingLabel(false);
    }

    /**
     * A negative id clears the selection, but the listener still receives the original entry with
     * its negative id.
     */
    @Override
    public void onChoose(AttrValue choose) {
        try {
            if (choose.getId()<0) chosen = null;
            else chosen = choose;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        updateUI();

        if (chooseListener != null) chooseListener.onChoose(choose);
    }

    private void updateUI() {
        try {
            if (chosen != null) {
                text.setText(TextUtils.html(chosen.getName()));
                setState(State.OK);
            } else {
                text.setText(null);
                setState(State.UNCHECKED);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (values != null && !values.isEmpty()) {
            AttrValueList vs = new AttrValueList(values);
            // Filter mode puts an Any entry with id -1 at the top; picking it clears the field
            // through onChoose.
            if (isFilter) vs.add(0, new AttrValue(-1, "Any " + attr.attrHint));
            new ChooseAttributeValueDialog.Builder(getContext(), this)
                    .withTitle("Choose " + attr.attrLabel)
                    .withValues(vs, chosen)
                    .buildAndShow();
        } else {
            BaseDialogFragment.alert(getContext(), attr.attrLabel, getContext().getString(R.string.no_child_attribute_values), 0);
        }
    }

    /**
     * Reports a change every time without writing anything to dest.
     */
    @Override
    public boolean saveFilterValue(JSONObject dest) {
        return true;
    }

    @Override
    public void saveToJSON(JSONObject dest) {
        try {
            // No choice removes the key rather than writing an empty value.
            if (chosen != null) dest.put(attr.attrName, chosen.getId());
            else dest.remove(attr.attrName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setState(State newState) {
        if (state==newState) return;
        super.setState(newState);
    }

    @Override
    public void setShortFilterView(boolean value) {
        super.setShortFilterView(value);
        if (value) text.setShortFilterView();
    }
}
