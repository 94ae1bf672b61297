package ng.jiji.app.adapters.cells.extras;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Holder that carries its layout resource id as its view type.
 */
public class TypedViewHolder extends RecyclerView.ViewHolder {

    private boolean isAddedToRecyclerView = false;
    private boolean isShownByRecyclerView = false;

    @LayoutRes
    public int viewType;

    public TypedViewHolder(View itemView, @LayoutRes int layoutRes) {
        super(itemView);
        this.viewType = layoutRes;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The flags below only ever go from false to true; nothing here resets them when the holder is
     * recycled.
     */
    public void setAddedToRecycleView() {
        this.isAddedToRecyclerView = true;
    }

    /**
     * The position argument is not used.
     */
    public void setShownByRecyclerView(int position) {
        isShownByRecyclerView = true;
    }

    /**
     * The RecyclerView recycled the holder: it shows nothing until it is bound again.
     */
    public void setRecycledByRecycleView() {
        isShownByRecyclerView = false;
    }

    /**
     * The holder's view left the window (scrolled away, or the list was taken off the screen).
     */
    public void setDetachedFromWindow() {
        isShownByRecyclerView = false;
    }

    public boolean isAddedToRecyclerView() {
        return isAddedToRecyclerView;
    }

    public boolean isShownByRecyclerView() {
        return isShownByRecyclerView;
    }

}
