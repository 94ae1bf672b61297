/*
 * bind gets only the holder, so the content of a footer comes from the factory itself rather than
 * from list data.
 */
package ng.jiji.app.views.cells;

import android.view.ViewGroup;

import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

/**
 * Makes the holders of a footer row of a list adapter: a footer of view type getViewType() is
 * created with createViewHolder and filled with bind.
 */
public interface IFooterViewHolderFactory {

    TypedViewHolder createViewHolder(ViewGroup parent);

    int getViewType();

    void bind(TypedViewHolder holder);
}
