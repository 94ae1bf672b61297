/*
 * Factories that turn attribute JSON or a Filter into the matching BaseFieldView subclass.
 * createAttributeWithObject picks the view from input_type, and for plain inputs from data_type,
 * wires listeners from _listener, then applies the attribute data and after it the initial value.
 * An unknown input_type gives null, and so does any exception, including a missing input_type,
 * after it is printed. createFilterView maps the filter's attrType to a view and lets that view
 * configure itself with initWithFilter.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.view.View;

import ng.jiji.app.model.filters.Filter;

import org.json.JSONObject;

public class FormUtils {
    public static View createAttributeWithObject( Context _context,
                                        JSONObject _attr,
                                        FieldListener _listener,
                                        Object _value )
    {
        try {
            // getString throws when input_type is missing; the catch below turns that into null.
            String inputType = _attr.getString("input_type");
            BaseFieldView result;
            switch (inputType) {
                // Selection views get _listener as click listener; the text views below get its
                // key and focus listeners instead, so a null _listener there ends in the catch and
                // returns null.
                case "single_select":
                    result = new FieldSelect(_context);
                    result.setOnClickListener(_listener);
                    break;
                case "multi_select":
                    result = new FieldMultiSelect(_context);
                    result.setOnClickListener(_listener);
                    break;
                case "radio":
                    result = new FieldRadio(_context);
                    result.setOnClickListener(_listener);
                    break;
                case "textarea":
                    result = new FieldTextArea(_context);
                    result.setOnKeyListener(_listener.fieldKeyListener());
                    result.setOnFocusChangeListener(_listener.fieldFocusListener());
                    break;
                case "input":
                    // data_type defaults to str; every inner case returns on its own, so the lines
                    // after the outer switch serve only the select, radio and textarea views.
                    switch (_attr.optString("data_type", "str")) {
                        case "integer":
                        case "int":
                            FieldInteger iResult = new FieldInteger(_context);
                            iResult.setOnKeyListener(_listener.fieldKeyListener());
                            iResult.setOnFocusChangeListener(_listener.fieldFocusListener());
                            iResult.initWithAttributeData(_attr);
                            iResult.initValue(_value);
                            return iResult;
                        case "boolean":
                        case "bool":
                            // The checkbox gets no listeners.
                            FieldCheckbox boolField = new FieldCheckbox(_context);
                            boolField.initWithAttributeData(_attr);
                            boolField.initValue(_value);
                            return boolField;
                        default:
                            FieldText fResult = new FieldText(_context);
                            fResult.setOnKeyListener(_listener.fieldKeyListener());
                            fResult.setOnFocusChangeListener(_listener.fieldFocusListener());
                            fResult.initWithAttributeData(_attr);
                            fResult.initValue(_value);
                            return fResult;
                    }
                default:
                    return null;
            }
            // Attribute data is applied first, then the value.
            result.initWithAttributeData(_attr);
            result.initValue(_value);
            return result;
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }


    public static BaseFieldView createFilterView(Context _context, Filter _filter) {
        BaseFieldView result;
        // Any other attrType falls back to a FieldText; unlike createAttributeWithObject,
        // exceptions here are not caught.
        switch ( _filter.attrType ) {
            case SELECT:
                result = new FieldSelect(_context);
                break;
            case SLIDER:
                result = new FieldRangeSlider(_context);
                break;
            case CHECKBOX:
                result = new FieldCheckbox(_context);
                break;
            default:
                result = new FieldText(_context);
                    break;
        }
        result.initWithFilter(_filter);
        return result;
    }
}
