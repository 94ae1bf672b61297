/*
 * Drives a tree picker over an ITreeItemProvider. present shows the levels from the top down to
 * currentItem. onCheckedChanged either opens a deeper level or hands a leaf to the view, and
 * search swaps the levels for a flat list of matches. Every provider call goes through a wrapper
 * that catches exceptions, passes them to onNonFatalException and falls back to an empty list or
 * null, so a failing provider leaves an empty level instead of a crash. canChooseParent is read on
 * each getChildItems call, and every view update returns early once the view is gone.
 */
package ng.jiji.app.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.mvp.view.ITreePickerView;
import ng.jiji.views.fields.checkablelist.multiselect.OnItemCheckedListener;
import ng.jiji.utils.interfaces.ITreeItemProvider;

/**
 * Walks a tree of items level by level for a tree picker: choosing an item with children opens
 * its level, choosing a leaf returns it; a search text lists the matching items of the whole tree
 * instead. When a parent may be chosen itself, each level starts with its "All ..." item.
 */
public abstract class TreePickerPresenter<Item, ViewT extends ITreePickerView<Item>>
        extends BasePresenter<ViewT> implements OnItemCheckedListener<Item> {

    /**
     * The item the tree opens down to, null for the top level; it is set only from outside, since
     * choosing items never changes it.
     */
    private Item currentItem;
    private boolean canChooseParent;
    /** The searched text; null when the tree is shown. */
    protected String search;

    public TreePickerPresenter(ViewT view) {
        super(view);
    }

    protected abstract ITreeItemProvider<Item> itemProvider();

    /** The item that stands for choosing the parent itself (null: the whole tree). */
    protected abstract Item getSelectableParentItem(Item ofItem);

    public abstract CharSequence getCurrentTitleForDepth(int depth);

    public void setInitialData(Intent intent, Bundle state) {
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(Item item) {
        currentItem = item;
    }

    public boolean canChooseParent() {
        return canChooseParent;
    }

    public void setCanChooseParent(boolean canChooseParent) {
        this.canChooseParent = canChooseParent;
    }

    /** Shows the tree opened down to the current item. */
    public void present() {
        presentItemTree(true);
    }

    protected void presentItemTree(boolean animate) {
        ViewT view = view();
        if (view == null) return;
        // For a top-level currentItem the path is empty, so the top level is shown with the item
        // in it; otherwise the children of the deepest parent are shown, which is the level that
        // holds currentItem.
        List<Item> parents = currentItem == null ? new ArrayList<>() : new ArrayList<>(getItemPath(currentItem));
        List<Item> items = parents.isEmpty() ? getTopLevelItems() : getChildItems(parents.get(parents.size() - 1));
        view.showItems(parents, postProcessItems(items), null, animate, true);
        view.showPath(currentItem, parents);
        // Each level needs its parent plus the current item at the end: for the path [A, B] and
        // the item C, the list [A, B, C] is scrolled level by level.
        if (currentItem != null && !parents.isEmpty()) {
            List<Item> levels = new ArrayList<>(parents);
            levels.add(currentItem);
            view.scrollToEachItemOnEachLevel(levels);
        }
    }

    /**
     * Lists the items the tree finds for the text, the server's suggestions after them; an empty
     * text shows the tree again.
     */
    public void search(String searchStr) {
        // Whitespace-only text counts as empty. It clears search and brings the tree back without
        // animation.
        String text = searchStr == null ? "" : searchStr.trim();
        ViewT view = view();
        if (text.isEmpty()) {
            search = null;
            presentItemTree(false);
            return;
        }
        // Stored before the view check, so search holds the last text even when nothing could be
        // shown.
        search = text;
        if (view == null) return;
        List<Item> found = new ArrayList<>();
        try {
            List<Item> matches = itemProvider().search(text);
            if (matches != null) found.addAll(matches);
        } catch (Exception e) {
            onNonFatalException(e);
        }
        // apiSuggestedItems receives the matches after postProcessItems, and its result is
        // appended without passing through postProcessItems.
        List<Item> items = new ArrayList<>(postProcessItems(found));
        items.addAll(apiSuggestedItems(items));
        // No parents in search mode: matches come from any depth and are shown as one flat list
        // marked with the text.
        view.showItems(Collections.emptyList(), items, text, false, true);
    }

    /** Opens the item's level when it has children; returns it otherwise. */
    @Override
    public void onCheckedChanged(Item item, boolean checked) {
        ViewT view = view();
        if (view == null) return;
        // A null item has no children and goes straight to finishWithItem. So does any item whose
        // children lookup failed, because getChildItems then returns an empty list.
        List<Item> children = item == null ? Collections.emptyList() : getChildItems(item);
        if (children.isEmpty()) {
            finishWithItem(item);
            return;
        }
        // The path excludes the item, so the item is appended to become the deepest parent shown;
        // currentItem stays unchanged and showPath still marks it.
        List<Item> parents = new ArrayList<>(getItemPath(item));
        parents.add(item);
        view.showItems(parents, postProcessItems(children), null, true, true);
        view.showPath(currentItem, parents);
    }

    protected void finishWithItem(Item item) {
        ViewT view = view();
        if (view != null) {
            view.pickItemAndFinish(item);
        }
    }

    /** The top level of the tree (a new list, free to change). */
    protected List<Item> getTopLevelItems() {
        return getChildItems(null);
    }

    /**
     * The items below the parent (null: the top level), led by the "All ..." item when a parent
     * may be chosen.
     */
    protected List<Item> getChildItems(Item parent) {
        List<Item> children = new ArrayList<>();
        try {
            List<Item> items = itemProvider().getChildItems(parent);
            if (items != null) children.addAll(items);
        } catch (Exception e) {
            onNonFatalException(e);
        }
        // The top level always gets the parent item, a deeper level only when it has children. A
        // leaf's list therefore stays empty, and onCheckedChanged still treats the leaf as one.
        if (canChooseParent && (parent == null || !children.isEmpty())) {
            children.add(0, getSelectableParentItem(parent));
        }
        return children;
    }

    /** The item's parents, the top level first, without the item. */
    protected List<Item> getItemPath(Item item) {
        // null stands for the top level, which has no parents.
        if (item == null) return new ArrayList<>();
        try {
            List<Item> path = itemProvider().getItemPath(item);
            return path == null ? new ArrayList<>() : new ArrayList<>(path);
        } catch (Exception e) {
            onNonFatalException(e);
            return new ArrayList<>();
        }
    }

    public Item getItem(int id) {
        try {
            return itemProvider().getItem(id);
        } catch (Exception e) {
            onNonFatalException(e);
            return null;
        }
    }

    public List<Item> getItems(int... ids) {
        try {
            List<Item> items = itemProvider().getItems(ids);
            return items == null ? new ArrayList<>() : new ArrayList<>(items);
        } catch (Exception e) {
            onNonFatalException(e);
            return new ArrayList<>();
        }
    }

    /** What the picker may show of the items (all of them unless a subclass filters). */
    protected List<Item> postProcessItems(List<Item> itemList) {
        return itemList;
    }

    /** Items the server suggests for the search, shown after the found ones; none by default. */
    protected List<Item> apiSuggestedItems(List<Item> items) {
        return Collections.emptyList();
    }

    protected void onNonFatalException(Exception e) {
        e.printStackTrace();
    }
}
