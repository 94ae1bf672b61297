// Stand-in of the app's API server (stubs/server): what users keep and do around ads and sellers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The part of the server's state that the ad page, sellers and favourites work on: favourite ads, when saved searches were seen, who
 * follows whom, hidden ads and sellers, abuse reports, call-back requests, CVs sent to jobs, the
 * price history of ads and the sellers' shop pages. Seeded from the "social" section of the seed
 * (abuse types, chat suggestions, shops, price changes). Guarded by the State's lock, as the other
 * parts of the state are.
 */
public final class Social {

    /** An abuse report: on an ad (adId > 0) or on a seller (userId > 0). */
    public record Report(int reporterId, long adId, int userId, int abuseType, String message, long time) { }

    /** A request to be called back about an ad. */
    public record CallBack(long adId, Integer requesterId, String name, String phone) { }

    /** A CV (a CV ad) sent to a job ad. */
    public record Application(long jobId, long cvId, int userId) { }

    /** A seller's shop: the slug of its page, the shop's description and website. */
    public record Shop(String slug, String description, String siteUrl) { }

    public final JsonArray abuseTypes;
    public final JsonArray sellerAbuseTypes;
    /** Quick messages for buyers, the make-an-offer one included. */
    public final JsonArray chatSuggestions;

    private final State state;
    private final Map<Integer, LinkedHashSet<Long>> favorites = new LinkedHashMap<>();
    /** Saved search id -> when its results were last looked at. */
    private final Map<Long, Long> searchSeen = new LinkedHashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> following = new LinkedHashMap<>();
    private final Map<Integer, Set<Long>> hiddenAds = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> hiddenSellers = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> blockedSellers = new LinkedHashMap<>();
    private final Map<Integer, Set<Long>> hiddenFeedback = new LinkedHashMap<>();
    private final Map<Long, Set<Integer>> unavailableReports = new LinkedHashMap<>();
    private final Map<Long, List<long[]>> priceChanges = new LinkedHashMap<>();
    private final Map<Integer, Shop> shops = new LinkedHashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<CallBack> callBacks = new ArrayList<>();
    private final List<Application> applications = new ArrayList<>();

    Social(State state, JsonObject seed) {
        this.state = state;
        JsonObject s = seed.has("social") ? seed.getAsJsonObject("social") : new JsonObject();
        abuseTypes = s.has("abuse_types") ? s.getAsJsonArray("abuse_types") : new JsonArray();
        sellerAbuseTypes = s.has("seller_abuse_types") ? s.getAsJsonArray("seller_abuse_types") : new JsonArray();
        chatSuggestions = s.has("chat_suggestions") ? s.getAsJsonArray("chat_suggestions") : new JsonArray();
        if (s.has("shops")) {
            for (JsonElement e : s.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject();
                shops.put(shop.get("user_id").getAsInt(), new Shop(shop.get("slug").getAsString(),
                        shop.has("description") ? shop.get("description").getAsString() : "",
                        shop.has("site_url") ? shop.get("site_url").getAsString() : ""));
            }
        }
        long now = System.currentTimeMillis();
        if (s.has("price_changes")) {
            // {"ad_id": [[days_ago, price], ...]}, oldest first; the ad's current price comes last.
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("price_changes").entrySet()) {
                List<long[]> changes = new ArrayList<>();
                for (JsonElement p : e.getValue().getAsJsonArray()) {
                    changes.add(new long[]{now - TimeUnit.DAYS.toMillis(p.getAsJsonArray().get(0).getAsLong()),
                            p.getAsJsonArray().get(1).getAsLong()});
                }
                priceChanges.put(Long.parseLong(e.getKey()), changes);
            }
        }
        if (s.has("follows")) {
            // [[follower, followed], ...]
            for (JsonElement e : s.getAsJsonArray("follows")) {
                following.computeIfAbsent(e.getAsJsonArray().get(0).getAsInt(), k -> new LinkedHashSet<>())
                        .add(e.getAsJsonArray().get(1).getAsInt());
            }
        }
    }

    /** A user's public id, the same on every start. */
    public static String guid(int userId) {
        return UUID.nameUUIDFromBytes(("user-" + userId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public State.User userByGuid(String guid) {
        for (State.User user : state.users()) if (guid(user.id).equals(guid)) return user;
        return null;
    }

    // region favourites

    /** Adds the ad to the user's favourites, or removes it when it is there; true when now kept. */
    public boolean toggleFavorite(int userId, State.Ad ad) {
        synchronized (state) {
            LinkedHashSet<Long> ids = favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
            boolean added = ids.add(ad.id);
            if (!added) ids.remove(ad.id);
            ad.favCount = Math.max(0, ad.favCount + (added ? 1 : -1));
            return added;
        }
    }

    public boolean isFavorite(int userId, long adId) {
        synchronized (state) {
            Set<Long> ids = favorites.get(userId);
            return ids != null && ids.contains(adId);
        }
    }

    /** The users who keep the ad among their favourites. */
    public List<Integer> fansOf(long adId) {
        synchronized (state) {
            List<Integer> result = new ArrayList<>();
            favorites.forEach((userId, ids) -> {
                if (ids.contains(adId)) result.add(userId);
            });
            return result;
        }
    }

    /** The user's favourite ads, the last added first. */
    public List<State.Ad> favorites(int userId) {
        synchronized (state) {
            List<State.Ad> result = new ArrayList<>();
            for (Long id : favorites.getOrDefault(userId, new LinkedHashSet<>())) {
                State.Ad ad = state.ad(id);
                if (ad != null) result.add(0, ad);
            }
            return result;
        }
    }

    /** Removes the given favourites, or all ("all") or the closed ones ("inactive"); the count removed. */
    public int removeFavorites(int userId, String which) {
        synchronized (state) {
            Set<Long> ids = favorites.getOrDefault(userId, new LinkedHashSet<>());
            List<Long> gone = new ArrayList<>();
            for (Long id : ids) {
                State.Ad ad = state.ad(id);
                boolean match = switch (which) {
                    case "all" -> true;
                    case "inactive" -> ad == null || !ad.isOpen();
                    default -> List.of(which.split(",")).contains(String.valueOf(id));
                };
                if (match) gone.add(id);
            }
            for (Long id : gone) {
                ids.remove(id);
                State.Ad ad = state.ad(id);
                if (ad != null) ad.favCount = Math.max(0, ad.favCount - 1);
            }
            return gone.size();
        }
    }

    // endregion

    // region saved searches

    /** Notes that the results of the saved search were looked at now. */
    public void markSearchSeen(long id) {
        synchronized (state) {
            searchSeen.put(id, System.currentTimeMillis());
        }
    }

    public Long searchSeenAt(long id) {
        synchronized (state) {
            return searchSeen.get(id);
        }
    }

    // endregion

    // region follows

    public void follow(int followerId, int userId, boolean follow) {
        synchronized (state) {
            LinkedHashSet<Integer> ids = following.computeIfAbsent(followerId, k -> new LinkedHashSet<>());
            if (follow) ids.add(userId);
            else ids.remove(userId);
        }
    }

    public boolean isFollowing(int followerId, int userId) {
        synchronized (state) {
            Set<Integer> ids = following.get(followerId);
            return ids != null && ids.contains(userId);
        }
    }

    /** The users this user follows, in the order followed. */
    public List<Integer> following(int userId) {
        synchronized (state) {
            return new ArrayList<>(following.getOrDefault(userId, new LinkedHashSet<>()));
        }
    }

    public List<Integer> followers(int userId) {
        synchronized (state) {
            List<Integer> result = new ArrayList<>();
            following.forEach((follower, ids) -> {
                if (ids.contains(userId)) result.add(follower);
            });
            return result;
        }
    }

    // endregion

    // region hiding and reports

    public void hideAd(int userId, long adId) {
        synchronized (state) {
            hiddenAds.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(adId);
        }
    }

    /** Hides the seller's ads from the user; blocking also hides the rest of the seller's content. */
    public void hideSeller(int userId, int sellerId, boolean block) {
        synchronized (state) {
            hiddenSellers.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(sellerId);
            if (block) blockedSellers.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(sellerId);
        }
    }

    public void hideFeedback(int userId, long opinionId) {
        synchronized (state) {
            hiddenFeedback.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(opinionId);
        }
    }

    /** Whether the viewer (null: a guest) hid this ad or its seller. */
    public boolean isHidden(Integer viewerId, State.Ad ad) {
        if (viewerId == null) return false;
        synchronized (state) {
            return hiddenAds.getOrDefault(viewerId, Set.of()).contains(ad.id)
                    || hiddenSellers.getOrDefault(viewerId, Set.of()).contains(ad.userId);
        }
    }

    public boolean isSellerHidden(int userId, int sellerId) {
        synchronized (state) {
            return hiddenSellers.getOrDefault(userId, Set.of()).contains(sellerId);
        }
    }

    public boolean isSellerBlocked(int userId, int sellerId) {
        synchronized (state) {
            return blockedSellers.getOrDefault(userId, Set.of()).contains(sellerId);
        }
    }

    public boolean isFeedbackHidden(int userId, long opinionId) {
        synchronized (state) {
            return hiddenFeedback.getOrDefault(userId, Set.of()).contains(opinionId);
        }
    }

    public void addReport(Report report) {
        synchronized (state) {
            reports.add(report);
        }
    }

    public List<Report> reports() {
        synchronized (state) {
            return new ArrayList<>(reports);
        }
    }

    public boolean hasReportedAd(int userId, long adId) {
        synchronized (state) {
            return reports.stream().anyMatch(r -> r.reporterId() == userId && r.adId() == adId);
        }
    }

    public boolean hasReportedSeller(int userId, int sellerId) {
        synchronized (state) {
            return reports.stream().anyMatch(r -> r.reporterId() == userId && r.adId() == 0 && r.userId() == sellerId);
        }
    }

    /** Marks the ad as reported sold/unavailable by the user; the number of users who did. */
    public int reportUnavailable(int userId, long adId) {
        synchronized (state) {
            Set<Integer> users = unavailableReports.computeIfAbsent(adId, k -> new LinkedHashSet<>());
            users.add(userId);
            return users.size();
        }
    }

    public boolean hasReportedUnavailable(int userId, long adId) {
        synchronized (state) {
            return unavailableReports.getOrDefault(adId, Set.of()).contains(userId);
        }
    }

    // endregion

    // region contacting the seller

    public void addCallBack(CallBack callBack) {
        synchronized (state) {
            callBacks.add(callBack);
        }
    }

    public List<CallBack> callBacks() {
        synchronized (state) {
            return new ArrayList<>(callBacks);
        }
    }

    /** Sends the CV to the job; false when this CV was sent to it before. */
    public boolean apply(Application application) {
        synchronized (state) {
            if (applications.contains(application)) return false;
            applications.add(application);
            return true;
        }
    }

    public List<Application> applications() {
        synchronized (state) {
            return new ArrayList<>(applications);
        }
    }

    public boolean hasApplied(int userId, long jobId) {
        synchronized (state) {
            return applications.stream().anyMatch(a -> a.userId() == userId && a.jobId() == jobId);
        }
    }

    // endregion

    // region ads and sellers

    /** [time, price] pairs of the ad's price, oldest first, ending with its current price. */
    public List<long[]> priceHistory(State.Ad ad) {
        synchronized (state) {
            List<long[]> changes = new ArrayList<>(priceChanges.getOrDefault(ad.id, List.of()));
            if (changes.isEmpty() || changes.get(changes.size() - 1)[1] != ad.price) {
                changes.add(new long[]{changes.isEmpty() ? ad.createdAt : System.currentTimeMillis(), ad.price});
            }
            return changes;
        }
    }

    public Shop shop(int userId) {
        synchronized (state) {
            return shops.get(userId);
        }
    }

    public Integer shopOwner(String slug) {
        synchronized (state) {
            for (Map.Entry<Integer, Shop> e : shops.entrySet()) if (e.getValue().slug().equals(slug)) return e.getKey();
            return null;
        }
    }

    // endregion
}
