/*
 * Hosts a drill-down picker over a tree of items, where each tree depth is one page of a
 * StackViewPager and a search bar filters the current level. On create, the subclass supplies an
 * item view factory and a presenter. The presenter receives the intent and saved state and is then
 * asked to present. It drives the screen back through showItems, showPath,
 * scrollToEachItemOnEachLevel and showLoadingState. Typed text and IME search actions go to the
 * presenter's search. Back steps one page left and only finishes the activity from the root page.
 */
package ng.jiji.app.pages.pickers.tree;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.mvp.presenter.TreePickerPresenter;
import ng.jiji.app.mvp.view.ITreePickerView;
import ng.jiji.app.ui.util.ext.ContextKt;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.views.pager.StackViewPager;
import ng.jiji.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.app.views.recyclerview.RecyclerViewPagerPage;
import ng.jiji.ui_theme.UITheme;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public abstract class BaseTreePickerActivity<Item, VH extends RecyclerView.ViewHolder>
                    extends AppCompatActivity implements ITreePickerView<Item>, View.OnClickListener {

    private View loadingView;
    /**
     * Page index equals tree depth: after showItems the pager holds one page per parent plus a
     * last page for the current list.
     */
    public StackViewPager pager;

    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before the presenter starts, since present() may call straight back
        // into showItems or showLoadingState.
        initSubviews();

        presenter().setInitialData(getIntent(), savedInstanceState);
        presenter().present();
    }

    protected abstract IItemViewHolderFactory<VH, Item> itemViewFactory();
    protected abstract TreePickerPresenter<Item, ? extends ITreePickerView<Item>> presenter();

    protected void initSubviews() {

        setContentView(R.layout.activity_tree_picker);
        UITheme.configureStatusBar(this, R.color.toolbar_primary, !ContextKt.isDarkModeActive(getContext()));

        loadingView = findViewById(R.id.loading);
        search = findViewById(R.id.search_bar);

        pager = findViewById(R.id.pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float v, int offset) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the hint in step with the level on screen; for example, selecting page 2
                // asks the presenter for the title at depth 2.
                search.setHint(presenter().getCurrentTitleForDepth(position));
            }
        });
        findViewById(R.id.back).setOnClickListener(this);

        search.setHint(presenter().getCurrentTitleForDepth(0));
        // Cleared before the text watcher below is attached, so this reset does not trigger a
        // search.
        search.setText(null);
        search.setOnEditorActionListener((view, actionId, keyEvent) -> {

            // Done and Search submit the current text and consume the action by returning true;
            // any other action falls through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {

                view.clearFocus();
                try {
                    String text = (view.getText() == null) ? "" : view.getText().toString();
                    presenter().search(text);
                    hideSoftKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {

                // At zero or one character, for example after deleting back to "a", the first page
                // is scrolled to its top; the presenter still gets a search on every change.
                if (editable == null || editable.length() <= 1) {

                    try {
                        // If page 0 is not a RecyclerViewPagerPage, the cast throws and the catch
                        // below absorbs it.
                        RecyclerViewPagerPage<Item, VH> firstPage = (RecyclerViewPagerPage<Item, VH>) pager.getPageAt(0);
                        if (firstPage != null) {
                            firstPage.scrollToTop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                presenter().search((editable == null) ? "" : editable.toString());
            }
        });
    }

    /**
     * Hides the keyboard using the focused view's window token; with nothing focused it does
     * nothing.
     */
    private void hideSoftKeyboard() {

        if (getCurrentFocus() != null) {

            try {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void showLoadingState(boolean yes) {
        loadingView.setVisibility(yes ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, with the last argument fixed to false rather than derived from
        // dark mode as in initSubviews.
        UITheme.configureStatusBar(this,  R.color.toolbar_primary, false);
    }

    @Override
    public abstract void pickItemAndFinish(Item item);

    @Override
    public void showPath(Item pickedItem, List<Item> path) {

        Set<Item> selectedItems = new HashSet<>(path);
        Collection<Item> oldPath = itemViewFactory().getCurrentPath();
        if (oldPath != null) {
            selectedItems.addAll(oldPath);
        }

        itemViewFactory().setCurrentPath(path);
        itemViewFactory().setChosenItem(pickedItem);

        if (path == null || path.isEmpty())
            return;

        for (int i = 0; i < pager.getPageCount(); i++) {

            ((RecyclerViewPagerPage<Item, VH>) pager.getPageAt(i)).updateItems(selectedItems);
        }
    }

    @Override
    public void scrollToEachItemOnEachLevel(List<Item> items) {
        if (items == null)
            return;

        for (int i = 0; i < items.size(); i++) {
            try {
                if (i >= pager.getPageCount())
                    return;
                ((RecyclerViewPagerPage<Item, VH>) pager.getPageAt(i)).scrollTo(items.get(i));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showItems(List<Item> parents, List<Item> list, String filter, boolean animate, boolean rollUpFirst) {

        itemViewFactory().setSearchedText(filter);

        int newParentsSize = parents.size();

        // Removes pages deeper than the new level, so moving up the tree discards the lower
        // levels.
        pager.truncatePagesTo(newParentsSize + 1);

        for (int i = pager.getPageCount(); newParentsSize >= i; i++) {

            List<Item> items;

            if (i < parents.size()) {

                items = Collections.singletonList(parents.get(i));

            } else if (i == newParentsSize) {

                pager.addView(createPageWithItems(list), animate);
                return;

            } else {

                items = Collections.emptyList();
            }

            pager.addView(createPageWithItems(items), false);
        }

        RecyclerViewPagerPage<Item, VH> lastChangedPage = (RecyclerViewPagerPage<Item, VH>) pager.getPageAt(newParentsSize);
        lastChangedPage.setItems(list, rollUpFirst);
        pager.setCurrentItem(newParentsSize, animate);
    }

    protected View createPageWithItems(List<Item> items) {

        RecyclerViewPagerPage<Item, VH> page = new RecyclerViewPagerPage<>(this);
        // Every page shares the one item view factory, so the path, chosen item and search text
        // set on it apply to all levels.
        page.setup(itemViewFactory(), presenter());
        page.setItems(items, true);

        return page;
    }

    @Override
    public void onBackPressed() {
        // Moves up one level while not on the root page; only on page 0 does back close the
        // activity.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    private InstantMessageManager instantMessager;

    @Override
    public void showInstantMessage(MessageType type, int strRes, Object... args) {
        getInstantMessageManager().showInstantMessage(type, strRes, args);
    }

    /**
     * Created lazily on the first message, after setContentView has run, and reused for later
     * messages.
     */
    private InstantMessageManager getInstantMessageManager() {
        if (instantMessager == null) {
            instantMessager = new InstantMessageManager(findViewById(R.id.activity_view));
        }
        return instantMessager;
    }

    @Override
    public void showInstantMessage(MessageType type, String s, Object... args) {
        getInstantMessageManager().showInstantMessage(type, s, args);
    }

    @Override
    public boolean handleError(Status status, JSONObject response, View.OnClickListener onBack) {
        // Returns true while finishing or for any non-OK status; only an OK status on a live
        // activity returns false.
        return isFinishing() || status != Status.S_OK;
    }

    @Override
    public boolean handleError(Status status, JSONObject response) {

        // Same rule as the three-argument overload, written as separate steps.
        if (isFinishing())
            return true;
        if (status == Status.S_OK)
            return false;

        return true;
    }


    @Override
    public Context getContext() {
        // Returns the activity itself, so getContext() in initSubviews reads this activity's
        // dark-mode state.
        return this;
    }
}
