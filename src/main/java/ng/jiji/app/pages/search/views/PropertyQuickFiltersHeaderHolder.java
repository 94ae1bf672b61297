/*
 * Quick filters header for the real-estate panel layout that adds a rental-type field beside the
 * shared category, region and filter fields. The constructor sizes that field to the computed
 * filter width and initialises it from the given rental category. Each fill re-initialises it from
 * the request's category id. Its change events go to whichever filter listener the base holder has
 * at that moment.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.views.form.FieldRentalTypeAttr;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.form.OnAttrValueChangedListener;

class PropertyQuickFiltersHeaderHolder
	extends QuickFiltersHeaderHolder
{

	public static final int LAYOUT = R.layout.block_real_estate_filters_panel;

	private FieldRentalTypeAttr rentalTypeField;

	PropertyQuickFiltersHeaderHolder(Context context, View view, @LayoutRes int layoutRes, int rentalTypeCategory, View.OnClickListener listener) {
		// 9 is passed as the fixed category id, which the base holder leaves out of the category
		// field.
		super(context, view, layoutRes, listener, 9);

		rentalTypeField = (FieldRentalTypeAttr) view.findViewById(R.id.rental_type);
		ViewGroup.MarginLayoutParams lpc = (ViewGroup.MarginLayoutParams) rentalTypeField.getLayoutParams();
		// filterWidth is computed in the superclass constructor, so it is only valid after super
		// returns.
		lpc.width = filterWidth;
		rentalTypeField.setLayoutParams(lpc);

		setupRentalType(context, rentalTypeCategory);
	}

	/// QFHH ///

	@Override
	public void fill(Context context, Filters filters, SearchRequest request) {
		// The base fill runs first, then the rental field takes the request's category id as its
		// value.
		super.fill(context, filters, request);

		// select rental category
		updateRentalType(request.categoryId);
	}


	/// Rental type tools ///

	private void updateRentalType(int rentalCategory) {
		rentalTypeField.initValue(rentalCategory);
	}

	private void setupRentalType(Context context, int rentalCategory) {
		// Any failure here is printed and ignored, leaving the field partly configured.
		try {
			rentalTypeField.setSingleLine(true);
			rentalTypeField.setShortFilterView(true);
			rentalTypeField.initValue(rentalCategory);

			rentalTypeField.setListener(new OnAttrValueChangedListener() {

				@Override
				public void valueChanged(FieldView field) {
					// The listener field is read on every event rather than captured, so a
					// listener set after construction still receives changes. The null check drops
					// events that arrive before one is set.
					if (listener != null) {
						listener.valueChanged(field);
					}
				}

				@Override
				public void resetValue(FieldView field) {
					if (listener != null) {
						listener.resetValue(field);
					}
				}
			});
		} catch (Exception _ex) { _ex.printStackTrace(); }
	}

}
