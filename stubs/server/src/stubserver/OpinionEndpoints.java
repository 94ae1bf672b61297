// Stand-in of the app's API server (stubs/server): feedback on sellers, replies, likes, appeals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * create-opinion answers the feedback form (rating, whether the deal happened, text);
 * create-opinion/u{seller} and edit-opinion/{id} check and store a feedback (one per author and
 * seller; "status": "error" with a message per field when refused); opinions/u{seller}[/pageN].json
 * lists the feedback on a seller with its first replies, the counts per rating and the viewer's own
 * feedback id; profile/opinions/sent[/pageN].json lists the viewer's feedback and opinions/adverts-cv.json
 * the ads he chatted about or sent a CV to whose sellers have no feedback from him; opinions/replies/{id}
 * lists a feedback's replies; opinions/reply/create/{id} and reply/edit/{id} write replies (the
 * seller and the author may answer); opinions/{id}/like and reply/{id}/like set the viewer's like;
 * opinions/image (part "opinion_image") takes a photo, image/delete and replies/image/delete drop
 * photos; profile/appeal-opinion/{id} lets the seller appeal a feedback on him with a reason and
 * evidence uploaded to ttl-file/appeal (part "image"); profile/hide-successfully-appealed marks
 * satisfied appeals as seen.
 */
final class OpinionEndpoints {

    static final int PAGE_SIZE = 24;

    private final State state;
    private final Opinions opinions;

    private OpinionEndpoints(State state) {
        this.state = state;
        this.opinions = state.opinions;
    }

    static void register(Router router, State state) {
        OpinionEndpoints e = new OpinionEndpoints(state);
        router.get("/api/v2/create-opinion", e::form)
                .post("/api/v2/create-opinion/u{id:\\d+}", call -> e.save(call, true))
                .post("/api/v2/edit-opinion/{id:\\d+}", call -> e.save(call, false))
                .get("/api/v1/opinions/u{id:\\d+}{page:(?:/page\\d+)?}.json", e::aboutSeller)
                .get("/api/v2/profile/opinions/sent{page:(?:/page\\d+)?}.json", e::sent)
                .get("/api/v2/opinions/adverts-cv.json", e::dealtWith)
                .get("/api/v2/opinions/replies/{id:\\d+}", e::replies)
                .post("/api/v2/opinions/reply/create/{id:\\d+}", e::reply)
                .post("/api/v2/opinions/reply/edit/{id:\\d+}", e::editReply)
                .post("/api/v2/opinions/{id:\\d+}/like", call -> e.like(call, false))
                .post("/api/v2/opinions/reply/{id:\\d+}/like", call -> e.like(call, true))
                .post("/api/v2/opinions/image", e::uploadImage)
                .post("/api/v2/opinions/image/delete", e::deleteImages)
                .post("/api/v2/opinions/replies/image/delete", e::deleteImages)
                .post("/api/v1/profile/appeal-opinion/{id:\\d+}", e::appeal)
                .add("PUT", "/api/v1/ttl-file/appeal", e::uploadAppealFile)
                .post("/api/v1/profile/hide-successfully-appealed", e::hideAppealed);
    }

    /** {"opinion-type": [fields]}: the rating (the first value is the positive one), the deal, the text. */
    Reply form(Call call) {
        JsonArray fields = new JsonArray();
        fields.add(field("rating", "user_rating", "How was your experience?", required("Rate the seller"),
                values("good", "Positive", "neutral", "Neutral", "bad", "Negative")));
        fields.add(field("deal", "single_select", "Did the deal happen?", new JsonArray(),
                values("successful", "Successful purchase", "failed", "The deal failed",
                        "no_contact", "Can't reach the seller")));
        JsonArray text = required("Write your feedback");
        JsonObject min = new JsonObject();
        min.addProperty("type", "MinLength");
        min.addProperty("value", "10");
        min.addProperty("error_message", "Feedback must be at least 10 characters long");
        text.add(min);
        fields.add(field(FIELD_TEXT, "description", "Your feedback", text, null));
        JsonObject json = new JsonObject();
        json.add("opinion-type", fields);
        return Reply.ok(json);
    }

    private static final String FIELD_TEXT = "text";

    private static JsonObject field(String name, String inputType, String title, JsonArray validation, JsonArray values) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("input_type", inputType);
        f.addProperty("title", title);
        f.addProperty("placeholder", title);
        f.add("validation", validation);
        if (values != null) f.add("values", values);
        return f;
    }

    private static JsonArray required(String message) {
        JsonObject v = new JsonObject();
        v.addProperty("type", "DataRequired");
        v.addProperty("error_message", message);
        JsonArray array = new JsonArray();
        array.add(v);
        return array;
    }

    /** Pairs of value and title; ids count from 1. */
    private static JsonArray values(String... pairs) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonObject v = new JsonObject();
            v.addProperty("id", i / 2 + 1);
            v.addProperty("value", pairs[i]);
            v.addProperty("title", pairs[i + 1]);
            array.add(v);
        }
        return array;
    }

    /** Body {"rating", "deal", "text", "image_ids"}; a value may come as its name or as its id. */
    Reply save(Call call, boolean create) {
        State.User user = call.requireActiveUser();
        JsonObject body = call.body();
        String rating = valueOf(body.get("rating"), Opinions.RATINGS);
        String deal = valueOf(body.get("deal"), "successful", "failed", "no_contact");
        String text = call.bodyString(FIELD_TEXT);
        JsonObject errors = new JsonObject();
        if (rating == null) errors.addProperty("rating", "Rate the seller");
        if (text == null || text.length() < 10) errors.addProperty(FIELD_TEXT, "Feedback must be at least 10 characters long");
        List<Long> imageIds = ids(body.get("image_ids"));
        synchronized (state) {
            Opinions.Opinion opinion;
            if (create) {
                int sellerId = (int) call.paramLong("id");
                if (state.user(sellerId) == null) throw HttpError.notFound("user " + sellerId);
                if (sellerId == user.id) throw HttpError.badRequest("You cannot leave feedback on yourself");
                if (opinions.opinionOf(user.id, sellerId) != null) {
                    errors.addProperty(FIELD_TEXT, "You have already left feedback on this seller");
                }
                if (errors.size() > 0) return refused(errors);
                opinion = opinions.add(user.id, sellerId);
            } else {
                opinion = opinions.opinion(call.paramLong("id"));
                if (opinion == null) throw HttpError.notFound("opinion " + call.param("id"));
                if (opinion.authorId != user.id) throw HttpError.badRequest("This is not your feedback");
                if (errors.size() > 0) return refused(errors);
                opinion.edited = true;
                opinion.imageIds.clear();
            }
            opinion.advertId = Math.max(0, call.queryInt("advert_id", (int) opinion.advertId));
            opinion.rating = rating;
            opinion.deal = deal;
            opinion.text = text;
            for (long id : imageIds) {
                Opinions.Image image = opinions.image(id);
                if (image != null && image.ownerId() == user.id && opinion.imageIds.size() < 5) opinion.imageIds.add(id);
            }
            JsonObject json = new JsonObject();
            json.addProperty("opinion_id", opinion.id);
            return Reply.ok(json);
        }
    }

    private static String valueOf(JsonElement value, String... names) {
        if (value == null || value.isJsonNull()) return null;
        String s = value.getAsString().trim();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(s) || String.valueOf(i + 1).equals(s)) return names[i];
        }
        return null;
    }

    private static List<Long> ids(JsonElement value) {
        List<Long> ids = new ArrayList<>();
        if (value != null && value.isJsonArray()) for (JsonElement e : value.getAsJsonArray()) ids.add(e.getAsLong());
        return ids;
    }

    /** "status": "error" with a message per refused field, as the form reads it. */
    private static Reply refused(JsonObject errors) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.add("result", errors);
        return Reply.ok(json);
    }

    /** size, reply_limit, with_appealed (satisfied appeals the seller has not seen yet stay listed). */
    Reply aboutSeller(Call call) {
        int sellerId = (int) call.paramLong("id");
        State.User seller = state.user(sellerId);
        if (seller == null) throw HttpError.notFound("user " + sellerId);
        State.User viewer = call.user();
        boolean withAppealed = "1".equals(call.query("with_appealed"));
        synchronized (state) {
            List<Opinions.Opinion> list = new ArrayList<>();
            JsonObject stats = new JsonObject();
            for (String r : Opinions.RATINGS) stats.addProperty(r, 0);
            for (Opinions.Opinion o : opinions.about(sellerId)) {
                if ("satisfied".equals(o.appealStatus) && (o.appealSeen || !withAppealed)) continue;
                list.add(o);
                stats.addProperty(o.rating, stats.get(o.rating).getAsInt() + 1);
            }
            JsonObject json = page(call, list, viewer);
            Opinions.Opinion mine = viewer == null ? null : opinions.opinionOf(viewer.id, sellerId);
            json.addProperty("opinion_id", mine == null ? 0 : mine.id);
            json.add("stats", stats);
            JsonObject info = new JsonObject();
            info.addProperty("user_id", sellerId);
            info.addProperty("user_name", name(seller));
            info.addProperty("can_leave_opinion", viewer != null && viewer.id != sellerId && mine == null);
            json.add("user_info", info);
            return Reply.ok(json);
        }
    }

    Reply sent(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            return Reply.ok(page(call, opinions.by(user.id), user));
        }
    }

    /** limit: the newest ads of other sellers the user chatted about or applied to, not yet rated. */
    Reply dealtWith(Call call) {
        State.User user = call.requireUser();
        int limit = Math.max(1, call.queryInt("limit", 4));
        List<Long> adIds = new ArrayList<>();
        for (Social.Application a : state.social.applications()) if (a.userId() == user.id) adIds.add(0, a.jobId());
        JsonArray results = new JsonArray();
        synchronized (state) {
            for (Chats.Room room : state.chats.roomsOf(user.id)) adIds.add(room.adId);
            List<Integer> sellers = new ArrayList<>();
            for (long adId : adIds) {
                State.Ad ad = state.ad(adId);
                if (ad == null || ad.userId == user.id || sellers.contains(ad.userId)
                        || opinions.opinionOf(user.id, ad.userId) != null) continue;
                sellers.add(ad.userId);
                JsonObject o = new JsonObject();
                o.addProperty("advert_id", ad.id);
                o.addProperty("user_id", ad.userId);
                o.addProperty("title", ad.title);
                if (!ad.images.isEmpty()) o.addProperty("img_url", call.base() + ad.images.get(0));
                results.add(o);
                if (results.size() == limit) break;
            }
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        return Reply.ok(json);
    }

    private JsonObject page(Call call, List<Opinions.Opinion> list, State.User viewer) {
        String p = call.param("page");
        int page = p.isEmpty() ? 1 : Integer.parseInt(p.substring("/page".length()));
        int size = Math.max(1, call.queryInt("size", PAGE_SIZE));
        int replyLimit = Math.max(0, call.queryInt("reply_limit", 2));
        JsonArray results = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            results.add(opinionJson(call, list.get(i), viewer, replyLimit));
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        boolean more = from + size < list.size();
        json.addProperty("has_more", more);
        if (more) {
            String path = call.path.replaceFirst("(/page\\d+)?\\.json$", "/page" + (page + 1) + ".json");
            String query = call.rawQuery();
            json.addProperty("next_url", call.base() + path + (query == null || query.isEmpty() ? "" : "?" + query));
        }
        return json;
    }

    private JsonObject opinionJson(Call call, Opinions.Opinion o, State.User viewer, int replyLimit) {
        boolean mine = viewer != null && viewer.id == o.authorId;
        JsonObject json = new JsonObject();
        json.addProperty("id", o.id);
        json.addProperty("type", 1);
        json.addProperty("advert_id", o.advertId);
        json.addProperty("date_long", o.createdAt / 1000);
        json.addProperty("user_id", o.authorId);
        json.addProperty("user_name", name(state.user(o.authorId)));
        json.addProperty("user_avatar_url", call.base() + "/images/avatar/" + o.authorId + ".png");
        json.addProperty("comment", o.text);
        json.addProperty("rating", o.rating);
        json.addProperty("status", "active");
        json.addProperty("edited", o.edited);
        json.addProperty("can_edit", mine);
        json.addProperty("is_user_opinion", mine);
        json.addProperty("liked", viewer != null && o.likes.contains(viewer.id));
        json.addProperty("likes_count", o.likes.size());
        json.add("images", images(call, o.imageIds));
        if (o.appealStatus != null) json.addProperty("appeal_status", o.appealStatus);
        json.addProperty("can_appeal", viewer != null && viewer.id == o.sellerId && o.appealStatus == null
                && !"good".equals(o.rating));
        json.addProperty("reply_count", o.replies.size());
        JsonArray replies = new JsonArray();
        for (int i = 0; i < Math.min(replyLimit, o.replies.size()); i++) {
            replies.add(replyJson(call, o, o.replies.get(i), viewer));
        }
        json.add("replies", replies);
        if (o.replies.size() > replyLimit) {
            json.addProperty("reply_next_url", call.base() + "/api/v2/opinions/replies/" + o.id + "?order=next");
        }
        return json;
    }

    private JsonObject replyJson(Call call, Opinions.Opinion o, Opinions.Reply r, State.User viewer) {
        boolean mine = viewer != null && viewer.id == r.authorId;
        int answered = o.authorId;
        if (r.replyTo > 0) {
            for (Opinions.Reply other : o.replies) if (other.id == r.replyTo) answered = other.authorId;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", r.id);
        json.addProperty("type", 2);
        json.addProperty("opinion_id", o.id);
        json.addProperty("parent_reply_id", r.replyTo);
        json.addProperty("opinion_user_id", answered);
        json.addProperty("opinion_user_name", name(state.user(answered)));
        json.addProperty("date_long", r.createdAt / 1000);
        json.addProperty("user_id", r.authorId);
        json.addProperty("user_name", name(state.user(r.authorId)));
        json.addProperty("user_avatar_url", call.base() + "/images/avatar/" + r.authorId + ".png");
        json.addProperty("comment", r.text);
        json.addProperty("status", "active");
        json.addProperty("edited", r.edited);
        json.addProperty("can_edit", mine);
        json.addProperty("is_user_opinion", mine);
        json.addProperty("liked", viewer != null && r.likes.contains(viewer.id));
        json.addProperty("likes_count", r.likes.size());
        json.add("images", images(call, r.imageIds));
        return json;
    }

    private JsonArray images(Call call, List<Long> ids) {
        JsonArray array = new JsonArray();
        for (long id : ids) {
            Opinions.Image image = opinions.image(id);
            if (image == null) continue;
            JsonObject i = new JsonObject();
            i.addProperty("id", id);
            i.addProperty("url", call.base() + image.path());
            i.addProperty("icon", call.base() + image.path());
            array.add(i);
        }
        return array;
    }

    private static String name(State.User user) {
        return user == null ? "" : (user.firstName + " " + (user.lastName == null ? "" : user.lastName)).trim();
    }

    /** {"replies": [...]} in the order written (order=prev: newest first); reply_id: only those answering it. */
    Reply replies(Call call) {
        State.User viewer = call.user();
        synchronized (state) {
            Opinions.Opinion o = opinions.opinion(call.paramLong("id"));
            if (o == null) throw HttpError.notFound("opinion " + call.param("id"));
            long replyId = call.queryInt("reply_id", 0);
            JsonArray replies = new JsonArray();
            for (Opinions.Reply r : o.replies) {
                if (replyId > 0 && r.replyTo != replyId) continue;
                replies.add(replyJson(call, o, r, viewer));
            }
            if ("prev".equals(call.query("order"))) {
                JsonArray reversed = new JsonArray();
                for (int i = replies.size() - 1; i >= 0; i--) reversed.add(replies.get(i));
                replies = reversed;
            }
            JsonObject json = new JsonObject();
            json.add("replies", replies);
            return Reply.ok(json);
        }
    }

    /** Body {"text", "reply_id", "image_ids"}: the seller and the author of the feedback may answer. */
    Reply reply(Call call) {
        State.User user = call.requireActiveUser();
        String text = call.bodyString(FIELD_TEXT);
        synchronized (state) {
            Opinions.Opinion o = opinions.opinion(call.paramLong("id"));
            if (o == null) throw HttpError.notFound("opinion " + call.param("id"));
            if (user.id != o.sellerId && user.id != o.authorId) {
                throw HttpError.badRequest("Only the seller and the author can answer this feedback");
            }
            if (text == null || text.isEmpty()) return refused(textError("Write your reply"));
            long replyTo = call.body().has("reply_id") ? call.body().get("reply_id").getAsLong() : 0;
            if (replyTo > 0 && o.replies.stream().noneMatch(r -> r.id == replyTo)) {
                throw HttpError.notFound("reply " + replyTo);
            }
            Opinions.Reply r = opinions.addReply(o, replyTo, user.id);
            r.text = text;
            attach(r.imageIds, user, ids(call.body().get("image_ids")));
            JsonObject json = new JsonObject();
            json.add("reply", replyJson(call, o, r, user));
            return Reply.ok(json);
        }
    }

    Reply editReply(Call call) {
        State.User user = call.requireUser();
        String text = call.bodyString(FIELD_TEXT);
        synchronized (state) {
            Map.Entry<Opinions.Opinion, Opinions.Reply> found = opinions.reply(call.paramLong("id"));
            if (found == null) throw HttpError.notFound("reply " + call.param("id"));
            Opinions.Reply r = found.getValue();
            if (r.authorId != user.id) throw HttpError.badRequest("This is not your reply");
            if (text == null || text.isEmpty()) return refused(textError("Write your reply"));
            r.text = text;
            r.edited = true;
            r.imageIds.clear();
            attach(r.imageIds, user, ids(call.body().get("image_ids")));
            JsonObject json = new JsonObject();
            json.add("reply", replyJson(call, found.getKey(), r, user));
            return Reply.ok(json);
        }
    }

    private void attach(List<Long> to, State.User user, List<Long> ids) {
        for (long id : ids) {
            Opinions.Image image = opinions.image(id);
            if (image != null && image.ownerId() == user.id) to.add(id);
        }
    }

    private static JsonObject textError(String message) {
        JsonObject errors = new JsonObject();
        errors.addProperty(FIELD_TEXT, message);
        return errors;
    }

    /** Body {"value": 1 | 0}: like or unlike. */
    Reply like(Call call, boolean reply) {
        State.User user = call.requireUser();
        boolean like = Json.optInt(call.body(), "value", 1) > 0;
        synchronized (state) {
            java.util.Set<Integer> likes;
            if (reply) {
                Map.Entry<Opinions.Opinion, Opinions.Reply> found = opinions.reply(call.paramLong("id"));
                if (found == null) throw HttpError.notFound("reply " + call.param("id"));
                likes = found.getValue().likes;
            } else {
                Opinions.Opinion o = opinions.opinion(call.paramLong("id"));
                if (o == null) throw HttpError.notFound("opinion " + call.param("id"));
                likes = o.likes;
            }
            if (like) likes.add(user.id);
            else likes.remove(user.id);
            JsonObject json = new JsonObject();
            json.addProperty("likes_count", likes.size());
            return Reply.ok(json);
        }
    }

    /** Multipart part "opinion_image": {"result": {"image_id", "url"}}. */
    Reply uploadImage(Call call) {
        State.User user = call.requireUser();
        byte[] data = call.filePart("opinion_image");
        if (data == null) data = PostingEndpoints.filePart(call);
        if (data == null || data.length == 0) return Reply.error(400, "user_error", "No file was sent");
        Opinions.Image image;
        synchronized (state) {
            image = opinions.addImage(user.id, "/images/opinion/");
        }
        state.putImage(image.path(), data);
        JsonObject result = new JsonObject();
        result.addProperty("image_id", image.id());
        result.addProperty("url", call.base() + image.path());
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.ok(json);
    }

    /** Body {"image_ids": [ids]}: the user's photos, taken off his feedback or replies as well. */
    Reply deleteImages(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            opinions.removeImages(user.id, ids(call.body().get("image_ids")));
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "ok");
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.ok(json);
    }

    /** Multipart part "image": {"file_id"} to send among an appeal's doc_ids. */
    Reply uploadAppealFile(Call call) {
        State.User user = call.requireUser();
        byte[] data = call.filePart("image");
        if (data == null) data = PostingEndpoints.filePart(call);
        if (data == null || data.length == 0) return Reply.error(400, "user_error", "No file was sent");
        String id = UUID.randomUUID().toString();
        synchronized (state) {
            opinions.addAppealFile(id, user.id);
        }
        JsonObject json = new JsonObject();
        json.addProperty("file_id", id);
        return Reply.ok(json);
    }

    /** Body {"comment" (20 to 250 characters), "doc_ids": [file ids]}: the seller appeals a feedback on him. */
    Reply appeal(Call call) {
        State.User user = call.requireUser();
        String comment = call.bodyString("comment");
        List<String> files = new ArrayList<>();
        JsonElement docs = call.body().get("doc_ids");
        if (docs != null && docs.isJsonArray()) for (JsonElement e : docs.getAsJsonArray()) files.add(e.getAsString());
        synchronized (state) {
            Opinions.Opinion o = opinions.opinion(call.paramLong("id"));
            if (o == null) throw HttpError.notFound("opinion " + call.param("id"));
            if (o.sellerId != user.id) throw HttpError.badRequest("Only the seller can appeal this feedback");
            JsonObject errors = new JsonObject();
            if (comment == null || comment.length() < 20 || comment.length() > 250) {
                errors.addProperty("comment", "The reason must be 20 to 250 characters long");
            }
            for (String id : files) {
                if (!opinions.isAppealFileOf(id, user.id)) errors.addProperty("doc_ids", "Attach the files again");
            }
            if (o.appealStatus != null) errors.addProperty("comment", "This feedback has already been appealed");
            if (errors.size() > 0) return refused(errors);
            o.appealStatus = "on_review";
            o.appealComment = comment;
            o.appealFiles.addAll(files);
            return Reply.ok();
        }
    }

    /** Body {"appeal_ids": [feedback ids]}: the seller has seen these satisfied appeals. */
    Reply hideAppealed(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            for (long id : ids(call.body().get("appeal_ids"))) {
                Opinions.Opinion o = opinions.opinion(id);
                if (o != null && o.sellerId == user.id && "satisfied".equals(o.appealStatus)) o.appealSeen = true;
            }
        }
        return Reply.ok();
    }
}
