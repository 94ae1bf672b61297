/*
 * Static factories that each build a concrete field view from only a Context and return it typed
 * as its view interface. select and rentalType both return UniversalSelectFilterView, which
 * therefore implements both ISelectPickerFieldView and IRentalTypeFieldView. slider and priceRange
 * return different classes behind the same INumbersRangeView.
 */
package ng.jiji.app.views.fields.factory;

import android.content.Context;

import ng.jiji.app.views.fields.inputs.INumbersRangeView;
import ng.jiji.app.views.fields.price.PriceRangeInputView;
import ng.jiji.app.views.fields.ranges.FilterRangeInputView;
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView;
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.app.views.fields.universal.UniversalSelectFilterView;
import ng.jiji.views.fields.select.multiselect.MultiSelectInputView;

/**
 * Creates the views of filter fields with only a Context; each returns the field's view interface,
 * leaving the view class out of the callers' code.
 */
public class FormFieldBuilder {

    public static ISelectPickerFieldView select(Context context) {
        return new UniversalSelectFilterView(context);
    }

    public static IMultiSelectPickerFieldView multiSelect(Context context) {
        return new MultiSelectInputView(context);
    }

    /** A from/to number filter with its slider. */
    public static INumbersRangeView slider(Context context) {
        return new FilterRangeInputView(context);
    }

    public static IRentalTypeFieldView rentalType(Context context) {
        // The same class as select, seen through the rental type interface, which extends the
        // single-select one.
        return new UniversalSelectFilterView(context);
    }

    public static INumbersRangeView priceRange(Context context) {
        return new PriceRangeInputView(context);
    }
}
