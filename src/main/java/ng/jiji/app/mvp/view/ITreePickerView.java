/*
 * Receives whole levels at a time from TreePickerPresenter. showItems replaces what is shown,
 * showPath marks the selection within it, and pickItemAndFinish ends the picker. Each presenter
 * step calls showItems first and showPath after it.
 */
package ng.jiji.app.mvp.view;

import android.content.Context;
import android.view.View;

import java.util.List;

import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * A screen that picks one item of a tree (a category, a region) by walking down its levels: it
 * shows the chosen parents and the items of the deepest level, marks the path to the chosen item,
 * and returns the picked item.
 */
public interface ITreePickerView<Item> extends IBaseView {

    Context getContext();

    Context getApplicationContext();

    void showLoadingState(boolean yes);

    /**
     * Shows the chosen parents, one level each, and the items below the deepest of them (the top
     * level when there are no parents); filter is the searched text the items are marked with.
     */
    void showItems(List<Item> parents, List<Item> list, String filter, boolean animate, boolean rollUpFirst);

    /** Marks the chosen item and the parents leading to it. */
    void showPath(Item pickedItem, List<Item> path);

    /** Scrolls the list of each level to the item of that level. */
    void scrollToEachItemOnEachLevel(List<Item> items);

    /** Returns the item to the caller and closes the picker. */
    void pickItemAndFinish(Item item);

    /**
     * strRes is a string resource id; the overload below takes the text itself.
     */
    void showInstantMessage(MessageType type, int strRes, Object... args);

    void showInstantMessage(MessageType type, String s, Object... args);

    /**
     * Overload of IBaseView.handleError that also takes an onBack click listener.
     */
    boolean handleError(Status status, JSONObject response, View.OnClickListener onBack);
}
