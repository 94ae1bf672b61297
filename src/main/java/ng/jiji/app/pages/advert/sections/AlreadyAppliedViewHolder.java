/*
 * Wraps a fixed block with no listener or data; only its layout id is passed to the base holder.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

class AlreadyAppliedViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_already_applied;

    AlreadyAppliedViewHolder(View itemView) {
        super(itemView, LAYOUT);
    }
}
