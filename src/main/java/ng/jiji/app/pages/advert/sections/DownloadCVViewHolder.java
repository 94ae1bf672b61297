/*
 * Wraps a static download block in which the frame and its text view both send taps to one
 * listener, so either area triggers the same action.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

class DownloadCVViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_download_cv;

    DownloadCVViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.fl_download_cv).setOnClickListener(listener);
        itemView.findViewById(R.id.tv_download_cv).setOnClickListener(listener);
    }
}
