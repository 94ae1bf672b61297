/*
 * Looks up field views in a caller-supplied map, and put writes into that same map. A missing key
 * yields null, so attachFieldViews skips that field.
 */
package ng.jiji.app.fields.forms;

import java.util.Map;

import ng.jiji.views.fields.IFieldView;

public class MapFieldViewBindings<FieldType> implements IFieldViewBindings<FieldType> {

    private Map<FieldType, IFieldView> fieldViewMap;

    public MapFieldViewBindings(Map<FieldType, IFieldView> fieldViewMap) {

        this.fieldViewMap = fieldViewMap;
    }

    public void put(FieldType fieldType, IFieldView fieldView) {
        fieldViewMap.put(fieldType, fieldView);
    }

    @Override
    public IFieldView viewForField(FieldType field) {
        return fieldViewMap.get(field);
    }
}
