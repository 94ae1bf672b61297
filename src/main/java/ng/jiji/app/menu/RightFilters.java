/*
 * Runs a right-hand drawer of search filters: a price range slider, attribute filter views built
 * from a Filters list, and a cloud of quick tag buttons. The host calls setUp with the drawer,
 * then initWithRequest for each screen, which stores the listener and category id, reads tags from
 * the request's JSON and refreshes titles and tags through setupView. onFiltersChanged reuses or
 * rebuilds the attribute views and links child fields to their parent fields. The apply button and
 * tag taps gather every field value through readParamsForCategory and pass it to FilterListener,
 * which runs the search. Category and region taps open dialogs whose choices reload through the
 * navigation manager.
 */
package ng.jiji.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.interfaces.NavigateCallbacks;
import ng.jiji.app.model.filters.Filter;
import ng.jiji.app.model.filters.Filters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.views.extra.FlowLayout;
import ng.jiji.app.views.form.BaseFieldView;
import ng.jiji.app.views.form.FieldRangeSlider;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.form.FormUtils;
import ng.jiji.app.views.form.OnParentValueChangedListener;
import ng.jiji.app.views.form.ParentFieldView;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.RegionDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most methods reach into mLayout, so they need onCreateView to have run; drawer methods need
 * setUp to have been called first.
 */
public class RightFilters extends Fragment implements Filters.OnChangedListener,
        CategoryDialog.CategoryListener, RegionDialog.RegionListener,
        View.OnClickListener {

    /**
     * Set in onAttach by casting the host context; it stays null if the host does not implement
     * NavigateCallbacks, and then clicks, dialog choices and parameter reading do nothing. It is
     * also used as the Context for inflating tags and opening dialogs.
     */
    NavigateCallbacks mCallbacks;

    DrawerLayout mDrawerLayout;
    View mFragmentContainerView;

    /**
     * Each entry of mTags is itself an array whose element 0 is the label shown on a button and
     * matched on click; mChosenTag holds the whole entry the user picked and is passed to
     * applyTag.
     */
    JSONArray mTags;
    JSONArray mChosenTag;

    /**
     * True once the current tag buttons have been animated in; while true, fillTags keeps the
     * existing buttons. It is reset to false whenever a different tags array is assigned.
     */
    public boolean mTagsAnimated = false;

    /**
     * Comes from request.mId and is 0 on search screens; it is passed to CategoryDialog and
     * readParamsForCategory.
     */
    int catId;

    View mLayout;

    FilterListener mListener;

    /**
     * Locking closed stops the user from swiping the drawer open; this dereferences mDrawerLayout,
     * so setUp must come first.
     */
    public void setEnabled(boolean enabled) {
        if (enabled)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mFragmentContainerView);
        else
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFragmentContainerView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated against container without being attached to it. The inflated
        // view is what this fragment keeps as its layout.
        mLayout = inflater.inflate(R.layout.filters_panel, container, false);
        // A missing slider or a failed cast is caught so the click wiring below still runs; the
        // slider reports range changes to mCallbacks, which onAttach has already set.
        try {
            ((FieldRangeSlider)mLayout.findViewById(R.id.filter_price)).setRangeListener(mCallbacks);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mLayout.findViewById(R.id.close_filter_btn).setOnClickListener(this);
        mLayout.findViewById(R.id.clear).setOnClickListener(this);
        mLayout.findViewById(R.id.apply_filter_btn).setOnClickListener(this);
        mLayout.findViewById(R.id.categoryTitle).setOnClickListener(this);
        mLayout.findViewById(R.id.regionTitle).setOnClickListener(this);

        return mLayout;
    }

    /**
     * Search screens have no category, so tags and category are cleared, the category row is
     * hidden and the attribute panel emptied; the request argument is not read. setupView then
     * hides the tag panel because mTags is null.
     */
    public void initWithSearchRequest(Request request) {
        mChosenTag = null;
        mTags = null;
        catId = 0;

        try {
            View tmp = mLayout.findViewById(R.id.categoryTitle);
            if (tmp != null) {
                tmp.setVisibility(View.GONE);
            }
            tmp = mLayout.findViewById(R.id.filter_attrs_panel);
            if (tmp != null) {
                ((ViewGroup)tmp).removeAllViews();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setupView();
    }

    public void initWithRequest(Request request, FilterListener listener) {
        // Stored before the branch so search screens also get their category and region titles
        // filled.
        mListener = listener;

        if (request.mLayout == R.layout.fragment_search_grid ||
                request.mLayout == R.layout.fragment_search) {
            initWithSearchRequest(request);
            return;
        }

        catId = request.mId;

        // extraData carries the category's filter JSON with optional "tags" and "chosen_tag"
        // arrays; a missing or malformed key leaves the matching field null.
        JSONObject flt = null;
        if (request.extraData != null) {
            flt = (JSONObject)request.extraData;
        }
        if (flt != null) {
            if (flt.has("tags")) {
                try {
                    mTags = flt.getJSONArray("tags");
                    // A freshly read array has not been shown yet, so its buttons must be rebuilt
                    // and animated again.
                    mTagsAnimated = false;
                } catch (Exception ignored) {
                    mTags = null;
                }
            } else {
                mTags = null;
            }
            if (flt.has("chosen_tag")) {
                try {
                    mChosenTag = flt.getJSONArray("chosen_tag");
                } catch (Exception ignored) {
                    mChosenTag = null;
                }
            } else {
                mChosenTag = null;
            }
        } else {
            mChosenTag = null;
            mTags = null;
        }

        try {
            // Undoes the hiding done by initWithSearchRequest when moving from a search screen
            // back to a category.
            mLayout.findViewById(R.id.categoryTitle).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // ignore
        }

        setupView();
    }

    /**
     * Titles are only written when a listener exists, while tags are refreshed on every call.
     */
    public void setupView() {
        if (mListener != null) {
            try {
                ((TextView) mLayout.findViewById(R.id.categoryTitle)).setText(Html.fromHtml("<b>Category</b>: " + mListener.getCategoryTitle()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) mLayout.findViewById(R.id.regionTitle)).setText(Html.fromHtml("<b>Location</b>: " + mListener.getRegionTitle()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        fillTags();
    }

    public void setupNewTags(JSONObject flt) {
        try {
            JSONArray newtags = flt.getJSONArray("tags");
            // The comparison is by reference, so an equal array parsed again still counts as new
            // and forces a rebuild; if "tags" is absent, getJSONArray throws and the old tags are
            // kept.
            if (newtags != mTags) {
                mTags = newtags;
                mTagsAnimated = false;
            }
        } catch (Exception ignored) {
        }
        try {
            // Unlike "tags", a missing "chosen_tag" clears the chosen tag.
            mChosenTag = flt.has("chosen_tag")? flt.getJSONArray("chosen_tag") : null;
        } catch (Exception ignored) { }
        setupView();
    }

    private void fillTags() {
        // Buttons are rebuilt only for non-empty tags that have not been animated yet; otherwise
        // the earlier buttons stay and only the panel visibility below is updated.
        if (mTags != null && mTags.length() > 0 && !mTagsAnimated) {

            final FlowLayout flow = (FlowLayout) mLayout.findViewById(R.id.filter_tags);
            if (flow.getChildCount() > 0) {
                flow.removeAllViews();
            }

            LayoutInflater inflater = (LayoutInflater) ((Context) mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }

            // One listener serves every button: the button's view tag holds its label, and the
            // loop finds the first mTags entry whose element 0 matches ignoring case, so duplicate
            // labels always resolve to the first entry.
            final View.OnClickListener onclick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // find tag
                        for (int i = 0; i < mTags.length(); i ++) {
                            try {
                                if (v.getTag().toString().equalsIgnoreCase(mTags.getJSONArray(i).getString(0))) {
                                    chooseTag(v, mTags.getJSONArray(i));
                                    break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            };

            // Labels are sorted by String natural order, which is case-sensitive, so button order
            // does not follow server order; entries that are not arrays or lack element 0 are
            // skipped.
            List<String> sorted = new ArrayList<>();

            for (int i = 0; i < mTags.length(); i ++) {
                try {
                    sorted.add(mTags.getJSONArray(i).getString(0));
                } catch (Exception ignored) {
                }
            }
            Collections.sort(sorted);

            // Dividing pixels by density gives dp, because setTextSize below uses
            // COMPLEX_UNIT_DIP; for example 28 px at density 2 gives 14 dp.
            float baseFontSize = getResources().getDimension(R.dimen.filter_text_size);
            baseFontSize /= getResources().getDisplayMetrics().density;

            for (String t: sorted) {

                View fltpar = inflater.inflate(R.layout.block_filter_button, flow, false);
                if (fltpar == null) {
                    return;
                }
                final TextView b = (TextView) fltpar.findViewById(R.id.flt);
                if (b == null) {
                    continue;
                }

                try {
                    b.setTag(t);

                    // Size follows label length; with a 12 dp base, labels of 15 or more
                    // characters get 8 dp, 8 to 14 characters get 10 dp, 4 or fewer get 14 dp, and
                    // 5 to 7 characters keep the layout's own size.
                    if (t.length() >= 15) {
                        b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseFontSize / 3 * 2);
                    } else if (t.length() >= 8) {
                        b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseFontSize / 6 * 5);
                    } else if (t.length() <= 4) {
                        b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseFontSize / 6 * 7);
                    }

                    b.setText(t);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                b.setOnClickListener(onclick);

                // Buttons are added invisible and revealed by animateTags; if the drawer is closed
                // now, the reveal waits for openDrawer.
                fltpar.setVisibility(View.INVISIBLE);

                flow.addView(fltpar);
            }

            if (isDrawerOpen()) {
                animateTags();
            }
        }

        // The clear button is visible only while attribute filters are shown, and then the tag
        // panel is hidden even when tags exist; otherwise the panel is shown with the listener's
        // filter title, and any exception from that is swallowed.
        if (mTags != null && mTags.length() != 0) {
            try {
                if (mLayout.findViewById(R.id.clear).getVisibility() == View.VISIBLE) {
                    mLayout.findViewById(R.id.filter_tags_panel).setVisibility(View.GONE);
                } else {
                    mLayout.findViewById(R.id.filter_tags_panel).setVisibility(View.VISIBLE);
                    ((TextView) mLayout.findViewById(R.id.filterTitle)).setText(mListener.getFilterTitle());
                }
            } catch (Exception ex) {
                // ignore
            }
        } else {
            try {
                mLayout.findViewById(R.id.filter_tags_panel).setVisibility(View.GONE);
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Returns null before attach or before the layout exists. Otherwise the price slider writes
     * first, then each attribute view from last to first adds its value to the same object;
     * children that are not FieldView are skipped through the catch.
     */
    @Nullable
    private JSONObject readParamsForCategory(int category) {
        JSONObject params = null;
        if (mCallbacks != null && mLayout != null) {
            params = new JSONObject();
            ((FieldRangeSlider)mLayout.findViewById(R.id.filter_price)).saveToJSON(params);
            LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.filter_attrs_panel);
            for (int i = par.getChildCount() - 1; i >= 0; i --) {
                try {
                    FieldView filter = (FieldView) par.getChildAt(i);
                    filter.saveFilterValue(params);
                } catch (Exception ignored) {
                }
            }
        }

        return params;
    }

    /**
     * The tag is stored first so the delayed runnable applies it; the other buttons animate out
     * and the runnable waits for the returned duration, or 200 ms if the animation call fails. It
     * then applies params, tag and search in that order and refreshes the view, swallowing any
     * exception.
     */
    private void chooseTag(View v, JSONArray tag) {
        mChosenTag = tag;
        int maxdur = 200;
        try {
            maxdur = Utils.animateSubViewsOut((ViewGroup)mLayout.findViewById(R.id.filter_tags), (View)v.getParent(), getResources().getDisplayMetrics().widthPixels / 2);
        } catch (Exception ignored) {
            // ignore
        }

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mCallbacks.hideSoftKeyboard();

                    mListener.applyParams(readParamsForCategory(catId));
                    mListener.applyTag(mChosenTag);
                    mListener.search();
                    setupView();
                } catch (Exception ignored) { }
            }
        }, maxdur);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is only logged, leaving mCallbacks null.
            mCallbacks = (NavigateCallbacks) context;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * False until setUp has supplied the drawer.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void setUp(View fragmentContainer, DrawerLayout drawerLayout) {
        mFragmentContainerView = fragmentContainer;
        mDrawerLayout = drawerLayout;
    }

    /**
     * animateTags runs even without a drawer; its flag means only the first open after new tags
     * plays the animation.
     */
    public void openDrawer() {
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        animateTags();
    }

    private void animateTags() {
        if (!mTagsAnimated) {
            mTagsAnimated = true;
            Utils.animateSubViews((ViewGroup)mLayout.findViewById(R.id.filter_tags), getResources().getDisplayMetrics().widthPixels / 2);
        }
    }

    /**
     * The close is posted 200 ms later and only if the drawer is open at call time.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                mDrawerLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mDrawerLayout.closeDrawer(mFragmentContainerView);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }, 200);
            }
        }
    }

    @Override
    public void chooseCategory(JSONObject category) {
        if (mCallbacks != null) {
            try {
                // Reloads with the chosen category id and the stored region; a category without
                // "id" throws and is only logged.
                mCallbacks.manager().reloadWithCategory(category.getInt("id"), Prefs.getRegion(getContext()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void chooseRegion(JSONObject region) {
        if (mCallbacks != null) {
            int id = 0;
            // A null region, or one without a readable "id", becomes id 0.
            if (region != null) {
                try {
                    id = region.getInt("id");
                } catch (Exception ignored) {
                }
            }

            try {
                // commit writes synchronously, so the new region is stored before reloadWithRegion
                // is called.
                mCallbacks.getSharedPreferences().edit().putInt("user_region", id).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                mCallbacks.manager().reloadWithRegion(id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFiltersChanged(Filters filters) {

        // With no filters the clear button and attribute panel hide and the tag panel shows; the
        // order matches the clear-button check in fillTags.
        if (filters == null || filters.count() == 0) {
            mLayout.findViewById(R.id.clear).setVisibility(View.GONE);
            mLayout.findViewById(R.id.filter_attrs_panel).setVisibility(View.GONE);
            mLayout.findViewById(R.id.filter_tags_panel).setVisibility(View.VISIBLE);
        } else {
            mLayout.findViewById(R.id.filter_tags_panel).setVisibility(View.GONE);

            HashMap<String, ParentFieldView> parents = null;
            HashMap<String, OnParentValueChangedListener> childs = null;

            LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.filter_attrs_panel);

            boolean recreateViews = true;
            List<Filter> list = filters.get();

            // Existing views are reused only when counts match and each view at position i reports
            // matchesFilter for filter i; then only their values are reset through initValue.
            if (par.getChildCount() == filters.count()) {
                recreateViews = false;
                for (int i = par.getChildCount() - 1; i >= 0; i --) {
                    if (!(par.getChildAt(i) instanceof BaseFieldView)
                            || !((BaseFieldView) par.getChildAt(i)).matchesFilter(list.get(i))) {
                        recreateViews = true;
                        break;
                    }
                }
            }

            if (recreateViews) {
                par.removeAllViews();
            }

            // 8 dp in pixels; at density 3 this is 24 px, giving non-slider fields a 36 px top
            // margin.
            int margin = (int) (getResources().getDisplayMetrics().density * 8.0f);

            for (int i = 0; i < list.size(); i ++) {
                Filter flt = list.get(i);
                BaseFieldView filterView;

                if (!recreateViews) {
                    filterView = (BaseFieldView) par.getChildAt(i);
                    filterView.initValue(flt.value);
                } else {
                    filterView = FormUtils.createFilterView(getContext(), flt);

                    if (filterView != null) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        if (filterView instanceof FieldRangeSlider) {
                            lp.topMargin = 0;
                        } else {
                            lp.topMargin = (int) (margin * 1.5f);
                        }
                        lp.leftMargin = margin;
                        lp.rightMargin = margin;

                        filterView.setLayoutParams(lp);

                        par.addView(filterView);
                    }

                    // Parent and child maps are only filled while rebuilding; reused views keep
                    // their earlier wiring. A null view from createFilterView is not added and
                    // fails both instanceof checks.
                    if (filterView instanceof ParentFieldView) {
                        // add to list
                        try {
                            if (parents == null) {
                                parents = new HashMap<>();
                            }
                            parents.put(flt.filterName, (ParentFieldView) filterView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (flt.parentFilterName != null && filterView instanceof OnParentValueChangedListener) {
                        // add to childs
                        try {
                            if (childs == null) {
                                childs = new HashMap<>();
                            }
                            // Keyed by parent name, so if two children name the same parent, only
                            // the later one is kept and linked.
                            childs.put(flt.parentFilterName, (OnParentValueChangedListener) filterView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            // Each child is registered as a listener on the parent with the same filter name; a
            // child whose parent is missing is reported to analytics with code 500404.
            if (childs != null && parents != null) {
                for (String filterName: childs.keySet()) {
                    if (parents.containsKey(filterName)) {
                        parents.get(filterName).addListener(childs.get(filterName));
                    } else {
                        Analytics.reportBadServerResponse((Activity)mCallbacks, 500404, "Filters.No Parent For Filter");
                    }
                }
            }

            mLayout.findViewById(R.id.clear).setVisibility(View.VISIBLE);

            par.setVisibility(View.VISIBLE);
        }
    }

    void clearFilters() {
        LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.filter_attrs_panel);
        // Each attribute view is cast to BaseFieldView and reset, then the price slider.
        for (int i = par.getChildCount() - 1; i >= 0; i --) {
            ((BaseFieldView) par.getChildAt(i)).clear();
        }
        ((FieldRangeSlider)mLayout.findViewById(R.id.filter_price)).clear();
    }

    @Override
    public Context getContext() {
        // Prefers the host activity held in mCallbacks and falls back to the fragment's own
        // context.
        return mCallbacks instanceof Context? ((Context)mCallbacks) : super.getContext();
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored until onAttach has set mCallbacks.
        if (mCallbacks != null) {
            switch (v.getId()) {
                case R.id.clear:
                    clearFilters();
                    break;
                case R.id.close_filter_btn:
                    closeDrawer();
                    break;
                case R.id.categoryTitle:
                    if (mCallbacks != null) {
                        CategoryDialog.open((Context) mCallbacks, catId, this);
                    }
                    break;
                case R.id.regionTitle:
                    if (mCallbacks != null) {
                        RegionDialog.open((Context) mCallbacks,
                                Prefs.getRegion(getContext()), true, this);
                    }
                    break;
                case R.id.apply_filter_btn:
                    // Unlike a tag tap, applying reads and passes the field values and searches
                    // without calling applyTag.
                    mCallbacks.hideSoftKeyboard();
                    if (mListener != null) {
                        mListener.applyParams(readParamsForCategory(catId));
                        mListener.search();
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that owns the search: it supplies the three titles shown in the
     * panel and receives the collected params, the chosen tag and the search trigger.
     */
    public interface FilterListener {
        String getCategoryTitle();
        String getRegionTitle();
        String getFilterTitle();
        void applyParams(JSONObject flts);
        void applyTag(JSONArray tag);
        void search();
    }
}
