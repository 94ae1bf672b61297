// Stand-in of the app's API server (stubs/server): chat with buyers and sellers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The chats of the signed-in user, on the State's {@link Chats}:
 * chats.json (his rooms, newest first, paged by last_msg_id; sort "" = inbox, "unread", "spam",
 * with the unread counters), search.json (rooms whose user, ad or messages hold the query), the
 * feed of one room ({advert}/{user}[/pageN].json; opening the first page marks the other user's
 * messages seen), sending ({user}.json: text, uploaded images, a sticker or an uploaded voice
 * message), the uploads (image, audio), deleting an own message, the rooms' status (room-status,
 * spam, not_spam) and the sticker sprites.
 * The socket parameters (ws/params) answer without a token: the stand-in serves no socket (the
 * app's ChatWebSocketClient builds the socket address from the root domain, which the app's QA
 * host setting does not reach), and a missing token is how the app learns that sockets are off;
 * the chats then refresh when shown, as the app does without a socket.
 */
final class ChatEndpoints {

    static final int PAGE_SIZE = 20;
    static final String[] STICKERS = {"people-1", "people-2", "people-3"};

    private final State state;
    private final Chats chats;

    private ChatEndpoints(State state) {
        this.state = state;
        this.chats = state.chats;
    }

    static void register(Router router, State state) {
        ChatEndpoints e = new ChatEndpoints(state);
        state.putImage("/images/stickers/people.svg", sprite());
        router.get("/api/v1/profile/messages/chats.json", e::chats)
                .get("/api/v1/profile/messages/search.json", e::search)
                .get("/api/v1/profile/messages/ws/params", e::socketParams)
                .get("/api/v1/profile/messages/sticker-sprites.json", e::stickers)
                .get("/api/v1/profile/messages/{ad:\\d+}/{user:\\d+}{page:(?:/page\\d+)?}.json", e::feed)
                .post("/api/v1/profile/messages/image", e::uploadImage)
                .post("/api/v1/profile/messages/audio", e::uploadAudio)
                .post("/api/v1/profile/messages/room-status", e::roomStatus)
                .post("/api/v1/profile/messages/spam/{user:\\d+}", call -> e.spam(call, "spam"))
                .post("/api/v1/profile/messages/not_spam/{user:\\d+}", call -> e.spam(call, "active"))
                .post("/api/v1/profile/messages/{user:\\d+}.json", e::send)
                .delete("/api/v1/profile/message/{id:\\d+}", e::deleteMessage);
    }

    /** The user's rooms of the list asked for, with the unread counters of his inbox. */
    Reply chats(Call call) {
        State.User user = call.requireUser();
        String sort = call.query("sort") == null ? "" : call.query("sort");
        long before = parseLong(call.query("last_msg_id"));
        List<Chats.Room> list = new ArrayList<>();
        int roomsUnread = 0;
        int totalUnread = 0;
        synchronized (state) {
            for (Chats.Room room : chats.roomsOf(user.id)) {
                String status = room.status.get(user.id);
                int unread = room.unread(user.id);
                if ("active".equals(status)) {
                    totalUnread += unread;
                    if (unread > 0) roomsUnread++;
                }
                boolean listed = switch (sort) {
                    case "unread" -> "active".equals(status) && unread > 0;
                    case "spam" -> "spam".equals(status);
                    default -> "active".equals(status);
                };
                if (listed && (before <= 0 || room.last().id < before)) list.add(room);
            }
        }
        JsonArray array = new JsonArray();
        list.stream().limit(PAGE_SIZE).forEach(room -> array.add(chat(room, user.id, call)));
        JsonObject json = new JsonObject();
        json.add("chats", array);
        json.addProperty("chats_unread", roomsUnread);
        json.addProperty("total_unread_count", totalUnread);
        json.addProperty("has_more", list.size() > PAGE_SIZE);
        return Reply.ok(json);
    }

    /** Rooms (not deleted) whose other user, ad title or message texts hold the query. */
    Reply search(Call call) {
        State.User user = call.requireUser();
        String query = String.valueOf(call.query("query")).trim().toLowerCase(Locale.ROOT);
        JsonArray array = new JsonArray();
        synchronized (state) {
            for (Chats.Room room : chats.roomsOf(user.id)) {
                if ("deleted".equals(room.status.get(user.id))) continue;
                State.User other = state.user(room.other(user.id));
                State.Ad ad = state.ad(room.adId);
                boolean found = contains(other == null ? null : other.firstName + " " + other.lastName, query)
                        || contains(ad == null ? null : ad.title, query)
                        || room.messages.stream().anyMatch(m -> contains(m.text, query));
                if (found) array.add(chat(room, user.id, call));
            }
        }
        JsonObject json = new JsonObject();
        json.add("chats", array);
        json.addProperty("next_url", "");
        return Reply.ok(json);
    }

    /** One page of a room, newest first; the first page marks the other user's messages seen. */
    Reply feed(Call call) {
        State.User user = call.requireUser();
        long adId = call.paramLong("ad");
        int otherId = (int) call.paramLong("user");
        String pageText = call.param("page");
        int page = pageText == null || pageText.isEmpty() ? 1 : Integer.parseInt(pageText.substring("/page".length()));
        State.Ad ad = state.ad(adId);
        State.User other = state.user(otherId);
        if (ad == null || other == null || otherId == user.id) throw HttpError.notFound("chat");
        JsonObject json = new JsonObject();
        JsonArray messages = new JsonArray();
        boolean hasMore;
        synchronized (state) {
            Chats.Room room = chats.room(adId, user.id, otherId);
            if (room != null && page == 1) chats.markRead(room, user.id);
            List<Chats.Message> all = room == null ? List.of() : new ArrayList<>(room.messages);
            int end = Math.max(0, all.size() - (page - 1) * PAGE_SIZE);
            int start = Math.max(0, end - PAGE_SIZE);
            for (int i = end - 1; i >= start; i--) messages.add(message(all.get(i), call));
            hasMore = start > 0;
            json.addProperty("room_id", room == null ? 0 : room.id);
            JsonObject info = new JsonObject();
            info.addProperty("id", ad.id);
            info.addProperty("title", ad.title);
            info.addProperty("price_formatted", AdsEndpoints.formatPrice(state, ad.price));
            if (!ad.images.isEmpty()) info.addProperty("img_url", call.base() + ad.images.get(0));
            info.addProperty("closed", !ad.isOpen());
            json.add("advert_info", info);
            json.addProperty("other_user_name", (other.firstName + " " + String.valueOf(other.lastName)).replace(" null", "").trim());
            json.addProperty("other_user_avatar_url", call.base() + "/images/avatar/" + other.id + ".png");
            if (other.phone != null) {
                json.addProperty("other_user_phone", other.phone);
                JsonArray phones = new JsonArray();
                phones.add(other.phone);
                json.add("other_user_phones", phones);
            }
            json.addProperty("other_user_status", room == null ? "active" : room.status.getOrDefault(user.id, "active"));
            JsonObject responseTime = responseTime(otherId);
            if (responseTime != null) json.add("user_response_time", responseTime);
            json.addProperty("category_id", ad.categoryId);
            json.addProperty("seller_reported", state.social.hasReportedSeller(user.id, otherId));
            json.addProperty("advert_count", state.adsOf(otherId).size());
            if (page == 1 && ad.userId != user.id) json.add("suggested_messages", state.social.chatSuggestions);
        }
        json.add("messages", messages);
        json.addProperty("has_more", hasMore);
        json.add("show_contacts", new JsonArray());
        json.add("alerts", new JsonArray());
        return Reply.ok(json);
    }

    /**
     * Body {"advert_id", "text", "images": [ids], "sticker_id", "audio_id"}: the message goes to
     * the room of the two users about the ad; an empty message is refused.
     */
    Reply send(Call call) {
        State.User user = call.requireUser();
        int to = (int) call.paramLong("user");
        JsonObject body = call.body();
        long adId = body.has("advert_id") ? body.get("advert_id").getAsLong() : 0;
        State.Ad ad = state.ad(adId);
        if (ad == null || state.user(to) == null || to == user.id) return refused("The chat can't be started");
        if (ad.userId != user.id && ad.userId != to) return refused("The chat can't be started");
        String text = call.bodyString("text");
        String sticker = call.bodyString("sticker_id");
        List<String> images = new ArrayList<>();
        String audio = null;
        synchronized (state) {
            if (body.has("images") && body.get("images").isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray("images")) {
                    String path = chats.images.get(id.getAsLong());
                    if (path == null) return refused("The image was not uploaded");
                    images.add(path);
                }
            }
            if (body.has("audio_id") && !body.get("audio_id").isJsonNull()) {
                audio = chats.audios.get(body.get("audio_id").getAsLong());
                if (audio == null) return refused("The voice message was not uploaded");
            }
        }
        if ((text == null || text.isEmpty()) && images.isEmpty() && sticker == null && audio == null) {
            return refused("The message is empty");
        }
        Chats.Message m = chats.send(adId, user.id, to, text == null || text.isEmpty() ? null : text, images, sticker, audio);
        JsonObject json = new JsonObject();
        json.addProperty("result", "ok");
        json.addProperty("message_id", m.id);
        json.addProperty("room_id", m.roomId);
        return Reply.ok(json);
    }

    Reply uploadImage(Call call) {
        return upload(call, "image", "/images/chat/", ".jpg", "image_id");
    }

    Reply uploadAudio(Call call) {
        return upload(call, "audio", "/images/chat/audio_", ".aac", "audio_id");
    }

    private Reply upload(Call call, String part, String prefix, String extension, String idKey) {
        call.requireUser();
        byte[] data = call.filePart(part);
        if (data == null) data = PostingEndpoints.filePart(call);
        if (data == null || data.length == 0) return refused("No file was sent");
        long id;
        String path;
        synchronized (state) {
            id = chats.nextFileId++;
            path = prefix + id + extension;
            (part.equals("image") ? chats.images : chats.audios).put(id, path);
        }
        state.putImage(path, data);
        JsonObject result = new JsonObject();
        result.addProperty(idKey, id);
        result.addProperty("url", call.base() + path);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.ok(json);
    }

    /** Body {"status": "active" | "spam" | "deleted", "room_ids": [ids]}: the user's view of his rooms. */
    Reply roomStatus(Call call) {
        State.User user = call.requireUser();
        String status = call.bodyString("status");
        if (!"active".equals(status) && !"spam".equals(status) && !"deleted".equals(status)) {
            return refused("Unknown status");
        }
        JsonElement ids = call.body().get("room_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) return refused("No chat was given");
        synchronized (state) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Chats.Room room = chats.room(id.getAsLong());
                if (room == null || !room.has(user.id)) return refused("Chat not found");
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                Chats.Room room = chats.room(id.getAsLong());
                // spam and its undoing hold for every room with that user, as the app shows it
                if ("deleted".equals(status)) room.status.put(user.id, status);
                else chats.setStatusWith(user.id, room.other(user.id), status);
            }
        }
        return Reply.ok();
    }

    /** All rooms of the user with that user go to his spam list, or back to his inbox. */
    Reply spam(Call call, String status) {
        State.User user = call.requireUser();
        int other = (int) call.paramLong("user");
        if (chats.setStatusWith(user.id, other, status) == 0) return refused("Chat not found");
        return Reply.ok();
    }

    Reply deleteMessage(Call call) {
        State.User user = call.requireUser();
        if (!chats.deleteMessage(user.id, call.paramLong("id"))) return refused("Message not found");
        return Reply.ok();
    }

    Reply socketParams(Call call) {
        call.requireUser();
        JsonObject json = new JsonObject();
        json.add("token", com.google.gson.JsonNull.INSTANCE);
        return Reply.ok(json);
    }

    Reply stickers(Call call) {
        JsonObject group = new JsonObject();
        group.addProperty("group", "people");
        group.addProperty("url", call.base() + "/images/stickers/people.svg");
        JsonArray ids = new JsonArray();
        for (String id : STICKERS) ids.add(id);
        group.add("ids", ids);
        JsonArray sprites = new JsonArray();
        sprites.add(group);
        JsonObject json = new JsonObject();
        json.add("sprites", sprites);
        return Reply.ok(json);
    }

    /** A room as the chats list shows it to the user. */
    private JsonObject chat(Chats.Room room, int userId, Call call) {
        State.User other = state.user(room.other(userId));
        State.Ad ad = state.ad(room.adId);
        JsonObject o = new JsonObject();
        o.addProperty("room_id", room.id);
        o.addProperty("user_id", room.other(userId));
        o.addProperty("user_name", other == null ? "" : (other.firstName + " " + String.valueOf(other.lastName)).replace(" null", "").trim());
        o.addProperty("avatar_url", call.base() + "/images/avatar/" + room.other(userId) + ".png");
        int unread = room.unread(userId);
        o.addProperty("new", unread > 0);
        o.addProperty("blocked", other == null);
        o.addProperty("is_advert_closed", ad == null || !ad.isOpen());
        o.addProperty("date_created", State.day(room.createdAt));
        o.addProperty("unread_count", unread);
        if (ad != null) {
            JsonObject advert = new JsonObject();
            advert.addProperty("id", ad.id);
            advert.addProperty("title", ad.title);
            if (!ad.images.isEmpty()) advert.addProperty("img_url", call.base() + ad.images.get(0));
            advert.addProperty("user_id", ad.userId);
            o.add("advert", advert);
        }
        Chats.Message last = room.last();
        if (last != null) {
            JsonObject m = new JsonObject();
            m.addProperty("id", last.id);
            m.addProperty("sender_id", last.senderId);
            m.addProperty("status", last.seen ? "seen" : "sent");
            m.addProperty("text", last.text);
            if (last.audioUrl != null) m.addProperty("audio", call.base() + last.audioUrl);
            m.addProperty("sticker_id", last.stickerId);
            if (!last.images.isEmpty()) {
                m.addProperty("image_url", call.base() + last.images.get(0));
                JsonArray images = new JsonArray();
                last.images.forEach(p -> images.add(call.base() + p));
                m.add("images", images);
            }
            o.add("last_message", m);
        }
        return o;
    }

    private JsonObject message(Chats.Message m, Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("sender_id", m.senderId);
        o.addProperty("text", m.text);
        if (!m.images.isEmpty()) {
            JsonArray images = new JsonArray();
            m.images.forEach(p -> images.add(call.base() + p));
            o.add("images", images);
        }
        o.addProperty("sticker_id", m.stickerId);
        if (m.audioUrl != null) o.addProperty("audio_url", call.base() + m.audioUrl);
        o.addProperty("status", m.seen ? "seen" : "sent");
        o.addProperty("date_raw", m.date);
        o.addProperty("date_created", State.day(m.date));
        return o;
    }

    /**
     * How fast the user answers, from the time between a message he got and his next reply in the
     * same room: "active" within an hour, "medium" within a day, "default" slower; null while he
     * has never answered.
     */
    private JsonObject responseTime(int userId) {
        List<Long> delays = new ArrayList<>();
        for (Chats.Room room : chats.roomsOf(userId)) {
            Long asked = null;
            for (Chats.Message m : room.messages) {
                if (m.senderId != userId) {
                    if (asked == null) asked = m.date;
                } else if (asked != null) {
                    delays.add(m.date - asked);
                    asked = null;
                }
            }
        }
        if (delays.isEmpty()) return null;
        delays.sort(Long::compare);
        long median = delays.get(delays.size() / 2);
        JsonObject o = new JsonObject();
        if (median < 3_600_000L) {
            o.addProperty("color_state", "active");
            o.addProperty("message", "Typically replies within an hour");
        } else if (median < 86_400_000L) {
            o.addProperty("color_state", "medium");
            o.addProperty("message", "Typically replies within a day");
        } else {
            o.addProperty("color_state", "default");
            o.addProperty("message", "Typically replies in a few days");
        }
        return o;
    }

    /** A refusal the app shows: 200 with "status": "error" and the reason in "result". */
    private static Reply refused(String reason) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("result", reason);
        json.addProperty("message", reason);
        return Reply.json(200, json);
    }

    private static boolean contains(String text, String query) {
        return text != null && !query.isEmpty() && text.toLowerCase(Locale.ROOT).contains(query);
    }

    private static long parseLong(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The stickers' sprite sheet: one symbol per sticker id. */
    private static byte[] sprite() {
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\">"
                + "<symbol id=\"people-1\" viewBox=\"0 0 100 100\"><circle cx=\"50\" cy=\"50\" r=\"45\" fill=\"#ffcc33\"/>"
                + "<circle cx=\"35\" cy=\"40\" r=\"6\" fill=\"#333\"/><circle cx=\"65\" cy=\"40\" r=\"6\" fill=\"#333\"/>"
                + "<path d=\"M30 62 Q50 80 70 62\" fill=\"none\" stroke=\"#333\" stroke-width=\"5\"/></symbol>"
                + "<symbol id=\"people-2\" viewBox=\"0 0 100 100\"><circle cx=\"50\" cy=\"50\" r=\"45\" fill=\"#66bb6a\"/>"
                + "<rect x=\"28\" y=\"36\" width=\"14\" height=\"8\" fill=\"#333\"/><rect x=\"58\" y=\"36\" width=\"14\" height=\"8\" fill=\"#333\"/>"
                + "<path d=\"M30 66 L70 66\" stroke=\"#333\" stroke-width=\"5\"/></symbol>"
                + "<symbol id=\"people-3\" viewBox=\"0 0 100 100\"><path d=\"M50 88 L12 50 A20 20 0 0 1 50 22 A20 20 0 0 1 88 50 Z\" fill=\"#e53935\"/></symbol>"
                + "</svg>";
        return svg.getBytes(StandardCharsets.UTF_8);
    }
}
