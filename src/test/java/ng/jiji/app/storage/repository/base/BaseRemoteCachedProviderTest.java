/*
 * Tests the cached paging provider with in-memory fakes. Remote serves numbered pages from a list
 * and counts its requests; Local keeps items in a list and answers them all at once; Provider
 * keeps its cache state in a field the test can set. The test pages through the remote, goes back
 * to the first page while the cache is fresh, expires the cache and finally resets it. Each step
 * is checked through the answers passed to one recording callback and the number of remote
 * requests.
 */
package ng.jiji.app.storage.repository.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BaseRemoteCachedProviderTest {

    /** The server: page n answers the ids given for it. */
    private static class Remote extends BaseRemoteProvider<Integer> {
        /**
         * Entry n-1 holds the ids for page n.
         */
        final List<int[]> pages = new ArrayList<>();
        /**
         * Counts every download, so a test can tell when the provider answered from the store
         * alone.
         */
        int requests = 0;

        Remote() {
            // A null context is enough because none of the overrides shown here use it.
            super((Context) null);
        }

        @Override
        protected Integer parseJSONItem(JSONObject json) {
            return json.optInt("id");
        }

        @Override
        protected boolean parseHasMore(JSONObject wholeResponse, boolean defaultHasMore) {
            return wholeResponse.optBoolean("has_more", defaultHasMore);
        }

        @Override
        protected JSONArray parseItemsJSONArray(JSONObject wholeResponse) {
            return wholeResponse.optJSONArray("results");
        }

        @Override
        protected ICancellable downloadMoreItems(OnFinish callback) {
            requests++;
            try {
                JSONArray results = new JSONArray();
                // getNextPage is 1-based, so page 1 reads entry 0. has_more stays true while the
                // page number is below the page count: with two pages it is true after page 1 and
                // false after page 2.
                for (int id : pages.get(getNextPage() - 1)) {
                    results.put(new JSONObject().put("id", id));
                }
                callback.onFinish(new JSONObject().put("results", results)
                        .put("has_more", getNextPage() < pages.size()), Status.S_OK);
            } catch (Exception e) {
                // Any failure, such as a page number past the end of the list, is reported as
                // S_ERROR with no body.
                callback.onFinish(null, Status.S_ERROR);
            }
            // The callback has already run synchronously, so there is nothing to cancel.
            return null;
        }
    }

    private static class Local implements IAsyncStorage<Integer> {
        final List<Integer> items = new ArrayList<>();

        @Override
        public void addItems(List<Integer> newItems, boolean needRewrite) {
            // needRewrite replaces the whole list; otherwise new items are appended, and a null
            // list adds nothing.
            if (needRewrite) items.clear();
            if (newItems != null) items.addAll(newItems);
        }

        @Override
        public void remove(Integer item) {
            items.remove(item);
        }

        @Override
        public void clearItems() {
            items.clear();
        }

        @Override
        public void getNextItems(IAsyncProvider.ResultCallback<Integer> callback) {
            // Always answers a copy of everything stored with a SUCCESS response, so later changes
            // to the list do not alter an answer already given.
            callback.onResult(new ArrayList<>(items), new ProviderResponse(ProviderResponse.Status.SUCCESS, 1, false));
        }
    }

    private static class Provider extends BaseRemoteCachedProvider<Integer> {
        /**
         * Starts as EMPTY, so the first call has to go to the remote.
         */
        CacheState state = CacheState.EMPTY;

        Provider(Local local, Remote remote) {
            localStorage = local;
            remoteStorage = remote;
        }

        @Override
        protected CacheState getCacheState() {
            return state;
        }

        @Override
        protected void setCacheState(CacheState state) {
            this.state = state;
        }
    }

    @Test
    public void pagesAreStoredAndAFreshStoreAnswersWithoutARequest() {
        Local local = new Local();
        Remote remote = new Remote();
        remote.pages.add(new int[]{1, 2});
        remote.pages.add(new int[]{3});
        Provider provider = new Provider(local, remote);
        List<String> answers = new ArrayList<>();
        IAsyncProvider.ResultCallback<Integer> record =
                (items, response) -> answers.add(response.getStatus() + " " + items);

        provider.getNextItems(record);
        provider.getNextItems(record);
        // The second answer holds pages 1 and 2 together, so each answer carries the whole stored
        // list rather than only the new page.
        assertEquals("[SUCCESS [1, 2], SUCCESS [1, 2, 3]]", answers.toString());
        assertEquals(2, remote.requests);

        // Back on the first page while the store is fresh: no request.
        answers.clear();
        provider.resetPaginator();
        provider.getNextItems(record);
        assertEquals("[SUCCESS [1, 2, 3]]", answers.toString());
        assertEquals(2, remote.requests);

        // Expired: the stored items come first, then the first page replaces them.
        answers.clear();
        provider.state = BaseRemoteCachedProvider.CacheState.EXPIRED;
        remote.pages.set(0, new int[]{4});
        provider.getNextItems(record);
        assertEquals("[LOADING_DATA [1, 2, 3], SUCCESS [4]]", answers.toString());

        // Sign-out drops the store.
        provider.resetCache();
        assertEquals(0, local.items.size());
        assertEquals(BaseRemoteCachedProvider.CacheState.EMPTY, provider.state);
    }
}
