/*
 * Sets up a page's RecyclerView in a fixed order. bindSubviews finds the list and sets its
 * animator, and then initList installs the layout manager, builds and prepares the adapter,
 * attaches it, and adds an optional scroll listener. Subclasses change each piece by overriding
 * the create and setup hooks. saveScrollPosition writes the visible place into the page's request,
 * and restoreScrollPosition reads it back later, so the list reopens where the user left it.
 */
package ng.jiji.app.common.page.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.animations.recycleview.animators.FadeInRightAnimator;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.views.extra.ForwardPrecachedLayoutManager;
import ng.jiji.app.views.scroll.PausableScrollListener;

/**
 * A page that is one list (R.id.list) with headers and footers: subclasses make the adapter,
 * and initList sets the list up once its views are bound.
 */
public abstract class BaseItemListPage extends BasePage {

    /**
     * These stay null until bindSubviews and initList run, which is why getItemViewHeight and the
     * scroll methods check them.
     */
    protected LinearLayoutManager layoutManager;
    protected RecyclerView list;
    protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> adapter;
    protected PausableScrollListener scrollListener;

    protected BaseItemListPage() {
        super();
    }

    protected BaseItemListPage(@LayoutRes int layoutId) {
        super(layoutId);
    }

    protected abstract BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> createAdapter();

    /**
     * Null by default, so initList adds no scroll listener unless a subclass returns one.
     */
    protected PausableScrollListener createScrollListener() {
        return null;
    }

    protected LinearLayoutManager createLayoutManager() {
        return new ForwardPrecachedLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * An override may return null, which leaves the RecyclerView's own animator in place.
     */
    protected BaseItemAnimator createItemAnimator() {
        return new FadeInRightAnimator();
    }

    /** Height in pixels of one row of the list, 0 while none is laid out. */
    protected int getItemViewHeight() {
        return list == null || list.getChildCount() == 0 ? 0 : list.getChildAt(0).getHeight();
    }

    /**
     * Must run before initList, because initList uses list without a null check.
     */
    @CallSuper
    public void bindSubviews(View root) {
        list = root.findViewById(R.id.list);
        BaseItemAnimator animator = createItemAnimator();
        if (animator != null) list.setItemAnimator(animator);
    }

    /**
     * The layout manager comes first (the scroll listener is made from it), and the headers and
     * footers are set up before the adapter is attached.
     */
    protected final void initList() {
        layoutManager = createLayoutManager();
        list.setLayoutManager(layoutManager);

        // The adapter field is assigned before setupAdapter because setupHeaders calls
        // adapter.removeHeaders.
        adapter = createAdapter();
        setupAdapter();
        list.setAdapter(adapter);

        scrollListener = createScrollListener();
        if (scrollListener != null) list.addOnScrollListener(scrollListener);
    }

    /** Clears the headers first, so setting up again adds none twice. */
    protected void setupHeaders() {
        adapter.removeHeaders();
    }

    /** Adds the list's footers; a page without footers keeps this as it is. */
    protected void setupFooters() {
        // no footers by default
    }

    protected void setupAdapter() {
        setupHeaders();
        setupFooters();
    }

    /**
     * Records in the request the first visible adapter position, the item index to come back to
     * (the given one, or the first fully visible item when it is negative) and the pixel offset of
     * that row, for restoreScrollPosition.
     */
    public final void saveScrollPosition(int partlyVisibleIndex) {
        // Returns before initList has run or when the page has no request, and then nothing is
        // recorded.
        if (layoutManager == null || adapter == null || request == null) return;
        request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
        // A negative argument falls back to the first fully visible row, turned from an adapter
        // position into an item index by adapter.getItemIndex.
        request.setSelectedItemIndex(partlyVisibleIndex >= 0 ?
                partlyVisibleIndex : adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition()));

        View v = layoutManager.findViewByPosition(request.getPageAdapterPosition());
        if (v != null) {
            // The offset is the row's top relative to the list's top padding. For example, a top
            // of -40 with padding 8 stores -48, so restoring keeps the row partly scrolled off.
            request.setPageAdapterExtraOffset(v.getTop() - list.getPaddingTop());
        } else {
            // The row has no laid-out view, so the position is taken from the given item index
            // instead, with no pixel offset.
            request.setSelectedItemIndex(partlyVisibleIndex);
            request.setPageAdapterPosition(adapter.getAdapterPosition(partlyVisibleIndex));
            request.setPageAdapterExtraOffset(0);
        }
    }

    /**
     * Scrolls back to the position saveScrollPosition recorded; nothing when none was saved.
     */
    public void restoreScrollPosition() {
        // A negative saved position means nothing was recorded.
        if (request == null || list == null || request.getPageAdapterPosition() < 0) return;
        // With a zero offset a plain scroll is enough. Otherwise the row is placed at its saved
        // pixel offset.
        if (request.getPageAdapterExtraOffset() == 0 || layoutManager == null) {
            list.scrollToPosition(request.getPageAdapterPosition());
        } else {
            layoutManager.scrollToPositionWithOffset(request.getPageAdapterPosition(), request.getPageAdapterExtraOffset());
        }
    }
}
