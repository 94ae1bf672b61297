// Stand-in of the app's API server (stubs/server): selling through an auction, documents, agreement, bids on one's lots.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * auctions/documents/personal.json: the seller's agreement and documents with their status;
 * documents/landing/{0,1,2}.json: the intro for buyers and sellers and the agreement (POST to the
 * agreement signs it); docs/form.json: the document forms (GET) and a filled form (POST, checked
 * against the form's rules and putting its document on review); docs/upload: a document file, which
 * gets the id the form sends; auctions/{advert}/accept-bid, convert-regular, sell-with-agent: the
 * owner's answers to the bids on a lot (a converted lot becomes the owner's ordinary active ad). The
 * owner's lots are listed in my ads under the "auctions" category (see {@link #ownLots}). All but
 * the intro pages need sign-in (401 otherwise).
 */
final class AuctionDocsEndpoints {

    private final State state;
    private final AuctionState auctions;

    private AuctionDocsEndpoints(State state) {
        this.state = state;
        this.auctions = state.auction;
    }

    static void register(Router router, State state) {
        AuctionDocsEndpoints e = new AuctionDocsEndpoints(state);
        router.get("/api/v1/auctions/documents/personal.json", e::documents)
                .get("/api/v1/auctions/documents/landing/{page:\\d+}.json", e::landing)
                .post("/api/v1/auctions/documents/landing/2.json", e::signAgreement)
                .get("/api/v1/docs/form.json", e::forms)
                .post("/api/v1/docs/form.json", e::submitForm)
                .post("/api/v1/docs/upload", e::upload)
                .post("/api/v1/auctions/{id:\\d+}/accept-bid", call -> e.close(call, "sold"))
                .post("/api/v1/auctions/{id:\\d+}/convert-regular", e::convert)
                .post("/api/v1/auctions/{id:\\d+}/sell-with-agent", e::sellWithAgent);
    }

    Reply documents(Call call) {
        State.User user = call.requireUser();
        AuctionState.Seller seller = auctions.seller(user.id);
        JsonArray documents = new JsonArray();
        synchronized (auctions) {
            for (JsonElement d : auctions.documentTypes()) {
                JsonObject type = d.getAsJsonObject();
                String title = type.get("title").getAsString();
                JsonObject doc = new JsonObject();
                doc.addProperty("title", title);
                doc.add("doc_types", type.get("doc_types"));
                doc.addProperty("status", seller.documents.getOrDefault(title, "required"));
                documents.add(doc);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("dealer_partner_agreement_signed", seller.agreementSigned);
        json.add("documents", documents);
        return Reply.ok(json);
    }

    Reply landing(Call call) {
        JsonObject page = auctions.landing(Integer.parseInt(call.param("page")));
        if (page == null) throw HttpError.notFound("landing " + call.param("page"));
        JsonObject json = new JsonObject();
        json.add("text", page.get("text"));
        return Reply.ok(json);
    }

    Reply signAgreement(Call call) {
        auctions.signAgreement(call.requireUser().id);
        return Reply.ok();
    }

    Reply forms(Call call) {
        call.requireUser();
        return Reply.ok(auctions.docForms().deepCopy());
    }

    /**
     * The filled form: its "doc_type" picks the form whose fields are checked (required fields,
     * files that were uploaded). Refused: status "error" with a message per field in "result".
     */
    Reply submitForm(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        Map<String, String> errors = new TreeMap<>();
        JsonObject forms = auctions.docForms();
        checkFields(forms.getAsJsonArray("main"), body, errors);
        String docType = call.bodyString("doc_type");
        JsonObject form = null;
        for (JsonElement f : forms.getAsJsonArray("forms")) {
            if (f.getAsJsonObject().get("doc_type").getAsString().equals(docType)) form = f.getAsJsonObject();
        }
        if (form == null) {
            errors.putIfAbsent("doc_type", "Choose the document type");
        } else {
            checkFields(form.getAsJsonArray("fields"), body, errors);
        }
        if (!errors.isEmpty()) {
            return Reply.fieldErrors(errors);
        }
        auctions.submitForm(user.id, documentOf(docType), body);
        return Reply.ok();
    }

    private void checkFields(JsonArray fields, JsonObject body, Map<String, String> errors) {
        for (JsonElement f : fields) {
            JsonObject field = f.getAsJsonObject();
            String name = field.get("name").getAsString();
            JsonElement value = body.get(name);
            String text = value == null || value.isJsonNull() ? "" : value.getAsString().trim();
            boolean required = false;
            String message = "This field is required";
            if (field.has("validation")) {
                for (JsonElement v : field.getAsJsonArray("validation")) {
                    JsonObject rule = v.getAsJsonObject();
                    if ("required".equals(rule.get("type").getAsString())) {
                        required = true;
                        if (rule.has("error_message")) message = rule.get("error_message").getAsString();
                    }
                }
            }
            if (required && text.isEmpty()) {
                errors.put(name, message);
            } else if ("file".equals(field.get("input_type").getAsString()) && !text.isEmpty() && !auctions.uploaded(text)) {
                errors.put(name, "Upload the file again");
            }
        }
    }

    private String documentOf(String docType) {
        for (JsonElement d : auctions.documentTypes()) {
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("doc_types")) {
                if (t.getAsString().equals(docType)) return d.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }

    /** A multipart body with the file in "image". */
    Reply upload(Call call) {
        State.User user = call.requireUser();
        String type = String.valueOf(call.header("Content-Type"));
        if (!type.startsWith("multipart/form-data")) throw HttpError.badRequest("A file is required");
        JsonObject json = new JsonObject();
        json.addProperty("image", auctions.upload(user.id, "image"));
        return Reply.ok(json);
    }

    /** {id} is the lot's ad (or the lot); only its owner may answer, and only once. */
    private AuctionState.Lot ownLot(Call call) {
        long id = call.paramLong("id");
        AuctionState.Lot lot = auctions.lotOfAdvert(id);
        if (lot == null) {
            for (AuctionState.Lot l : auctions.lots()) if (l.id == id) lot = l;
        }
        if (lot == null) throw HttpError.notFound("auction " + id);
        return lot;
    }

    Reply close(Call call, String as) {
        State.User user = call.requireUser();
        AuctionState.Lot lot = ownLot(call);
        if (!auctions.close(lot, user.id, as, System.currentTimeMillis())) {
            // 200: the app reads a 403 as a blocked user; a refused answer is a failed result
            return Reply.error(200, "user_error", lot.ownerId == user.id
                    ? "This auction can't be changed any more" : "This is not your car");
        }
        return Reply.ok();
    }

    /** advert/close/{lot's ad}: the owner stops selling, the lot is closed as "closed". */
    static Reply stopSelling(State state, Call call) {
        return new AuctionDocsEndpoints(state).close(call, "closed");
    }

    /** The lot is taken off the auction and its car stays on sale as the owner's ordinary ad. */
    Reply convert(Call call) {
        AuctionState.Lot lot = ownLot(call);
        Reply reply = close(call, "converted");
        if ("converted".equals(lot.closedAs) && state.ad(lot.advertId) == null) {
            State.Ad ad = adOf(lot);
            ad.attrs.add(new String[]{"Make", lot.make});
            for (Object[] attr : lot.attrs) ad.attrs.add(new String[]{(String) attr[0], attr[1] + (attr[2] == null ? "" : " " + attr[2])});
            state.addAd(ad);
        }
        return reply;
    }

    /** The owner hands the car to an agent: the lot is closed as "agent". */
    Reply sellWithAgent(Call call) {
        return close(call, "agent");
    }

    private static State.Ad adOf(AuctionState.Lot lot) {
        State.Ad ad = new State.Ad();
        ad.id = lot.advertId;
        ad.userId = lot.ownerId;
        ad.categoryId = CARS;
        ad.regionId = lot.regionId;
        ad.title = lot.title;
        ad.price = lot.price;
        return ad;
    }

    /** The category the lots' cars are listed in. */
    static final int CARS = 30;

    /** The user's lots not turned into ordinary ads, the last seeded first. */
    static List<AuctionState.Lot> lotsOf(State state, int userId) {
        List<AuctionState.Lot> lots = new ArrayList<>();
        for (AuctionState.Lot lot : state.auction.lots()) {
            if (lot.ownerId == userId && !"converted".equals(lot.closedAs)) lots.add(0, lot);
        }
        return lots;
    }

    /**
     * The user's lots as my-ads items: "on_auction" with the auction's state and highest bid, and,
     * once ended with bids and not answered, the actions accept_bid and deny_bid; "closed_auction"
     * once a bid was accepted, "sell_jiji_agent" once handed to an agent.
     */
    static JsonArray ownLots(State state, MyAdsEndpoints myAds, int userId, Call call) {
        JsonArray items = new JsonArray();
        long now = System.currentTimeMillis();
        for (AuctionState.Lot lot : lotsOf(state, userId)) {
            JsonObject o = myAds.ownAdvert(adOf(lot), call);
            String status = lot.closedAs == null ? "on_auction" : "agent".equals(lot.closedAs) ? "sell_jiji_agent" : "closed_auction";
            o.addProperty("status", status);
            o.addProperty("advert_status", status);
            o.addProperty("is_auction", true);
            AuctionState.Bid max = lot.maxBid();
            JsonObject info = new JsonObject();
            info.addProperty("id", lot.id);
            info.addProperty("status", lot.status(now));
            if (lot.start != null) info.addProperty("date_start", lot.start);
            if (lot.end != null) info.addProperty("date_end", lot.end);
            if (max != null) info.addProperty("max_bid", AdsEndpoints.formatPrice(state, max.amount));
            info.addProperty("accepted", "sold".equals(lot.closedAs));
            o.add("auction_info", info);
            JsonArray actions = new JsonArray();
            if (lot.closedAs == null && max != null && "finished".equals(lot.status(now))) {
                actions.add("accept_bid");
                actions.add("deny_bid");
            }
            o.add("actions", actions);
            items.add(o);
        }
        return items;
    }
}
