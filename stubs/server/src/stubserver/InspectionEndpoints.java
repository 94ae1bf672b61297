// Stand-in of the app's API server (stubs/server): car inspection bookings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * inspection/regions: the regions with a center (state -> its towns with one); inspection/centers:
 * the centers of a region; inspection/center/receptions: a center's next days with their free
 * times; inspection/check-list: the car conditions and the papers each needs;
 * inspection/center/reserve: books a free time (or moves a booking to it), refusing a taken time,
 * an unknown center or condition with "form_errors"; profile/inspections: the user's future (or,
 * with past=1, past) bookings, one by id; inspection/reception/{id}: cancels a booking (404 once the
 * center accepted the car), and its .pdf is the confirmation. All need sign-in (401 otherwise).
 */
final class InspectionEndpoints {

    static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter REQUEST_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter REQUEST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US);
    private static final DateTimeFormatter READABLE_DAY = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);

    private final State state;
    private final AuctionState auctions;

    private InspectionEndpoints(State state) {
        this.state = state;
        this.auctions = state.auction;
    }

    static void register(Router router, State state) {
        InspectionEndpoints e = new InspectionEndpoints(state);
        router.get("/api/v1/inspection/regions", e::regions)
                .get("/api/v1/inspection/centers", e::centers)
                .get("/api/v1/inspection/center/receptions", e::receptions)
                .get("/api/v1/inspection/check-list", e::checkList)
                .post("/api/v1/inspection/center/reserve", e::reserve)
                .delete("/api/v1/inspection/reception/{id:\\d+}", e::cancel)
                .get("/api/v1/inspection/reception/{id:\\d+}.pdf", e::pdf)
                .get("/api/v1/profile/inspections", e::bookings)
                .get("/api/v1/profile/inspections/{id:\\d+}", e::booking);
    }

    Reply regions(Call call) {
        call.requireUser();
        Map<String, JsonArray> regions = new LinkedHashMap<>();
        for (AuctionState.Center center : auctions.centers()) {
            JsonObject region = state.region(center.regionId);
            if (region == null) continue;
            int parent = region.get("parent_id").getAsInt();
            if (parent == 0) {
                regions.computeIfAbsent(String.valueOf(center.regionId), k -> new JsonArray());
            } else {
                JsonArray towns = regions.computeIfAbsent(String.valueOf(parent), k -> new JsonArray());
                if (!towns.contains(region.get("id"))) towns.add(center.regionId);
            }
        }
        JsonObject map = new JsonObject();
        regions.forEach(map::add);
        JsonObject json = new JsonObject();
        json.add("regions", map);
        return Reply.ok(json);
    }

    Reply centers(Call call) {
        call.requireUser();
        int regionId = call.queryInt("region_id", 0);
        JsonArray results = new JsonArray();
        for (AuctionState.Center center : auctions.centers()) {
            if (state.regionTree(regionId).contains(center.regionId)) results.add(center(center));
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        return Reply.ok(json);
    }

    private static JsonObject center(AuctionState.Center center) {
        JsonObject o = new JsonObject();
        o.addProperty("id", center.id);
        o.addProperty("address", center.address);
        JsonObject coords = new JsonObject();
        coords.addProperty("latitude", center.latitude);
        coords.addProperty("longitude", center.longitude);
        o.add("coords", coords);
        JsonArray phones = new JsonArray();
        center.phones.forEach(phones::add);
        o.add("phones", phones);
        return o;
    }

    /** The center's next days with the times nobody booked; days without a free time are left out. */
    Reply receptions(Call call) {
        call.requireUser();
        AuctionState.Center center = auctions.center(call.queryInt("center_id", 0));
        if (center == null) throw HttpError.notFound("inspection center " + call.query("center_id"));
        JsonArray days = new JsonArray();
        for (LocalDate day : auctions.days(LocalDate.now())) {
            JsonArray slots = new JsonArray();
            for (String time : auctions.slots()) {
                if (auctions.taken(center.id, day.format(REQUEST_DAY), time, null)) continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("time", time);
                slots.add(slot);
            }
            if (slots.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("date", day.format(SHOWN_DAY));
            o.addProperty("value", day.format(REQUEST_DAY));
            o.add("time_slots", slots);
            days.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("days", days);
        return Reply.ok(json);
    }

    Reply checkList(Call call) {
        JsonObject json = new JsonObject();
        json.add("menu", auctions.inspection().getAsJsonArray("conditions"));
        return Reply.ok(json);
    }

    private JsonObject condition(String id) {
        for (JsonElement c : auctions.inspection().getAsJsonArray("conditions")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    /**
     * Body {"center_id", "type", "when": "yyyy-MM-dd HH:mm", "booking_id"?}. The time must be one of
     * the center's offered times and free; refused fields come back as "form_errors".
     */
    Reply reserve(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        Map<String, String> errors = new TreeMap<>();
        AuctionState.Center center = body.has("center_id") ? auctions.center(body.get("center_id").getAsInt()) : null;
        if (center == null) errors.put("center_id", "Choose an inspection center");
        String type = call.bodyString("type");
        if (type == null || condition(type) == null) errors.put("type", "Choose the condition of the car");
        String when = call.bodyString("when");
        LocalDateTime at = null;
        try {
            at = when == null ? null : LocalDateTime.parse(when, REQUEST_TIME);
        } catch (DateTimeParseException e) {
            // refused below
        }
        if (at == null || !auctions.days(LocalDate.now()).contains(at.toLocalDate())
                || !auctions.slots().contains(at.toLocalTime().toString())) {
            errors.put("when", "Choose a date and time offered by the center");
        }
        Integer bookingId = body.has("booking_id") ? body.get("booking_id").getAsInt() : null;
        if (bookingId != null && auctions.booking(user.id, bookingId) == null) {
            throw HttpError.notFound("inspection " + bookingId);
        }
        AuctionState.Booking booking = null;
        if (errors.isEmpty()) {
            booking = auctions.book(user.id, bookingId, center.id, type, at.toLocalDate().format(REQUEST_DAY), at.toLocalTime().toString());
            if (booking == null) errors.put("when", "This time is already booked, choose another one");
        }
        if (!errors.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "form_errors");
            JsonObject fields = new JsonObject();
            errors.forEach(fields::addProperty);
            json.add("errors", fields);
            return Reply.json(200, json);
        }
        return Reply.ok(booking(booking));
    }

    /** A booking as the app reads it (InspectionBookingResponse). */
    private JsonObject booking(AuctionState.Booking booking) {
        AuctionState.Center center = auctions.center(booking.centerId);
        LocalDateTime at = LocalDateTime.parse(booking.date + " " + booking.time, REQUEST_TIME);
        JsonObject o = new JsonObject();
        o.addProperty("id", booking.id);
        o.addProperty("region_id", center.regionId);
        o.add("center", center(center));
        JsonObject date = new JsonObject();
        date.addProperty("date", at.toLocalDate().format(READABLE_DAY));
        date.addProperty("time", booking.time);
        date.addProperty("timestamp", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.add("date", date);
        o.addProperty("type", booking.type);
        JsonObject condition = condition(booking.type);
        o.addProperty("type_title", condition == null ? booking.type : condition.get("condition").getAsString());
        o.addProperty("can_edit", !booking.accepted && at.isAfter(LocalDateTime.now()));
        return o;
    }

    private static long time(AuctionState.Booking booking) {
        return LocalDateTime.parse(booking.date + " " + booking.time, REQUEST_TIME)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Future bookings soonest first, or with past=1 the past ones latest first, PAGE_SIZE a page. */
    Reply bookings(Call call) {
        State.User user = call.requireUser();
        boolean past = "1".equals(call.query("past"));
        long now = System.currentTimeMillis();
        List<AuctionState.Booking> future = new ArrayList<>();
        List<AuctionState.Booking> before = new ArrayList<>();
        for (AuctionState.Booking b : auctions.bookings(user.id)) (time(b) > now ? future : before).add(b);
        future.sort(Comparator.comparingLong(InspectionEndpoints::time));
        before.sort(Comparator.comparingLong(b -> -time(b)));
        List<AuctionState.Booking> shown = past ? before : future;
        int page = Math.max(1, call.queryInt("page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++) results.add(booking(shown.get(i)));
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.addProperty("future_count", future.size());
        json.addProperty("past_count", before.size());
        if (page * PAGE_SIZE < shown.size()) {
            json.addProperty("next_url", call.base() + "/api/v1/profile/inspections?" + (past ? "past=1&" : "") + "page=" + (page + 1));
        }
        return Reply.ok(json);
    }

    Reply booking(Call call) {
        State.User user = call.requireUser();
        AuctionState.Booking booking = auctions.booking(user.id, (int) call.paramLong("id"));
        if (booking == null) throw HttpError.notFound("inspection " + call.param("id"));
        JsonObject json = new JsonObject();
        json.add("result", booking(booking));
        return Reply.ok(json);
    }

    Reply cancel(Call call) {
        State.User user = call.requireUser();
        if (!auctions.cancel(user.id, (int) call.paramLong("id"))) throw HttpError.notFound("inspection " + call.param("id"));
        return Reply.ok();
    }

    /** A one-page PDF with the booking's center, day and time. */
    Reply pdf(Call call) {
        State.User user = call.requireUser();
        AuctionState.Booking booking = auctions.booking(user.id, (int) call.paramLong("id"));
        if (booking == null) throw HttpError.notFound("inspection " + call.param("id"));
        AuctionState.Center center = auctions.center(booking.centerId);
        String text = "Inspection booking " + booking.id + ": " + center.address + ", " + booking.date + " " + booking.time;
        return Reply.bytes("application/pdf", pdf(text.replace("(", "[").replace(")", "]")));
    }

    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
