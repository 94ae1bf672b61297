/*
 * Builds a page around a RecyclerView: bindSubviews finds the list, then initList attaches the
 * layout manager, the adapter with its headers and footers, and an optional scroll listener, each
 * from an overridable factory. saveScrollPosition stores the first visible row and its pixel
 * offset in the page request, and restoreScrollPosition scrolls back to them.
 */
package ng.jiji.app.common.page.views;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.animations.recycleview.animators.FadeInRightAnimator;
import ng.jiji.app.R;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.views.extra.ForwardPrecachedLayoutManager;
import ng.jiji.app.views.scroll.PausableScrollListener;

abstract public class BaseItemListPage extends BasePage {

    protected LinearLayoutManager layoutManager;
    protected RecyclerView list;
    protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> adapter;

    protected PausableScrollListener createScrollListener() {
        return null;
    }

    protected LinearLayoutManager createLayoutManager() {
        return new ForwardPrecachedLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    abstract protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> createAdapter();

    @CallSuper
    public void bindSubviews(View root) {
        list = root.findViewById(R.id.list);

        BaseItemAnimator animator = createItemAnimator();
        if (animator != null) list.setItemAnimator(animator);
    }

    protected BaseItemAnimator createItemAnimator() {
        return new FadeInRightAnimator();
    }

    /**
     * Needs bindSubviews first, since list must be set. The layout manager is assigned before
     * createScrollListener runs, so a listener built from the layoutManager field gets it
     * non-null, and headers and footers are set up before setAdapter so the list first binds with
     * them.
     */
    final protected void initList() {
        layoutManager = createLayoutManager();
        list.setLayoutManager(layoutManager);

        adapter = createAdapter();
        setupAdapter();
        list.setAdapter(adapter);

        PausableScrollListener scrollListener = createScrollListener();
        if (scrollListener != null) list.addOnScrollListener(scrollListener);
    }

    protected void setupHeaders() {
        adapter.removeHeaders();
    }

    protected void setupFooters() {}

    protected void setupAdapter() {
        setupHeaders();
        setupFooters();
    }

    public final void saveScrollPosition(int partlyVisibleIndex) {
        if (layoutManager == null || adapter == null || request == null) return;
        request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
        // The selected index is the given one when it is zero or more, else the item index of the
        // first fully visible row.
        request.setSelectedItemIndex(partlyVisibleIndex >= 0 ?
                partlyVisibleIndex : adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition())
        );

        View v = layoutManager.findViewByPosition(request.getPageAdapterPosition());
        // With the row on screen its offset is kept, e.g. top -40 with padding 8 gives -48;
        // otherwise the given index is used as is and its adapter position is restored at offset
        // 0.
        if (v != null) {
            request.setPageAdapterExtraOffset(v.getTop() - list.getPaddingTop());
        } else {
            request.setSelectedItemIndex(partlyVisibleIndex);
            request.setPageAdapterPosition(adapter.getAdapterPosition(partlyVisibleIndex));
            request.setPageAdapterExtraOffset(0);
        }
    }

    public void restoreScrollPosition() {
        // A negative position means there is nothing to restore.
        if (request.getPageAdapterPosition() < 0) return;
        if (request.getPageAdapterExtraOffset() == 0) {
            list.scrollToPosition(request.getPageAdapterPosition());
        } else {
            layoutManager.scrollToPositionWithOffset(request.getPageAdapterPosition(), request.getPageAdapterExtraOffset());
        }
    }

}
