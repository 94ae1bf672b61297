package ng.jiji.app.views.scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base listener whose subclasses check listeningEnabled before sending callbacks out.
 */
public abstract class PausableScrollListener extends RecyclerView.OnScrollListener
{
    boolean listeningEnabled = true;
    /**
     * When false, scroll events with dy of zero are skipped.
     */
    boolean handleZeroScroll = true;

    public void setScrollListenerEnabled(boolean value) {
        listeningEnabled = value;
    }
    public void setHandleZeroScroll(boolean value) {
        handleZeroScroll = value;
    }
    protected boolean isListeningEnabled() {
        return listeningEnabled;
    }

    /** Forgets what was scrolled so far, as for a list that starts over. */
    public abstract void resetScrollInfo();
}
