/*
 * View holder that inflates the block_cars_from_usa_header layout and plugs into the category
 * header contract shown above search results, so it can be used wherever other category headers
 * are filled.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.search.SearchRequest;

public class CarsFromUSAHeaderHolder extends StaticViewHolder implements ICategoryHeaderView {

	public static final int LAYOUT = R.layout.block_cars_from_usa_header;

	/**
	 * Passing false to inflate uses root only for layout parameters and does not add the view to
	 * root. The layout id is also handed to the base holder.
	 */
	CarsFromUSAHeaderHolder(ViewGroup root) {
		super(LayoutInflater.from(root.getContext()).inflate(LAYOUT, root, false), LAYOUT);
	}



	////////////////////////////////////////////////////////////////////////////////////////////////
	// ICategoryHeaderView //

	@Override
	public void fill(Context c, Filters filters, SearchRequest request) {

	}



	////////////////////////////////////////////////////////////////////////////////////////////////
	// IAttrValueChosenListener //

	@Override
	public void onSelectFieldValueChosen(
		BaseAttributeNew attr, int tag1, int tag2, int positionWithin, AttrValue val
	) {

	}
}
