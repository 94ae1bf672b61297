package ng.jiji.app.views.fields.rentaltype;

import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

/**
 * The rental type field (per day, per month...), picked like any single value: its view shows the
 * chosen type's title.
 */
public interface IRentalTypeFieldView extends ISelectPickerFieldView {
}
