/*
 * Base for listeners that show a hint the first time a list item's view holder appears. Subclasses
 * decide in onItemViewHolderShown which holder gets the hint. The presenter is held weakly, so the
 * listener does not keep it alive.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;

import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPresenter;

public abstract class ShowHintOnceOnViewHolderVisible implements BaseItemAdapter.OnViewHolderShownListener<ListItem>
{

    private WeakReference<HintsPresenter> hintsManager;
    private boolean hintIsShownOnce = false;

    protected ShowHintOnceOnViewHolderVisible(HintsPresenter hintsManager) {
        this.hintsManager = new WeakReference<>(hintsManager);
    }

    @Override
    public abstract boolean onItemViewHolderShown(RecyclerView.ViewHolder holder, ListItem item, int position);

    protected boolean showHintForViewOnce(AppHint hint, View view) {
        if (hintIsShownOnce) {
            return false;
        }
        // The flag is set before asking the presenter, so each instance makes at most one attempt,
        // even when the presenter shows nothing.
        hintIsShownOnce = true;
        return hintsManager.get().showHintIfNeeded(hint, view);
    }
}
