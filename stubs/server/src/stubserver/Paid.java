// Stand-in of the app's API server (stubs/server): what the server keeps of paid services.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Balances and what moved them (the history), payment orders and bank invoices, withdrawal and
 * payout requests, the users' Pro Sales campaigns, the paid packages on sale and those bought,
 * leads (potential buyers) and the referral programme. Seeded from the "paid" section of the seed.
 * Guarded by the State's lock, as the other parts of the state are.
 *
 * Nothing here takes money from a card or a bank: an order is paid only from the balance, and only
 * when the balance covers it; every other order stays unpaid (the payment provider is a plain
 * stand-in), and a recharge is never paid, so it never adds to the balance.
 */
public final class Paid {

    public static final long MIN_RECHARGE = 100;
    public static final long MAX_RECHARGE = 1_000_000;
    public static final long MIN_DAILY_BUDGET = 100;
    public static final long MAX_DAILY_BUDGET = 100_000;
    public static final double MIN_BID = 5;
    public static final double MAX_BID = 500;
    /** Notification types of the lead kinds (phone views, call-back requests, saved to favourites). */
    public static final int LEAD_PHONE_VIEW = 56;
    public static final int LEAD_CALLBACK = 58;
    public static final int LEAD_FAVORITE = 67;
    /** Chats started have no notification type. */
    public static final int LEAD_CHAT = 0;

    /** A line of the balance history; amount is positive for money in, negative for money out. */
    public record Entry(long time, String image, String title, String paymentType, long amount) { }

    /** A paid package on sale: "top" or "boost", for ads of a category (null: any), for some days. */
    public record Package(String id, String type, String title, int days, long price, String category) { }

    /** A package bought: for one ad (tops) or for the user's ads of its category (boosts). */
    public record Purchase(long orderId, Package pkg, long advertId, long from, long to) { }

    /** A request to pay the balance out, waiting for the finance team. */
    public record Withdrawal(int userId, long amount, long time) { }

    /** A referral bonus payout to the user's phone. */
    public record Payout(int userId, long amount, String phone, long time) { }

    /** A bank transfer invoice: paid by the user at a bank, so it stays unpaid here. */
    public record Invoice(String paymentId, int userId, String title, long amount, long time) { }

    /**
     * A potential buyer: someone who viewed the phone, asked to be called back, saved the ad or
     * started a chat about it ([type], one of the LEAD_ constants).
     */
    public record Lead(long id, int type, long adId, Integer userId, String name, String phone, String message, long time) { }

    /** An order to pay: a package ("package") or a balance recharge ("recharge"). */
    public static final class Order {
        public final long id;
        public final int userId;
        public final String kind;
        public final String title;
        public final long amount;
        public final Package pkg;
        public final long advertId;
        public String status = "pending";
        public long paidFromBalance;

        Order(long id, int userId, String kind, String title, long amount, Package pkg, long advertId) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.title = title;
            this.amount = amount;
            this.pkg = pkg;
            this.advertId = advertId;
        }

        public boolean isPaid() {
            return "paid".equals(status);
        }
    }

    /** A user's Pro Sales campaign: pay-per-click promotion of the chosen ads. */
    public static final class Campaign {
        /** "inactive" (never started), "active" or "paused". */
        public String status = "inactive";
        public Long dailyBudget;
        public Double bid;
        public final Set<Long> promoted = new LinkedHashSet<>();
    }

    public final List<Package> packages = new ArrayList<>();
    private final Map<Integer, Long> balances = new LinkedHashMap<>();
    private final Map<Integer, List<Entry>> history = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, List<Purchase>> purchases = new LinkedHashMap<>();
    private final Map<Integer, Campaign> campaigns = new LinkedHashMap<>();
    private final Map<Integer, Long> bonuses = new LinkedHashMap<>();
    /** Invited user -> the user whose link they came by. */
    private final Map<Integer, Integer> invitedBy = new LinkedHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Payout> payouts = new ArrayList<>();
    public final List<Invoice> invoices = new ArrayList<>();
    private final List<Lead> seededLeads = new ArrayList<>();
    private final Set<Long> processedLeads = new HashSet<>();
    public final long earnAmount;
    public final long otherEarnAmount;
    private final State state;
    private long nextOrderId = 9001;

    Paid(State state, JsonObject seed) {
        this.state = state;
        JsonObject p = seed.has("paid") ? seed.getAsJsonObject("paid") : new JsonObject();
        long now = System.currentTimeMillis();
        if (p.has("packages")) {
            for (JsonElement e : p.getAsJsonArray("packages")) {
                JsonObject o = e.getAsJsonObject();
                packages.add(new Package(o.get("id").getAsString(), o.get("type").getAsString(), o.get("title").getAsString(),
                        o.get("days").getAsInt(), o.get("price").getAsLong(),
                        o.has("category") ? o.get("category").getAsString() : null));
            }
        }
        if (p.has("balances")) {
            // {"user_id": amount}: an opening balance, listed as a recharge in the history.
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("balances").entrySet()) {
                credit(Integer.parseInt(e.getKey()), e.getValue().getAsLong(), "recharge", "Balance recharge", "card",
                        now - TimeUnit.DAYS.toMillis(20));
            }
        }
        if (p.has("bonuses")) {
            p.getAsJsonObject("bonuses").entrySet().forEach(e -> bonuses.put(Integer.parseInt(e.getKey()), e.getValue().getAsLong()));
        }
        if (p.has("invited_by")) {
            p.getAsJsonObject("invited_by").entrySet().forEach(e -> invitedBy.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt()));
        }
        earnAmount = p.has("earn_amount") ? p.get("earn_amount").getAsLong() : 0;
        otherEarnAmount = p.has("other_earn_amount") ? p.get("other_earn_amount").getAsLong() : 0;
        if (p.has("leads")) {
            // [{"ad_id", "user_id", "type", "days_ago", "message"?}]
            long id = 1;
            for (JsonElement e : p.getAsJsonArray("leads")) {
                JsonObject o = e.getAsJsonObject();
                seededLeads.add(new Lead(id++, o.get("type").getAsInt(), o.get("ad_id").getAsLong(), o.get("user_id").getAsInt(),
                        null, null, o.has("message") ? o.get("message").getAsString() : null,
                        now - TimeUnit.DAYS.toMillis(o.get("days_ago").getAsLong())));
            }
        }
    }

    // region balance

    public long balance(int userId) {
        return balances.getOrDefault(userId, 0L);
    }

    public void credit(int userId, long amount, String image, String title, String paymentType, long time) {
        balances.merge(userId, amount, Long::sum);
        history.computeIfAbsent(userId, k -> new ArrayList<>()).add(new Entry(time, image, title, paymentType, amount));
    }

    /** Takes the amount from the balance; false, and nothing taken, when the balance is short of it. */
    public boolean debit(int userId, long amount, String image, String title) {
        if (amount <= 0 || balance(userId) < amount) return false;
        balances.merge(userId, -amount, Long::sum);
        history.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(new Entry(System.currentTimeMillis(), image, title, "balance", -amount));
        return true;
    }

    /** The user's history, newest first. */
    public List<Entry> history(int userId) {
        List<Entry> entries = new ArrayList<>(history.getOrDefault(userId, List.of()));
        entries.sort((a, b) -> Long.compare(b.time(), a.time()));
        return entries;
    }

    public Withdrawal pendingWithdrawal(int userId) {
        for (Withdrawal w : withdrawals) if (w.userId() == userId) return w;
        return null;
    }

    // endregion

    // region packages and orders

    public Package pkg(String id) {
        for (Package p : packages) if (p.id().equals(id)) return p;
        return null;
    }

    public Order newOrder(int userId, String kind, String title, long amount, Package pkg, long advertId) {
        Order order = new Order(nextOrderId++, userId, kind, title, amount, pkg, advertId);
        orders.put(order.id, order);
        return order;
    }

    public Order order(long id) {
        return orders.get(id);
    }

    public List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /**
     * Pays a package order from the balance when the balance covers all of it, and gives the user
     * the package; a recharge can never be paid from the balance. False when it stays unpaid.
     */
    public boolean payFromBalance(Order order) {
        if (order.isPaid()) return true;
        if (!"package".equals(order.kind) || !debit(order.userId, order.amount, order.pkg.type(), order.title)) return false;
        order.status = "paid";
        order.paidFromBalance = order.amount;
        long now = System.currentTimeMillis();
        purchases.computeIfAbsent(order.userId, k -> new ArrayList<>())
                .add(new Purchase(order.id, order.pkg, order.advertId, now, now + TimeUnit.DAYS.toMillis(order.pkg.days())));
        if ("top".equals(order.pkg.type())) {
            State.Ad ad = state.ad(order.advertId);
            if (ad != null && ad.userId == order.userId) ad.isTop = true;
        }
        return true;
    }

    /** Packages still running. */
    public List<Purchase> purchases(int userId) {
        long now = System.currentTimeMillis();
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : purchases.getOrDefault(userId, List.of())) if (p.to() > now) result.add(p);
        return result;
    }

    // endregion

    public Campaign campaign(int userId) {
        return campaigns.computeIfAbsent(userId, k -> new Campaign());
    }

    // region leads

    /**
     * The leads on the user's ads: those seeded, the ads others saved to their favourites and the
     * call-back requests made, newest first. A lead's id stays the same from call to call.
     */
    public List<Lead> leads(int ownerId) {
        List<Lead> result = new ArrayList<>();
        for (Lead lead : seededLeads) {
            State.Ad ad = state.ad(lead.adId());
            if (ad != null && ad.userId == ownerId) result.add(lead);
        }
        long now = System.currentTimeMillis();
        for (State.User user : state.users()) {
            if (user.id == ownerId) continue;
            for (State.Ad ad : state.social.favorites(user.id)) {
                if (ad.userId == ownerId) {
                    result.add(new Lead(leadId(LEAD_FAVORITE, ad.id, user.id), LEAD_FAVORITE, ad.id, user.id, null, null, null, now));
                }
            }
        }
        List<Social.CallBack> callBacks = state.social.callBacks();
        for (int i = 0; i < callBacks.size(); i++) {
            Social.CallBack c = callBacks.get(i);
            State.Ad ad = state.ad(c.adId());
            if (ad != null && ad.userId == ownerId) {
                result.add(new Lead(leadId(LEAD_CALLBACK, ad.id, 100_000 + i), LEAD_CALLBACK, ad.id, c.requesterId(),
                        c.name(), c.phone(), null, now));
            }
        }
        result.sort((a, b) -> Long.compare(b.time(), a.time()));
        return result;
    }

    private static long leadId(int type, long adId, int userKey) {
        return (type * 1_000_000_000L + adId) * 1_000_000L + userKey;
    }

    public boolean isProcessed(Lead lead) {
        return processedLeads.contains(lead.id());
    }

    public void process(Lead lead) {
        processedLeads.add(lead.id());
    }

    // endregion

    // region referral

    public long bonus(int userId) {
        return bonuses.getOrDefault(userId, 0L);
    }

    public void resetBonus(int userId) {
        bonuses.put(userId, 0L);
    }

    /** The users who joined by this user's link, in the order they came. */
    public List<Integer> invited(int userId) {
        List<Integer> result = new ArrayList<>();
        invitedBy.forEach((invitee, inviter) -> {
            if (inviter == userId) result.add(invitee);
        });
        return result;
    }

    // endregion
}
