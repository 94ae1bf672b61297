/*
 * Single-choice selection field: setValue runs the given value through revealRealAttrValue, so the
 * stored value is the full option when one matches by id or name, and otherwise the value as
 * given; emptiness and the id both come from that stored value.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.fields.delegates.IParentFormField;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.views.fields.select.ILoadableFieldView;

/**
 * A selection field holding one chosen value (null: nothing chosen). A value known only by its name
 * or id is replaced by the matching option when the options are known.
 *
 * @param <FieldView> type of Field View interface
 */
public abstract class BaseSingleSelectionField<FieldView extends ILoadableFieldView> extends BaseSelectionField<FieldView>
        implements IValueHolder<IFieldValue>, IParentFormField {

    private IFieldValue value;

    public BaseSingleSelectionField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    public IFieldValue getValue() {
        return value;
    }

    @Override
    public void setValue(IFieldValue value) {
        IFieldValue option = revealRealAttrValue(value);
        // With unknown options or no match, the given value is stored as it is, null included.
        this.value = option != null ? option : value;
    }

    /** The id of the chosen value, 0 when nothing is chosen. */
    public int getValueId() {
        return value == null ? 0 : value.getId();
    }

    @Override
    public boolean isValueEmpty() {
        // Any stored value counts as filled, even one whose text would be empty.
        return value == null;
    }
}
