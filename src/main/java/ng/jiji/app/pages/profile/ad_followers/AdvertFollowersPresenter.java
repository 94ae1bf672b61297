/*
 * Loads and holds the followers of one ad for the page. setInitialData reads the ad id, optional
 * ad params and optional cached follower JSON from the request. present then shows the title and
 * either the cached list or starts a network load. loadUsers blocks overlapping calls with a flag
 * and stores a successful result before checking the view, so the list survives a finished view.
 * saveStateToRequest writes the list back as JSON for the next visit.
 */
package ng.jiji.app.pages.profile.ad_followers;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

class AdvertFollowersPresenter extends BasePresenter<AdvertFollowersPresenter.IView> {

    /**
     * Set while a request is in flight and cleared in the callback on every outcome.
     */
    private boolean isLoading = false;

    private long advertId;
    private Ad ad;

    private List<AdvertFollowerInfo> users;

    AdvertFollowersPresenter(IView view) {
        super(view);
    }

    void setInitialData(PageRequest request) {
        this.advertId = request.getId();
	    // Without params the ad stays null, and both title paths then give an empty string.
	    if (request.getParams() != null)
	    	this.ad = Parsers.forAd().parse(request.getParams());
        // An empty data list counts as no cache, so present loads from the network.
        if (request.getData() != null && !request.getData().isEmpty())
            users = ResponseParser.parseUsers(request.getData());
    }

    void saveStateToRequest(PageRequest request) {
        // A null or empty list leaves whatever data the request already holds.
        if (users != null && !users.isEmpty()) {
            request.setData(ResponseParser.toJSON(users));
        }
    }

    void present() {
	    if (ad != null)
		    view.showTitle(ad.getTitle());
	    if (users != null) {
	        view.showUsers(users);
        } else {
            loadUsers();
        }
    }

    void loadUsers() {
        // A second call during a load returns without a request or a loading-indicator change.
        if (isLoading)
            return;
        isLoading = true;
        view.showLoadingState(isLoading);

        JijiApp.app().getApi().getAdvertFavoriteUsers(advertId, new ResponseParser(), response -> {
            isLoading = false;
            if (response.isSuccess()) {
                // On failure the previous list is kept.
                users = response.getResult();
            }

            // The list is stored before this check, so a result that arrives after the view
            // finishes is still kept.
            if (view == null || view.isFinishing()) return;

            view.showLoadingState(false);
            // Success with a null or empty list shows the empty state. S_ERROR shows the generic
            // loading error, and every other status goes to handleError with the error body.
            if (response.isSuccess()) {
                if (users != null && !users.isEmpty())
                    view.showUsers(users);
                else
                    view.showEmptyState();
            } else if (response.getStatus() == Status.S_ERROR) {
                view.showLoadingError();
            } else {
                view.handleError(response.getStatus(), response.getErrorBody());
            }
        });
    }

    CharSequence getPageTitle() {
        return ad == null ? "" : ad.getTitle();
    }

    public List<AdvertFollowerInfo> getUsers() {
        return users;
    }

    private static class ResponseParser implements IObjectParser<List<AdvertFollowerInfo>> {

        @Override
        public List<AdvertFollowerInfo> parse(String response, List<HttpHeader> headers) throws Exception {
            // A response with no users array yields an empty list rather than null, so loadUsers
            // shows the empty state.
            List<AdvertFollowerInfo> list = new ArrayList<>();

            JSONObject object = new JSONObject(response);
            JSONArray array = object.optJSONArray("users");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(new AdvertFollowerInfo(array.optJSONObject(i)));
                }
            }
            return list;
        }

        private static AdvertFollowerInfo parse(JSONObject object) {
            return new AdvertFollowerInfo(object);
        }

        /**
         * parseUsers and toJSON mirror each other through the constructor and asJSON, which use
         * the same keys.
         */
        private static List<AdvertFollowerInfo> parseUsers(List<JSONObject> list) {
            return Stream.of(list).map(ResponseParser::parse).toList();
        }

        private static List<JSONObject> toJSON(List<AdvertFollowerInfo> users) {
            return Stream.of(users).map(AdvertFollowerInfo::asJSON).toList();
        }

    }

    interface IView extends IBaseView {
	    void showTitle(String title);

	    void showUsers(List<AdvertFollowerInfo> users);
	    void showEmptyState();
	    void showLoadingState(boolean isLoading);
	    void showLoadingError();
    }
}
