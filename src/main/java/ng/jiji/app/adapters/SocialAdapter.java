/*
 * Shows a paged list of users, either one user's followers or followings or the results of a user
 * search, as rows with a name, an avatar and a follow button. Every row is a JSON object in the
 * shared PageRequest's data list, and the adapter grows that list one page at a time. fetchMore
 * picks the API call from the request's search text and fetch region and passes itself as the
 * callback. onFinish appends the returned results, updates the owner's fetch state and moves to
 * the next page. The fetching flag allows one request at a time, and search and refresh reset the
 * request before fetching again.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.common.entities.profile.Profile;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialAdapter extends LazyAdapter implements OnFinish {

    /**
     * Holds the views of one row so getView can refill a recycled row without looking them up
     * again; position and userId record what the row currently shows.
     */
    public static class SocialCell {

        public int position;
        public int userId;
        private View itemView;

        private TextView title;
        private Button follow;
        private ImageView avatar;

        /**
         * Both the follow button and the whole row send their clicks to the given FollowManager.
         */
        SocialCell(View v, FollowManager helper){
            itemView = v;
            title = (TextView) v.findViewById(R.id.adTitle);
            follow = (Button) v.findViewById(R.id.follow);
            avatar = (ImageView) v.findViewById(R.id.adImage);

            follow.setOnClickListener(helper);
            itemView.setOnClickListener(helper);

        }

        /**
         * Confirms that a tag found on a view was built for that same view; getView builds a new
         * holder when this check fails.
         */
        boolean isCell(View v){
            return itemView != null && itemView.equals(v);
        }

        /**
         * Each part is set in its own try block, so a missing or bad field skips only that part
         * and the rest of the row is still filled.
         */
        public void fill(JSONObject obj, ImageLoader imgl, int minSize){
            try {
                userId = obj.optInt("user_id", 0);
                // The follow button carries the whole row object as its tag, so a click handler
                // can read the user from it.
                follow.setTag(obj);
                follow.setActivated(obj.optBoolean("is_following", false));
                follow.setText(obj.optBoolean("is_following", false) ? "Following":"Follow" );
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
            try {
                title.setText(TextUtils.html(Profile.parseName(obj)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A null avatar or a path starting with "/static/" shows the bundled profile image
                // with no network load; any other URL goes through ApiPrefs.fixAvatar and loads
                // with the profile image as its placeholder.
                if(obj.isNull("avatar_url") || obj.getString("avatar_url").startsWith("/static/")){
                    avatar.setImageResource(R.drawable.profile);
                    avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imgl.loadImageUrl(ApiPrefs.fixAvatar(obj.getString("avatar_url")), avatar, ImageView.ScaleType.CENTER_CROP,
                            R.drawable.profile, ImageView.ScaleType.CENTER_CROP, minSize);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds a list title to the owner contract; the adapter sets it for searches and for an empty
     * first page.
     */
    public interface ISocialAdapterOwner extends ILazyAdapterOwner {
        void setListTitle(String title);
    }

    private ImageLoader imageLoader;
    /**
     * Minimum image size passed to the loader: twice the talks_height dimension, in pixels.
     */
    private int minSize;

    /**
     * Shared paging state: page number, search text, fetch region, user id and the loaded rows.
     */
    private PageRequest request;
    /**
     * True while a network call is out; fetchMore and fetchFirst return at once while it is set.
     */
    private boolean fetching;
    private ICancellable currentNetworkRequest;
    private FollowManager followHelper;

    /**
     * Creates the data list if the request has none, so getCount and getView can rely on it, then
     * starts the first fetch at once.
     */
    public SocialAdapter(ISocialAdapterOwner _owner, Context context, FollowManager _followHelper){
        super(_owner, context);
        followHelper = _followHelper;
        request = _owner.getRequest();
        minSize = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.talks_height) * 2;
        imageLoader = new ImageLoader(inflater.getContext());
        if (request.getData() == null)
            request.setData(new ArrayList<>());
        fetching = false;
        fetchMore();
    }

    private ISocialAdapterOwner owner() {
        return (ISocialAdapterOwner) owner;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns zero instead of failing when the request or its data list is missing.
     */
    public int getCount() {
        if(request != null && request.getData() != null)
            return request.getData().size();
        else
            return 0;
    }

    public Object getItem(int position) {
        return request.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        try {
            // The row's user_id serves as the item id, with 0 when the field is absent or the
            // lookup throws.
            return request.getData().get(position).optInt("user_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Clears the loaded rows and resets page, count and the can-fetch flag before fetching again;
     * page 0 is raised to 1 by fetchMore, so the next call loads the first page.
     */
    public void refresh() {
        request.setPage(0);
        request.setData(new ArrayList<>());
        request.setDataCount(-1);
        owner.setFetchState(ListInfo.State.NO_MORE_DATA);
        notifyDataSetChanged();
        request.setCanFetchMore(true);
        fetchMore();
    }

    /**
     * Stores the search text, then cancels any call still running and clears the fetching flag so
     * the refresh below is not blocked by it.
     */
    public void search(String key){
        request.setUserExtra(key);
        if(fetching)
        {
            try{
                if(currentNetworkRequest != null)
                    currentNetworkRequest.cancel();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            currentNetworkRequest = null;
            fetching = false;
        }
        owner().setListTitle("Search: '" + key + "'");
        refresh();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_social, parent, false);
        }
        SocialCell uiCache = (SocialCell) convertView.getTag();
        if(uiCache == null || !uiCache.isCell(convertView)){
            uiCache = new SocialCell(convertView, followHelper);
            convertView.setTag(uiCache);
        }
        uiCache.fill(request.getData().get(position), imageLoader, minSize);
        uiCache.position = position;
        return convertView;
    }

    public boolean canFetchMore() {
        return request.canFetchMore();
    }

    /**
     * Does nothing while a fetch runs, and reports no more data when the request allows no further
     * pages.
     */
    public void fetchMore(){
        if(fetching){//Doesn't allow fetching more than once
            return;
        }
        if(!canFetchMore()){
            owner.setFetchState(ListInfo.State.NO_MORE_DATA);
            return;
        }
        fetching = true;
        owner.setFetchState(ListInfo.State.LOADING_DATA);
        // A page below 1, such as the 0 left by refresh, becomes page 1.
        if(request.getPage() < 1){
            request.setPage(1);
        }
        // Non-empty search text selects a user search; otherwise fetch region 0 loads the user's
        // followers and any other value loads the users they follow.
        if(request.getUserExtra() != null && !request.getUserExtra().isEmpty()){
            currentNetworkRequest = JijiApp.app().getApi().findUsers(request.getUserExtra(), request.getPage(), this);
        } else {
            if( request.getFetchRegion() == 0 ) {
                currentNetworkRequest = JijiApp.app().getApi().userFollowers( request.getId(), request.getPage(), this );
            } else {
                currentNetworkRequest = JijiApp.app().getApi().userFollowing( request.getId(), request.getPage(), this );
            }
        }
    }

    /**
     * Works like fetchMore but always requests page 1, without clearing rows already loaded.
     */
    public void fetchFirst() {
        if(fetching){//Doesn't allow fetching more than once
            return;
        }
        if(!canFetchMore()){
            owner.setFetchState(ListInfo.State.NO_MORE_DATA);
            return;
        }
        fetching = true;
        owner.setFetchState(ListInfo.State.LOADING_DATA);
        request.setPage(1);
        if(request.getUserExtra() != null && !request.getUserExtra().isEmpty()){
            currentNetworkRequest = JijiApp.app().getApi().findUsers(request.getUserExtra(), request.getPage(), this);
        } else{
            if( request.getFetchRegion() == 0 ) {
                currentNetworkRequest = JijiApp.app().getApi().userFollowers( request.getId(), request.getPage(), this );
            } else {
                currentNetworkRequest = JijiApp.app().getApi().userFollowing( request.getId(), request.getPage(), this );
            }
        }
    }

    /**
     * Clears the busy state first, so a later fetch can start even when this response is then
     * dropped.
     */
    public void onFinish(final JSONObject data, Status status){
        fetching = false;
        currentNetworkRequest = null;
        try {
            // Responses that arrive after the owner has finished, or with no request, are ignored;
            // an exception in these checks also drops the response.
            if(owner == null || owner.isFinishing()){
                return;
            }

            if(request == null){
                return;
            }

            // An unauthorized reply shows the guest message and navigates back instead of filling
            // the list.
            if (status == Status.S_UNAUTHORIZED) {
                owner.showInstantMessage(MessageType.SHORT, R.string.guest_action_disallowed);
                owner.getNavigateCallbacks().getRouter().goBack();
                return;
            }

            // Other errors go to the navigation callbacks, and a true result means they handled
            // it.
            if (owner.getNavigateCallbacks().handleError(status, data)) {
                return;
            }
        } catch (Exception ex){
            return;
        }

        if(status == Status.S_OK){
            JSONArray results;

            if(request.getData() == null){
                request.setData(new ArrayList<>());
            }
            results = data.optJSONArray("results");
            try {
                // Further pages are allowed only when this page held more than 10 results: 11
                // results permit another fetch, while 10 or fewer end paging.
                request.setCanFetchMore(results != null && results.length() > 10);
                if(results != null && results.length() > 0) {
                    request.getData().addAll(JSON.extractArray(results));
                } else if (request.getPage() <= 1){
                    owner().setListTitle("No users found");
                }
                request.setDataReady(true);
            } catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                owner.setFetchState(request.canFetchMore() ? ListInfo.State.CAN_FETCH_MORE : ListInfo.State.NO_MORE_DATA);
                notifyDataSetChanged();
            } catch (Exception ex){
                ex.printStackTrace();
            }
            // Runs only for successful replies, so the next fetchMore asks for the following page;
            // page 1, for example, becomes 2.
            request.setPage(request.getPage() + 1);
        }
    }
}
