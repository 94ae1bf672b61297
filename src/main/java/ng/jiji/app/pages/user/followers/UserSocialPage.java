/*
 * Shows either the followers of a user or the users being followed in a swipe-to-refresh ListView
 * fed by SocialAdapter, with a header row (title, search box, invite and share block) and a footer
 * row (load-more button and progress spinner). The request's fetch region picks the mode, and a
 * missing request counts as the followers list. The adapter reports its loading state through
 * setFetchState, and that state gates both pull-to-refresh and the near-end scroll trigger that
 * calls fetchMore. Row taps go through a lazily built FollowManager subclass, which stores the
 * scroll position in the request before opening a profile, so restorePosition can return to the
 * same spot. On the following list, first-time users see an empty block until they tap it, and a
 * shared-preferences flag keeps it dismissed.
 */
package ng.jiji.app.pages.user.followers;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.adapters.SocialAdapter;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.searchbar.SearchListener;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Acts as the list's refresh listener and as the owner the adapter calls back, for example through
 * setFetchState and setListTitle.
 */
public class UserSocialPage
        extends BasePage
        implements SwipeRefreshLayout.OnRefreshListener,
        SocialAdapter.ISocialAdapterOwner
{

    /**
     * Compared with request.getFetchRegion(); only FOLLOWERS is tested, so any other region value
     * means the following list.
     */
    public static final int FOLLOWERS = 0;
    public static final int FOLLOWING = 1;

    /**
     * Last estimated scroll offset in pixels, kept so scrollChanged can tell scroll direction from
     * the difference.
     */
    int prevPos = 0;
    private SwipeRefreshLayout swipe;
    private View mLayout;
    private SocialAdapter adapter;
    private FollowManager followHelper;
    private ViewGroup adsList;
    private View footer;
    private SocialHeaderHolder header;

    /**
     * Starts as LOADING_DATA, so refresh and scroll-triggered loads are ignored until the adapter
     * first reports another state.
     */
    private ListInfo.State fetchState = ListInfo.State.LOADING_DATA;

    public UserSocialPage() {
        // Layout resource for this page, stored in an inherited field.
        layout_2 = R.layout.fragment_user_social;
    }

    /**
     * && binds tighter than ||: with a request, the block shows only when the id is not positive
     * and there is no user extra, so an id of 5 hides it whatever the extra holds.
     */
    private boolean shouldShowInviteBlock() {
        return request == null ||
            request.getId() <= 0 &&
            request.getUserExtra() == null;
    }

    @Override
    public void onRefresh() {
        if (isFinishing()) return;
        try {
            // The swipe spinner is cleared at once; load progress is shown by the footer instead.
            swipe.setRefreshing(false);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // A load already running makes this refresh a no-op.
        if ( fetchState == ListInfo.State.LOADING_DATA ) return;
        adapter.refresh();
    }

    private boolean isFollowersPage() {
        return request == null || request.getFetchRegion() == FOLLOWERS;
    }

    @Override
    public String getPageName() {
        return isFollowersPage() ? "Followers" : "Following";
    }

    @Override
    protected CharSequence getTitle() {
        return getPageName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // request is dereferenced here without a null check, so this path expects a request to be
        // set.
        mLayout = view;

        adsList = (ViewGroup) mLayout.findViewById(R.id.list);
        swipe = (SwipeRefreshLayout) mLayout.findViewById(R.id.swipe);

        // All four conditions must hold: the following list, not a search by user extra or id, and
        // the user has not yet dismissed the block.
        if ( request.getUserExtra() == null && // не ищем кого-то, т.е. не найдено ни одного
             request.getId() <= 0 && // не ищем кого-то из контактов
             !isFollowersPage() && // не в списке фолловеров, а фоловим сами
             !callbacks.getSharedPreferences().getBoolean("user_learned_following", false) ) {

            showEmptyBlock();
        }

        // Header and footer are added before setupList sets the adapter, the order older ListView
        // versions require.
        addFootersAndHeaders(LayoutInflater.from(getContext()));
        setupList();
        restorePosition();

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors( getResources().getColor(R.color.green) );
        addScrollListeners();

    }

    private void showEmptyBlock() {
        // The list stays hidden until a tap on the block reaches onClick, which fades the block
        // out and shows the list again.
        swipe.setVisibility(View.GONE);
        mLayout.findViewById(R.id.empty_block).setVisibility(View.VISIBLE);

        mLayout.findViewById(R.id.find_people).setOnClickListener(this);
        mLayout.findViewById(R.id.empty_block).setOnClickListener(this);
    }

    @Override
    public void setListTitle(String title) {
        if ( header != null ) header.title.setText( title );
    }

    private void addScrollListeners() {
        // One fixed row height is used as an estimate for every row when turning item positions
        // into pixels.
        final int rowHeight = getResources().getDimensionPixelSize(R.dimen.talks_height);
        adsList().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Without callbacks the page is detached, and scrollChanged would dereference
                // them.
                if ( callbacks == null ) return;

                View c = view.getChildAt(0);
                if( c != null ) {

                    // Offset is first visible index plus the hidden fraction of the top child,
                    // times row height: height 100, index 4, child top -30 of 60 gives
                    // 100*(4+0.5)=450.
                    scrollChanged((int)(rowHeight*(firstVisibleItem - (float)c.getTop()/c.getHeight())));

                    float scrolledPixels = rowHeight*(firstVisibleItem - (float)c.getTop()/c.getHeight());
                    // Pixels for rows not on screen; loading starts within three rows of the end.
                    // With 20 rows, 8 visible and height 100, this is 1200, and a scroll of 1000
                    // differs by 200, under 300, so fetchMore runs.
                    int pixelsLeft = rowHeight*(totalItemCount - visibleItemCount);
                    // The pixelsLeft > 0 test skips lists that fit entirely on screen.
                    if ( pixelsLeft > 0 && Math.abs(pixelsLeft - scrolledPixels) < rowHeight * 3 )
                    {
                        // Skipping during LOADING_DATA stops repeated scroll events from starting
                        // duplicate loads.
                        if ( fetchState != ListInfo.State.LOADING_DATA && adapter.canFetchMore() ) {
                            adapter.fetchMore();
                        }
                    }
                }

            }
        });
    }

    public void scrollChanged(int pos) {
        if ( prevPos == pos ) return;
        int delta = pos - prevPos;
        prevPos = pos;
        // Moves under 5 pixels still update prevPos but leave the tab bar as it is; a negative
        // delta (scrolling up) shows it and a positive one hides it.
        if ( Math.abs(delta) < 5 ) return;
        callbacks.tabbar().show( delta < 0 );
    }

    void addFootersAndHeaders(LayoutInflater inflater) {
        // Inflated against the list for layout params but not attached (false); addFooterView
        // attaches it.
        footer = inflater.inflate(R.layout.item_ad_footer, adsList(), false);
        footer.findViewById(R.id.footer_button).setOnClickListener(this);
        footer.findViewById(R.id.footer_text).setOnClickListener(this);
        adsList().addFooterView(footer);

        View headerView = inflater.inflate(R.layout.block_social_header, adsList(), false);
        // The search callback uses adapter, which setupList creates later, so it relies on being
        // called only after setup, on user input.
        header = new SocialHeaderHolder( headerView, query -> {
            adapter.search(query);
            header.setInviteBlockVisible(shouldShowInviteBlock());
        });

        headerView.setTag(header);
        header.setInviteBlockVisible(shouldShowInviteBlock());
        adsList().addHeaderView(headerView);
    }

    public void saveScrollPosition(int pos) {
        // Stores the first visible row and the pixel offset of its top below the list padding,
        // later read back by restorePosition.
        request.setPageAdapterPosition(adsList().getFirstVisiblePosition());
        View v = adsList.getChildAt(0);
        request.setPageAdapterExtraOffset(v == null ? 0 : (v.getTop() - adsList.getPaddingTop()));
        // pos counts header rows, so subtracting them gives the data index: pos 3 with one header
        // stores 2.
        request.setSelectedItemIndex(pos - adsList().getHeaderViewsCount());
    }

    public PageRequest request() {
        return request;
    }

    private ListView adsList() {
        // The field is typed ViewGroup, so each use casts it back to ListView.
        return (ListView) adsList;
    }

    private FollowManager getFollowHelper() {
        // Built once and reused, so the adapter and this page share the same manager.
        if ( followHelper == null ) {
            followHelper = new FollowManager(
                    callbacks,
                    new FollowManager.FollowPageDelegate() {
                        @Override
                        public void followingCountChanged(View area, int followingCount) {
                            try {
                                // The area's tag must be the row's JSONObject; any other tag
                                // throws and is only printed. A count of zero or more marks the
                                // row as followed.
                                JSONObject data = (JSONObject) area.getTag();
                                data.put("is_following", followingCount >= 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void handleUnauthorized() {
                            try {
                                // Passes S_UNAUTHORIZED to the host's error handling with no extra
                                // data.
                                callbacks.handleError(Status.S_UNAUTHORIZED, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public ImageLoader getImageLoader() {
                            return adapter.getImageLoader();
                        }

                    }
            ) {
                @Override
                public void onClick(View v) {
                    // Follow buttons keep the manager's own handling; other views tagged with a
                    // SocialCell open that user's profile instead.
                    if (v.getId() == R.id.follow) {
                        super.onClick(v);
                    } else if ( v.getTag() instanceof SocialAdapter.SocialCell ) {
                        SocialAdapter.SocialCell data = (SocialAdapter.SocialCell) v.getTag();
                        // Position is saved first so coming back from the profile lands on the
                        // same row.
                        UserSocialPage.this.saveScrollPosition(data.position);
                        UserSocialPage.this.open(RequestBuilder.makeProfileAds(data.userId, null));
                    }
                }
            };

        }
        return followHelper;
    }

    protected void setupList() {
        // A new adapter replaces any earlier one each time this runs, using the shared follow
        // manager.
        adapter = new SocialAdapter(this, getApplicationContext(), getFollowHelper());
        adsList().setAdapter(adapter);
        restorePosition();
    }

    @Override
    public NavigateCallbacks getNavigateCallbacks() {
        return callbacks;
    }

    @Override
    public PageRequest getRequest() {
        return request;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notifications:
                PageRequest notificationsRequest = RequestBuilder.makeUserMessages();
                // Same messages request as the messages button, but with fetch region 1 and opened
                // with PUSH rather than POP.
                notificationsRequest.setFetchRegion(1);
                callbacks.getRouter().openWithAnim(notificationsRequest, NavigationParams.PUSH());
                break;
            case R.id.messages:
                callbacks.getRouter().openWithAnim(RequestBuilder.makeUserMessages(), NavigationParams.POP());
                break;
            case R.id.share_app:
                SocialShareManager.shareApp(this);
                break;
            case R.id.share_fb:
                SocialShareManager.shareFB(this);
                break;
            case R.id.footer_button:
            case R.id.footer_text:
                // Unlike the scroll trigger, the footer tap does not check fetchState before
                // loading, and any exception is dropped.
                try { adapter.fetchMore(); } catch (Exception ignored) {}
                break;
            case R.id.find_people:
            case R.id.empty_block:
                // The flag stops onViewCreated from showing the block again on later visits.
                callbacks.getSharedPreferences().edit().putBoolean("user_learned_following", true).apply();
                try {
                    // Listeners are removed and clicks disabled before the animation so repeated
                    // taps cannot restart it.
                    mLayout.findViewById(R.id.find_people).setOnClickListener(null);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    try {
                        mLayout.findViewById(R.id.empty_block).setOnClickListener(null);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    try {
                        mLayout.findViewById(R.id.find_people).setClickable(false);
                    } catch (Exception ignored) { }
                    try {
                        mLayout.findViewById(R.id.empty_block).setClickable(false);
                    } catch (Exception ignored) { }

                    Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.hide_anim);
                    // Fill-after keeps the faded end state until onAnimationEnd sets the block
                    // GONE.
                    a.setFillAfter(true);
                    a.setFillEnabled(true);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                mLayout.findViewById(R.id.empty_block).setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mLayout.findViewById(R.id.empty_block).startAnimation(a);

                    // The list becomes visible at once, while the block is still fading out over
                    // it.
                    swipe.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    protected void restorePosition() {
        // A negative saved position means nothing was stored, and the list is left where it is.
        if (request.getPageAdapterPosition() < 0) return;

        // A nonzero offset restores the exact pixel position; zero only aligns the saved row to
        // the top.
        if (request.getPageAdapterExtraOffset() != 0) {
            adsList().setSelectionFromTop(request.getPageAdapterPosition(), request.getPageAdapterExtraOffset());
        } else {
            adsList().setSelection(request.getPageAdapterPosition());
        }
    }

    @Override
    public void setFetchState(ListInfo.State state) {
        // The state is stored even when the footer or callbacks are missing, so load gating works
        // before the footer exists.
        fetchState = state;
        if ( footer != null && callbacks != null ) {
            View footerButton = footer.findViewById(R.id.footer_button);
            View loadingProgress = footer.findViewById(R.id.loadingProgress);
            switch ( fetchState ) {
                // No more data hides both the spinner and the button, leaving an empty footer.
                case NO_MORE_DATA:
                    if ( loadingProgress != null ) loadingProgress.setVisibility(View.GONE);
                    if ( footerButton != null ) footerButton.setVisibility(View.GONE);
                    break;
                case ERROR_BUT_CAN_FETCH_MORE:
                    // A failed load shows a short connection-error message and offers a retry
                    // button in the footer.
                    showInstantMessage(MessageType.SHORT, R.string.connection_error);
                    if ( loadingProgress != null ) loadingProgress.setVisibility(View.GONE);
                    if ( footerButton != null ) {
                        footerButton.setVisibility(View.VISIBLE);
                        try {
                            ((TextView)footerButton.findViewById(R.id.footer_text))
                                    .setText("Try again");
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The button text is set on every state change, so the same footer switches
                // between retry and show-more wording.
                case CAN_FETCH_MORE:
                    if ( loadingProgress != null ) loadingProgress.setVisibility(View.GONE);
                    if ( footerButton != null ) {
                        footerButton.setVisibility(View.VISIBLE);
                        try {
                            ((TextView)footerButton.findViewById(R.id.footer_text))
                                    .setText("Show more");
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case LOADING_DATA:
                    // While loading, only the spinner shows, which also keeps the button from
                    // being tapped mid-load.
                    if ( loadingProgress != null ) loadingProgress.setVisibility(View.VISIBLE);
                    if ( footerButton != null ) footerButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Required by the owner contract; this page does not display a count.
     */
    public void setResultsCount(int count) {
        // nothing to do
    }

    //region footers and headers

    private class SocialHeaderHolder {
        private View inviteBlock;
        private EditText search;
        private TextView title;
        /**
         * Gets the search text when the keyboard's done or search action is pressed.
         */
        private SearchListener searchListener;

        SocialHeaderHolder(View headerView, SearchListener searchListener) {
            this.searchListener = searchListener;

            inviteBlock = headerView.findViewById(R.id.block_invite);
            search = (EditText) headerView.findViewById(R.id.search);
            title = (TextView) headerView.findViewById(R.id.list_title);

            headerView.findViewById(R.id.share_fb).setOnClickListener(UserSocialPage.this);
            headerView.findViewById(R.id.share_app).setOnClickListener(UserSocialPage.this);
            // Starts with the page title; setListTitle may replace it later.
            title.setText(getTitle());

            search.setOnEditorActionListener((v, actionId, event) -> {
                // Only done and search actions are consumed; returning false leaves other actions
                // to the default handling.
                if ( actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    v.clearFocus();
                    try {
                        callbacks.hideSoftKeyboard();
                    } catch ( Exception ex ) { ex.printStackTrace(); }
                    try {
                        String q = v.getText().toString();
                        // Blank queries are ignored, but focus and keyboard are still cleared.
                        if (!q.trim().isEmpty() && this.searchListener != null) {
                            this.searchListener.onSearchRequest(q);
                        }
                    } catch ( Exception ex ) { ex.printStackTrace(); }
                    return true;
                }
                return false;
            });

            try {
                // Pre-fills the box with the request's user extra; a failure here is printed and
                // leaves the box empty.
                search.setText( request().getUserExtra() );
            } catch ( Exception ex ) { ex.printStackTrace(); }
        }

        void setInviteBlockVisible(boolean visible) {
            // GONE rather than INVISIBLE, so the header row shrinks when the invite block is
            // hidden.
            inviteBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    //endregion

}
