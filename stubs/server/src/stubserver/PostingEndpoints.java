// Stand-in of the app's API server (stubs/server): posting and editing an ad, its photos and form.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * advert/new (and quick_cv) hands out a new advert id to post under; advert/form_fields/{category}
 * answers the category's form (the seed's "post_forms": common fields plus those of its top
 * category); attributes/get_values answers the values of a child select for its parent's value;
 * POST advert/{id} checks the values against the form and answers errors per field, or stores the
 * ad (active, or a draft when saved to post later) so that my ads, the listing and the search find
 * it; GET advert/{id} reads an own ad back for editing. Photos are uploaded to advert/{id}/image,
 * deleted and put in order; price_recommendation compares the price with the open ads of the
 * category; category_manuals are the posting guides.
 */
final class PostingEndpoints {

    private final State state;

    private PostingEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        PostingEndpoints e = new PostingEndpoints(state);
        router.get("/api/v1/advert/new", e::newAdvert)
                .get("/api/v1/advert/quick_cv", e::newAdvert)
                .get("/api/v1/advert/form_fields/{category:\\d+}.json", e::formFields)
                .get("/api/v1/attributes/form_extra_fields/{category:\\d+}/{field}.json", e::extraFields)
                .get("/api/v2/attributes/get_values/{attribute:\\d+}", e::values)
                .get("/api/v2/attributes/get_values/{attribute:\\d+}/{parent:\\d+}", e::values)
                .get("/api/v1/advert/category_manuals/{category:\\d+}.json", e::guides)
                .get("/api/v1/advert/{id:\\d+}", e::editValues)
                .post("/api/v1/advert/{id:\\d+}", e::post)
                .post("/api/v1/advert/{id:\\d+}/image", e::uploadImage)
                .delete("/api/v1/advert/image/{id:\\d+}", e::deleteImage)
                .post("/api/v1/change_images_order/{id:\\d+}.json", e::reorderImages)
                .post("/api/v2/advert/price_recommendation/{id:\\d+}", e::priceRecommendation)
                .post("/api/v1/advert/update-delivery", e::updateDelivery);
    }

    Reply newAdvert(Call call) {
        State.Ad ad = state.newDraft(call.requireUser());
        return Reply.json(200, postAdvert(ad, call));
    }

    Reply formFields(Call call) {
        int categoryId = Integer.parseInt(call.param("category"));
        if (state.category(categoryId) == null) throw HttpError.notFound("category " + categoryId);
        JsonObject json = new JsonObject();
        JsonArray fields = new JsonArray();
        form(categoryId).forEach(fields::add);
        json.add("form_fields", fields);
        json.add("delivery_fields", new JsonArray());
        json.addProperty("max_phone_numbers", 1);
        // Billing stand-in: posting is free, nothing to buy.
        json.add("packages", new JsonArray());
        JsonObject listing = new JsonObject();
        listing.addProperty("screen", "post_ad");
        listing.addProperty("listing_id", AdsEndpoints.listingId(call));
        json.add("listing_data", listing);
        return Reply.ok(json);
    }

    /** No field of the seed's forms brings extra fields with its value. */
    Reply extraFields(Call call) {
        JsonObject json = new JsonObject();
        json.add("form_fields", new JsonArray());
        return Reply.ok(json);
    }

    Reply values(Call call) {
        String attribute = call.param("attribute");
        String parent = call.param("parent");
        JsonObject all = state.postForms.has("values") ? state.postForms.getAsJsonObject("values") : new JsonObject();
        JsonArray values = new JsonArray();
        if (parent != null && all.has(attribute) && all.getAsJsonObject(attribute).has(parent)) {
            values = all.getAsJsonObject(attribute).getAsJsonArray(parent);
        } else if (parent == null) {
            JsonObject field = fieldById(Integer.parseInt(attribute));
            if (field != null && field.has("values")) values = field.getAsJsonArray("values");
        }
        JsonObject json = new JsonObject();
        json.add("data", values);
        json.add("popular_values", new JsonArray());
        return Reply.ok(json);
    }

    Reply guides(Call call) {
        int categoryId = Integer.parseInt(call.param("category"));
        JsonObject category = state.category(categoryId);
        if (category == null) throw HttpError.notFound("category " + categoryId);
        String name = category.get("name").getAsString();
        JsonArray guides = new JsonArray();
        guides.add(guide(1, categoryId, "How to take good photos of " + name.toLowerCase(Locale.ROOT),
                "Take photos in daylight, from several sides.", "Show defects honestly: buyers trust such ads more."));
        guides.add(guide(2, categoryId, "How to write the title and description",
                "Put the most important in the title: what it is, brand, model.", "Describe the condition and what comes with it."));
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.add("result", guides);
        return Reply.json(200, json);
    }

    private static JsonObject guide(int position, int categoryId, String title, String... texts) {
        JsonObject guide = new JsonObject();
        guide.addProperty("title", title);
        guide.addProperty("position", position);
        guide.addProperty("category_id", categoryId);
        guide.addProperty("status", "active");
        JsonArray blocks = new JsonArray();
        for (int i = 0; i < texts.length; i++) {
            JsonObject block = new JsonObject();
            block.addProperty("type", "text");
            block.addProperty("text", texts[i]);
            block.addProperty("position", i + 1);
            blocks.add(block);
        }
        guide.add("blocks", blocks);
        return guide;
    }

    Reply editValues(Call call) {
        State.Ad ad = ownAd(call, call.paramLong("id"));
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.add("advert", postAdvert(ad, call));
        JsonObject params = new JsonObject();
        params.addProperty("allow_change_top", "new".equals(ad.status));
        params.addProperty("read_only", false);
        json.add("category_params", params);
        json.add("decline_reasons", new JsonObject());
        json.add("images_decline_reasons", new JsonObject());
        return Reply.json(200, json);
    }

    /**
     * Checks the sent values against the category's form; errors come back per field, in the body
     * of a 200 answer with "status": "error", as the app's PostAdResponse reads them.
     */
    Reply post(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = ownAd(call, call.paramLong("id"));
        JsonObject body = call.body();
        Map<String, List<String>> errors = new LinkedHashMap<>();
        int categoryId = intValue(body.get("category_id"), ad.categoryId);
        JsonObject category = state.category(categoryId);
        if (category == null) {
            errors.put("category_id", List.of("Choose a category"));
        } else {
            for (JsonObject field : form(categoryId)) check(field, body, ad, errors);
        }
        if (!errors.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            JsonObject result = new JsonObject();
            errors.forEach((name, messages) -> {
                JsonArray list = new JsonArray();
                messages.forEach(list::add);
                result.add(name, list);
            });
            json.add("result", result);
            return Reply.json(200, json);
        }
        synchronized (state) {
            ad.categoryId = categoryId;
            ad.title = text(body, "title");
            ad.description = text(body, "description");
            ad.regionId = intValue(body.get("region_id"), ad.regionId);
            ad.price = body.has("price") && !body.get("price").isJsonNull() ? body.get("price").getAsLong() : 0;
            ad.priceType = body.has("price_type") && !body.get("price_type").isJsonNull() ? body.get("price_type").getAsInt() : null;
            ad.video = text(body, "video");
            JsonObject attributes = new JsonObject();
            ad.attrs.clear();
            for (JsonObject field : form(categoryId)) {
                String name = field.get("name").getAsString();
                if (isCommon(name) || !body.has(name) || body.get(name).isJsonNull()) continue;
                attributes.add(name, body.get(name));
                String shown = display(field, body.get(name));
                if (shown != null) ad.attrs.add(new String[]{field.get("label").getAsString(), shown});
            }
            ad.attributes = attributes;
            if (body.has("images") && body.get("images").isJsonArray()) {
                List<Long> order = new ArrayList<>();
                body.getAsJsonArray("images").forEach(id -> order.add(id.getAsLong()));
                for (Long id : new ArrayList<>(ad.imageIds)) if (!order.contains(id)) state.removeImage(id);
                state.reorderImages(ad, order);
            }
            String phone = text(body, "user_phone");
            if (phone != null && !phone.isEmpty()) {
                ad.phones.clear();
                ad.phones.add(phone);
            }
            boolean later = body.has("save_and_post_later") && body.get("save_and_post_later").getAsBoolean();
            // The stand-in does no moderation: what is posted goes live at once.
            if (later) ad.status = "draft";
            else if (!"closed".equals(ad.status)) ad.status = "active";
            long now = System.currentTimeMillis();
            if (ad.editedAt == 0) ad.createdAt = now;
            ad.editedAt = now;
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        JsonObject result = new JsonObject();
        result.addProperty("id", ad.id);
        json.add("result", result);
        json.addProperty("can_post_free_ad", true);
        json.addProperty("use_top", false);
        json.addProperty("tops_left", 0);
        json.addProperty("has_payments", false);
        json.addProperty("active_ads", state.adsOf(user.id).stream().filter(State.Ad::isOpen).count());
        json.addProperty("email_verified", user.emailConfirmed);
        return Reply.json(200, json);
    }

    private void check(JsonObject field, JsonObject body, State.Ad ad, Map<String, List<String>> errors) {
        String name = field.get("name").getAsString();
        String type = field.get("input_type").getAsString();
        JsonElement value = "images".equals(type) ? imagesOf(body, ad) : body.get(name);
        boolean empty = value == null || value.isJsonNull()
                || value.isJsonPrimitive() && value.getAsString().isBlank()
                || value.isJsonArray() && value.getAsJsonArray().isEmpty();
        if (!field.has("validation")) return;
        for (JsonElement e : field.getAsJsonArray("validation")) {
            JsonObject rule = e.getAsJsonObject();
            String message = rule.get("error_message").getAsString();
            String limit = rule.has("value") ? rule.get("value").getAsString() : "0";
            boolean failed = switch (rule.get("type").getAsString()) {
                case "DataRequired" -> empty;
                case "MinLength" -> !empty && value.getAsString().trim().length() < Double.parseDouble(limit);
                case "MaxLength" -> !empty && value.getAsString().trim().length() > Double.parseDouble(limit);
                case "MinValue" -> !empty && number(value) != null && number(value) < Double.parseDouble(limit);
                case "MaxValue" -> !empty && number(value) != null && number(value) > Double.parseDouble(limit);
                case "MinCount" -> (empty ? 0 : value.getAsJsonArray().size()) < Double.parseDouble(limit);
                case "MaxCount" -> !empty && value.isJsonArray() && value.getAsJsonArray().size() > Double.parseDouble(limit);
                default -> false;
            };
            if (failed) {
                errors.computeIfAbsent(name, k -> new ArrayList<>()).add(message);
                return;
            }
        }
        if (!empty && "region".equals(type) && state.region(intValue(value, 0)) == null) {
            errors.put(name, List.of("Choose a location"));
        } else if (!empty && "single_select".equals(type) && display(field, value) == null) {
            errors.put(name, List.of("Choose one of the values"));
        }
    }

    private static Double number(JsonElement value) {
        try {
            return value.getAsDouble();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The photos the ad will have: the ids sent, or those it has. */
    private static JsonElement imagesOf(JsonObject body, State.Ad ad) {
        if (body.has("images") && body.get("images").isJsonArray()) return body.get("images");
        JsonArray ids = new JsonArray();
        ad.imageIds.forEach(ids::add);
        return ids;
    }

    /** How the value shows on the ad: a select's value name, a number or text as sent; null for no (valid) value. */
    private String display(JsonObject field, JsonElement value) {
        String type = field.get("input_type").getAsString();
        if ("single_select".equals(type)) {
            String id = value.getAsString().replaceAll("\\.0$", "");
            for (JsonElement v : selectValues(field)) {
                if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject().get("value").getAsString();
            }
            return null;
        }
        if ("checkbox".equals(type)) return value.getAsBoolean() ? "Yes" : null;
        return value.isJsonPrimitive() ? value.getAsString().replaceAll("\\.0$", "") : null;
    }

    /** A select's own values, or for a child select all values it has for any parent value. */
    private JsonArray selectValues(JsonObject field) {
        if (field.has("values")) return field.getAsJsonArray("values");
        JsonArray all = new JsonArray();
        JsonObject values = state.postForms.has("values") ? state.postForms.getAsJsonObject("values") : new JsonObject();
        String id = field.has("id") ? field.get("id").getAsString() : "";
        if (values.has(id)) values.getAsJsonObject(id).entrySet().forEach(e -> all.addAll(e.getValue().getAsJsonArray()));
        return all;
    }

    Reply uploadImage(Call call) {
        State.Ad ad = ownAd(call, call.paramLong("id"));
        byte[] data = filePart(call);
        if (data == null || data.length == 0) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("result", "No image was sent");
            return Reply.json(200, json);
        }
        String extension = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png" : "jpg";
        long id = state.addImage(ad, data, extension);
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.addProperty("image_id", id);
        json.addProperty("url", call.base() + ad.images.get(ad.imageIds.indexOf(id)));
        return Reply.json(200, json);
    }

    /** The bytes of the first file part of a multipart body, or the body itself when it is not multipart. */
    static byte[] filePart(Call call) {
        byte[] body = call.rawBody();
        String type = String.valueOf(call.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return body;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = text.indexOf(boundary, at)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (headersEnd < 0) break;
            String headers = text.substring(at, headersEnd);
            int next = text.indexOf("\r\n" + boundary, headersEnd + 4);
            if (next < 0) break;
            if (headers.contains("filename=") || headers.toLowerCase(Locale.ROOT).contains("content-type: image")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }

    Reply deleteImage(Call call) {
        State.User user = call.requireUser();
        long id = call.paramLong("id");
        State.Ad ad = state.adOfImage(id);
        if (ad == null || ad.userId != user.id) throw HttpError.notFound("image " + id);
        state.removeImage(id);
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.addProperty("result", "deleted");
        return Reply.json(200, json);
    }

    Reply reorderImages(Call call) {
        State.Ad ad = ownAd(call, call.paramLong("id"));
        List<Long> order = new ArrayList<>();
        JsonElement images = call.body().get("images");
        if (images != null && images.isJsonArray()) images.getAsJsonArray().forEach(id -> order.add(id.getAsLong()));
        state.reorderImages(ad, order);
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.addProperty("result", "ok");
        return Reply.json(200, json);
    }

    /** The price against the middle half of the prices of the open ads of the same category. */
    Reply priceRecommendation(Call call) {
        State.Ad ad = ownAd(call, call.paramLong("id"));
        JsonObject body = call.body();
        int categoryId = intValue(body.get("category_id"), ad.categoryId);
        long price = body.has("price") ? body.get("price").getAsLong() : ad.price;
        List<Long> prices = new ArrayList<>();
        for (State.Ad other : state.ads()) {
            if (other.isOpen() && other.id != ad.id && other.categoryId == categoryId && other.price > 0) prices.add(other.price);
        }
        JsonObject json = new JsonObject();
        if (prices.isEmpty() || price <= 0) {
            json.addProperty("status", "error");
            json.addProperty("message", "Not enough similar ads to compare");
            json.addProperty("recommendation_type", "");
            json.addProperty("price_recommendation", "");
            return Reply.json(200, json);
        }
        Collections.sort(prices);
        long low = prices.get(prices.size() / 4);
        long high = prices.get((prices.size() * 3) / 4);
        String type = price < low ? "below" : price > high ? "above" : "within";
        json.addProperty("status", "ok");
        json.addProperty("recommendation_type", type);
        json.addProperty("price_recommendation", "Similar ads sell for " + AdsEndpoints.formatPrice(state, low)
                + " - " + AdsEndpoints.formatPrice(state, high));
        return Reply.json(200, json);
    }

    /** Body {"advert_ids": [delivery option ids]}: the options go on all of the user's open ads. */
    Reply updateDelivery(Call call) {
        State.User user = call.requireUser();
        List<Integer> ids = new ArrayList<>();
        JsonElement sent = call.body().get("advert_ids");
        if (sent != null && sent.isJsonArray()) sent.getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
        synchronized (state) {
            for (State.Ad ad : state.adsOf(user.id)) {
                if (!ad.isOpen()) continue;
                for (Integer id : ids) if (!ad.delivery.contains(id)) ad.delivery.add(id);
            }
        }
        return Reply.ok();
    }

    /** The advert being posted or edited, as the form reads it (EditAdvertFormValuesResponse.PostAdvert). */
    private JsonObject postAdvert(State.Ad ad, Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("id", ad.id);
        if (ad.categoryId > 0) json.addProperty("category_id", ad.categoryId);
        if (ad.regionId > 0) json.addProperty("region_id", ad.regionId);
        if (ad.title != null && !ad.title.isEmpty()) json.addProperty("title", ad.title);
        if (ad.description != null && !ad.description.isEmpty()) json.addProperty("description", ad.description);
        if (ad.price > 0) json.addProperty("price", ad.price);
        if (ad.priceType != null) json.addProperty("price_type", ad.priceType);
        if (ad.video != null) json.addProperty("video", ad.video);
        json.add("attributes", ad.attributes.deepCopy());
        JsonArray delivery = new JsonArray();
        ad.delivery.forEach(delivery::add);
        json.add("delivery", delivery);
        JsonArray images = new JsonArray();
        for (int i = 0; i < ad.images.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", ad.imageIds.get(i));
            image.addProperty("url", call.base() + ad.images.get(i));
            image.addProperty("width", 320);
            image.addProperty("height", 240);
            image.addProperty("main", i == 0);
            images.add(image);
        }
        json.add("images", images);
        JsonArray phones = new JsonArray();
        for (int i = 0; i < ad.phones.size(); i++) {
            JsonObject phone = new JsonObject();
            phone.addProperty("id", i + 1);
            phone.addProperty("phone", ad.phones.get(i));
            phone.addProperty("confirmed", true);
            phones.add(phone);
        }
        json.add("user_phones", phones);
        return json;
    }

    /** The fields of the category's form: the common ones, then those of its top category (or the default ones). */
    List<JsonObject> form(int categoryId) {
        List<JsonObject> fields = new ArrayList<>();
        JsonObject forms = state.postForms;
        if (forms.has("common")) forms.getAsJsonArray("common").forEach(f -> fields.add(f.getAsJsonObject()));
        String top = String.valueOf(state.topCategoryId(categoryId));
        JsonArray own = forms.has(top) ? forms.getAsJsonArray(top) : forms.has("default") ? forms.getAsJsonArray("default") : new JsonArray();
        own.forEach(f -> fields.add(f.getAsJsonObject()));
        return fields;
    }

    private JsonObject fieldById(int id) {
        for (Map.Entry<String, JsonElement> e : state.postForms.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement f : e.getValue().getAsJsonArray()) {
                JsonObject field = f.getAsJsonObject();
                if (field.has("id") && field.get("id").getAsInt() == id) return field;
            }
        }
        return null;
    }

    private static boolean isCommon(String name) {
        return switch (name) {
            case "images", "title", "description", "region_id", "price", "price_type", "category_id" -> true;
            default -> false;
        };
    }

    /** An ad of the signed-in user; another user's ad is not found for them. */
    State.Ad ownAd(Call call, long id) {
        State.User user = call.requireUser();
        State.Ad ad = state.ad(id);
        if (ad == null || ad.userId != user.id) throw HttpError.notFound("advert " + id);
        return ad;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString().trim();
    }

    private static int intValue(JsonElement value, int fallback) {
        if (value == null || value.isJsonNull()) return fallback;
        try {
            return (int) Math.round(value.getAsDouble());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
