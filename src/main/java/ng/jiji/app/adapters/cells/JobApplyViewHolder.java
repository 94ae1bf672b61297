/*
 * Shows a job ad in a list with the jobs layout. The buttons under it come from
 * BaseAdWithButtonsViewHolder, which falls back to the fixed jobs list of button types.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.managers.BaseContactButtonsManager;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;

/**
 * A job ad in a list: no picture, and "view job details" and "apply" under it unless the ad names
 * its own buttons.
 */
public class JobApplyViewHolder extends BaseAdWithButtonsViewHolder {

    @LayoutRes
    public static final int
            LAYOUT = R.layout.item_ad_jobs;

    /**
     * The same listener is handed to the base class for its buttons and also set on the whole
     * cell, so tapping the card opens the job.
     */
    public JobApplyViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        itemView.setOnClickListener(listener);
    }

    /**
     * Every position gets the same default buttons; position is not consulted here.
     */
    @Override
    @NonNull
    protected List<AdButton> getDefaultButtonTypes(int position) {
        return BaseContactButtonsManager.getDefaultButtonTypesForJobsList();
    }
}
