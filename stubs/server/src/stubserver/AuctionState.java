// Stand-in of the app's API server (stubs/server): what the server holds for auctions, seller documents and inspections.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The auction lots with their bids and followers, the bidding settings, each user's "notify me"
 * search, the seller documents and agreement of each user, and the inspection centers with their
 * bookings. Seeded from stubs/server/auction-seed.json (beside seed.json): a lot's times are
 * minutes from the server's start, so the seed always has running, coming and ended auctions.
 * Handlers change it only through its synchronized methods.
 */
public final class AuctionState {

    /** A car on auction. Times are in milliseconds; null times mean announced without dates. */
    public static final class Lot {
        public long id;
        public String guid;
        public long advertId;
        public int ownerId;
        public String title;
        public int regionId;
        public String region;
        public String registrationRegion;
        public String make;
        public String grade = "";
        public String lotNumber = "";
        public int images;
        public final List<Object[]> attrs = new ArrayList<>();
        public long price;
        public long minBid;
        public Long maxMarketPrice;
        public Long start;
        public Long end;
        /** "sold" once the owner accepted a bid, "converted" once it became an ordinary ad. */
        public String closedAs;
        public final List<Bid> bids = new ArrayList<>();
        public final Set<Integer> followers = new LinkedHashSet<>();
        public final Set<Integer> similarFollowers = new LinkedHashSet<>();

        /** "waiting", "active" or "finished" at the given time; null without dates. */
        public String status(long now) {
            if (start == null || end == null) return null;
            if (closedAs != null || now >= end) return "finished";
            return now >= start ? "active" : "waiting";
        }

        public Bid maxBid() {
            Bid max = null;
            for (Bid bid : bids) if (max == null || bid.amount > max.amount) max = bid;
            return max;
        }
    }

    public static final class Bid {
        public final int userId;
        public final long amount;
        public final long time;

        Bid(int userId, long amount, long time) {
            this.userId = userId;
            this.amount = amount;
            this.time = time;
        }
    }

    /** The outcome of a bid: placed, or why not ("step", "finished", "own"), with the highest bid. */
    public record BidOutcome(String refusal, long minimum, Long maxBid) {
        public boolean placed() {
            return refusal == null;
        }
    }

    public static final class Center {
        public int id;
        public int regionId;
        public String address;
        public double latitude;
        public double longitude;
        public final List<String> phones = new ArrayList<>();
    }

    public static final class Booking {
        public int id;
        public final int userId;
        public int centerId;
        public String type;
        /** "yyyy-MM-dd" and "HH:mm". */
        public String date;
        public String time;
        public boolean cancelled;
        /** Set once the center has received the car: the booking can't be changed any more. */
        public boolean accepted;

        Booking(int userId) {
            this.userId = userId;
        }
    }

    /** The saved "notify me" search of a user. */
    public static final class NotifySearch {
        public long id;
        public List<String> makes = new ArrayList<>();
        public List<String> grades = new ArrayList<>();
        public String condition;
    }

    /** What a seller has handed in: the agreement, and the status of each document by title. */
    public static final class Seller {
        public boolean agreementSigned;
        public final Map<String, String> documents = new LinkedHashMap<>();
        public final List<JsonObject> forms = new ArrayList<>();
    }

    private final List<Lot> lots = new ArrayList<>();
    private final List<Center> centers = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<Integer, NotifySearch> notifySearches = new LinkedHashMap<>();
    private final Map<Integer, Seller> sellers = new LinkedHashMap<>();
    private final Map<String, String> uploads = new LinkedHashMap<>();
    private JsonObject seed = new JsonObject();
    private int nextBookingId = 1;
    private long nextSearchId = 9001;
    private int nextUploadId = 1;

    /** Reads auction-seed.json; without it the server has no lots, centers or documents. */
    void seed(Path file) throws IOException {
        if (!Files.exists(file)) return;
        seed = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("lots")) {
            JsonObject o = e.getAsJsonObject();
            Lot lot = new Lot();
            lot.id = o.get("id").getAsLong();
            lot.guid = o.get("guid").getAsString();
            lot.advertId = o.get("advert_id").getAsLong();
            lot.ownerId = o.get("owner_id").getAsInt();
            lot.title = o.get("title").getAsString();
            lot.regionId = o.get("region_id").getAsInt();
            lot.region = o.get("region").getAsString();
            lot.registrationRegion = string(o, "registration_region");
            lot.make = o.get("make").getAsString();
            lot.grade = o.has("grade") ? o.get("grade").getAsString() : "";
            lot.lotNumber = o.get("lot").getAsString();
            lot.images = o.get("images").getAsInt();
            lot.price = o.get("price").getAsLong();
            lot.minBid = o.get("min_bid").getAsLong();
            lot.maxMarketPrice = o.has("max_market_price") ? o.get("max_market_price").getAsLong() : null;
            if (o.has("start_min")) {
                lot.start = now + TimeUnit.MINUTES.toMillis(o.get("start_min").getAsLong());
                lot.end = lot.start + TimeUnit.MINUTES.toMillis(o.get("duration_min").getAsLong());
            }
            for (JsonElement a : o.getAsJsonArray("attrs")) {
                JsonArray attr = a.getAsJsonArray();
                Object value = attr.get(1).getAsJsonPrimitive().isNumber() ? attr.get(1).getAsNumber() : attr.get(1).getAsString();
                lot.attrs.add(new Object[]{attr.get(0).getAsString(), value, attr.get(2).isJsonNull() ? null : attr.get(2).getAsString()});
            }
            if (o.has("bids")) {
                for (JsonElement b : o.getAsJsonArray("bids")) {
                    JsonArray bid = b.getAsJsonArray();
                    lot.bids.add(new Bid(bid.get(0).getAsInt(), bid.get(1).getAsLong(),
                            lot.start + TimeUnit.MINUTES.toMillis(bid.get(2).getAsLong())));
                }
            }
            lots.add(lot);
        }
        for (JsonElement e : seed.getAsJsonObject("inspection").getAsJsonArray("centers")) {
            JsonObject o = e.getAsJsonObject();
            Center center = new Center();
            center.id = o.get("id").getAsInt();
            center.regionId = o.get("region_id").getAsInt();
            center.address = o.get("address").getAsString();
            center.latitude = o.get("latitude").getAsDouble();
            center.longitude = o.get("longitude").getAsDouble();
            o.getAsJsonArray("phones").forEach(p -> center.phones.add(p.getAsString()));
            centers.add(center);
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // region auctions

    public JsonObject biddingSettings() {
        return seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
    }

    public JsonArray filters() {
        return seed.has("filters") ? seed.getAsJsonArray("filters") : new JsonArray();
    }

    /** Whether the user may open and bid at auctions (the seed's "auction_access" user ids). */
    public boolean hasAccess(int userId) {
        if (!seed.has("auction_access")) return false;
        for (JsonElement id : seed.getAsJsonArray("auction_access")) if (id.getAsInt() == userId) return true;
        return false;
    }

    public JsonObject notifyOptions() {
        return seed.has("notify_options") ? seed.getAsJsonObject("notify_options") : new JsonObject();
    }

    public synchronized List<Lot> lots() {
        return new ArrayList<>(lots);
    }

    public synchronized Lot lot(String guid) {
        for (Lot lot : lots) if (lot.guid.equals(guid)) return lot;
        return null;
    }

    public synchronized Lot lotOfAdvert(long advertId) {
        for (Lot lot : lots) if (lot.advertId == advertId) return lot;
        return null;
    }

    /**
     * The bid step above a price: the first rule of the settings whose max is not below the price
     * (a rule without max covers the rest), 1000 when none does.
     */
    public long step(long price) {
        JsonObject steps = biddingSettings().getAsJsonObject("auction_steps");
        if (steps == null) return 1000;
        for (JsonElement r : steps.getAsJsonArray("rules")) {
            JsonObject rule = r.getAsJsonObject();
            if (!rule.has("max") || rule.get("max").isJsonNull() || price <= rule.get("max").getAsLong()) {
                return rule.get("step").getAsLong();
            }
        }
        return 1000;
    }

    /**
     * A bid is placed only while the auction runs, not on one's own car, and only when it reaches
     * the lowest first bid or, once there are bids, the highest bid plus the step. A placed bid is
     * the lot's new highest bid.
     */
    public synchronized BidOutcome bid(Lot lot, int userId, long amount, long now) {
        Bid max = lot.maxBid();
        Long maxAmount = max == null ? null : max.amount;
        if (!"active".equals(lot.status(now))) return new BidOutcome("finished", 0, maxAmount);
        if (lot.ownerId == userId) return new BidOutcome("own", 0, maxAmount);
        long minimum = max == null ? lot.minBid : max.amount + step(max.amount);
        if (amount < minimum) return new BidOutcome("step", minimum, maxAmount);
        lot.bids.add(new Bid(userId, amount, now));
        return new BidOutcome(null, minimum, amount);
    }

    public synchronized void follow(Lot lot, int userId, boolean similar, boolean follow) {
        Set<Integer> set = similar ? lot.similarFollowers : lot.followers;
        if (follow) set.add(userId);
        else set.remove(userId);
    }

    /** The owner sells the car for the highest bid, or turns the lot into an ordinary ad. */
    public synchronized boolean close(Lot lot, int userId, String as, long now) {
        if (lot.ownerId != userId || lot.closedAs != null) return false;
        if ("sold".equals(as) && lot.maxBid() == null) return false;
        lot.closedAs = as;
        if (lot.end != null && lot.end > now) lot.end = now;
        return true;
    }

    public synchronized NotifySearch notifySearch(int userId) {
        return notifySearches.get(userId);
    }

    public synchronized NotifySearch saveNotifySearch(int userId, List<String> makes, List<String> grades, String condition) {
        NotifySearch search = notifySearches.computeIfAbsent(userId, k -> new NotifySearch());
        if (search.id == 0) search.id = nextSearchId++;
        search.makes = makes;
        search.grades = grades;
        search.condition = condition;
        return search;
    }

    /** Forgets the user's notify-me search with this id; false when there is none. */
    public synchronized boolean removeNotifySearch(int userId, long id) {
        NotifySearch search = notifySearches.get(userId);
        if (search == null || search.id != id) return false;
        notifySearches.remove(userId);
        return true;
    }

    // endregion

    // region seller documents

    /** The seller's papers; every document starts "required". */
    public synchronized Seller seller(int userId) {
        return sellers.computeIfAbsent(userId, k -> {
            Seller seller = new Seller();
            if (seed.has("documents")) {
                for (JsonElement d : seed.getAsJsonArray("documents")) {
                    seller.documents.put(d.getAsJsonObject().get("title").getAsString(), "required");
                }
            }
            return seller;
        });
    }

    public JsonArray documentTypes() {
        return seed.has("documents") ? seed.getAsJsonArray("documents") : new JsonArray();
    }

    public JsonObject docForms() {
        return seed.has("doc_forms") ? seed.getAsJsonObject("doc_forms") : new JsonObject();
    }

    public JsonObject landing(int page) {
        JsonArray pages = seed.has("landing") ? seed.getAsJsonArray("landing") : new JsonArray();
        return page >= 0 && page < pages.size() ? pages.get(page).getAsJsonObject() : null;
    }

    public synchronized void signAgreement(int userId) {
        seller(userId).agreementSigned = true;
    }

    /** Keeps an uploaded file and answers the id the form sends in its place. */
    public synchronized String upload(int userId, String name) {
        String id = "doc" + (nextUploadId++);
        uploads.put(id, userId + ":" + name);
        return id;
    }

    public synchronized boolean uploaded(String id) {
        return uploads.containsKey(id);
    }

    /** A sent form puts the document it stands for on review. */
    public synchronized void submitForm(int userId, String document, JsonObject form) {
        Seller seller = seller(userId);
        seller.forms.add(form);
        if (document != null && seller.documents.containsKey(document)) seller.documents.put(document, "on_review");
    }

    // endregion

    // region inspections

    public JsonObject inspection() {
        return seed.getAsJsonObject("inspection");
    }

    public synchronized List<Center> centers() {
        return new ArrayList<>(centers);
    }

    public synchronized Center center(int id) {
        for (Center center : centers) if (center.id == id) return center;
        return null;
    }

    /** The seed's times of day, for each of the next days (today first). */
    public List<String> slots() {
        List<String> slots = new ArrayList<>();
        inspection().getAsJsonArray("slots").forEach(s -> slots.add(s.getAsString()));
        return slots;
    }

    public List<LocalDate> days(LocalDate today) {
        List<LocalDate> days = new ArrayList<>();
        int count = inspection().get("days").getAsInt();
        for (int i = 1; i <= count; i++) days.add(today.plusDays(i));
        return days;
    }

    /** A slot is taken when a booking that is not cancelled holds it. */
    public synchronized boolean taken(int centerId, String date, String time, Integer exceptBookingId) {
        for (Booking b : bookings) {
            if (!b.cancelled && b.centerId == centerId && b.date.equals(date) && b.time.equals(time)
                    && (exceptBookingId == null || b.id != exceptBookingId)) return true;
        }
        return false;
    }

    public synchronized List<Booking> bookings(int userId) {
        List<Booking> result = new ArrayList<>();
        for (Booking b : bookings) if (b.userId == userId && !b.cancelled) result.add(b);
        return result;
    }

    public synchronized Booking booking(int userId, int id) {
        for (Booking b : bookings) if (b.id == id && b.userId == userId && !b.cancelled) return b;
        return null;
    }

    /**
     * Books the slot, or moves the user's booking [bookingId] to it. Null when the slot is taken
     * (by someone else's booking).
     */
    public synchronized Booking book(int userId, Integer bookingId, int centerId, String type, String date, String time) {
        if (taken(centerId, date, time, bookingId)) return null;
        Booking booking = bookingId == null ? null : booking(userId, bookingId);
        if (booking == null) {
            booking = new Booking(userId);
            booking.id = nextBookingId++;
            bookings.add(booking);
        }
        booking.centerId = centerId;
        booking.type = type;
        booking.date = date;
        booking.time = time;
        return booking;
    }

    public synchronized boolean cancel(int userId, int id) {
        Booking booking = booking(userId, id);
        if (booking == null || booking.accepted) return false;
        booking.cancelled = true;
        return true;
    }

    // endregion
}
