/*
 * Shows a job-ad list under a collapsing toolbar holding category and region pickers, a search bar
 * with suggestions, voice input and tappable filter tags. The RequestUrlBuilder req gathers text,
 * category, region and page, and getList fetches one page at a time from its URL into
 * request.mData, which also carries data back when the view is rebuilt. onViewCreated either
 * redisplays data already held in request or resets and fetches page one. Each new search goes
 * through resetPage then getList, and resetPage bumps searchGeneration so that replies to older
 * requests are dropped. When a page brings no new ads, noNewResults moves fetchRegion up to the
 * parent region and fetches again, until no region is left.
 */
package ng.jiji.app.fragments.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.adapters.SearchSuggestionsAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.fragments.lists.BaseRecycledList;
import ng.jiji.app.model.RequestUrlBuilder;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.views.anim.JobsToolbarLayout;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.RegionDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.utils.interfaces.Status;

public class JobsCategory extends BaseRecycledList {

    /**
     * Holds the search state across calls: text, category, region and page are each set on their
     * own and stay until changed, so a new search keeps the other filters.
     */
    RequestUrlBuilder req;

    TextView categoryTitle;
    TextView regionTitle;
    AutoCompleteTextView searchbar;
    JobsToolbarLayout toolbar;
    RecyclerView.ViewHolder header;
    /**
     * Stops getList from starting a second request while one is running; setLoading and resetPage
     * keep it in step.
     */
    boolean loading;
    View loadingView;
    LinearLayout tags;

    /**
     * Lets the tag slide-in animation play only on the first fill after each resetPage, not on
     * every later page.
     */
    boolean tagsAnimated = false;

    /**
     * Counter that each callback in getList checks against the value it captured, so a reply that
     * arrives after resetPage is thrown away.
     */
    private int searchGeneration = 0;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the speech result.
     */
    private static final int SPEECH_REQUEST_FRAGMENT_CODE = 34561;

    public JobsCategory() {
        layout = R.layout.fragment_category_jobs;
    }

    @Override
    public String getPageName() {
        return "Category";
    }

    @Override
    public void trackUserPageView() {
        Analytics.screenView(mCallbacks, getPageName(), getCategorySlug(), JSONUtils.obj("slug", getCategorySlug(), "id", request.mId, "region_id", request.regionId));
        Analytics.trackCategoryView(mCallbacks, request.mId, request.regionId);
    }

    /**
     * Falls back to "unknown" when the category is not cached, has no slug, or reading it throws.
     */
    private String getCategorySlug() {
        String slug = null;
        try {
            JSONObject cat = CategoriesCache.get(request.mId);
            if (cat != null)
                slug = cat.getString("slug");
        } catch (Exception e) {
        }
        if (slug == null) slug = "unknown";
        return slug;
    }

    @Override
    public String getAdvertReferral() {
        return "category";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.search_voice_btn).setOnClickListener(this);
        view.findViewById(R.id.search_back).setOnClickListener(this);
        view.findViewById(R.id.category_panel).setOnClickListener(this);
        view.findViewById(R.id.region_panel).setOnClickListener(this);

        regionTitle = view.findViewById(R.id.regionTitle);
        categoryTitle = view.findViewById(R.id.categoryTitle);
        tags = view.findViewById(R.id.filter_tags_panel);
        loadingView = view.findViewById(R.id.loading);
        searchbar = view.findViewById(R.id.search_bar);
        list = view.findViewById(R.id.list);
        toolbar = view.findViewById(R.id.toolbar);

        initSearchBar();
        initList();

        // A region id of zero or less is taken as unset and replaced by the saved preference
        // before the titles and URL are built.
        if (request.regionId <= 0)
            request.regionId = Prefs.getRegion(getContext());

        if (request.mId <= 0)
            request.mId = 47; // all jobs

        if (req == null)
            req = new RequestUrlBuilder();

        JSONObject tmp = RegionsCache.get(request.regionId);
        if (tmp != null) {
            regionTitle.setText(tmp.optString("name", "Nigeria"));

            // When ads are being restored, the URL must keep using the region the list had widened
            // to, not the chosen one, or the next page would come from the wrong region.
            if (request.mData != null && request.mData.size() > 0 && request.fetchRegion >= 0)
                tmp = RegionsCache.get(request.fetchRegion);

            // If the restored fetch region is not cached, the URL gets an empty region; if the
            // chosen region itself is not cached, req's region is left as it was.
            if (tmp == null) req.region("");
            else req.region(tmp);
        }
        tmp = CategoriesCache.get(request.mId);
        if (tmp != null) {
            req.category(tmp);
            updateCategoryTitle(tmp);
        }

        // Non-empty mData means this view is being rebuilt over ads already loaded, so the list is
        // redrawn from memory and no request is sent.
        if (request.mData != null && !request.mData.isEmpty()) {
            try {
                // The list is about to be scrolled back down, so the toolbar starts fully
                // collapsed at its minimum height, with no top margin, to match.
                ViewGroup.LayoutParams _lp = toolbar.getLayoutParams();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) _lp;
                lp.topMargin = 0;
                lp.height = toolbar.minHeight;
                toolbar.setLayoutParams(lp);
                toolbar.heightChanged(toolbar.minHeight);
            } catch (Exception e) { e.printStackTrace(); }

            // Restores the search text and next page number so the next getList continues the old
            // paging instead of starting over.
            req.text(request.extra).page(request.page);

            adapter.setAds(request.mData);
            setLoading(false);
            updateSubtitle();
            restoreScrollPosition();
            // extraData holds the last raw reply as a string, saved by getList, so the filter tags
            // can be rebuilt from it.
            if (request.extraData != null) {
                try {
                    JSONObject ob = new JSONObject((String) request.extraData);
                    fillTags(ob.getJSONArray("tags"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Nothing to restore: clear state and load the first page.
            resetPage();
            getList();
        }

        trackUserPageView();
    }

    @Override
    protected void saveScrollPosition(int itemIndex) {
        super.saveScrollPosition(itemIndex);
    }

    @Override
    protected void restoreScrollPosition() {
        if (request.mScrollPos >= 0) {
            // A saved extra offset is used as is; otherwise the row is placed just below the
            // collapsed toolbar.
            if (request.mScrollExtraOffset != 0)
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, request.mScrollExtraOffset);
            else {
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, toolbar.minHeight);
            }
        }

        // Estimates the scrolled distance from the row index as one full toolbar span per row plus
        // two; with a height of 200, an offset of 50 and row 3 that is 250 × 5 = 1250. Only its
        // size matters, since scrollChanged pins any position past the first row to a fully
        // collapsed toolbar.
        scrollListener.y = request.mScrollPos > 0 ? (toolbar.defaultHeight + toolbar.defaultOffset) * (request.mScrollPos + 2) : 0;
    }

    @Override
    public void scrollChanged(int pos) {
        if (toolbar == null) return;

        int tp;
        // Once the header row is off screen the toolbar is treated as fully scrolled; while it is
        // still visible its negative top is the exact scroll distance and also corrects the
        // listener's running total.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            pos = toolbar.defaultOffset + toolbar.defaultHeight;
        } else if (header != null && (tp = header.itemView.getTop()) < 0 && pos != -tp) {
            pos = -tp;
            scrollListener.y = pos;
        }
        boolean layoutChanged = false;
        ViewGroup.LayoutParams _lp = toolbar.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) _lp;
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolbar.defaultHeight);
            layoutChanged = true;
        }

        // The toolbar first slides up by its top margin and then shrinks. With an offset of 50, a
        // height of 200 and a minimum of 60, pos 30 gives margin 20 and full height; pos 100 gives
        // margin 0 and height max(60, 250 − 100) = 150; pos 300 gives the minimum 60.
        int newOffset = Math.max(0, toolbar.defaultOffset - pos);
        if (newOffset != lp.topMargin) {
            lp.topMargin = newOffset;
            layoutChanged = true;
        }

        int newHeight;
        if (pos > toolbar.defaultOffset) {
            newHeight = Math.max(toolbar.minHeight, toolbar.defaultOffset + toolbar.defaultHeight - pos);
        } else {
            if (lp.height != toolbar.defaultHeight) {
                newHeight = toolbar.defaultHeight;
            } else {
                newHeight = lp.height;
            }
        }
        // Layout params are only set when something changed, to avoid a relayout on every scroll
        // event.
        if (layoutChanged || newHeight != lp.height) {
            lp.height = newHeight;
            toolbar.setLayoutParams(lp);
            toolbar.heightChanged(newHeight);
        }
    }

    @Override
    public void setupHeaders() {
        // The header is kept in a field because scrollChanged reads its top edge to measure how
        // far the list has scrolled.
        adapter.addHeader(header = new HeaderHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.block_jobs_header, list, false)));
        header.itemView.findViewById(R.id.back).setOnClickListener(this);

        super.setupHeaders();
    }

    private void updateSubtitle() {
        if (request == null || request.mData == null) return;

        // A negative count means no reply has come in since resetPage set it to -1, so the
        // subtitle is left alone.
        if (request.mDataCount < 0) return;

        String region = "";
        try {
            // Builds the HTML region part. With region A whose parent is B, and ads widened past
            // B, it reads " in A + B and " plus the title regionTitleDef gives for fetchRegion,
            // with "other states" as its default. A region missing from the cache throws, and the
            // subtitle then shows no region at all.
            if (request.regionId <= 0) region = " in <b>Nigeria</b>";
            else {
                JSONObject reg = RegionsCache.get(request.regionId);
                region = " in <b>" + reg.getString("name") + "</b>";

                if (request.fetchRegion != request.regionId) {
                    try {
                        // A failure in this inner block keeps the text built so far, so the
                        // subtitle still names the chosen region.
                        if (!reg.isNull("parent_id") && reg.getInt("parent_id") != request.fetchRegion) {
                            region += " + <b>" + RegionsCache.get(reg.getInt("parent_id")).getString("name") + "</b>";
                            region += " and <b>" + RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                        } else {
                            region += " + <b>" + RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            region = "";
        }

        subtitle.setText(Html.fromHtml("Found: <b>" + request.mDataCount + "</b> ads" + region));
    }

    private void updateCategoryTitle(JSONObject tmp) {
        // Id 47 is the same id onViewCreated uses by default, and for it the title is cleared
        // instead of showing a name.
        categoryTitle.setText(tmp.optInt("id", 47) == 47 ? null : tmp.optString("name", ""));
    }

    private void initSearchBar() {
        searchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done and Search keys start a search; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    v.clearFocus();

                    try {
                        String s = v.getText().toString();

                        req.text(s);
                        search();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }
                return false;
            }
        });
        searchbar.setAdapter(new SearchSuggestionsAdapter((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), mCallbacks));

        searchbar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JijiActivity activity = (JijiActivity) view.getContext();
                    Analytics.topMenuSearchSuggestClick(activity, position);
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
    }

    /**
     * Keeps the spinner and the loading flag in step; getList depends on the flag to skip
     * overlapping requests.
     */
    private void setLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        loading = show;
    }

    private void resetPage() {
        tagsAnimated = false;
        // Bumping the generation makes any reply still in flight stale, and clearing loading lets
        // the new getList start at once instead of waiting for it.
        searchGeneration++;
        loading = false;

        request.mData = new ArrayList<>();
        request.mDataCount = -1;
        // The fetch region starts again at the chosen region, so the parent-region fallback in
        // noNewResults begins from scratch.
        request.fetchRegion = request.regionId;
        request.page = 1;

        if (req == null)
            req = new RequestUrlBuilder();

        req.page(1);
        req.region(RegionsCache.get(request.fetchRegion));

        adapter.setAds(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    /**
     * Each tag is a JSON array whose first item is the label; the whole array is kept as the
     * view's tag for onClick to read back.
     */
    private void fillTags(JSONArray list) {
        tags.removeAllViews();
        if (list == null || list.length() == 0) return;

        boolean animate = false;
        if (!tagsAnimated) {
            animate = true;
            tagsAnimated = true;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < list.length(); i++) {
                JSONArray object = list.optJSONArray(i);
                TextView view = (TextView) inflater.inflate(R.layout.block_text_white, tags, false);
                view.setTag(object);
                view.setText(object.optString(0));
                view.setOnClickListener(this);
                view.setId(R.id.filter_tags);
                tags.addView(view);

                if (animate) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_next_to_current_appear);
                    // Staggers the slide-in by 100 ms per tag, so tag 3 starts 300 ms after the
                    // first.
                    anim.setStartOffset(i * 100);
                    view.startAnimation(anim);
                }

                // The check comes after the view is added, so at most 12 tags (indexes 0 to 11)
                // are shown.
                if (i > 10) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getList() {
        if (loading) return;

        setLoading(true);
        // resetPage clears the loading flag, so it has to be set again after it or a second
        // getList could run alongside this one.
        if (req == null) {
            req = new RequestUrlBuilder();
            resetPage();
            loading = true;
        }

        final int generation = searchGeneration;
        Api.listByUrl(mCallbacks, req.url(), new Api.OnResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // Ignores replies that belong to a search made before the latest resetPage.
                if (generation != searchGeneration) return;
                int before = 0;
                if (request.mData != null) before = request.mData.size();

                // The reply is stored one way while still fetching the chosen region and the other
                // way once the list has widened to a parent region.
                if (request.regionId == request.fetchRegion)
                    request.fillData(result);
                else
                    request.fillUnnecessaryData(result);

                updateSubtitle();
                // Before and after sizes are compared to find out whether this page added any ads.
                int after = request.mData.size();
                adapter.setAds(request.mData);
                request.extraData = result.toString();
                fillTags(result.optJSONArray("tags"));

                //save page position
                request.page++;
                // The page counter advances after each success, so the next getList asks for the
                // following page.
                req.page(request.page);

                try {
                    // Loading is cleared before noNewResults, because that may call getList, which
                    // would otherwise return at once.
                    setLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (after == before) // no new data
                    noNewResults();
            }

            @Override
            public void onError(Status status, String error) {
                if (generation != searchGeneration) return;
                try {
                    setLoading(false);
                } catch (Exception e) {}
            }
        });
    }

    private void noNewResults() {
        // Widens the search one level at a time. With region 5 whose parent is 2, and 2 having no
        // parent, an empty page moves the fetch to region 2; after that it uses an empty region; a
        // further empty page leaves fetchRegion at 0 and ends the chain.
        if (request.fetchRegion > 0) {
            try {
                JSONObject region = RegionsCache.get(request.fetchRegion);
                if (region != null) {
                    // optInt returns 0 when parent_id is absent or null, and 0 makes the next
                    // fetch use an empty region.
                    request.fetchRegion = region.optInt("parent_id", 0);
                    if (request.fetchRegion == 0) req.region("");
                    else {
                        JSONObject region1 = RegionsCache.get(request.fetchRegion);
                        if (region1 == null) req.region("");
                        else req.region(region1);
                    }
                    request.page = 1;
                    req.page(1);
                    getList();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only when no wider region is left, or the region is not cached; an empty list
        // then gets the "Nothing is found" subtitle.
        if (request.mData.size() == 0) noResults();
    }

    private void noResults() {
        subtitle.setText("Nothing is found");
    }

    @Override
    public void onStop() {
        try {
            // Brings back the shared menu that onAttach and onResume hide while this screen is
            // shown.
            mCallbacks.menu().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks.menu().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mCallbacks.menu().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void search() {
        try {
            mCallbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        resetPage();
        getList();
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_voice_btn:
                displaySpeechRecognizer();
                break;
            case R.id.back:
            case R.id.search_back:
                getRouter().goBack(v);
                break;
            case R.id.filter_tags:
                JSONArray tag = (JSONArray) v.getTag();
                searchbar.setText(tag.optString(0));
                req.text(tag.optString(0));
                search();
                break;
            case R.id.region_panel:
                // A null choice resets the region to 0, which updateSubtitle shows as Nigeria; req
                // is given the same null region.
                RegionDialog.open(getContext(), request.regionId, true, new RegionDialog.RegionListener() {
                    @Override
                    public void chooseRegion(JSONObject region) {
                        req.region(region);
                        if (region != null) {
                            request.regionId = region.optInt("id", request.regionId);
                            regionTitle.setText(region.optString("name", ""));
                        } else {
                            request.regionId = 0;
                            regionTitle.setText("Nigeria");
                        }

                        search();
                    }
                });
                break;
            case R.id.category_panel:
                // A search starts even when no category comes back, reloading the list with the
                // current filters.
                CategoryDialog.openJOBs(getContext(), 0, new CategoryDialog.CategoryListener() {
                    @Override
                    public void chooseCategory(JSONObject category) {
                        if (category != null) {
                            req.category(category);
                            request.mId = category.optInt("id", request.mId);
                            updateCategoryTitle(category);
                        }
                        search();
                    }
                });
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SPEECH_REQUEST_FRAGMENT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> results = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognizer result is used; it fills both the search bar and
                    // the query.
                    String spokenText = results.get(0);
                    if (spokenText != null && !spokenText.isEmpty()) {
                        searchbar.setText(spokenText);
                        req.text(spokenText);
                        search();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void displaySpeechRecognizer() {
        try {
            // Changes the default locale for the whole process, not just this intent, before
            // launching recognition.
            Locale.setDefault(Locale.ENGLISH);

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            );
            startActivityForResult(intent, SPEECH_REQUEST_FRAGMENT_CODE);
        } catch (Exception e) {
            // Any failure to start recognition, such as no app being able to handle the intent,
            // ends in an informational toast.
            toast("Speech recognizer is not supported on your device", Base.MessageType.INFO);
        }
    }

}
